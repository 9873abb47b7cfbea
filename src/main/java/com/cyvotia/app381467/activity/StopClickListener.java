package com.cyvotia.app381467.activity;

import android.view.View;

/**
 * Pauses the player, but only while the audio bar is shown.
 */
final class StopClickListener implements View.OnClickListener {

    private WebViewActivity activity;

    StopClickListener(WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (this.activity.audioBarVisible) {
            this.activity.audioPlayer.pause();
        }
    }
}
