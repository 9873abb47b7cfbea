/*
 * Opens WebViewActivity when a feed row is tapped, passing the adapter's feed URL as "url" and the
 * tapped entry's URL as "entry_url".
 */
package com.cyvotia.app381467.feed.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app381467.activity.WebViewActivity;
import com.cyvotia.app381467.feed.FeedAdapter;
import com.cyvotia.app381467.feed.components.Entity;

public final class ItemClickListener
	implements AdapterView.OnItemClickListener {
	private Context context = null;

	public ItemClickListener( Context context )
	{
		this.context = context;
	}

	public final void onItemClick( AdapterView parent, View view, int pos, long id )
	{
		// The list's adapter must be a FeedAdapter, and pos indexes its entries list directly.
		final FeedAdapter adapter = (FeedAdapter) parent.getAdapter();
		Intent i = new Intent( this.context, WebViewActivity.class );
		String feedUrl = adapter.getUrl();
		i.putExtra( "url", feedUrl );
		Entity e = (Entity) adapter.getEntries().get( pos );
		// A null entry still opens the activity, carrying only the feed URL.
		if ( e != null )
		{
			String uri = e.getUrl();
			i.putExtra( "entry_url", uri );
		}


		this.context.startActivity( i );
	}

}
