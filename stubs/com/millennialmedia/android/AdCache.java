/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;
final class AdCache {
    WeakReference<MMAdView> adViewRef = new WeakReference<MMAdView>(null);

    static File getCacheDirectory(VideoAd ad, Context context) {
        return context.getCacheDir();
    }

    static boolean downloadFile(String url, String fileName, File dir) {
        return false;
    }

    static void markAdCached(Context context, String adId) {
    }

    static void downloadCompleted(MMAdView adView, boolean success) {
    }
}
