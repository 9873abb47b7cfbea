/*
 * Sets up crash reporting and analytics calls from app settings. onLoad caches flurry.id, reads
 * the three Crittercism values and initializes Crittercism. When flurry.enabled is true, start
 * logs a session start, calls com.a.a.e.a with the context and id and sets sessionStarted, and
 * prepare does the matching end step and clears it. logError forwards a throwable only between
 * those two calls.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.util.StackTraces;
import com.crittercism.app.Crittercism;

public final class AnalyticsModule
	extends BaseModule {

	private static final AnalyticsModule INSTANCE = new AnalyticsModule();
	private String flurryId = null;
	/**
	 * Because prepare and logError act only while this is true, prepare without an earlier start
	 * does nothing.
	 */
	private boolean sessionStarted = false;

	@Override
	protected final boolean onLoad( Context context )
	{
		this.getFlurryId();
		// init crittercism		
		String critterId = SystemManager.getInstance().getConfigManager().getSettings().getRawString( "crittercism.id" );
		String critterKey = SystemManager.getInstance().getConfigManager().getSettings().getRawString( "crittercism.key" );
		String critterSecret = SystemManager.getInstance().getConfigManager().getSettings().getRawString( "crittercism.secret" );
		Crittercism.init( context.getApplicationContext(), critterId, critterKey, critterSecret );

		return true;
	}

	public final void logError( Throwable throwable )
	{
		if ( isFlurryEnabled() && sessionStarted )
		{
			String msg = throwable.getMessage();
			// Falls back to the class name when the throwable has no message, e.g. a bare
			// NullPointerException gives "NullPointerException".
			if ( msg == null )
			{
				msg = throwable.getClass().getSimpleName();
			}
			String errorMsg = StackTraces.stackTraceToString( throwable );
			// A 300-character trace keeps its characters 0 to 254.
			if ( errorMsg != null && ( errorMsg.length() > 255 ) )
			{
				// exception should be no more than 255 chars so we'll cut it
				errorMsg = errorMsg.substring( 0, 255 );
			}

			com.a.a.e.a( msg, errorMsg, throwable.getClass().getSimpleName() );

		}
	}

	public final void start( Context context )
	{
		super.start( context );
		if ( isFlurryEnabled() )
		{
			StoreModule.getStore().info( "Flurry start session" );
			com.a.a.e.a( context, this.getFlurryId() );
			this.sessionStarted = true;
		}
	}

	public final void prepare( Context context )
	{
		super.prepare( context );
		if ( isFlurryEnabled() && this.sessionStarted )
		{
			StoreModule.getStore().info( "Flurry end session" );
			com.a.a.e.a( context );
			this.sessionStarted = false;
		}
	}

	private final String getFlurryId()
	{
		if ( this.flurryId == null )
		{
			// Read once and cached; a null setting is read again on each call.
			this.flurryId = SystemManager.getInstance().getConfigManager().getSettings().getRawString( "flurry.id" );
		}
		return this.flurryId;
	}

	private static boolean isFlurryEnabled()
	{
		AppSettings settings = SystemManager.getInstance().getConfigManager().getSettings();
		boolean result = false;
		// With no settings the feature counts as disabled.
		if ( settings != null )
		{
			result = settings.getBoolean( "flurry.enabled" );
		}
		return result;
	}
}
