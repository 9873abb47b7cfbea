/*
 * Shows one album image full screen with its caption. onCreate reads the "url" and "caption"
 * extras, wraps the album layout in a social action bar built for that url, and hands the flipper,
 * image view and caption view to an ImageViewUpdater. It then asks the shared image cache to load
 * the url with a MessageCallback bound to this activity. Messages with code 10002 that reach
 * handleMessage are passed to the updater. On destroy the updater's cached image is recycled.
 */
package com.cyvotia.app381467.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.album.callback.MessageCallback;
import com.cyvotia.app381467.album.image.ImageViewUpdater;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.social.SocializeActionBar;

public class AlbumImageActivity extends BaseActivity {

	private ImageViewUpdater imageController;
	private MessageCallback imageCallback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		String url = getIntent().getExtras().getString("url");
		String caption = getIntent().getExtras().getString("caption");
		
		View actionBarView = 
				SocializeActionBar.createActionBar(this, R.layout.album_image_view, url);
		setContentView(actionBarView);
		
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.album_content_flipper);
		ImageView image = (ImageView) findViewById(R.id.album_image);
		TextView captionText = (TextView) findViewById(R.id.album_caption);
		// Child 0 of the flipper is shown first, before any image has arrived.
		flipper.setDisplayedChild(0);
		
		if(imageController != null) {
			StoreModule.getStore().info("Disposing image");
			ImageViewUpdater.recycleCached();
		}
		
		imageController = new ImageViewUpdater(flipper, image, captionText, url, caption);
		
		imageCallback = new MessageCallback(this);
		SystemManager.getInstance().getImageManager().getImageCache().load(url, imageCallback);		
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch(msg.what) {
		case 10002: 
			// Messages with any other code are ignored here.
			imageController.handle(this, msg);
			break;
		}
	}
	
	

	@Override
	protected void onDestroy() {
		if(imageController != null) {
			StoreModule.getStore().info("Disposing image");
			ImageViewUpdater.recycleCached();
		}
		super.onDestroy();
	}
}
