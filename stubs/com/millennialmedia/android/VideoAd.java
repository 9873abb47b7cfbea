/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.content.Context;

import java.util.ArrayList;
final class VideoAd {
    String name;
    String adId;
    String contentUrl;
    ArrayList<VideoImage> images = new ArrayList<VideoImage>();
    String[] cacheCompleteEvents;
    String[] cacheFailedEvents;
    boolean useExternalCache;

    boolean isOnDisk(Context context) {
        return false;
    }

    boolean isExpired() {
        return true;
    }
}
