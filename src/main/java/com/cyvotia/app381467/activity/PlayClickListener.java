/*
 * Starts playback when the play button is clicked, but only while the audio bar is shown. Clicks
 * at other times are ignored.
 */
package com.cyvotia.app381467.activity;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

    private WebViewActivity activity;

    PlayClickListener(WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (this.activity.audioBarVisible) {
            this.activity.audioPlayer.play();
        }
    }
}
