/*
 * Parses a feed stream into a namespace-aware DOM, identifies the format by the root element's
 * local name, then turns each item or entry element into an Entity through small lookups that
 * return null. Matching is by local name only, so any namespace prefix is accepted for title,
 * link, creator, enclosure and geo elements. Entries keep document order; the first entry with a
 * given url wins, and entries without a url are dropped. Dates, links, content and media urls come
 * from fallback chains that use the first non-blank value.
 */
package com.cyvotia.app381467.feed.parser;

import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads RSS 2.0, RSS 1.0 (RDF) and Atom feeds. The feed keeps the url it was asked for, and its
 * entries are unique by url.
 */
public final class FeedParser extends com.cyvotia.app381467.feed.FeedParser {

    /**
     * Tried in order: RFC 822 forms first, then ISO 8601 with offsets, then a bare date. The first
     * pattern that parses from the start of the text wins, and trailing text is not checked.
     */
    private static final String[] DATE_PATTERNS = {
        "EEE, dd MMM yyyy HH:mm:ss zzz", "dd MMM yyyy HH:mm:ss zzz", "EEE, dd MMM yyyy HH:mm zzz",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd"
    };
    /**
     * Captures the src of the first img tag, whether single- or double-quoted, ignoring case.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    @Override
    public Feed parse(String url, InputStream stream) throws SAXException, ParserConfigurationException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getLocalName would return null, and no element lookup below
        // would match.
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(stream);
        Element root = document.getDocumentElement();
        String rootName = root.getLocalName();

        Element channel;
        List items;
        // RSS 2.0 keeps its items inside channel. RDF puts items beside channel under the root.
        // Atom has entries directly under feed, which also serves as the channel for the title.
        if ("rss".equals(rootName)) {
            channel = child(root, "channel");
            items = channel != null ? children(channel, "item") : null;
        } else if ("RDF".equals(rootName)) {
            channel = child(root, "channel");
            items = children(root, "item");
        } else if ("feed".equals(rootName)) {
            channel = root;
            items = children(root, "entry");
        } else {
            throw new SAXException("Not a feed: " + rootName);
        }
        // Only an rss root without a channel reaches this; the other branches always give a list,
        // possibly empty.
        if (items == null) {
            throw new SAXException("Feed without a channel");
        }

        Feed feed = new Feed();
        feed.setUrl(url);
        // An RDF document without a channel gets a null title.
        feed.setTitle(channel != null ? text(channel, "title") : null);

        Map entries = new LinkedHashMap();
        for (int i = 0; i < items.size(); i++) {
            Entity entity = parseEntry((Element) items.get(i));
            // When two items share url X, only the first one parsed is kept.
            if (entity.getUrl() != null && !entries.containsKey(entity.getUrl())) {
                entries.put(entity.getUrl(), entity);
            }
        }
        // The LinkedHashMap keeps the feed's order.
        feed.setEntries(new ArrayList(entries.values()));
        return feed;
    }

    private static Entity parseEntry(Element item) {
        Entity entity = new Entity();
        entity.setTitle(text(item, "title"));
        entity.setUrl(link(item));

        // The content is flattened to plain text for the summary but kept raw for the image search
        // below.
        String content = first(text(item, "description"), text(item, "summary"), text(item, "encoded"), text(item, "content"));
        entity.setSummary(content != null ? plain(content) : null);

        Element author = child(item, "author");
        // Use the Atom author's name child, else the author element's own text, then any creator
        // element.
        String authorName = author != null && child(author, "name") != null ? text(author, "name") : text(item, "author");
        entity.setAuthorName(first(authorName, text(item, "creator")));

        // Tried in order: pubDate, then date, published, updated.
        entity.setPubdate(date(first(text(item, "pubDate"), text(item, "date"), text(item, "published"), text(item, "updated"))));

        // Walks all descendants, not just direct children, so nested media elements are found too.
        NodeList all = item.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            String name = e.getLocalName();
            // && binds tighter than ||. An enclosure element always matches, a content element
            // only with a url attribute, and a link only with rel enclosure.
            if ("enclosure".equals(name) || "content".equals(name) && e.hasAttribute("url")
                    || "link".equals(name) && "enclosure".equals(e.getAttribute("rel"))) {
                // Joining type and medium lets either attribute mark the kind; for example, type
                // audio/mpeg gives "audio/mpeg " and takes the audio branch.
                String type = e.getAttribute("type") + " " + e.getAttribute("medium");
                String href = first(attr(e, "url"), attr(e, "href"));
                // Each kind keeps its first url. A second audio enclosure falls through to the
                // video and image checks and is kept only if its type also names one of those.
                if (type.contains("audio") && entity.getPlayableAudioUrl() == null) {
                    entity.setPlayableAudioUrl(href);
                } else if (type.contains("video") && entity.getPlayableVideoUrl() == null) {
                    entity.setPlayableVideoUrl(href);
                } else if (type.contains("image") && entity.getImageUrl() == null) {
                    entity.setImageUrl(href);
                }
            } else if ("thumbnail".equals(name) && entity.getThumbnailUrl() == null) {
                entity.setThumbnailUrl(attr(e, "url"));
            } else if ("point".equals(name) || "pos".equals(name)) {
                // Splits on spaces or commas, so both "45.5 -122.6" and "45.5,-122.6" give
                // latitude then longitude; any other number of parts is ignored.
                String[] point = e.getTextContent().trim().split("[\\s,]+");
                if (point.length == 2) {
                    entity.setGeoPointLat(point[0]);
                    entity.setGeoPointLong(point[1]);
                }
            } else if ("lat".equals(name)) {
                // Separate lat and long elements overwrite any earlier value, so the last one in
                // document order wins.
                entity.setGeoPointLat(e.getTextContent().trim());
            } else if ("long".equals(name) || "lon".equals(name)) {
                entity.setGeoPointLong(e.getTextContent().trim());
            }
        }
        // Fallback for when no image enclosure was found.
        if (entity.getImageUrl() == null && content != null) {
            Matcher matcher = IMG_SRC.matcher(content);
            if (matcher.find()) {
                entity.setImageUrl(matcher.group(1));
            }
        }
        return entity;
    }

    /**
     * The item's link: RSS link text, the Atom alternate link, else its guid or id.
     */
    private static String link(Element item) {
        // Only direct link children count. A link with href counts if rel is empty or alternate; a
        // link without href counts if it has text. Others, such as rel self, are skipped.
        for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "link".equals(n.getLocalName())) {
                Element e = (Element) n;
                String rel = e.getAttribute("rel");
                if (e.hasAttribute("href") && (rel.length() == 0 || "alternate".equals(rel))) {
                    return e.getAttribute("href").trim();
                }
                if (!e.hasAttribute("href") && e.getTextContent().trim().length() > 0) {
                    return e.getTextContent().trim();
                }
            }
        }
        // RDF items carry their address in rdf:about, which is tried last after guid and id.
        String about = attr(item, "about");
        return first(text(item, "guid"), text(item, "id"), about);
    }

    private static Date date(String text) {
        if (text == null) {
            return null;
        }
        // A trailing Z is rewritten as +00:00, so the offset patterns accept UTC times.
        String value = text.trim().replaceAll("Z$", "+00:00");
        for (int i = 0; i < DATE_PATTERNS.length; i++) {
            try {
                // A new SimpleDateFormat per attempt, since instances are not thread-safe. The
                // English locale lets day and month names parse on any device.
                return new SimpleDateFormat(DATE_PATTERNS[i], Locale.ENGLISH).parse(value);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // When no pattern matches, the pubdate stays null and the feed does not fail.
        return null;
    }

    /**
     * Markup dropped and entities resolved, for a TextView.
     */
    private static String plain(String html) {
        // Tags become spaces so the words on either side stay apart. &amp; is decoded last, so
        // "&amp;lt;" becomes "&lt;" and not "<".
        String text = html.replaceAll("(?s)<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<")
            .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        // Collapses runs of whitespace into one space.
        return text.replaceAll("\\s+", " ").trim();
    }

    private static String first(String... values) {
        for (int i = 0; i < values.length; i++) {
            // Blank strings count as missing, and the first real value is returned trimmed.
            if (values[i] != null && values[i].trim().length() > 0) {
                return values[i].trim();
            }
        }
        return null;
    }

    private static String attr(Element e, String name) {
        // Looks for the plain attribute first, then the same local name in the RDF namespace, as
        // with rdf:about; returns null when neither exists.
        return e.hasAttribute(name) ? e.getAttribute(name) : (e.hasAttributeNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", name) ? e.getAttributeNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", name) : null);
    }

    /**
     * Returns the first direct child with this local name, ignoring namespace; deeper elements are
     * not searched.
     */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static List children(Element parent, String localName) {
        List result = new ArrayList();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                result.add(n);
            }
        }
        return result;
    }

    private static String text(Element parent, String localName) {
        Element e = child(parent, localName);
        // Returns the full text content, including descendants and untrimmed, or null when the
        // child is missing.
        return e != null ? e.getTextContent() : null;
    }
}
