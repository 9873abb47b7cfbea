/*
 * Keeps feeds keyed by URL as CacheFeedRef wrappers and answers feed and entry lookups from
 * whatever feed each wrapper currently holds. Storing a wrapper links it back to this cache so its
 * local read and provider fetch can reach the cache's loader. Asynchronous loads go through
 * FeedCacheListener, which hands callers the Feed rather than the wrapper.
 */
package com.cyvotia.app381467.feed.cache;

import android.content.Context;

import com.cyvotia.app381467.cache.CacheItem;
import com.cyvotia.app381467.cache.loader.CacheLoader;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.feed.FeedRepository;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.feed.loader.NullFeedLoader;
import com.cyvotia.app381467.util.StorageUtils;

/**
 * Cache of feeds.
 *
 */
public final class FeedCache extends CacheLoader implements FeedRepository {
	private NullFeedLoader loader;

	@Override
	public boolean put(Comparable feedUrl, CacheItem feed) {
		CacheFeedRef ref = (CacheFeedRef) feed;
		// Without this link the wrapper cannot reach the loader; items that are not CacheFeedRef
		// fail the cast above.
		ref.setCache(this);
		return super.put((String) feedUrl, ref);
	}

	/**
	 * Return the feed loader use by the cache.
	 * 
	 * @return the loader
	 */
	public NullFeedLoader getLoader() {
		return this.loader;
	}

	@Override
	public Feed findFeed(String feedUrl) {
		CacheFeedRef feedRef = (CacheFeedRef) super.get(feedUrl);
		// Null both when the URL is not cached and when the wrapper's feed is unloaded or was
		// released on save.
		return feedRef != null ? feedRef.getFeed() : null;
	}
	
	@Override
	public Feed getFeed(String feedUrl) {
		return findFeed(feedUrl);
	}

	@Override
	public Entity findEntry(String feedUrl, String entryUrl) {
		// No feed means no entry.
		Feed feed = findFeed(feedUrl);
		return feed != null ? feed.findByUrl(entryUrl) : null;
	}

	@Override
	public void loadFeed(String feedUrl, ResultCallback callback) {
		super.load(feedUrl, new FeedCacheListener(this, callback));
	}

	@Override
	public void configure(Context context) {
		super.configure(context);
		super.setDefaultTtl(AppSettings.getInstance().getLong("feed.cache.defaultTTL", 
				-1L));
		// Either capacity key defaults to 5242880 bytes, which is 5 × 1024 × 1024.
		if (StorageUtils.isExternalStorageMounted()) {
			super.setMaxCapacityBytes(AppSettings.getInstance().getLong("feed.cache.maxSDCapacityBytes", 
					5242880L));
		} else {
			super.setMaxCapacityBytes(AppSettings.getInstance().getLong("feed.cache.maxCapacityBytes", 
					5242880L));
		}
		super.setReapCycle(AppSettings.getInstance().getLong("feed.cache.reapCycle", 
				-1L));		
	}
	
	/**
	 * Cache disabling override.
	 * 
	 * @return true
	 */
	@Override
	protected boolean isCachingDisabled() {
		return true;
	}

	protected FeedCache() {
		super(null, 0, 0);
	}
}
