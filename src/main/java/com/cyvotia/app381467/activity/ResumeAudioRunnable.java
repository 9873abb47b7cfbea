/*
 * Posted when the player connects. If the player is already playing, it shows the audio bar in its
 * ready state and swaps the spinner and play button for the pause button. Otherwise it changes
 * nothing.
 */
package com.cyvotia.app381467.activity;

import android.view.View;

final class ResumeAudioRunnable implements Runnable {

    private AudioPlaybackListener views;

    ResumeAudioRunnable(AudioPlaybackListener views) {

        this.views = views;
    }

    @Override
    public final void run() {

        if (this.views.activity.audioPlayer.isPlaying()) {

            this.views.activity.showReadyAudioBar();

            this.views.playButton.setVisibility(View.GONE);
            this.views.progressBar.setVisibility(View.GONE);
            this.views.pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
