/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.content.Context;
final class VideoCacheDatabase {
    VideoCacheDatabase(Context context) {
    }

    VideoAd getVideoAd(String name) {
        return null;
    }

    void close() {
    }
}
