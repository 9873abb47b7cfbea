/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.util.Log;
final class SdkLogger {
    static void log(String message) {
        Log.i("MillennialMediaSDK", message);
    }

    static void debug(String message) {
        Log.d("MillennialMediaSDK", message);
    }
}
