/*
 * Bitmap drawable that skips drawing once its bitmap is null or recycled, instead of letting the
 * canvas draw a recycled bitmap.
 */
package com.cyvotia.app381467.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class SafeBitmapDrawable extends BitmapDrawable {

	private Bitmap bitmap;
	
	public SafeBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
	
		// A recycled bitmap would make the canvas throw, so drawing is skipped and the area is
		// left blank.
		if (bitmap != null && !bitmap.isRecycled()) {
			super.draw(canvas);
		}
		
		return;
	}
	
	/**
	 * Counts a null bitmap as recycled.
	 */
	public final boolean isRecycled() {
		return bitmap == null || bitmap.isRecycled();
	}

}
