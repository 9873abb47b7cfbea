/*
 * Sliding drawer that logs every touch it receives and reports each touch as consumed, while
 * keeping the standard interception and drag behaviour.
 */
package com.cyvotia.app381467.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;

import com.cyvotia.app381467.manager.StoreModule;

public class CustomSlidingDrawer extends SlidingDrawer {

	public CustomSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	 @Override 
	 public boolean onInterceptTouchEvent(MotionEvent event) { 
		 // Interception is left to the default drawer logic, so only touches the drawer already
		 // tracks reach onTouchEvent.
		 return super.onInterceptTouchEvent(event);
	 }
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 StoreModule.getStore().info("CustomSlidingDrawer touched");
		 // The drawer still drags and toggles on the touches it tracks; every touch is consumed.
		 super.onTouchEvent(event);
		 return true;
	 }
	 
}
