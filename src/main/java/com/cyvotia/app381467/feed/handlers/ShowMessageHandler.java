/*
 * Puts the refresh button back in place of the progress indicator, then shows the bundle's text in
 * an error dialog; the text key is the one that FeedLoadCallback.onMessage sets.
 */
package com.cyvotia.app381467.feed.handlers;

import android.os.Message;
import android.view.View;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.handler.MessageHandler;
import com.cyvotia.app381467.util.ErrorDialogs;

/**
 * Handler that displays a text message to the user.
 */
public final class ShowMessageHandler implements MessageHandler {

	public final void handle(BaseActivity activity, Message message) {
		View btn = activity.findViewById(R.id.slider_refresh);
		View progress = activity.findViewById(R.id.slider_progress);
		progress.setVisibility(View.GONE);
		btn.setVisibility(View.VISIBLE);
		ErrorDialogs.showError(activity, message.getData().getString("text"));
	}
}
