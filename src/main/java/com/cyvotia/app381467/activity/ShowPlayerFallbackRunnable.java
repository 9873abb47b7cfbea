package com.cyvotia.app381467.activity;

import android.view.View;

/**
 * Run when playback starts; sets the same view states as the ready state, pause button shown.
 */
final class ShowPlayerFallbackRunnable implements Runnable {

    private AudioPlaybackListener views;

    ShowPlayerFallbackRunnable(AudioPlaybackListener views) {

        this.views = views;
    }

    @Override
    public final void run() {

        this.views.progressBar.setVisibility(View.GONE);
        this.views.playButton.setVisibility(View.GONE);
        this.views.pauseButton.setVisibility(View.VISIBLE);
    }
}
