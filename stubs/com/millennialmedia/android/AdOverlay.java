/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
final class AdOverlay extends Dialog {
    WebView webView;
    View bottomBar;

    AdOverlay(Context context) {
        super(context);
    }

    void setBottomBarEnabled(boolean enabled) {
    }

    void updateOverlay() {
    }

    void refreshOverlay() {
    }
}
