package com.cyvotia.app381467.feed.loader;

import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.feed.FeedParser;

/**
 * Adds nothing to FeedLoader.
 */
public final class DefaultFeedLoader extends FeedLoader {
	
	/**
	 * Constructor.
	 * @param parser the parser
	 * @param downloader the downloader
	 */
	public DefaultFeedLoader(FeedParser parser, Downloader downloader) {
		super(parser, downloader);
	}
}
