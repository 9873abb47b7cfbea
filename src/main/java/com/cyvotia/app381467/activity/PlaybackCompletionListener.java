package com.cyvotia.app381467.activity;

import android.media.MediaPlayer;

import com.cyvotia.app381467.R;

/**
 * At the end of the video the play button and the controls come back.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private VideoViewActivityNew activity;

    PlaybackCompletionListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Set to play first, so the controls that come back offer play and not pause.
        this.activity.playButton.setImageResource(R.drawable.play_icon);
        this.activity.showControls();
    }
}
