package com.cyvotia.app381467.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once its fade-out ends, so hidden controls take no touches.
 */
final class FadeOutListener implements Animation.AnimationListener {
    private View view;

    FadeOutListener(VideoViewActivityNew activity, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hidden only at the end, so the fade stays visible. GONE also frees the view's layout
        // space.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
