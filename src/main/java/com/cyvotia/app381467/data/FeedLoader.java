/*
 * Feed repository over the local store, plus an asynchronous loader built on FeedLoadTask.
 * findFeed and getFeed query the store synchronously through the static loadFeed, reporting any
 * exception and returning null; the callback form of loadFeed keeps one task at a time, cancelling
 * the previous one first.
 */
package com.cyvotia.app381467.data;

import android.content.Context;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.feed.FeedManager;
import com.cyvotia.app381467.feed.FeedRepository;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.error.ErrorReporter;

import java.sql.SQLException;
import java.util.List;

public final class FeedLoader
	implements FeedRepository {

	private Context context = null;
	private FeedLoadTask task = null;

	public FeedLoader( Context ctx )
	{
		this.context = ctx;
	}

	public final Feed findFeed( String url )
	{
		Feed local = null;
		try
		{
			// Passing false also loads the feed's entries; getFeed passes true and returns the
			// feed without them.
			local = loadFeed( url, false );
		} catch ( Exception xe )
		{
			ErrorReporter.report( xe );
		}
		return local;
	}

	public final Feed getFeed( String url )
	{
		Feed local = null;
		try
		{
			local = loadFeed( url, true );
		} catch ( Exception xe )
		{
			ErrorReporter.report( xe );
		}
		return local;
	}

	public final Entity findEntry( String feedUrl, String url )
	{
		Entity result = null;
		try
		{
			result = FeedManager.findEntryByUrl( url );
		} catch ( SQLException sqlex )
		{
			ErrorReporter.report( sqlex );
		}
		return result;
	}

	/**
	 * Calling again before the last task ends cancels it through refresh, so only the newest
	 * task's onPostExecute reaches its callback.
	 */
	public final void loadFeed( String url, ResultCallback callback )
	{
		if ( this.task != null )
		{
			this.refresh();
		}
		this.task = new FeedLoadTask( this, context, callback );
		this.task.execute( new String[] { url } );
	}

	/**
	 * Entries are loaded unless skipEntries is set.
	 */
	static Feed loadFeed( String url, boolean skipEntries )
		throws SQLException {
		Feed result = FeedManager.findFeedByUrl( url );
		// A URL with no stored feed gives null in both modes.
		if ( result != null && !skipEntries )
		{
			List entries = FeedManager.findEntriesForFeed( result );
			result.setEntries( entries );
		}
		return result;
	}

	public final void refresh()
	{
		if ( this.task != null )
		{
			this.task.cancel( true );
			this.task = null;
		}
	}
}
