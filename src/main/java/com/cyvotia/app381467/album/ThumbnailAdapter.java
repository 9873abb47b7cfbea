/*
 * Sets up the album grid's square thumbnail views and shares most behaviour with its FeedAdapter2
 * base. Each cell is a bare ImageView sized from the thumbnail width and height settings, which
 * the constructor scales by screen density. findImageView gives the base class the cell itself as
 * the image target.
 */
package com.cyvotia.app381467.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.album.callback.ContextCallback;
import com.cyvotia.app381467.feed.FeedAdapter2;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.ui.ViewHolder;

public final class ThumbnailAdapter extends FeedAdapter2 {

	/**
	 * Starts as a setting value in density-independent units and is turned into pixels in the
	 * constructor; the height below works the same way.
	 */
	private int width = SystemManager.getInstance().getConfigManager().getSettings().getInt("image.thumbnail.width", 64);

	private int height = SystemManager.getInstance().getConfigManager().getSettings().getInt("image.thumbnail.height", 64);

	public ThumbnailAdapter(final Context context, ContextCallback callback)
	{
		super(context, callback);
		float density = SystemManager.getInstance().getDisplayManager().getMetrics().density;
		// The compound assignment truncates to int, so 64 at density 1.5 gives 96 and at density
		// 1.33 gives 85.
		width *= density;
		height *= density;
	}

	@Override
	public final void bindEntry(ViewHolder holder, Entity entity)
	{
	}

	@Override
	public final View createView(LayoutInflater inflater)
	{
		// A grid cell is one ImageView with no wrapper layout, so findImageView can cast the cell
		// directly.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setPadding(5, 5, 5, 5);
		return imageView;
	}

	@Override
	public final ImageView findImageView(View v) {
		// This cast only holds for views made by createView.
		return (ImageView)v;
	}

	@Override
	public final void initHolder(View view, ViewHolder holder)
	{
		// no initialization needed here
	}

}
