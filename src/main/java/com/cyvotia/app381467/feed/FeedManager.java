/*
 * Starts feed and album loads in the UI and does the download-and-store work behind them. loadFeed
 * and loadAlbum switch to the loader view and hand a FeedLoadCallback to the feed module's loader.
 * refreshFeed and downloadFeed call fetchFeed instead, either on a background task or on the
 * caller's thread. fetchFeed looks up the stored Feed, downloads, creates the feed row the first
 * time it is seen, syncs entries through FeedDatabase and then reloads the non-deleted entries
 * from the database.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.cache.CacheResults;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.feed.components.FeedEntity;
import com.cyvotia.app381467.feed.callbacks.FeedLoadCallback;
import com.cyvotia.app381467.feed.loader.FeedResult;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.transfer.UrlRequest;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Loads feeds and albums, and reads them from the database.
 */
public final class FeedManager {
    /**
     * Eagerly built singleton that holds loadFeed's callback field.
     */
    private static final FeedManager INSTANCE = new FeedManager();

    public static final FeedManager getInstance() {
        return INSTANCE;
    }

    /**
     * The latest FeedLoadCallback started by loadFeed, kept so the next call can cancel it.
     */
    private FeedLoadCallback callback;

    public final FeedLoadCallback loadFeed(final BaseActivity activity, final String feedUrl, final String sectionName, boolean reload) {
        StoreModule.getStore().debug("Loading feed [" + feedUrl + "]");
        ((TextView) activity.findViewById(R.id.slider_text)).setText("Loading...");
        View refreshView = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);

        // A load already under way is cancelled, and the loader is refreshed before the new
        // callback is created.
        if (callback != null) {
            callback.cancel();
            SystemManager.getInstance().getFeedModule().getFeedLoader().refresh();
        }

        SystemManager.getInstance().getViewSwitcherModule().showView(R.id.loaderview);

        callback = new FeedLoadCallback(activity, feedUrl, sectionName, R.id.feedview, 10001, 10006, reload);

        SystemManager.getInstance().getFeedModule().getFeedLoader().loadFeed(feedUrl, callback);

        return callback;
    }

    /**
     * Unlike loadFeed, an album load is not stored or cancelled, and the progress and refresh
     * views are left unchanged.
     */
    public static void loadAlbum(final BaseActivity albumActivity, final String albumUrl, final String sectionName, boolean reload) {
        StoreModule.getStore().debug("Loading album [" + albumUrl + "]");
        ((TextView) albumActivity.findViewById(R.id.slider_text)).setText("Loading...");
        SystemManager.getInstance().getViewSwitcherModule().showView(R.id.loaderview);
        FeedLoadCallback album = new FeedLoadCallback(albumActivity, albumUrl, sectionName, R.id.albumview, 10003,
                10006, reload);
        SystemManager.getInstance().getFeedModule().getFeedLoader().loadFeed(albumUrl, album);
    }

    public static Feed findFeedByUrl(final String url) throws SQLException {
        Dao dao = feedDao();
        return (Feed) dao.queryForFirst(dao.queryBuilder().where().eq("url", url).prepare());
    }

    /**
     * Returns the first entry with that url, or null when none is stored.
     */
    public static Entity findEntryByUrl(final String url) throws SQLException {
        Dao dao = SystemManager.getInstance().getDatabaseModule().getHelper().getDao(Entity.class);
        return (Entity) dao.queryForFirst(dao.queryBuilder().where().eq("url", url).prepare());
    }

    private static Dao feedDao() throws SQLException {
        return SystemManager.getInstance().getDatabaseModule().getHelper().getDao(Feed.class);
    }

    /**
     * Fetch the entries of a feed that are not marked as deleted, newest first.
     */
    public static List findEntriesForFeed(Feed feed) throws SQLException {
        OrmLiteSqliteOpenHelper helper = SystemManager.getInstance().getDatabaseModule().getHelper();
        Dao entryDao = helper.getDao(Entity.class);
        Dao feedEntryDao = helper.getDao(FeedEntity.class);
        QueryBuilder feedEntryBuilder = feedEntryDao.queryBuilder();
        // Subquery that selects the entry urls linked to this feed. Status 1 marks deleted
        // entries, and false sorts pubdate in descending order.
        feedEntryBuilder.selectColumns("entity_id");
        feedEntryBuilder.where().eq("feed_id", feed.getId());

        QueryBuilder builder = entryDao.queryBuilder();
        builder.where().in("url", feedEntryBuilder).and().
            ne("status", 1);
        builder.orderBy("pubdate", false);

        return entryDao.query(builder.prepare());
    }

    public final void refreshFeed(Context context, String url, ResultCallback callback) {
        // The url travels as the task's single execute argument.
        new FeedLoadTask(this, context, callback).execute(new String[]{url});
    }

    /**
     * Fetch a FeedResult from a URL.
     */
    public final FeedResult downloadFeed(Context context, String url, ResultCallback callback) {
        return fetchFeed(context, url, callback);
    }

    /**
     * Download a feed and store it in the database.
     */
    static FeedResult fetchFeed(Context context, String url, ResultCallback callback) {
        Feed feed = null;
        FeedResult result = null;
        try {
            // Looked up before the download so that an existing row, with its id, is the one
            // entries are linked to and updated.
            feed = findFeedByUrl(url);

            UrlRequest request = new UrlRequest(url);
            result = (FeedResult) SystemManager.getInstance().getFeedModule().getFeedStore().fetch(request, callback);
            // The download counts as successful only when bit 0x01000000 is set and bit 0x10000000
            // is clear. For example, flags 0x01000000 mask to 16777216 and pass, while 0x11000000
            // mask to 0x11000000 and fail.
            if ((result.getFlags() & 0x11000000) != 16777216) {
                if (callback != null) {
                    callback.onFailure(new Exception("Feed download failed with result [" +
                        CacheResults.getResultName(result.getFlags()) + "]"),
                        result.getFlags());
                }
            } else {
                // db ingress
                if (callback != null) callback.onMessage("Saving...");

                Feed downloaded = result.getFeed();
                if (downloaded != null) {
                    // On first download the parsed feed itself is saved, which gives it the id
                    // that FeedDatabase links entries to.
                    if (feed == null) { // first download of this feed
                        feed = downloaded;
                        SystemManager.getInstance().getDatabaseModule().getHelper().getDao(Feed.class).create(downloaded);
                    }

                    List entries = downloaded.getEntries();
                    // When both exist, sync gets the stored feed and not the downloaded one.
                    new FeedDatabase(context, feed).sync(entries, callback);
                }

                // Runs whenever a stored feed exists, even if nothing was parsed, so the entry
                // list is rebuilt from the database rather than from the parsed entries.
                if (feed != null) {
                    feed.setEntries(findEntriesForFeed(feed));
                    feed.setLastUpdated(new Date());
                    feedDao().update(feed);
                }

                if (callback != null)
                    callback.onProgress(feed, result.getFlags());
            }
        } catch (SQLException e) {
            ErrorReporter.report(e);
            // Any SQL error in the lookup, sync or update lands here; result is still null if the
            // error came before the fetch.
            if (callback != null) callback.onFailure(e, 268439569);
        }

        // The returned result carries the stored feed, even after a failed download. When there is
        // no fetch result, a new FeedResult with fixed flags is returned, so callers never get
        // null.
        if (result != null) {
            result.setFeed(feed);
        } else {
            result = new FeedResult();
            result.setFlags(268435457);
        }

        return result;
    }
}
