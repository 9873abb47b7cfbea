package com.cyvotia.app381467.activity;

/**
 * Caps the splash: after the longest wait it marks the ready callback finished, so a late load
 * posts nothing, and sends 10001 unless 10001 already came.
 */
final class SplashWaitThread extends Thread {

    private SplashActivity activity;
    private int maxMs;
    private SplashReadyCallback readyCallback;

    SplashWaitThread(SplashActivity activity, int maxMs, SplashReadyCallback readyCallback) {
        this.activity = activity;
        this.maxMs = maxMs;
        this.readyCallback = readyCallback;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only shortens the wait. The steps below run regardless.
            Thread.sleep(this.maxMs);
        } catch (InterruptedException e) {
            // the splash moves on all the same
        }
        // Set before the message is sent, so a load that ends now posts nothing more.
        this.readyCallback.finished = true;
        // If the minimum delay has already elapsed, 10001 was already sent and is not sent twice.
        if (!this.activity.minDelayElapsed) {
            this.activity.getHandler().sendEmptyMessage(10001);
        }
    }
}
