package com.cyvotia.app381467.feed;

import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.FeedEntity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Inserts entities and links each one to the feed of a {@link FeedDatabase}.
 */
final class InsertEntriesTask implements Callable {
    private FeedDatabase database;
    private Collection entities;

    /**
     * Create a new task that inserts entities into the database.
     *
     * @param database database to insert the entities into
     * @param entities entities to insert
     */
    InsertEntriesTask(FeedDatabase database, Collection entities) {
        this.database = database;
        this.entities = entities;
    }

    @Override
    public final Object call() throws SQLException {
        int success = 0;

        for (Object o : entities) {
            boolean currentSuccess = false;
            boolean currentCreateSuccess = false;
            boolean currentFeedEntityCreateSuccess = false;
            Entity entity = (Entity) o;

            // Every entity gets a fresh creation date here, which replaces any date it came with.
            entity.setDateCreated(new Date());
            currentCreateSuccess = database.entityDao.create(entity) == 1;

            FeedEntity fe = new FeedEntity();
            fe.setFeed(database.feed);
            fe.setEntity(entity);
            // The link row is created even when creating the entity did not report one row, and
            // nothing is rolled back inside this loop.
            currentFeedEntityCreateSuccess = database.feedEntityDao.create(fe) == 1;

            // The non-short-circuit & is harmless here because both creates have already run. An
            // entity counts only if both rows were created.
            currentSuccess = currentCreateSuccess & currentFeedEntityCreateSuccess;

            if (currentSuccess) success++;
        }

        return success;
    }
}
