package com.cyvotia.app381467.feed;

import com.cyvotia.app381467.feed.components.Feed;

import java.io.InputStream;

public abstract class FeedParser {
    /**
     * Builds a Feed from the stream, with url naming the source it was read from.
     */
    public abstract Feed parse(String url, InputStream stream);
}
