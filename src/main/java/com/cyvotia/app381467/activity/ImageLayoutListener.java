/*
 * After the custom image view reports a layout change, recomputes its hit rectangle into the
 * shared Rect through MainActivity.updateHitRect. This keeps the stored bounds in step with the
 * view's new position and size.
 */
package com.cyvotia.app381467.activity;

import android.graphics.Rect;

import com.cyvotia.app381467.ui.CustomImageView;
import com.cyvotia.app381467.ui.CustomImageView.OnLayoutListener;

final class ImageLayoutListener implements OnLayoutListener {

    private MainActivity activity;
    private CustomImageView imageView;
    private Rect bounds;

    ImageLayoutListener(MainActivity activity, CustomImageView imageView, Rect bounds) {

        this.activity = activity;
        this.imageView = imageView;
        this.bounds = bounds;
    }

    @Override
    public final void onLayoutChanged() {

       MainActivity.updateHitRect(this.imageView, this.bounds);
    }
}
