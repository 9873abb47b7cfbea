/*
 * Base type for parsers that turn a feed document, read from a stream together with its source
 * url, into a Feed.
 */
package com.cyvotia.app381467.feed;

import com.cyvotia.app381467.feed.components.Feed;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

public abstract class FeedParser {
    public abstract Feed parse(String url, InputStream stream)
        throws SAXException, ParserConfigurationException, IOException;
}
