package com.cyvotia.app381467.activity;

/**
 * On the UI thread: drops the loading dialog and starts the video.
 */
final class PlaybackStartRunnable implements Runnable {
    private VideoBufferListener listener;

    PlaybackStartRunnable(VideoBufferListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The dialog goes before start, so it never covers the playing video.
        this.listener.holder.dialog.dismiss();
        this.listener.holder.activity.videoView.start();
    }
}
