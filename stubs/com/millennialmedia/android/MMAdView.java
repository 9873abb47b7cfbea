/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Hashtable;
public class MMAdView extends FrameLayout {
    String adType;

    public MMAdView(Activity activity, String apid, String adType, int height, Hashtable params) {
        super(activity);
        this.adType = adType;
    }

    /** Asks nothing of any server: the stand-in shows no ad. */
    public void callForAd() {
    }
}
