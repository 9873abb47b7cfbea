/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.app.Activity;
public class MMAdViewOverlayActivity extends Activity {
    void didAccelerate(float x, float y, float z) {
    }

    void didShake(float force) {
    }
}
