/*
 * Applies a finished feed load to the screen. It shows the refresh button in place of the progress
 * indicator inside the section view and looks the feed up by URL in the feed loader. On success it
 * fills the adapter, resets its image requests, attaches it to the list view and switches to
 * pageView. A missing feed logs an error and shows the error view instead.
 */
package com.cyvotia.app381467.feed.handlers;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.feed.FeedAdapter2;
import com.cyvotia.app381467.feed.FeedScrollListener;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.handler.MessageHandler;
import com.cyvotia.app381467.manager.StoreModule;

import java.util.List;

/**
 * Handler that gets called when a feed download completes.
 */
public final class FeedLoadedHandler implements MessageHandler {

	private FeedAdapter2 adapter;
	private FeedScrollListener scrollListener;
	/**
	 * A negative value means no view switch happens, on success or on failure.
	 */
	private int pageView;
	
	public FeedLoadedHandler(FeedAdapter2 adapter, int pageView) {
		this.adapter = adapter;
		this.pageView = pageView;
	}

	public final void handle(BaseActivity activity, Message message) {		
		Bundle bundle = message.getData();

		String url = bundle.getString("url");
		int viewId = bundle.getInt("view");
		int sectionViewId = bundle.getInt("section_view");

		StoreModule.getStore().debug("Feed [" + url + "] loaded");

		// The view id from the bundle must name an AbsListView, or the cast fails.
		AbsListView view = (AbsListView)activity.findViewById(viewId);
		View section = activity.findViewById(sectionViewId);

		View btn = section.findViewById(R.id.slider_refresh);

		if (btn != null) {
			btn.setVisibility(View.VISIBLE);
		}

		View progress = section.findViewById(R.id.slider_progress);

		if (progress != null) {
			progress.setVisibility(View.GONE);
		}

		Feed feed = SystemManager.getInstance().getFeedModule().getFeedLoader().findFeed(url);

		// Each load attaches a new scroll listener in place of the earlier one, even when the feed
		// is missing.
		scrollListener = new FeedScrollListener(adapter);
		view.setOnScrollListener(scrollListener);

		if (feed != null) {			
			adapter.setFeed(feed);
			adapter.setUrl(url);

			List entries = feed.getEntries();

			if (entries == null || entries.size() == 0) {
				StoreModule.getStore().warn("No entries for feed [" + url + "]");
			}

			adapter.setEntries(entries);
			// reset follows setEntries so image URLs requested for the previous entries can be
			// fetched again.
			adapter.reset();
			adapter.notifyDataSetChanged();
			view.setAdapter(adapter);
			if (pageView >= 0) {
				SystemManager.getInstance().getViewSwitcherModule().showView(pageView);
			}
			
		} else {
			StoreModule.getStore().error("No reference for feed [" + url + "]");

			if (pageView >= 0) {
				SystemManager.getInstance().getViewSwitcherModule().showView(R.id.errorview);
			}
		}
	}	
}
