/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.content.Context;

import java.lang.ref.WeakReference;
final class SdkConfig {
    WeakReference<Context> contextRef;
    long creativeCacheTimeout = 259200000L;

    static SdkConfig sharedConfig(Context context) {
        SdkConfig config = new SdkConfig();
        config.contextRef = new WeakReference<Context>(context);
        return config;
    }

    void lockAdTypeDownload(String adType) {
    }

    void unlockAdTypeDownload(String adType) {
    }
}
