/*
 * Opens the app database and starts a FeedPurgeTask on load, and closes the database on stop.
 * onLoad reads the version and name from settings, installs a DatabaseHelperFactory built on this
 * module into DatabaseManager, then asks for the helper; the module counts as started only if a
 * helper comes back. onStop cancels the task, releases the shared helper and clears ORMLite's DAO
 * cache.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.feed.FeedPurgeTask;
import com.cyvotia.app381467.data.DatabaseManager;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.util.Codec;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;

import java.io.IOException;

public final class DatabaseModule
	extends BaseModule {

	private FeedPurgeTask task = null;
	private boolean inMemory = false;
	private OrmLiteSqliteOpenHelper helper = null;
	/**
	 * Both are set before the factory is built and the helper requested.
	 */
	String dbName = null;
	int dbVersion = 1;

	public DatabaseModule() {}

	@Override
	protected final boolean onLoad( Context context )
	{
		this.dbVersion = SystemManager.getInstance().getConfigManager().getSettings().getInt( "db.version", 1 );
		if ( this.inMemory )
		{
			// In-memory mode uses a name derived from a random number, so each load gets a new
			// name.
			this.dbName = Codec.encode( String.valueOf( Math.random() ).getBytes() );
		} else
		{
			this.dbName = SystemManager.getInstance().getConfigManager().getSettings().getString( "db.name", "cyvotia.db" );
		}
		DatabaseHelperFactory factory = new DatabaseHelperFactory( this );
		DatabaseManager.getInstance().setHelperFactory( factory );
		this.helper = DatabaseManager.getInstance().getHelper( context );

		if ( this.helper != null && !this.inMemory )
		{
			// Cancels a task left by an earlier load before starting another.
			if ( this.task != null )
			{
				this.task.cancel( true );
			}
			this.task = new FeedPurgeTask();
			this.task.execute( new Context[] { context } );
		}
		return ( this.helper != null );
	}

	@Override
	protected final void onStop( Context context )
		throws IOException {
		try
		{
			if ( this.task != null )
			{
				this.task.cancel( true );
				this.task = null;
			}
			DatabaseManager.getInstance().release();
		} catch ( Exception x )
		{
			ErrorReporter.report( x );
		} finally
		{
			// Runs whether or not the release succeeded, so no cached DAO outlives the closed
			// helper.
			DaoManager.clearCache();

		}
		super.onStop( context );
	}

	public final OrmLiteSqliteOpenHelper getHelper()
	{
		return helper;
	}

	public final boolean isRunning()
	{
		return false;
	}
}
