package com.cyvotia.app381467.callback;

/**
 * The StringCallback interface receives text messages.
 */
public interface StringCallback {

	/**
	 * Called with a message.
	 */
	public void		onMessage(String msg);
}
