/*
 * Runs one LoadRequest as an AsyncTask. The background step calls the target's load, stores the
 * status with setResult and sends it to onProgress, and onPostExecute later hands the same status
 * to onSuccess. The request is kept in a field so that later step can reach it.
 */
package com.cyvotia.app381467.cache.loader;

import android.os.AsyncTask;

import com.cyvotia.app381467.error.ErrorReporter;

/**
 * This task manages the thread work for the queue
 *
 *
 */
public final class LoadTask extends AsyncTask {

    private LoadRequest request;

    @Override
    protected final Object doInBackground(Object[] objects) {
        return load((LoadRequest[])objects);
    }

    @Override
    protected final void onPostExecute(Object result) {

        Integer status = (Integer)result;

        // Notify the listener of the final status
        if (request != null && request.getListener() != null) {
            request.getListener().onSuccess(request.getTarget(), status);
        }

    }

    private Integer load(LoadRequest... objects) {

        Integer returnValue = null;

        try {

            request = objects[0];

            int status = request.getTarget().load(request.getContext(), request.getListener());
            request.getTarget().setResult(status);

            if (request.getListener() != null) {
                request.getListener().onProgress(request.getTarget(), status);
            }

            returnValue = status;

        } catch (Exception ex) {
            ErrorReporter.report(ex);
            // If loading throws, nothing is stored on the target and status 268435712 is returned,
            // so onPostExecute still unboxes a non-null Integer.
            returnValue = 268435712;
        }

        return returnValue;

    }

}
