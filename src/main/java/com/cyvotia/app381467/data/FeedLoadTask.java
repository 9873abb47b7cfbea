/*
 * Background task that loads one feed, first from the local store and otherwise by downloading it
 * when the network is up. The worker thread computes a status code, leaves the feed in the feed
 * field and any exception in error, and sends an onProgress to the callback; onPostExecute then
 * turns the code into onSuccess or onFailure on the UI thread. FeedCallbackAdapter writes download
 * failures into error, which is why that field is package-visible.
 */
package com.cyvotia.app381467.data;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.feed.FeedManager;
import com.cyvotia.app381467.feed.loader.FeedResult;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.util.NetworkUtils;

final class FeedLoadTask
	extends AsyncTask {
	private FeedLoader loader = null;
	ResultCallback callback = null;
	private Context context = null;
	Exception error = null;
	private Feed feed = null;

	public FeedLoadTask( FeedLoader loader, Context context, ResultCallback callback )
	{
		this.loader = loader;
		this.callback = callback;
		this.context = context;
	}

	protected final Object doInBackground( Object... params )
	{
		String[] urls = (String[]) params;
		return this.loadFeed( urls );
	}

	protected final void onPostExecute( Object result )
	{
		Integer code = (Integer) result;
		// The test passes only when bit 0x01000000 (16777216) is set and bit 0x10000000 is clear:
		// 16777216 succeeds, while 268435457 (0x10000001) and 268439824 (0x10001110) take the
		// failure branch.
		if ( ( code.intValue() & 0x11000000 ) == 16777216 )
		{
			if ( this.callback != null )
			{
				if ( this.feed != null )
				{
					this.callback.onSuccess( this.feed, Integer.valueOf( 16777216 ) );
				} else
				{
					this.callback.onSuccess( null, Integer.valueOf( 268435457 ) );
				}
			}
		} else
		{
			// A failing code with no recorded error reaches the callback only through the earlier
			// onProgress.
			if ( this.error != null )
			{
				if ( this.callback != null )
				{
					this.callback.onFailure( this.error, code );
				}
			}
		}
	}

	private Integer loadFeed( String[] urls )
	{
		ResultCallback adapter = null;
		FeedResult download = null;
		// Stays the result when the download returns nothing or an exception is thrown before a
		// code is set.
		int code = 268435457;
		try
		{
			// Passing false loads the stored feed together with its entries.
			this.feed = FeedLoader.loadFeed( urls[0], false );
			if ( feed == null )
			{
				if ( NetworkUtils.isNetworkAvailable( this.context ) )
				{
					if ( this.callback != null )
					{
						adapter = new FeedCallbackAdapter( this );
					}
					// With no callback the adapter is null, so download messages and failures are
					// not recorded on this task.
					download = FeedManager.getInstance().downloadFeed( this.context, urls[0], adapter );
					if ( download != null )
					{
						code = download.getFlags();
					}
				} else
				{
					code = 268439824;
				}
			} else
			{
				// A feed from the store is a success.
				code = 16777216;
			}
			if ( this.callback != null )
			{
				if ( feed != null )
				{
					this.callback.onProgress( this.feed, Integer.valueOf( 16777216 ) );
				} else if ( download != null )
				{
					// Copies the downloaded feed into the field so onPostExecute can pass it to
					// onSuccess.
					this.feed = download.getFeed();
					if ( feed != null )
					{
						this.callback.onProgress( this.feed, Integer.valueOf( 16777216 ) );
					} else if ( this.error == null )
					{
						this.callback.onProgress( null, Integer.valueOf( download.getFlags() ) );
					}
				} else
				{
					this.callback.onProgress( null, Integer.valueOf( code ) );
				}
			}
		} catch ( Exception x )
		{
			this.error = x;
		}
		return Integer.valueOf( code );
	}

}
