/*
 * Intercepts web view navigation so that mmsdk: URLs, matched case-insensitively, run as a
 * BridgeCommand on a new background thread instead of loading.
 */
package com.millennialmedia.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BridgeWebViewClient extends WebViewClient {
    
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
        String newUrl = url.substring(0, 6);
        if (newUrl.equalsIgnoreCase("mmsdk:")) {
            SdkLog.debug("Running JS bridge command: " + url);
            BridgeCommand tempRunner = new BridgeCommand(view, url);
            (new Thread(tempRunner)).start();
            // True cancels the load; false lets WebView proceed.
            return true;
        } else {
            return false;
        }
    }
    
}
