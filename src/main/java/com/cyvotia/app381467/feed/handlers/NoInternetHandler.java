/*
 * Shows the offline state. The slider and the error text both show a fixed no-connection message,
 * and the refresh button replaces the progress indicator. The error view is then shown, tagged
 * with the list view id and the section name from the bundle.
 */
package com.cyvotia.app381467.feed.handlers;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.handler.MessageHandler;

public final class NoInternetHandler implements MessageHandler {

	public final void handle(BaseActivity activity, Message message) {
		
		TextView slider = (TextView)activity.findViewById(R.id.slider_text);
		TextView txterr = (TextView)activity.findViewById(R.id.error_text);
		
		// If the bundle lacks these keys, the tags become 0 and null.
		int viewId = message.getData().getInt("view");
		String text = message.getData().getString("section");
		
		txterr.setText("No Internet Connection");
		slider.setText("No Internet Connection");
		
		View btn = activity.findViewById(R.id.slider_refresh);
		View progress = activity.findViewById(R.id.slider_progress);
		progress.setVisibility(View.GONE);
		btn.setVisibility(View.VISIBLE);
		
		SystemManager.getInstance().getViewSwitcherModule().showViewWithTags(R.id.errorview, Integer.valueOf(viewId), text);	
	}
}
