package com.cyvotia.app381467.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the video shows the controls and restarts their hide countdown.
 */
final class ScreenTouchListener implements View.OnTouchListener {
    private VideoViewActivityNew activity;

    ScreenTouchListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the press counts, so one gesture restarts the countdown once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.showControls();
            this.activity.scheduleHide();
        }
        // Returning true consumes the whole gesture, so views underneath get no touches.
        return true;
    }
}
