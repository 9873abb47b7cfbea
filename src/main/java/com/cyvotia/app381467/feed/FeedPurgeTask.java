/*
 * Background task that runs a FeedPurger with the limit taken from the max.entries setting.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.error.ErrorReporter;

import java.sql.SQLException;

/**
 * Purges entries marked as deleted in the background.
 */
public final class FeedPurgeTask extends AsyncTask {
    private static Void purgeOldEntries(Context... contexts) {
        try {
            // The first argument passed to execute must be a Context; any further ones are
            // ignored.
            FeedPurger purger = new FeedPurger(contexts[0]);

            // Defaults to 100 when the setting is absent.
            int maxSize = SystemManager.getInstance().getConfigManager().getSettings().getInt("max.entries", 100);

            purger.purgeEntries(maxSize);
        } catch (SQLException e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return purgeOldEntries((Context[]) objects);
    }
}
