/*
 * Holds the video player it was built with and finishes that activity on any click of the view it
 * is attached to.
 */
package com.cyvotia.app381467.activity;

import android.view.View;

/**
 * Closes the video player.
 */
final class BackClickListener implements View.OnClickListener {
    private VideoViewActivityNew activity;

    BackClickListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
