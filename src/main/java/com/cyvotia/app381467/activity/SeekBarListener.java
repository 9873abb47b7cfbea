package com.cyvotia.app381467.activity;

import android.widget.SeekBar;

/**
 * While the user drags the video seek bar, progress updates and the hide countdown wait; the video
 * seeks where the bar is let go.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private VideoViewActivityNew activity;

    SeekBarListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, the controls must not hide and the bar must not jump under the finger.
        this.activity.cancelHideTask();
        // The thread exists only after the video is prepared.
        if (this.activity.progressThread != null) {
            this.activity.progressThread.pause();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is scaled to milliseconds. The long cast keeps the product from overflowing
        // int. For example, 500 of 1000 on a 240000 ms video seeks to 120000.
        this.activity.videoView.seekTo((int) ((long) seekBar.getProgress() * this.activity.videoView.getDuration() / seekBar.getMax()));
        if (this.activity.progressThread != null) {
            this.activity.progressThread.resumeUpdates();
        }
        this.activity.scheduleHide();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
