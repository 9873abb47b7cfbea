package com.cyvotia.app381467.feed.components;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A feed, stored by the url it was asked for; its entries are linked through FeedEntity rows and
 * are not a column.
 */
public class Feed {

	/**
	 * Generated on insert. It is null until the feed is stored.
	 */
	@DatabaseField(generatedId=true)
	private Integer id;

	/**
	 * The url the feed was requested from, not any link found inside it.
	 */
	@DatabaseField
	private String url;

	@DatabaseField
	private String title;

	@DatabaseField
	private Date lastUpdated;

	/**
	 * Not a database field. It is filled by the parser or through FeedEntity rows.
	 */
	private List entries = new ArrayList();

	public Feed() {
	}

	public final Integer getId() {
		return this.id;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public final List getEntries() {
		return this.entries;
	}

	public final void setEntries(List entries) {
		this.entries = entries;
	}

	/**
	 * Returns the entry with the given url, or null.
	 */
	public final Entity findByUrl(String entryUrl) {
		for (Iterator it = this.entries.iterator(); it.hasNext();) {
			Entity entity = (Entity) it.next();
			// The match is exact, so a trailing slash or a difference in case is a miss. The
			// parser keeps urls unique, so at most one entry matches.
			if (entity.getUrl().equals(entryUrl)) {
				return entity;
			}
		}
		return null;
	}
}
