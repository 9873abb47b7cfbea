/*
 * Attaches a loaded ad view to its container and makes the container visible once the ad manager
 * reports that loading finished.
 */
package com.cyvotia.app381467.phonegap;

import android.widget.LinearLayout;

import com.cyvotia.app381467.ads.LoadListener;

/**
 * A listener for when the ads are loaded.
 */
final class AdViewCallback implements LoadListener {

    private PhoneGapTabActivity activity;
    private LinearLayout layout;
    
    AdViewCallback(PhoneGapTabActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout   = layout;
    }
    
    @Override
    public final void onLoaded() {
        // Reads the activity's package-private adView field, which is set before showAd registers
        // this listener.
        layout.addView(activity.adView);
        layout.setVisibility(LinearLayout.VISIBLE);
    }
}
