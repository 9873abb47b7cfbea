/*
 * Builds the download and feed-loading objects on load and tears down the downloader on stop. An
 * HTTP downloader and a URL downloader are joined in a FallbackDownloader, which goes with a
 * FeedParser into a DefaultFeedLoader; a separate FeedLoader over the local store is what
 * getFeedLoader returns.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import java.io.IOException;

import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.feed.FeedRepository;
import com.cyvotia.app381467.feed.loader.DefaultFeedLoader;
import com.cyvotia.app381467.feed.parser.FeedParser;
import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.download.FallbackDownloader;
import com.cyvotia.app381467.download.HttpDownloader;
import com.cyvotia.app381467.download.UrlDownloader;
import com.cyvotia.app381467.data.FeedLoader;

public final class FeedModule
	extends BaseModule {

	private Downloader downloader = null;
	private DefaultFeedLoader feedStore = null;
	private FeedRepository feedLoader = null;

	@Override
	protected final boolean onLoad( Context context )
	{
		HttpDownloader httpDownloader = new HttpDownloader( context );
		UrlDownloader urlDownloader = new UrlDownloader( context );
		// With the setting absent, the limit is 5 × 1024 × 1024 = 5,242,880 bytes.
		long maxSize = AppSettings.getInstance().getLong( "feed.provider.maxDataSizeBytes", 5L * 1024 * 1024 );
		httpDownloader.setMaxSize( maxSize );
		urlDownloader.setMaxSize( urlDownloader.getMaxSize() );

		this.downloader = new FallbackDownloader( httpDownloader, urlDownloader );
		this.downloader.init( context );
				
		this.feedStore = new DefaultFeedLoader( new FeedParser(), this.downloader );
		this.feedLoader = new FeedLoader( context );
		
		return true;
	}

	public final FeedRepository getFeedLoader()
	{
		return this.feedLoader;
	}

	public final DefaultFeedLoader getFeedStore()
	{
		return feedStore;
	}

	@Override
	protected final void onStop( Context context )
		throws IOException {
		if ( this.downloader != null )
		{
			this.downloader.destroy( context );
		}
		super.onStop( context );
	}

}
