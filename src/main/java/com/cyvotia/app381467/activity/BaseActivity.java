package com.cyvotia.app381467.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

/**
 * Base activity that owns a handler for messages posted to the UI thread.
 * Subclasses override handleMessage(Message) to react to them.
 */
public class BaseActivity extends Activity {
	/**
	 * Created with the activity, so subclasses can hand it to callbacks before onCreate returns.
	 */
	private Handler handler = new ActivityMessageHandler(this);

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before any subclass calls setContentView, or Android rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * Default does nothing; subclasses override it to handle posted messages.
	 */
	protected void handleMessage(Message msg) {
		
	}
	public final Handler getHandler() {
		return handler;
	}
   
   
}
