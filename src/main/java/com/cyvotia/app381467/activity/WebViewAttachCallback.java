/*
 * When the ad view finishes loading, adds it to the given container and makes the container
 * visible. No layout margins are adjusted here.
 */
package com.cyvotia.app381467.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvotia.app381467.ads.LoadListener;

final class WebViewAttachCallback implements LoadListener {

    private WebViewActivity activity;
    private LinearLayout container;

    WebViewAttachCallback(WebViewActivity activity, LinearLayout container) {

        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onLoaded() {

        this.container.addView(this.activity.adView);
        this.container.setVisibility(View.VISIBLE);
    }
}
