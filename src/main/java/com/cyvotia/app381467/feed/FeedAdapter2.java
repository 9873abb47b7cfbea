/*
 * Supplies list rows for a list of feed entries and leaves row layout and field binding to
 * subclasses through four abstract hooks. getView reuses rows through a ViewHolder kept as the
 * view tag, binds the entry, then picks an image URL, thumbnail first, and checks the shared image
 * cache. A live drawable whose width plus height reaches 100 is shown; otherwise a load is started
 * with loadListener, once per URL. requestedUrls links these calls, and reset clears it so images
 * are asked for again.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.cache.CacheResults;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.image.cache.ImageCacheRef;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.ui.ViewHolder;
import com.cyvotia.app381467.util.Point;
import com.cyvotia.app381467.util.Strings;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class FeedAdapter2 extends BaseAdapter {
	
	/**
	 * Raw list whose elements are cast to Entity; getCount and getItem treat null as empty, but
	 * getView reads it with no null check.
	 */
	private List entries;
	
	private Feed feed;
	
	private String url;

	private boolean enabled = true;
	private boolean paused = false;

	/**
	 * URLs already handed to the cache's load; a URL leaves it only through reset or when its
	 * cached drawable is found recycled.
	 */
	private Set requestedUrls = null;
	
	private ResultCallback loadListener;	
	
	private LayoutInflater inflater;
	
	protected Context context;
	
	public FeedAdapter2(Context context, ResultCallback loadListener) {
		this.inflater = LayoutInflater.from(context);
		this.loadListener = loadListener;
		requestedUrls = new TreeSet();
		this.context = context;
	}

	public final List getEntries() {
		return entries;
	}

	public final void setEntries(List entries) {
		this.entries = entries;
	}

	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	public Object getItem(int position) {
		return entries == null ? null : (Entity)entries.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow list order rather than entries.
	 */
	public long getItemId(int position) {
		return position;
	}

	public final void reset() {
		StoreModule.getStore().debug("Adapter reset");
		if (requestedUrls != null) {
			requestedUrls.clear();
		}
	}

	public abstract ImageView findImageView(View view);

	public abstract View createView(LayoutInflater inflater);

	public abstract void initHolder(View view, ViewHolder holder);

	public abstract void bindEntry(ViewHolder holder, Entity entry);
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Entity entity = (Entity)entries.get(position);
		ViewHolder holder;	  
		// A new row calls createView, initHolder and findImageView in that order; findImageView
		// must not return null, because the image view is hidden at once.
		if (convertView == null) {
			convertView = createView(inflater);
			holder = new ViewHolder();
			initHolder(convertView, holder);
			holder.imageView = findImageView(convertView);
			holder.imageView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.entity = entity;

		// Errors from the subclass binding are reported and swallowed, so the image step below
		// still runs.
		try {
			bindEntry(holder, entity);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}

		String imageUrl = entity.getThumbnailUrl();

		// A null or empty thumbnail URL falls back to the full image URL; if both are empty the
		// row shows no image.
		if (Strings.isNullOrEmpty(imageUrl)) {
			imageUrl = entity.getImageUrl();
		}
		
		if (Strings.isNullOrEmpty(imageUrl)) {		
			StoreModule.getStore().info("Feed entry has NO image");
			holder.imageView.setImageBitmap(null);
			holder.imageView.setVisibility(View.GONE);
		} else {
			StoreModule.getStore().info("Feed entry has image [" + imageUrl + "]");
			boolean showImage = false;
			//look up the cached image record
			ImageCacheRef ref = (ImageCacheRef)SystemManager.getInstance().getImageManager().getImageCache().get(imageUrl);
			
			// A recycled drawable drops the URL from the requested set so it can be fetched again
			// later; a live one is what sets showImage here.
			if (ref != null && ref.getDrawable() != null) {
				if (ref.getDrawable().isRecycled()) {
					requestedUrls.remove(imageUrl);
				} else {
					showImage = true;
				}
			}

			if (showImage) {
				Point p = ref.getDimensions();
				// The test adds the sides: 40 by 50 gives 90 and is hidden, while 60 by 50 gives
				// 110 and is shown.
				if ((p.x + p.y) < 100) {
					showImage = false;
					StoreModule.getStore().info("image is too small [" + (p.x + p.y) + "], ");
				}
			}

			// Cleared first so a recycled row never keeps the image of the entry it showed before.
			holder.imageView.setImageBitmap(null);
			holder.imageView.setVisibility(View.GONE);

			if (showImage) {
				holder.imageView.setImageDrawable(ref.getDrawable());
				holder.imageView.setVisibility(View.VISIBLE);
			} else if (ref != null && !requestedUrls.contains(imageUrl)) {
				StoreModule.getStore().info("No image for [" + imageUrl + "], last result was [" + CacheResults.getResultName(ref.getResult()) + "]. Requesting...");
				requestedUrls.add(imageUrl);
				SystemManager.getInstance().getImageManager().getImageCache().load(imageUrl, loadListener);
			} else {
				// With no cache record nothing is requested; the case is only logged.
				if (ref == null) {
					StoreModule.getStore().error("No cache record for [" + imageUrl + "].  This should not happen. Check the cache factory for this type.");
				}
			}
		}

		return convertView;
	}

	/**
	 * Returns true if this adapter is enabled.
	 * @return true if this adapter is enabled.
	 */
	public final synchronized boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enables or disables this adapter.
	 * @param enabled the value to set to enabled
	 */
	protected final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Indicates a pause.
	 */
	public final synchronized void pause() {
		paused = true;
	}

	/**
	 * Indicates a resume.
	 */
	public final synchronized void resume() {
		paused = false;
	}

	/**
	 * Returns true if paused.
	 */
	public final boolean isPaused() {
		return paused;
	}

	/**
	 * @return the feed
	 */
	public final Feed getFeed() {
		return feed;
	}

	/**
	 * @param feed the feed to set
	 */
	public final void setFeed(Feed feed) {
		this.feed = feed;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}
}
