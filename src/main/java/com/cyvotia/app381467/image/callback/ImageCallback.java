/*
 * Image-load callback that acts only on progress and failure. On each progress event it posts an
 * empty message to the handler of the owning BaseActivity, and it reports failures. Success and
 * plain messages are ignored.
 */
package com.cyvotia.app381467.image.callback;

import android.content.Context;

import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;

public final class ImageCallback implements ResultCallback {

    private Context context;

    @Override
    public final void onSuccess(Object object, Integer flags) {
    }

    @Override
    public final void onFailure(Exception exception, Integer code) {
        ErrorReporter.report(exception);
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onProgress(Object object, Integer progress) {
        // Contexts that are not a BaseActivity get no notification.
        if(this.context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)this.context;
            // 10004: tells the activity that an image has arrived
            activity.getHandler().sendEmptyMessage(10004);
        }
    }
    
    public ImageCallback(Context context) {
        this.context = context;
    }
}
