/*
 * Opens the full image screen for a tapped album thumbnail. It passes that entry's image URL and
 * title as the "url" and "caption" extras.
 */
package com.cyvotia.app381467.album.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app381467.activity.AlbumImageActivity;
import com.cyvotia.app381467.album.ThumbnailAdapter;
import com.cyvotia.app381467.feed.components.Entity;

public final class AlbumClickListener implements AdapterView.OnItemClickListener {

	private Context context;

	public AlbumClickListener(Context c) {
		context = c;
	}

	public final void onItemClick(AdapterView parent, View v, int position, long id)
	{
		// The parent's adapter must be a ThumbnailAdapter, and the position indexes its entry list
		// directly.
		Entity e = (Entity)((ThumbnailAdapter)parent.getAdapter()).getEntries().get(position);
		Intent intent = new Intent(context, AlbumImageActivity.class);
		intent.putExtra("url", e.getImageUrl());
		intent.putExtra("caption", e.getTitle());
		context.startActivity(intent);
	}

}
