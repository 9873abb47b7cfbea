/*
 * Owns the app's AndroidLogger, reached from anywhere through the static getStore; loading resets
 * its level.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.log.AndroidLogger;
import com.cyvotia.app381467.log.Logger;

public final class StoreModule
	extends BaseModule {
	/**
	 * Created with the module, so getStore works before onLoad as long as the module is
	 * registered.
	 */
	private AndroidLogger store = new AndroidLogger();

	public StoreModule()
	{
	}

	public static final Logger getStore()
	{
		// Assumes the component under storeModuleKey is this module; anything else fails the cast.
		return ( (StoreModule) SystemManager.getInstance().getComponent( SystemManager.storeModuleKey ) ).store;
	}

	@Override
	protected final boolean onLoad( Context context )
	{
		if ( this.store != null )
		{
			this.store.resetLevel();
		}
		return true;
	}
}
