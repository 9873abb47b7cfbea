/*
 * Image view that calls a registered listener after every layout pass, not only after passes where
 * the bounds changed. It also records the new bounds whenever they change, but only while a
 * listener is set.
 */
package com.cyvotia.app381467.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that fires an event into a listener any time the image
 * layout changes.
 * 
 */
public class CustomImageView extends ImageView {

	public interface OnLayoutListener {
		public void onLayoutChanged();
	}

	private OnLayoutListener layoutListener;

	private final Rect bounds = new Rect();

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	
		super.onLayout(changed, left, top, right, bottom);

		// With no listener set, layout proceeds normally and the bounds are not recorded.
		if (layoutListener != null) {
			if (changed) {
				bounds.left = left;
				bounds.top = top;
				bounds.right = right;
				bounds.bottom = bottom;
			}
			// Runs even when changed is false, so listeners may be called repeatedly for the same
			// bounds.
			layoutListener.onLayoutChanged();
		}
	}

	public final void setLayoutListener(OnLayoutListener listener) {
		this.layoutListener = listener;
	}
}
