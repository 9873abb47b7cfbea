/*
 * Watches touches on the slider and refreshes the feed when a press lands inside the refresh
 * bounds. Only ACTION_DOWN is tested. A hit is consumed by returning true, and every other event
 * falls through by returning false.
 */
package com.cyvotia.app381467.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cyvotia.app381467.manager.StoreModule;

final class SliderTouchListener implements View.OnTouchListener {

    private MainActivity activity;
    private Rect refreshBounds;

    SliderTouchListener(MainActivity activity, Rect refreshBounds) {

        this.activity = activity;
        this.refreshBounds = refreshBounds;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StoreModule.getStore().isDebugEnabled()) {
                StoreModule.getStore().debug(
                    "Slider touch at [" + (int) event.getRawX() + "," + (int) event.getRawY() + "]"
                );
            }

            // Raw coordinates are relative to the screen, so the bounds must also be in screen
            // coordinates for this test to match.
            if (this.refreshBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (StoreModule.getStore().isDebugEnabled()) {
                    StoreModule.getStore().debug("Refresh touched");
                }

                this.activity.refreshFeed();

                return true;
            }
        }

        return false;
    }
}
