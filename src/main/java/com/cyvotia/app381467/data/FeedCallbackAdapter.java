/*
 * Passes download messages to the loading task's callback and records a download failure on the
 * task, where onPostExecute later reports it; success and progress are ignored because the task
 * reports those itself.
 */
package com.cyvotia.app381467.data;

import com.cyvotia.app381467.callback.ResultCallback;

final class FeedCallbackAdapter
	implements ResultCallback {
	private FeedLoadTask task = null;

	FeedCallbackAdapter( FeedLoadTask t )
	{
		this.task = t;
	}

	public final void onSuccess( Object result, Integer code )
	{
	}

	public final void onProgress( Object result, Integer code )
	{
	}

	public final void onMessage( String mess )
	{
		// FeedLoadTask creates this adapter only when its callback is non-null, so this call has a
		// target.
		this.task.callback.onMessage( mess );
	}

	public final void onFailure( Exception x, Integer code )
	{
		this.task.error = x;
	}

}
