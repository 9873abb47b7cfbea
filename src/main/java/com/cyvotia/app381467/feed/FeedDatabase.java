/*
 * Keeps the stored entries of one Feed in step with a downloaded list by filling in the
 * ListSynchronizer hooks. loadExisting reads the urls already linked to this feed, and
 * collectIdentifiers reports which urls from a batch of entities already exist, under any feed.
 * insertItems stores new entities with their feed link, and deleteItems marks entries by url with
 * status 1 instead of removing them. The DAOs and feed are package-visible so the task classes can
 * use them inside a transaction.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;

import com.cyvotia.app381467.data.DatabaseManager;
import com.cyvotia.app381467.data.ListSynchronizer;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.feed.components.FeedEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * Database access for the entries of one feed.
 */
public final class FeedDatabase extends ListSynchronizer {
    /**
     * Passed to queryRaw when all values are already written into the SQL text.
     */
    private static final String[] EMPTY_ARGS = new String[0];

    private OrmLiteSqliteOpenHelper helper;
    Dao entityDao;
    Dao feedEntityDao;
    private TransactionManager transactionManager;

    /**
     * Stored feed whose id filters loadExisting and to which InsertEntriesTask links each new
     * entry.
     */
    Feed feed;

    /**
     * Setup a new database using the supplied feed reference.
     *
     * @param context Android context to connect to the database with
     * @param feed Feed entity for this database
     * @throws SQLException on error
     */
    public FeedDatabase(Context context, Feed feed) throws SQLException {
        helper = DatabaseManager.getInstance().getHelper(context);

        entityDao = helper.getDao(Entity.class);
        feedEntityDao = helper.getDao(FeedEntity.class);

        this.feed = feed;

        // One transaction manager on the helper's connection source, shared by the insert and mark
        // batches.
        transactionManager = new TransactionManager(helper.getConnectionSource());
    }

    @Override
    public final Collection loadExisting() {
        GenericRawResults<String[]> queryResult = null;
        Set<String> uris = null;
        try {
            // Entry urls are joined to this feed through FeedEntity, so entries linked only to
            // other feeds are left out.
            queryResult = entityDao.queryRaw(
                "SELECT E.url FROM Entity E " +
                "INNER JOIN FeedEntity FE ON FE.entity_id = E.url " +
                "INNER JOIN Feed F ON F.id = FE.feed_id " +
                "WHERE F.id=?",
                String.valueOf(feed.getId()));

            // A TreeSet drops duplicate urls and keeps them sorted.
            uris = new TreeSet<String>();

            for (String[] result : queryResult.getResults()) {
                uris.add(result[0]);
            }
        } catch (SQLException e) {
            // The error is only reported. The result is null if queryRaw threw, or holds the urls
            // read so far if reading the rows threw.
            ErrorReporter.report(e);
        } finally {
            if (queryResult != null) {
                try {
                    queryResult.close();
                } catch (SQLException e) {
                    ErrorReporter.report(e);
                }
            }
        }

        return uris;
    }

    @Override
    public final Collection collectIdentifiers(Collection items) {
        // Null or empty input gives null, not an empty set.
        if (items == null || items.size() <= 0) return null;

        Set<String> uris = null;

        GenericRawResults<String[]> queryResult = null;
        try {
            // give me the real item ids
            StringBuilder queryBuilder = new StringBuilder();
            // This query is not limited to the feed, so it finds urls stored under any feed. For
            // example, urls a and b'c produce IN ('a','b''c').
            queryBuilder.append(
                "SELECT E.url FROM Entity E WHERE E.url IN (");

            int count = 0;
            for (Object item : items) {
                Entity entity = (Entity) item;

                if (count > 0) queryBuilder.append(",");
                // quotes are doubled so that a url cannot end the string literal
                queryBuilder.append("'").append(String.valueOf(entity.getUrl()).replace("'", "''")).append("'");
                count++;
            }
            queryBuilder.append(")");

            queryResult = entityDao.queryRaw(queryBuilder.toString(), EMPTY_ARGS);
            uris = new TreeSet<String>();
            for (String[] result : queryResult.getResults()) {
                uris.add(result[0]);
            }
        } catch (SQLException e) {
            ErrorReporter.report(e);
        } finally {
            if (queryResult != null) {
                try {
                    queryResult.close();
                } catch (SQLException e) {
                    ErrorReporter.report(e);
                }
            }
        }

        return uris;
    }

    @Override
    public final int insertItems(Collection items) {
        if (items == null) return 0;

        Integer result;
        try {
            // All inserts run in one transaction, so an exception from any statement rolls back
            // the whole batch. In that case the error is reported and 0 is returned; otherwise the
            // result is the count of entities whose entity row and link row were both created.
            result = (Integer) transactionManager.callInTransaction(new InsertEntriesTask(this, items));
            return result;
        } catch (SQLException e) {
            ErrorReporter.report(e);
        }

        return 0;
    }

    @Override
    public final int deleteItems(Collection items) {
        if (items == null) return 0;

        Integer result = 0;
        try {
             // The items are url strings, which MarkEntriesTask casts to String. Each entry that
             // is found gets status 1 and a new modified date, and the count of updated rows is
             // returned, or 0 on error.
             result = (Integer) transactionManager.callInTransaction(new MarkEntriesTask(this, items));
        } catch (SQLException e) {
            ErrorReporter.report(e);
        }

        return result;
    }
}
