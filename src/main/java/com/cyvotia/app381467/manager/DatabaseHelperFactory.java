/*
 * Gives OrmLite a new DatabaseHelper built from the owning DatabaseModule's dbName and dbVersion,
 * which are read on each getHelper call.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager.SqliteOpenHelperFactory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

final class DatabaseHelperFactory implements SqliteOpenHelperFactory {

    private DatabaseModule module;
    
    DatabaseHelperFactory(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public final OrmLiteSqliteOpenHelper getHelper(Context context) {
        return new DatabaseHelper(context, this.module.dbName, this.module.dbVersion);
    }
}
