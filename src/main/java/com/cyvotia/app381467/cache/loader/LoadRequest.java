package com.cyvotia.app381467.cache.loader;

import android.content.Context;

import com.cyvotia.app381467.callback.ResultCallback;

/**
 *
 * This class takes in all the information to execute a load request
 *
 */
public final class LoadRequest {

    private ResultCallback listener;
    private Loadable target;
    private Context context;

    /**
     * Main constructor
     * @param target
     * @param listener
     * @param context
     */
    public LoadRequest(Loadable target, ResultCallback listener, Context context) {
        // Any of the three values may be null; LoadTask checks only the listener for null.
        this();
        this.listener = listener;
        this.target = target;
        this.context = context;
    }

    /**
     * Empty constructor
     */
    public LoadRequest() {
        // Leaves every field null, so getTarget() returns null until a request is built with the
        // full constructor.
        super();
    }

    /**
     * Get the result callback
     * @return
     */
    public final ResultCallback getListener() {
        return listener;
    }

    /**
     * Get the target as a {@link Loadable} object
     * @return
     */
    public final Loadable getTarget() {
        return target;
    }

    public final Context getContext() {
        return context;
    }
}
