package com.cyvotia.app381467.activity;

import android.view.View;

/**
 * Runs on the UI thread when the player is prepared, hiding spinner and play button, then calls
 * play on the player.
 */
final class ShowVideoContentRunnable implements Runnable {

    private AudioPlaybackListener views;

    ShowVideoContentRunnable(AudioPlaybackListener views) {

        this.views = views;
    }

    @Override
    public final void run() {

        this.views.progressBar.setVisibility(View.GONE);
        this.views.playButton.setVisibility(View.GONE);
        this.views.pauseButton.setVisibility(View.VISIBLE);
        this.views.activity.audioPlayer.play();
    }
}
