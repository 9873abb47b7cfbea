/*
 * When the drawer opens, recomputes the image view's hit rectangle into the shared Rect through
 * MainActivity.updateHitRect. Later readers of that same Rect then see bounds that match the
 * opened drawer.
 */
package com.cyvotia.app381467.activity;

import android.graphics.Rect;
import android.widget.SlidingDrawer;

import com.cyvotia.app381467.ui.CustomImageView;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private MainActivity activity;
    private CustomImageView imageView;
    private Rect bounds;

    DrawerOpenListener(MainActivity activity, CustomImageView imageView, Rect bounds) {

        this.activity = activity;
        this.imageView = imageView;
        this.bounds = bounds;
    }

    @Override
    public final void onDrawerOpened() {

        MainActivity.updateHitRect(this.imageView, this.bounds);
    }
}
