/*
 * ORMLite-mapped record for one feed entry, built by the feed parser and read by the entry screen.
 * The url column is the id, and getIdentifier returns it, so two entries with the same url are one
 * row. Status and the created and modified dates can be set but have no getters. Every field is a
 * plain property with no checks.
 */
package com.cyvotia.app381467.feed.components;

import com.cyvotia.app381467.data.Identifiable;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * One feed entry, keyed by its url; status 1 marks an entry that has left its feed.
 */
public class Entity implements Identifiable {

	/**
	 * May be null straight from the parser, which then drops the entry.
	 */
	@DatabaseField(id=true)
	private String url;

	@DatabaseField
	private int status;

	/**
	 * Null when the text matched none of the parser's date patterns; the entry page then shows no
	 * date.
	 */
	@DatabaseField
	private Date pubdate;

	@DatabaseField
	private Date dateCreated;

	@DatabaseField
	private Date dateModified;

	@DatabaseField
	private String title;

	@DatabaseField
	private String summary;

	@DatabaseField
	private String authorName;

	/**
	 * Holds the first audio enclosure the parser met; the entry page shows an audio link only when
	 * this is non-empty.
	 */
	@DatabaseField
	private String playableAudioUrl;

	@DatabaseField
	private String playableVideoUrl;

	/**
	 * Decimal degrees, as text.
	 */
	@DatabaseField
	private String geoPointLat;

	/**
	 * Text, like the latitude; the entry page decides whether to show the map link from latitude
	 * alone.
	 */
	@DatabaseField
	private String geoPointLong;

	@DatabaseField
	private String thumbnailUrl;

	/**
	 * Comes from an image enclosure, or else from the first img tag in the content.
	 */
	@DatabaseField
	private String imageUrl;

	public Entity() {
	}

	/**
	 * Returns the url, which may be null.
	 */
	@Override
	public final Object getIdentifier() {
		return this.url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final Date getPubdate() {
		return this.pubdate;
	}

	public final void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}

	public final void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public final void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSummary() {
		return this.summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getAuthorName() {
		return this.authorName;
	}

	public final void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public final String getPlayableAudioUrl() {
		return this.playableAudioUrl;
	}

	public final void setPlayableAudioUrl(String playableAudioUrl) {
		this.playableAudioUrl = playableAudioUrl;
	}

	public final String getPlayableVideoUrl() {
		return this.playableVideoUrl;
	}

	public final void setPlayableVideoUrl(String playableVideoUrl) {
		this.playableVideoUrl = playableVideoUrl;
	}

	public final String getGeoPointLat() {
		return this.geoPointLat;
	}

	public final void setGeoPointLat(String geoPointLat) {
		this.geoPointLat = geoPointLat;
	}

	public final String getGeoPointLong() {
		return this.geoPointLong;
	}

	public final void setGeoPointLong(String geoPointLong) {
		this.geoPointLong = geoPointLong;
	}

	public final String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
