/*
 * A feed loader created with neither a parser nor a downloader.
 */
package com.cyvotia.app381467.feed.loader;

public final class NullFeedLoader extends FeedLoader {
	protected NullFeedLoader() {
		super(null, null);
	}
}
