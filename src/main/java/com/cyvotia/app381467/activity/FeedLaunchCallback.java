/*
 * Result callback for a feed load started from the launching activity. Success starts the stored
 * intent and then finishes the launching activity. Failure only reports the exception, so the
 * launching activity stays open. Progress and message events are ignored.
 */
package com.cyvotia.app381467.activity;

import android.content.Intent;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;

/**
 * Opens the entry screen once its feed is loaded, then closes the launching activity.
 */
final class FeedLaunchCallback implements ResultCallback {

    private FeedLaunchActivity activity;
    private Intent intent;

    FeedLaunchCallback(FeedLaunchActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onSuccess(Object result, Integer requestId) {
        this.activity.startActivity(this.intent);
        this.activity.finish();
    }

    @Override
    public final void onProgress(Object object, Integer requestId) {
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onFailure(Exception exception, Integer requestId) {
        // There is no retry and no navigation here, so the user remains on the launching screen.
        ErrorReporter.report(exception);
    }
}
