/*
 * Signals the splash activity's handler with code 10001 when the work succeeds, unless the
 * finished flag is set. Failures are only reported, and progress and message callbacks are
 * ignored.
 */
package com.cyvotia.app381467.activity;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;

final class SplashReadyCallback implements ResultCallback {

    /**
     * Package-visible. Once it is set to true, a later success sends no message.
     */
    boolean finished;
    private SplashActivity activity;

    SplashReadyCallback(SplashActivity activity) {

        this.activity = activity;
        this.finished = false;
    }

    @Override
    public final void onSuccess(Object result, Integer requestId) {

        if (!finished) {
            this.activity.getHandler().sendEmptyMessage(10001);
        }
    }

    @Override
    public final void onProgress(Object object, Integer requestId) {
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onFailure(Exception exception, Integer requestId) {

        ErrorReporter.report(exception);
    }
}
