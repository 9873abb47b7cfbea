/*
 * On click, hides the audio bar when it is shown. It does nothing when the bar is already hidden.
 */
package com.cyvotia.app381467.activity;

import android.view.View;

final class ToggleAudioClickListener implements View.OnClickListener {

    private WebViewActivity activity;

    ToggleAudioClickListener(WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (this.activity.audioBarVisible) {
            this.activity.hideAudioBar();
        }
    }
}
