package com.cyvotia.app381467.feed;

import com.cyvotia.app381467.manager.StoreModule;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Get rid of old entries.
 */
final class FeedEntryPurgeTask implements Callable {
    private FeedPurger purger;
    private Set urls;

    /**
     * Create a new task that deletes the entries with the given URLs.
     *
     * @param purger database to delete entries from
     * @param urls   urls to delete
     */
    FeedEntryPurgeTask(FeedPurger purger, Set urls) {
        this.purger = purger;
        this.urls = urls;
    }

    @Override
    public final Object call() throws SQLException {
        PreparedDelete dFeedEntry = null;
        PreparedDelete dEntry = null;

        int success = 0;

        for (Object o : urls) {
            String url = (String) o;

            StoreModule.getStore().debug("FeedEntryPurger purging entry " + url);
            dFeedEntry = (PreparedDelete) purger.feedEntityDao.deleteBuilder().where().eq(
                "entity_id", url).prepare();
            purger.feedEntityDao.delete(dFeedEntry);
            dEntry = (PreparedDelete) purger.entityDao.deleteBuilder().where().eq(
                "url", url).prepare();

            // Only entity deletions are counted, so the result is the number of entries removed.
            success = success + purger.entityDao.delete(dEntry);
        }

        return success;
    }
}
