package com.cyvotia.app381467.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.feed.loader.FeedResult;

final class FeedLoadTask extends AsyncTask {
    private FeedManager m;
    private ResultCallback listener;
    private Context c;
    private FeedResult r;

    public FeedLoadTask(FeedManager fm, Context c, ResultCallback listener) {
        super();
        this.m = fm;
        this.listener = listener;
        this.c = c;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String[] url = (String[]) objects;
        // The url is the first argument passed to execute. fetchFeed never returns null, so r can
        // be read safely in onPostExecute.
        r = FeedManager.fetchFeed(c, url[0], listener);
        return r.getFeed();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Feed feed = (Feed) o;
        // onSuccess is called even when fetchFeed reported a failure. The listener has to check
        // the flags, and the feed may be null.
        if (listener != null)
            listener.onSuccess(feed, r.getFlags());
    }
}
