package com.cyvotia.app381467.feed;

import com.cyvotia.app381467.feed.components.Entity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Marks the entries with the given URLs as deleted.
 */
final class MarkEntriesTask implements Callable {
    private FeedDatabase database;
    private Collection urls;

    /**
     * Create a new task that marks entries of the database as deleted.
     *
     * @param database database holding the entries
     * @param urls     urls of the entries to mark
     */
    MarkEntriesTask(FeedDatabase database, Collection urls) {
        this.database = database;
        this.urls = urls;
    }

    @Override
    public final Object call() throws SQLException {
        // Returns how many of the given urls were found and updated. A url with no matching entry
        // is skipped and does not count, so the result can be smaller than the collection.
        int success = 0;

        for (Object o : urls) {
            boolean currentSuccess = false;
            String url = (String) o;

            Entity e = (Entity) database.entityDao.queryForId(url);
            if (e != null) {
                // The row is kept and only flagged, so findEntriesForFeed hides it by status 1 and
                // FeedPurger can delete it later.
                e.setStatus(1); // marked as deleted
                e.setDateModified(new Date());
                currentSuccess = database.entityDao.update(e) == 1;
            }

            if (currentSuccess) success++;
        }

        return success;
    }
}
