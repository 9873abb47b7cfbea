package com.cyvotia.app381467.callback;

/**
 * The ResultCallback interface receives the outcome of a call.
 */
public interface ResultCallback extends StringCallback{

	/**
	 * onSuccess
	 * 
	 * @param data the result of the call.
	 */
	public void onSuccess(Object data, Integer code);

	/**
	 * Reports partial results; code has the same meaning as in onSuccess and onFailure.
	 */
	public void onProgress(Object data, Integer code);
	/**
	 * Called when a failure occurs.
	 */
	public void onFailure(final Exception e, Integer code);
}
