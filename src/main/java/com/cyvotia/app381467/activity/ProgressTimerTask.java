/*
 * Timer task for the controls' hide countdown. It runs on the timer's thread, so it posts the hide
 * onto the activity's UI thread.
 */
package com.cyvotia.app381467.activity;

import java.util.TimerTask;

/**
 * Hides the video controls when the countdown ends.
 */
final class ProgressTimerTask extends TimerTask {
    private final VideoViewActivityNew activity;

    ProgressTimerTask(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Views may only be changed on the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideControls();
            }
        });
    }
}
