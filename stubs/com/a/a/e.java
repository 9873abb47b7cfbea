/*
 * Stand-in for the analytics agent the app calls under this obfuscated name (no registry serves
 * it): start session, end session and error, all no-ops.
 */
package com.a.a;

import android.content.Context;

public final class e {
    public static void a(String errorId, String message, String errorClass) {
    }

    public static void a(Context context, String apiKey) {
    }

    public static void a(Context context) {
    }
}
