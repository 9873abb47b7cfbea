package com.cyvotia.app381467.feed.cache;

import com.cyvotia.app381467.callback.ResultCallback;

/**
 * Callback listener for the feed cache.
 * 
 *
 */
final class FeedCacheListener implements ResultCallback {
	
	private ResultCallback callback;
	private FeedCache owner;

	/**
	 * Default constructor.
	 * 
	 * @param owner the parent
	 * @param callback the delegate
	 */
	FeedCacheListener(FeedCache owner,
			ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see com.cyvotia.app381467.callback.ResultCallback#onSuccess(java.lang.Object, java.lang.Integer)
	 */
	@Override
	public void onSuccess(Object result, Integer code) {
		// Results from the cache are always CacheFeedRef; anything else throws ClassCastException.
		CacheFeedRef ref = (CacheFeedRef) result;
		// The callback receives the feed, which may be null if the reference has not loaded.
		this.callback.onSuccess(ref.getFeed(), code);
	}

	/* (non-Javadoc)
	 * @see com.cyvotia.app381467.callback.ResultCallback#onProgress(java.lang.Object, java.lang.Integer)
	 */
	@Override
	public void onProgress(Object result, Integer code) {
		CacheFeedRef ref = (CacheFeedRef) result;
		this.callback.onProgress(ref.getFeed(), code);
	}

	/* (non-Javadoc)
	 * @see com.cyvotia.app381467.callback.ResultCallback#onMessage(java.lang.String)
	 */
	@Override
	public void onMessage(String message) {
		// Messages and failures go to the delegate unchanged.
		this.callback.onMessage(message);
	}

	/* (non-Javadoc)
	 * @see com.cyvotia.app381467.callback.ResultCallback#onFailure(java.lang.Exception, java.lang.Integer)
	 */
	@Override
	public void onFailure(Exception error, Integer code) {
		this.callback.onFailure(error, code);
	}
}
