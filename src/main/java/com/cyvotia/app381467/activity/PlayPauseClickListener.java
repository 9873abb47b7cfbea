/*
 * Click listener for the player's play button; it reads the activity's video view and button
 * fields directly.
 */
package com.cyvotia.app381467.activity;

import android.view.View;

import com.cyvotia.app381467.R;

/**
 * Toggles the video between playing and paused, and restarts the controls' hide countdown.
 */
final class PlayPauseClickListener implements View.OnClickListener {
    private VideoViewActivityNew activity;

    PlayPauseClickListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The icon shows what the next click will do: play while paused, pause while playing.
        if (this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playButton.setImageResource(R.drawable.play_icon);
        } else {
            this.activity.videoView.start();
            this.activity.playButton.setImageResource(R.drawable.pause_icon);
        }
        // Both branches restart the countdown, so the controls stay up for a while after any tap.
        this.activity.scheduleHide();
    }
}
