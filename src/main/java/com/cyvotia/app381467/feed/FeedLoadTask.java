/*
 * Runs FeedManager.fetchFeed off the UI thread for one url, then hands the feed and flags to the
 * listener on the UI thread.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.feed.loader.FeedResult;

final class FeedLoadTask extends AsyncTask {
    private FeedManager manager;
    private ResultCallback listener;
    private Context context;
    private FeedResult result;

    public FeedLoadTask(FeedManager manager, Context context, ResultCallback listener) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Only the first argument is used. Callbacks that fetchFeed makes therefore run on the
        // background thread.
        String[] url = (String[]) objects;
        // The url is the first argument passed to execute. fetchFeed never returns null, so result
        // can be read safely in onPostExecute.
        result = FeedManager.fetchFeed(context, url[0], listener);
        return result.getFeed();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Feed feed = (Feed) o;
        // onSuccess is called whatever the flags are; a failed fetch has already sent onFailure
        // from the background thread.
        if (listener != null)
            listener.onSuccess(feed, result.getFlags());
    }
}
