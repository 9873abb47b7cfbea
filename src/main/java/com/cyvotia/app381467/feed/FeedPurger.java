/*
 * Caps how many entries marked as deleted (status 1) are kept. purgeEntries reads every such url
 * with a raw SQLite query, skips the first maxSize rows and passes the rest to FeedEntryPurgeTask.
 * Inside one transaction, that task deletes their feed links and entity rows.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.app381467.data.DatabaseManager;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.feed.components.FeedEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Deletes entries marked as deleted once there are more of them than a
 * given number.
 */
public final class FeedPurger {
    private OrmLiteSqliteOpenHelper helper;
    private TransactionManager transactionManager;
    /**
     * Package-visible so FeedEntryPurgeTask can build deletes on these DAOs.
     */
    Dao entityDao;
    Dao feedEntityDao;

    public FeedPurger(Context context) throws SQLException {
        helper = DatabaseManager.getInstance().getHelper(context);

        entityDao = helper.getDao(Entity.class);
        feedEntityDao = helper.getDao(FeedEntity.class);

        transactionManager = new TransactionManager(helper.getConnectionSource());
    }

    public final int purgeEntries(int maxSize) throws SQLException {
        Set<String> uris = null;
        int purged = 0;

        Cursor cursor = null; // raw queries yield a Cursor
        try {
            // Reading goes through raw SQLite, while the deletes go through ORMLite.
            SQLiteDatabase db = helper.getReadableDatabase();

            cursor = db.rawQuery(
                    "SELECT E.url FROM Entity E where E.status=?",
                    new String[]{
                            String.valueOf(1)
                    });

            // Nothing is removed until at least maxSize marked rows exist. For example, with
            // maxSize 100 and 130 marked rows, the first 100 rows returned are kept and the other
            // 30 are collected; with exactly 100 rows, uris stays null.
            if (cursor.getCount() >= maxSize) {
                // skip the entries that are kept
                int count = 0;
                while (count < maxSize && cursor.moveToNext()) {
                    count++;
                }

                // The rows after the kept ones are collected; none when the count equals maxSize.
                if (cursor.moveToNext()) {
                    uris = new HashSet<String>();
                    do {
                        uris.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Returns the number of entity rows deleted, or 0 when nothing was collected.
        if (uris != null && uris.size() > 0)
            purged = (Integer) transactionManager.callInTransaction(
                    new FeedEntryPurgeTask(this, uris));

        return purged;
    }
}
