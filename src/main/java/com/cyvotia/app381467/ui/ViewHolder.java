package com.cyvotia.app381467.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app381467.feed.components.Entity;

/**
 * The views of one list row, kept in the row's tag.
 */
public class ViewHolder {
	/**
	 * The row's root view, whose tag holds this holder, so a recycled row reuses these views.
	 */
	public ViewGroup row;
	public TextView title;
	public TextView description;
	public TextView author;
	public TextView date;
	public ImageView image;
	public ImageView audioIcon;
	public ImageView geoIcon;
	public ImageView movieIcon;
	public ImageView imageView;
	public Entity entity;
}
