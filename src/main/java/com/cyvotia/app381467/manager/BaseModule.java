package com.cyvotia.app381467.manager;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

/**
 * Lifecycle base for app modules: load runs onLoad once and stores its result as started, and save
 * runs onStop once for a started module. The other lifecycle hooks do nothing unless a subclass
 * overrides them.
 */
public abstract class BaseModule
	implements ComponentLifecycle {
	private boolean started = false;

	public BaseModule() {}

	public void start( Context context ) {}

	public final void load( Context context )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, JSONException {
		if ( !started )
		{
			// A false result leaves the module unstarted, so a later load calls onLoad again.
			started = onLoad( context );
		}
	}

	public void prepare( Context context ) {}

	public final void save( Context context )
		throws IOException {
		if ( started )
		{
			// Cleared before onStop, so an onStop that throws still leaves the module stopped and
			// a second save does nothing.
			started = false;
			onStop( context );
		}
	}

	public boolean isRunning()
	{
		return true;
	}

	public void pause( Context context )
	{}

	public void resume( Context context )
	{}

	protected abstract boolean onLoad( Context context )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, JSONException;

	protected void onStop( Context context )
		throws IOException {}
}
