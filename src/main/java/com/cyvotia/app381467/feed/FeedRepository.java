package com.cyvotia.app381467.feed;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;

/**
 * Manages data repositories for feed entries.
 */
public interface FeedRepository {
    /**
     * Load a feed.
     *
     * @param url url of the feed
     * @param callback handle callback events for the load
     */
    void loadFeed(String url, ResultCallback callback);

    /**
     * Refresh the feeds.
     */
    void refresh();

    /**
     * Find a feed by url.
     *
     * @param url feed to retrieve by
     * @return the feed
     */
    Feed findFeed(String url);

    /**
     * Find an entry.
     *
     * @param feedUrl url of the feed to retrieve by
     * @param url url of the entry to retrieve
     * @return the entry
     */
    Entity findEntry(String feedUrl, String url);

    /**
     * Get the feed for a url.
     */
    Feed getFeed(String url);
}
