/*
 * Sends each link a WebView tries to load to one of four handlers by its scheme prefix, keeping
 * the WebView from loading it itself.
 */
package com.cyvotia.app381467.navigation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlRouterClient extends WebViewClient {
    private UrlHandler playAudioHandler, playVideoHandler, showMapHandler, defaultHandler;

    public UrlRouterClient(UrlHandler playAudioHandler, UrlHandler playVideoHandler, UrlHandler showMapHandler, UrlHandler defaultHandler) {
        this.playAudioHandler = playAudioHandler;
        this.playVideoHandler = playVideoHandler;
        this.showMapHandler = showMapHandler;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Lowercasing and trimming make the prefix match case-insensitive and ignore surrounding
        // spaces; handlers still receive the url unchanged.
        String lowerUrl = url.toLowerCase().trim();

        if(lowerUrl.startsWith("playaudio://")) {
            playAudioHandler.handle(url);
        } else if(lowerUrl.startsWith("playvideo://")){
            playVideoHandler.handle(url);
        } else if(lowerUrl.startsWith("showmap://")){
            showMapHandler.handle(url);
        } else {
            defaultHandler.handle(url);
        }

        // Returning true means the WebView never loads the URL itself, even when the default
        // handler takes it.
        return true;
    }
}
