/*
 * Creates and upgrades the app's SQLite schema by running XML scripts from the assets through
 * SqliteScriptRunner. A new database runs db_create.xml and then goes into onUpgrade with versions
 * 0 to 1, so every fresh database also applies db_update.xml. Script failures are reported and
 * swallowed, so opening the database carries on after a failed script.
 */
package com.cyvotia.app381467.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.app381467.error.AppFailure;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.script.SqliteScriptRunner;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public final class DatabaseHelper
	extends OrmLiteSqliteOpenHelper {
	private Context context = null;
	/**
	 * Used only for the log line in onCreate.
	 */
	private String dbName = null;

	public DatabaseHelper( Context context, String name, int version )
	{
		super( context, name, null, version );
		this.context = context;
		this.dbName = name;
	}

	public final void onCreate( SQLiteDatabase database, ConnectionSource connectionSource )
	{
		StoreModule.getStore().info( "CyvoTiaOrmLiteSqliteOpenHelper creating DB " + this.dbName );
		SqliteScriptRunner loader = new SqliteScriptRunner( database, "db_create.xml" );
		try
		{
			loader.runFromAssets( this.context );
		} catch ( AppFailure xe )
		{
			ErrorReporter.report( xe );
		}
		// Sends creation through the upgrade path as well, and 0 to 1 always passes the version
		// check there.
		onUpgrade( database, connectionSource, 0, 1 );
	}

	public final void onUpgrade( SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion )
	{
		StoreModule.getStore().info( "CyvoTiaOrmLiteSqliteOpenHelper onUpgrade" );
		// A same-version or lower-version open, e.g. 2 to 2, runs no script; any higher version
		// runs the same db_update.xml whatever the gap.
		if ( newVersion <= oldVersion )
		{
			return;
		}
		SqliteScriptRunner loader = new SqliteScriptRunner( database, "db_update.xml" );
		try
		{
			loader.runFromAssets( this.context );
		} catch ( AppFailure xe )
		{
			ErrorReporter.report( xe );
		}

	}

}
