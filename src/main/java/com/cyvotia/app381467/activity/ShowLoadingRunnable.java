package com.cyvotia.app381467.activity;

import android.view.View;

/**
 * Shows play and hides pause when playback pauses; the spinner is left as it is.
 */
final class ShowLoadingRunnable implements Runnable {

    private AudioPlaybackListener views;

    ShowLoadingRunnable(AudioPlaybackListener views) {

        this.views = views;
    }

    @Override
    public final void run() {

        this.views.playButton.setVisibility(View.VISIBLE);
        this.views.pauseButton.setVisibility(View.GONE);
    }
}
