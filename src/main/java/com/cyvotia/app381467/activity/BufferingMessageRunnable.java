package com.cyvotia.app381467.activity;

/**
 * On the UI thread: shows how far buffering has come in the loading dialog.
 */
final class BufferingMessageRunnable implements Runnable {
    private VideoBufferListener listener;
    private float percent;

    BufferingMessageRunnable(VideoBufferListener listener, float percent) {
        this.listener = listener;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // Views may only be changed on the UI thread, which is why this is a Runnable and not a
        // direct call.
        this.listener.holder.dialog.setMessage("Buffering " + this.listener.holder.activity.percentFormat.format(this.percent) + "%");
    }
}
