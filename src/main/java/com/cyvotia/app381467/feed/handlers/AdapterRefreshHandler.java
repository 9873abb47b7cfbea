/*
 * Handles a message by redrawing the adapter's rows when it is enabled; otherwise it only sets the
 * adapter's paused flag and leaves the rows as they are.
 */
package com.cyvotia.app381467.feed.handlers;

import android.os.Message;

import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.feed.FeedAdapter2;
import com.cyvotia.app381467.handler.MessageHandler;

public final class AdapterRefreshHandler implements MessageHandler {
	
	private FeedAdapter2 adapter;
	
	public AdapterRefreshHandler(FeedAdapter2 adapter) {
		this.adapter = adapter;
	}

	public final void handle(BaseActivity activity, Message message) {
		if (adapter.isEnabled()) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.pause();
		}
	}
}
