package com.cyvotia.app381467.activity;

import com.cyvotia.app381467.navigation.IntentHelper;
import com.cyvotia.app381467.navigation.UrlHandler;

/**
 * Hands any other link to the app that views it.
 */
final class OpenLinkCallback implements UrlHandler {
    private WebViewActivity activity;

    OpenLinkCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String url) {
        // Links that are not audio, video or map links end up here. IntentHelper decides how they
        // open.
        IntentHelper.launch(this.activity, url);
    }
}
