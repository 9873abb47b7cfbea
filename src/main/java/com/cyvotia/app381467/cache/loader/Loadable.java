package com.cyvotia.app381467.cache.loader;

import android.content.Context;

import com.cyvotia.app381467.cache.CacheItem;
import com.cyvotia.app381467.callback.ResultCallback;

/**
 * This interface describes an object that needs to be loaded at retrieval time
 *
 *
 */
public interface Loadable extends CacheItem {

    /**
     * Sets the result of the last load.  This status should always be the result of the most recent load.
     *
     * @param result
     */
    void setResult(int result);

    /**
     * Actually load the data from whatever source is defined
     *
     * @param context
     * @param listener
     */
    int load(Context context, ResultCallback listener);

    /**
     * Returns true is this object is loaded
     *
     * @return
     */
    boolean isLoaded();

    /**
     * Returns the result of the most recent load operation.
     *
     * @return int
     */
    int getResult();

    /**
     * Number of times a load has been requested for this object; the loader compares it against
     * its attempt limit before enqueuing.
     */
    int getAttempts();

    /**
     * Called once each time the item is handed to the load queue, before the load runs.
     */
    void incrementAttempts();
}
