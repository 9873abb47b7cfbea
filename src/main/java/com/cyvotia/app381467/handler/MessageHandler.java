package com.cyvotia.app381467.handler;

import android.os.Message;

import com.cyvotia.app381467.activity.BaseActivity;

/**
 * Handles messages sent to an activity.
 */
public interface MessageHandler {
	
	/**
	 * Handles the message for the given activity.
	 * @param context
	 * @param msg
	 */
	public void handle(BaseActivity context, Message msg);

}
