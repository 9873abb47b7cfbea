package com.cyvotia.app381467.feed.cache;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.cache.remote.RemoteCachePersistable;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.feed.loader.FeedResult;
import com.cyvotia.app381467.manager.StoreModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 * Persistable wrapper for a Feed object.
 *
 */
public class CacheFeedRef extends RemoteCachePersistable {
	/**
	 * Holds the parsed feed only while loaded; cleared again by save.
	 */
	private Feed feed;
	private FeedCache cache;

	/**
	 * Default constructor.
	 */
	public CacheFeedRef() {
	}

	/**
	 * Return the feed associated with this reference.
	 * 
	 * @return the feed
	 */
	public final Feed getFeed() {
		return this.feed;
	}

	@Override
	public final boolean isLoaded() {
		// A reference counts as loaded only while a parsed feed is held in memory.
		return this.feed != null;
	}

	@Override
	public final boolean save(Context context, boolean onRemove) {
		// release the loaded feed before saving
		this.feed = null;
		// The field is cleared first, so after any save call isLoaded reports false until the feed
		// is read again.
		return super.save(context, onRemove);
	}

	@Override
	public final boolean writeToStream(Context context) {
		// Writes nothing and reports success.
		return true;
	}

	/**
	 * Load the feed from its local file and return the resulting status flags.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected final int checkLocal(Context context) {
		File file = getFile(context);

		StoreModule.getStore().info("Loading feed from [" + file.getAbsolutePath() + "]");

		int status = 0;

		if (file.exists()) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(file);

				// Relies on setCache having been called; FeedCache.put does this for every
				// reference it stores.
				this.feed = this.cache.getLoader().getParser().parse(this.url, stream);

				// A feed that parses but has no entries gets the same status as a missing file.
				if (this.feed != null 
						&& this.feed.getEntries() != null
						&& this.feed.getEntries().size() > 0) {
					status = 16777233;

					// A setting of zero or below, including the default of -1, turns off the age
					// check.
					long maxFeedAge = SystemManager
							.getInstance()
							.getConfigManager()
							.getSettings()
							.getLong("feed.max.life", -1L);

					if (maxFeedAge > 0) {
						long feedAge = file.lastModified();
						// Age is measured from the file's last-modified time, in milliseconds.
						// With a limit of 3600000, a file written two hours ago gets status 256
						// even though it parsed.
						if (System.currentTimeMillis() - feedAge > maxFeedAge) {
							// the local copy is older than the configured lifetime
							status = 256;
						}
					}
				} else {
					status = 268435457;
				}
			} catch (FileNotFoundException e) {
				ErrorReporter.report(e);
				status = 268435457;
			} catch (SAXException e) {
				ErrorReporter.report(e);
				status = 268435729;
			} catch (DOMException e) {
				ErrorReporter.report(e);
				status = 268435729;
			} catch (ParserConfigurationException e) {
				ErrorReporter.report(e);
				status = 268439569;
			} catch (IOException e) {
				ErrorReporter.report(e);
				status = 268435473;
			} catch (Exception e) {
				ErrorReporter.report(e);
				status = 268435712;
			} finally {
				// Closes the stream on every path, including failed parses; a close error is only
				// reported.
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						ErrorReporter.report(e);
					}
				}
			}
		} else {
			StoreModule.getStore().info("File [" + file.getAbsolutePath() + "] does not exist");
			status = 268435457;
		}

		return status;
	}

	/**
	 * Load the feed through the cache's loader and return the resulting status flags.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected final int loadFromProvider(Context context, ResultCallback callback) {
		// returned when the cache has no loader
		int status = 268435713;

		// Without a loader the initial status is returned unchanged.
		if (this.cache.getLoader() != null) {
			FeedResult feedResult = (FeedResult) this.cache.getLoader().fetch(this, callback);
			// The loader's flags are kept only when no feed came back; a returned feed replaces
			// them.
			status = feedResult.getFlags();
			if (feedResult.getFeed() != null) {
				this.feed = feedResult.getFeed();
				if (this.feed != null 
						&& this.feed.getEntries() != null
						&& this.feed.getEntries().size() > 0) {
					status = 16777217;
				} else {
					status = 268435729;
				}
			}
		}

		return status;
	}

	/**
	 * Set the cache reference.
	 * 
	 * @param cache the cache
	 */
	protected final void setCache(FeedCache cache) {
		// Must be set before checkLocal or loadFromProvider run.
		this.cache = cache;
	}
}
