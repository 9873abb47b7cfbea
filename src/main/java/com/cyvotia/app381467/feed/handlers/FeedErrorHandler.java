/*
 * Shows a load failure. The error text comes from CacheResults for the bundle's result code, the
 * slider shows a fixed heading, and the refresh button replaces the progress indicator. The error
 * view is then shown, tagged with the list view id and the section name.
 */
package com.cyvotia.app381467.feed.handlers;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.cache.CacheResults;
import com.cyvotia.app381467.handler.MessageHandler;

public final class FeedErrorHandler implements MessageHandler {

	public final void handle(BaseActivity activity, Message message) {
		TextView slider = (TextView)activity.findViewById(R.id.slider_text);
		TextView txterr = (TextView)activity.findViewById(R.id.error_text);
		// Missing keys read as 0 and null, as happens with the bundle that onFailure builds.
		int result = message.getData().getInt("result");
		int viewId = message.getData().getInt("view");		
		String text = message.getData().getString("section");

		txterr.setText(CacheResults.getMessage(activity, result));
		slider.setText("Aw Snap!");

		View btn = activity.findViewById(R.id.slider_refresh);
		View progress = activity.findViewById(R.id.slider_progress);
		progress.setVisibility(View.GONE);
		btn.setVisibility(View.VISIBLE);

		SystemManager.getInstance().getViewSwitcherModule().showViewWithTags(R.id.errorview, Integer.valueOf(viewId), text);
	}
}
