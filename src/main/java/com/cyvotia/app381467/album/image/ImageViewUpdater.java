/*
 * Runs once an image has loaded and switches a ViewFlipper from its loading state. It looks up the
 * image by key in the image cache and shows either the drawable with its caption or the error
 * view. The last drawable built is kept in a static field shared by all instances, so
 * recycleCached can free that bitmap later.
 */
package com.cyvotia.app381467.album.image;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.handler.MessageHandler;
import com.cyvotia.app381467.image.cache.ImageCacheRef;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.ui.SafeBitmapDrawable;

public final class ImageViewUpdater implements MessageHandler {

	/**
	 * Shared by every updater, so it always holds the drawable from the most recent handle call,
	 * or null after a miss.
	 */
	private static SafeBitmapDrawable cachedDrawable = null;

	private ViewFlipper flipper;
	private ImageView imageView;
	private TextView titleView;
	private String imageKey;
	private String caption;

	public ImageViewUpdater(ViewFlipper viewFlipper, ImageView imageView, TextView titleView, String imageKey, String caption)
	{
		this.flipper = viewFlipper;
		this.imageView = imageView;
		this.titleView = titleView;
		this.imageKey = imageKey;
		this.caption = caption;
	}

	/**
	 * Recycles the bitmap of the most recently shown image and then asks the VM to collect;
	 * nothing happens if no drawable has been built.
	 */
	public static void recycleCached() {
		if (cachedDrawable != null)
		{
			cachedDrawable.getBitmap().recycle();
			System.gc();
		}
	}

	@Override
	public final void handle(BaseActivity activity, Message message)
	{
		StoreModule.getStore().info("Image [" + imageKey + "] loaded");
		ImageCacheRef ref = (ImageCacheRef)SystemManager.getInstance().getImageManager().getImageCache().get(imageKey);
		// With no cache entry there is no drawable for this key, and the error view shows.
		cachedDrawable = ref != null ? ref.createDrawable(activity) : null;

		int viewIndex;
		// A drawable whose bitmap was already recycled cannot be drawn, so it is treated the same
		// as a cache miss.
		if((cachedDrawable == null) || (cachedDrawable.isRecycled()))
		{
			StoreModule.getStore().error("No valid reference for image [" + imageKey + "]");
			// Flipper child 2 is the error view.
			viewIndex = 2;
		}
		else
		{
			imageView.setImageDrawable(cachedDrawable);
			if(titleView != null) 
			{
				titleView.setText(caption);
			} 
			// Flipper child 1 holds the image and caption.
			viewIndex = 1;
		}
		flipper.setDisplayedChild(viewIndex);
	}
}
