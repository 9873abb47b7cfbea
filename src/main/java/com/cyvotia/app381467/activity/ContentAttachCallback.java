/*
 * When the ad view finishes loading, adds it to the given container and shows the container. It
 * then enlarges the bottom margin of the main content flipper so the content ends above it.
 */
package com.cyvotia.app381467.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.ads.LoadListener;
import com.cyvotia.app381467.util.Dimens;

final class ContentAttachCallback implements LoadListener {

    private MainActivity activity;
    private LinearLayout container;

    ContentAttachCallback(MainActivity activity, LinearLayout container) {

        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onLoaded() {

        this.container.addView(this.activity.adView);
        this.container.setVisibility(View.VISIBLE);

        // Make room below the content for the attached view
        ViewGroup flipper = (ViewGroup) this.activity
            .findViewById(R.id.main_content_flipper);
        FrameLayout.LayoutParams flipperParams = (FrameLayout.LayoutParams) flipper.getLayoutParams();
        // Adds to the existing margin rather than setting it, so each call adds another 50 dp. The
        // flipper's params must be FrameLayout params, or the cast above fails.
        flipperParams.bottomMargin += Dimens.dpToPx(50);
        flipper.setLayoutParams(flipperParams);
    }
}
