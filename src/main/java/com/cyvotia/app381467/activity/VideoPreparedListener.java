package com.cyvotia.app381467.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Once the video is prepared, starts the thread that follows its progress and buffering; that
 * thread decides when playback starts.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Package-visible so the progress thread and its runnables can reach the dialog, seek bar and
     * activity through this holder.
     */
    final VideoViewActivityNew activity;
    final SeekBar seekBar;
    final ProgressDialog dialog;

    VideoPreparedListener(VideoViewActivityNew activity, SeekBar seekBar, ProgressDialog dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Stored on the activity so the seek bar listener can pause and resume it.
        this.activity.progressThread = new VideoBufferListener(this, this.activity.videoView);
        this.activity.progressThread.start();
    }
}
