/*
 * Playback listener handed to the player's audio client. Of its nine callbacks only the connection
 * event does anything; the other eight are empty.
 */
package com.cyvotia.app381467.activity;

import com.cyvotia.app381467.media.audio.PlaybackListener;

/**
 * Pauses entry audio that is playing when the video player connects, so the two never play over
 * each other.
 */
final class VideoPlaybackListener implements PlaybackListener {
    private VideoViewActivityNew activity;

    VideoPlaybackListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        // The check comes first, so a client that is not playing gets no pause call.
        if (this.activity.audioPlayer.isPlaying()) {
            this.activity.audioPlayer.pause();
        }
    }

    /**
     * The video player needs no response to any other audio event.
     */
    @Override
    public final void onEnded() {
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final void onBuffer(float percent) {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onProgress(float percent) {
    }
}
