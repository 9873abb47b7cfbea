/*
 * Routes Android Message objects to handlers chosen by message.what. onLoad builds the table:
 * codes 10001 and 10004 share one FeedAdapter, 10003 and 10005 share one ThumbnailAdapter, and
 * 10006 to 10008 get handlers without adapters. dispatch looks up the handler and runs it with the
 * calling activity.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;
import android.os.Message;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.feed.FeedAdapter;
import com.cyvotia.app381467.feed.handlers.AdapterRefreshHandler;
import com.cyvotia.app381467.feed.handlers.FeedErrorHandler;
import com.cyvotia.app381467.feed.handlers.FeedLoadedHandler;
import com.cyvotia.app381467.feed.handlers.NoInternetHandler;
import com.cyvotia.app381467.feed.handlers.ShowMessageHandler;
import com.cyvotia.app381467.handler.MessageHandler;
import com.cyvotia.app381467.image.callback.ImageCallback;
import com.cyvotia.app381467.album.ThumbnailAdapter;
import com.cyvotia.app381467.album.callback.ContextCallback;

import java.util.Map;
import java.util.TreeMap;

public final class MessageModule
	extends BaseModule {
	private Map handlers = null;

	public MessageModule()
	{
	}

	protected final boolean onLoad( Context context )
	{
		// A reload replaces the whole table and the adapters with new ones bound to the new
		// context.
		this.handlers = new TreeMap();
		ImageCallback imageCallback = new ImageCallback( context );
		ContextCallback viewCallback = new ContextCallback( context );
		FeedAdapter feedAdapter = new FeedAdapter( context, imageCallback );
		ThumbnailAdapter thumbAdapter = new ThumbnailAdapter( context, viewCallback );

		// Using one adapter for 10001 and 10004 ties the load and refresh handlers to the same
		// instance.
		this.handlers.put( Integer.valueOf( 10001 ), new FeedLoadedHandler( feedAdapter, R.id.feedview ) );
		this.handlers.put( Integer.valueOf( 10003 ), new FeedLoadedHandler( thumbAdapter, R.id.albumview ) );
		this.handlers.put( Integer.valueOf( 10004 ), new AdapterRefreshHandler( feedAdapter ) );
		this.handlers.put( Integer.valueOf( 10005 ), new AdapterRefreshHandler( thumbAdapter ) );
		this.handlers.put( Integer.valueOf( 10006 ), new FeedErrorHandler() );
		this.handlers.put( Integer.valueOf( 10007 ), new ShowMessageHandler() );
		this.handlers.put( Integer.valueOf( 10008 ), new NoInternetHandler() );

		return true;
	}

	public final boolean dispatch( BaseActivity context, Message message )
	{
		// Stays false before onLoad or for an unmapped code, e.g. what = 10002 has no entry.
		boolean handled = false;
		if ( this.handlers != null )
		{
			MessageHandler handler = (MessageHandler) this.handlers.get( Integer.valueOf( message.what ) );
			if ( handler != null )
			{
				handled = true;
				handler.handle( context, message );
			}
		}
		return handled;
	}

}
