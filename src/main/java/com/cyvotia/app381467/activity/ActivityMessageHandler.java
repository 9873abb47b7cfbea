package com.cyvotia.app381467.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands every message posted to an activity's handler to that activity's handleMessage.
 */
final class ActivityMessageHandler extends Handler {

    private BaseActivity activity;

    ActivityMessageHandler(BaseActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.handleMessage(msg);
    }
}
