/*
 * Paired with the listener that sets a view to GONE after a fade-out. This one undoes that state
 * at the start of a fade-in, so the animation is drawn from its first frame.
 */
package com.cyvotia.app381467.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes a view visible as its fade-in starts.
 */
final class VisibleOnStartListener implements Animation.AnimationListener {
    private View view;

    VisibleOnStartListener(VideoViewActivityNew activity, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
