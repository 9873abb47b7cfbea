/*
 * Extends Fetcher to turn a downloaded stream into a Feed. parse depends on receiving, as flagged,
 * the FeedResult that createResult made. The FeedParser reads the stream with the request URL, and
 * the result is flagged only after parsing returns, so a parse exception propagates before any
 * flags are set.
 */
package com.cyvotia.app381467.feed.loader;

import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.feed.FeedParser;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.transfer.Fetcher;
import com.cyvotia.app381467.transfer.Flagged;
import com.cyvotia.app381467.transfer.Request;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Fetches and parses a feed.
 */
public abstract class FeedLoader extends Fetcher {

	/** Parser to use to parse the feed */
	private FeedParser parser;

	/**
	 * Constructor.
	 * @param parser the parser
	 * @param downloader the downloader
	 */
	public FeedLoader(FeedParser parser, Downloader downloader) {
	  super(downloader);
		this.parser = parser;
	}

	public final void parse(Flagged flagged, Request request, InputStream in)
		throws SAXException, ParserConfigurationException, IOException {
		FeedResult result = (FeedResult)flagged;
		Feed feed = parser.parse(request.getUrl(), in);
			
		result.setFeed(feed);			
		// 16777217 ANDed with 0x11000000 gives 16777216, the value FeedLoadCallback.onProgress
		// tests for.
		result.setFlags(16777217);
	}

	public final Flagged createResult() {
		return new FeedResult();
	}
	
  public final FeedParser getParser() {
    return parser;
  }
}
