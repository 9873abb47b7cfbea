/*
 * Runs small RSS 1.0 and Atom documents, and two broken inputs, through FeedParser and checks what
 * lands in Feed and Entity. The parse helper always passes the same requested URL, and the feed
 * keeps that URL as its own. An input that is no feed must end in SAXException, not in a returned
 * feed.
 */
package com.cyvotia.app381467.feed.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.junit.Test;
import org.xml.sax.SAXException;

public class FeedParserTest {

    private static Feed parse(String xml) throws Exception {
        // The XML string is encoded as UTF-8 bytes, the form the parser reads from a stream.
        return new FeedParser().parse("http://feeds.test/asked", new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    @Test
    public void readsRss10WithDublinCoreAndGeo() throws Exception {
        // Entry fields come from the RSS 1.0 namespace, author and date from Dublin Core, and
        // coordinates from the geo namespace.
        Feed feed = parse("<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns='http://purl.org/rss/1.0/'"
            + " xmlns:dc='http://purl.org/dc/elements/1.1/' xmlns:geo='http://www.w3.org/2003/01/geo/wgs84_pos#'>"
            + "<channel rdf:about='http://feeds.test/'><title>Town</title></channel>"
            + "<item rdf:about='http://feeds.test/a'><title>Market</title><link>http://feeds.test/a</link>"
            + "<description>Fresh &lt;b&gt;fish&lt;/b&gt; today</description><dc:creator>Cara</dc:creator>"
            + "<dc:date>2026-12-01T10:00:00Z</dc:date><geo:lat>53.5</geo:lat><geo:long>9.9</geo:long></item></rdf:RDF>");
        assertEquals("http://feeds.test/asked", feed.getUrl());
        assertEquals("Town", feed.getTitle());
        Entity e = (Entity) feed.getEntries().get(0);
        assertEquals("http://feeds.test/a", e.getUrl());
        // The escaped markup in the description is decoded and its tags stripped, leaving only the
        // text.
        assertEquals("Fresh fish today", e.getSummary());
        assertEquals("Cara", e.getAuthorName());
        // The dc:date timestamp ends in Z, so it is read as UTC.
        assertEquals(new Date(1796119200000L), e.getPubdate());
        // Coordinates are kept as the strings written in the feed, not as numbers.
        assertEquals("53.5", e.getGeoPointLat());
        assertEquals("9.9", e.getGeoPointLong());
    }

    @Test
    public void readsAtomLinksAuthorsEnclosuresAndImages() throws Exception {
        // The second entry has no id and the same alternate link as the first, so it is dropped as
        // a repeat, which leaves two entries.
        Feed feed = parse("<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'>"
            + "<title>Radio</title><entry><title>Show 1</title><id>urn:show1</id>"
            + "<link rel='alternate' href='http://feeds.test/show1'/>"
            + "<link rel='enclosure' type='audio/mpeg' href='http://feeds.test/show1.mp3'/>"
            + "<author><name>Dan</name></author><published>2026-12-02T08:30:00+01:00</published>"
            + "<content type='html'>&lt;img src=\"http://feeds.test/cover.png\"&gt; Morning show</content>"
            + "<media:thumbnail url='http://feeds.test/t.png'/></entry>"
            + "<entry><title>Show 1 again</title><link href='http://feeds.test/show1'/></entry>"
            + "<entry><title>Clip</title><id>urn:clip</id><media:content url='http://feeds.test/c.mp4' type='video/mp4'/></entry></feed>");
        assertEquals("Radio", feed.getTitle());
        assertEquals(2, feed.getEntries().size());
        Entity show = (Entity) feed.getEntries().get(0);
        assertEquals("Show 1", show.getTitle());
        // The alternate link becomes the URL, and the enclosure link with an audio type becomes
        // the playable audio URL.
        assertEquals("http://feeds.test/show1", show.getUrl());
        assertEquals("http://feeds.test/show1.mp3", show.getPlayableAudioUrl());
        assertEquals("Dan", show.getAuthorName());
        // The +01:00 offset in published is applied when the date is turned into an instant.
        assertEquals(new Date(1796196600000L), show.getPubdate());
        // The HTML content yields both the summary, with the img tag removed, and the image URL
        // taken from that tag.
        assertEquals("Morning show", show.getSummary());
        assertEquals("http://feeds.test/cover.png", show.getImageUrl());
        assertEquals("http://feeds.test/t.png", show.getThumbnailUrl());
        Entity clip = (Entity) feed.getEntries().get(1);
        // With no link the entry falls back to its id as its URL, and media:content with a video
        // type becomes the playable video URL.
        assertEquals("urn:clip", clip.getUrl());
        assertEquals("http://feeds.test/c.mp4", clip.getPlayableVideoUrl());
        // An entry without a published date gets a null date rather than a default.
        assertNull(clip.getPubdate());
    }

    @Test
    public void refusesInputThatIsNoFeed() throws Exception {
        // One input is cut off inside an item, the other is an rss element with no channel.
        String[] inputs = { "<rss><channel><item>", "<rss/>" };
        for (String input : inputs) {
            try {
                parse(input);
                fail(input);
            } catch (SAXException expected) {
                // a bad feed, never a null one
            }
        }
    }
}
