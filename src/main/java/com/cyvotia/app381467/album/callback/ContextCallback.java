/*
 * Adapts the ResultCallback hooks for any Context. Failures go to ErrorReporter, and progress
 * posts message 10005 to the handler when the context is a BaseActivity.
 */
package com.cyvotia.app381467.album.callback;

import android.content.Context;

import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;

public final class ContextCallback implements ResultCallback {

	private Context context;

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
		// A context that is not a BaseActivity has no handler to notify, so progress is then
		// dropped.
		if(context instanceof BaseActivity){
			((BaseActivity)context).getHandler().sendEmptyMessage(10005);
		}
	}

	public final void onSuccess(Object result, Integer code)
	{
		// do nothing
	}

	public ContextCallback(Context context) {
		this.context = context;
	}
}
