package com.cyvotia.app381467.feed.loader;

import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.transfer.ResultBase;

/**
 * Result enhancement for feeds.
 */
public final class FeedResult extends ResultBase {
 
	/**
	 * Null until parse() stores the parsed feed.
	 */
	private Feed feed;

	/**
	 * @return the feed
	 */
	public final Feed getFeed() {
		return feed;
	}

	/**
	 * @param feed the feed to set
	 */
	public final void setFeed(Feed feed) {
		this.feed = feed;
	}
}
