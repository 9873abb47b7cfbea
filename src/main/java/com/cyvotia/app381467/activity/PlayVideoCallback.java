/*
 * Url handler for the entry page's video link. The url it receives is ignored, because the link
 * carries no address of its own.
 */
package com.cyvotia.app381467.activity;

import android.content.Intent;

import com.cyvotia.app381467.navigation.UrlHandler;

/**
 * Opens the video player on the entry's video.
 */
final class PlayVideoCallback implements UrlHandler {
    private WebViewActivity activity;

    PlayVideoCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String url) {
        Intent intent = new Intent(this.activity, VideoViewActivityNew.class);
        // The address comes from the entry the activity loaded.
        intent.putExtra("url", this.activity.entry.getPlayableVideoUrl());
        this.activity.startActivity(intent);
    }
}
