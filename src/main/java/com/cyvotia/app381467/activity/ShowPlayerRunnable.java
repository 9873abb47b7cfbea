package com.cyvotia.app381467.activity;

import android.view.View;

/**
 * Shows the pause button once playback resumes, hiding the spinner and play button.
 */
final class ShowPlayerRunnable implements Runnable {

    private AudioPlaybackListener views;

    ShowPlayerRunnable(AudioPlaybackListener views) {

        this.views = views;
    }

    @Override
    public final void run() {

        this.views.progressBar.setVisibility(View.GONE);
        this.views.playButton.setVisibility(View.GONE);
        this.views.pauseButton.setVisibility(View.VISIBLE);
    }
}
