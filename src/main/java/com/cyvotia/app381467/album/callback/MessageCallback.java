/*
 * Implements ResultCallback for a known BaseActivity. Failures are reported, and each progress
 * event posts message 10002 to the activity's handler.
 */
package com.cyvotia.app381467.album.callback;

import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;

public final class MessageCallback implements ResultCallback {

	private BaseActivity activity;

	public final void onFailure(Exception e, Integer code)
	{
		ErrorReporter.report(e);
	}

	public final void onMessage(String s)
	{
		// do nothing
	}

	public final void onProgress(Object result, Integer code)
	{
		// There is no type or null check here, so the activity given to the constructor must be
		// non-null.
		activity.getHandler().sendEmptyMessage(10002);
	}

	public final void onSuccess(Object result, Integer code)
	{
		// do nothing
	}

	public MessageCallback(BaseActivity activity) {
		this.activity = activity;
	}
}
