/*
 * Receives player callbacks, which may arrive off the UI thread, and turns them into view changes
 * on the WebViewActivity. Most callbacks post one small runnable through runOnUiThread, and each
 * runnable reads the activity and views through this object's fields. Position and buffer updates
 * instead go as messages to the activity's handler. An error is reported before its dialog is
 * shown.
 */
package com.cyvotia.app381467.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.media.audio.PlaybackListener;

final class AudioPlaybackListener implements PlaybackListener {

    /**
     * These fields are package-visible so the runnables built here can reach the activity and the
     * three audio bar views.
     */
    final WebViewActivity activity;
    final ProgressBar progressBar;
    final ImageView playButton;
    final ImageView pauseButton;

    AudioPlaybackListener(
        WebViewActivity activity, ProgressBar progressBar, ImageView playButton,
        ImageView pauseButton) {

        this.activity = activity;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public final void onStarted() {

        this.activity.runOnUiThread(new ShowPlayerFallbackRunnable(this));
    }

    @Override
    public final void onResumed() {

        this.activity.runOnUiThread(new ShowPlayerRunnable(this));
    }

    @Override
    public final void onConnected() {

        this.activity.runOnUiThread(new ResumeAudioRunnable(this));
    }

    @Override
    public final void onProgress(float percent) {

        // Skips position updates while the user drags the seek bar.
        if (this.activity.seeking) {
            return;
        }

        // Scales the value to seek bar units and rounds up. With a max of 1000 and a value of
        // 0.4215, the product 421.5 becomes 422.
        int progress = (int) Math.ceil(this.activity.audioSeekBar.getMax() * (percent));

        Message message = Message.obtain();
        // 10001 carries the playback position and 10002 the buffered amount; the activity
        // handler tells them apart by these codes.
        message.what = 10001;
        message.getData().putInt("progress", progress);
        activity.getHandler().sendMessage(message);
    }

    @Override
    public final void onPrepared() {

        this.activity.runOnUiThread(new ShowVideoContentRunnable(this));
    }

    @Override
    public final void onPaused() {

        this.activity.runOnUiThread(new ShowLoadingRunnable(this));
    }

    @Override
    public final void onError(String message) {

        // The exception is built from the message alone, so its stack trace starts in this method
        // rather than in the player.
        ErrorReporter.report(new Exception(message));

        this.activity.runOnUiThread(new AudioErrorRunnable(this));
    }

    @Override
    public final void onBuffer(float percent) {

        // Uses the same scaling as onProgress, but this update is sent even while the user is
        // seeking.
        int progress = (int) Math.ceil(this.activity.audioSeekBar.getMax() * (percent));

        Message message = Message.obtain();
        message.what = 10002;
        message.getData().putInt("progress", progress);
        activity.getHandler().sendMessage(message);
    }

    @Override
    public final void onEnded() {

        this.activity.runOnUiThread(new ShowLoadingStateRunnable(this));
    }
}
