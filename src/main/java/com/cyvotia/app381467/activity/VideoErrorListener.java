package com.cyvotia.app381467.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

import com.cyvotia.app381467.error.ErrorReporter;

/**
 * A video that cannot play is reported and the player closes; the VideoView shows no dialog of its
 * own.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private VideoViewActivityNew activity;
    private ProgressDialog dialog;

    VideoErrorListener(VideoViewActivityNew activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // The dialog goes first, since a dialog still showing when the activity finishes leaks its
        // window.
        this.dialog.dismiss();
        ErrorReporter.report(new Exception("Video playback error " + what + "/" + extra));
        this.activity.finish();
        // True marks the error handled, so VideoView shows no dialog and the completion listener
        // is not called.
        return true;
    }
}
