/*
 * Stand-in for the Crittercism crash reporting SDK, whose served versions lack this API: it
 * reports nowhere.
 */
package com.crittercism.app;

import android.content.Context;

public final class Crittercism {
    public static void init(Context context, String appId, String key, String secret) {
    }
}
