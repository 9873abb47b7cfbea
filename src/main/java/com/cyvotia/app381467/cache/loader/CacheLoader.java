package com.cyvotia.app381467.cache.loader;

import android.content.Context;

import com.cyvotia.app381467.cache.CacheStore;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.manager.StoreModule;

/**
 * This cache manages a group of {@link Loadable} objects.  The purpose of this store is to be able to push
 * objects into here and use a {@link LoadQueue} to load the data that the object needs.
 *
 *
 */
public class CacheLoader extends CacheStore {

    /**
     * A value of zero or below turns the attempt limit off.
     */
    private int maxAttempts = 5;
    private LoadQueue loadQueue;


    /**
     * Main constructor
     *
     * @param capacity
     * @param preallocate
     */
    public CacheLoader(Context context, int capacity, int preallocate) {
        super(context, capacity, preallocate);
    }

    @Override
    public void init(Context context) {

        super.init(context);

        // The queue and its worker thread are created here, so load() must not be called before
        // init().
        loadQueue = new LoadQueue();
        loadQueue.start();

    }

    /**
     * Cancel the task that is currently loading
     */
    public final void refresh() {
        // Guards against refresh() being called before init() has created the queue.
        if (loadQueue != null) {
            loadQueue.cancelCurrent();
        }
    }

    /**
     * This method is called when an object is requested from this cache.  If the data has already been loaded,
     * the listener is told right away, otherwise the object is enqueued to the task queue unless its attempt
     * limit has been exceeded.
     *
     * @param key
     * @param listener
     */
    public final void load(Comparable key, ResultCallback listener) {

        boolean doLoad = false;

        Loadable item = (Loadable)super.get(key);

        if (item != null) {

            int status = item.getResult();

            // Check to see if caching is disabled on this object; if so, always go on to load it
            if (!isCachingDisabled()) {

                // If the object has loaded successfully, go on; otherwise keep trying as long as
                // we haven't exceeded any attempt limit
                if ((item.getResult() & 0x11000000) == 16777216) {
                    // A result whose masked bits equal this value always goes on to load, whatever
                    // the attempt count.
                    doLoad = true;
                } else if (maxAttempts > 0 && (item.getAttempts() > maxAttempts)) {
                    // Only a count strictly greater than the limit stops loading; with a limit of
                    // 5, the sixth request is still enqueued.
                    StoreModule.getStore().info("Max attempts for [" + key + "] of [" + maxAttempts + "] exceeded");
                } else {
                    doLoad = true;
                }

            } else {
                doLoad = true;
            }

            if (doLoad) {
                if (item.isLoaded()) {
                    // Already-loaded items are reported at once on the caller's thread, with no
                    // queue round trip.
                    listener.onProgress(item, 16777232);
                    listener.onSuccess(item, 16777232);
                } else {

                    // Increment the number of attempts
                    item.incrementAttempts();

                    // Check to see if the queue is running
                    if (loadQueue.isStopped()) {
                        // Only the worker's exit from its loop sets the stopped flag; restarting
                        // here replaces the dead thread before enqueuing.
                        StoreModule.getStore().error("CacheableLoadDataTaskQueue is dead!  Restarting");
                        loadQueue.start();
                    }

                    loadQueue.enqueue(new LoadRequest(item, listener, context));
                }
            } else {
                // The limit was exceeded, so the listener gets the stored result of the last load.
                listener.onProgress(item, status);
                listener.onSuccess(item, status);
            }

        } else {
            // No cached item for this key; the listener still gets both callbacks, with a null
            // item.
            listener.onProgress(null, 268435457);
            listener.onSuccess(null, 268435457);
        }

    }

    /**
     * Returns false by default.  A subclass that returns true skips the attempt limit, so every request
     * goes on to load.
     *
     * @return
     */
    protected boolean isCachingDisabled() {
        return false;
    }

    /**
     * Set the maximum number of attempts that can be made to load a particular object from the store
     * @param max
     */
    public final void setMaxAttempts(int max) {
        maxAttempts = max;
    }

}
