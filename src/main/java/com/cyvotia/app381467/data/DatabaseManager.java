/*
 * Holds one process-wide ORMLite open helper, created lazily from a pluggable factory and dropped
 * by release. DatabaseModule installs its own factory before asking for the helper; with no
 * factory set, ClassNameProvidedOpenHelperFactory is used. After release, the next getHelper
 * builds a fresh helper from the current factory.
 */
package com.cyvotia.app381467.data;

import android.content.Context;

import com.j256.ormlite.android.apptools.ClassNameProvidedOpenHelperFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public final class DatabaseManager {
	private static final DatabaseManager INSTANCE = new DatabaseManager();
	private OpenHelperManager.SqliteOpenHelperFactory helperFactory = null;
	private volatile OrmLiteSqliteOpenHelper helper = null;

	private DatabaseManager() {}

	public static final DatabaseManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Only affects the next helper creation; an existing helper stays in use until release.
	 */
	public final void setHelperFactory( OpenHelperManager.SqliteOpenHelperFactory factory )
	{
		this.helperFactory = factory;
	}

	/**
	 * Double-checked creation; the field is volatile, so the unsynchronized read sees only a whole
	 * helper.
	 */
	public final OrmLiteSqliteOpenHelper getHelper( Context context )
	{		
		if ( helper == null )
		{
			synchronized ( this )
			{
				if ( helper == null )
				{
					if ( helperFactory == null )
					{
						helperFactory = new ClassNameProvidedOpenHelperFactory();
					}
					helper = helperFactory.getHelper( context );
				}
			}
		}
		return helper;
	}

	public final void release()
	{
		synchronized ( this )
		{
			if ( helper != null )
			{
				try
				{
					// Catching NullPointerException here lets release still clear the field when
					// closing throws that way.
					helper.close();
				} catch ( NullPointerException e )
				{
					// ignored
				}
				helper = null;
			}
		}
	}

}
