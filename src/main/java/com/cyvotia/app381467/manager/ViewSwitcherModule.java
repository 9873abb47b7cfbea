/*
 * Switches the main ViewFlipper between content views with a fade in and out. onLoad needs an
 * Activity context whose layout has the flipper and succeeds only if it finds it. viewIdFor maps a
 * content-type name to a view id, and showViewWithTags finds that view in the flipper, optionally
 * tags it and displays it.
 */
package com.cyvotia.app381467.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyvotia.app381467.R;

import java.util.Map;
import java.util.TreeMap;

public final class ViewSwitcherModule
	extends BaseModule {
	private static final Map VIEW_IDS;
	private Activity activity = null;
	private ViewFlipper flipper = null;

	public ViewSwitcherModule() {}

	static
	{
		VIEW_IDS = new TreeMap();
		VIEW_IDS.put( "album", R.id.albumview );
		VIEW_IDS.put( "rss", R.id.feedview );
		VIEW_IDS.put( "message", -101 );
		VIEW_IDS.put( "html", -100 );
	}

	@Override
	protected final boolean onLoad( Context context )
	{
		boolean result = false;
		if ( context instanceof Activity )
		{
			this.activity = (Activity) context;
			this.flipper = (ViewFlipper) this.activity.findViewById( R.id.main_content_flipper );
			if ( this.flipper != null )
			{
				// add animations to the feed flipper
				this.flipper.setInAnimation( context, android.R.anim.fade_in );
				this.flipper.setOutAnimation( context, android.R.anim.fade_out );
			}
			result = flipper != null;
		}
		return result;
	}

	public static int viewIdFor( String name )
	{
		// Null or unknown names fall back to the feed view; e.g. "album" gives R.id.albumview
		// while "video" gives R.id.feedview.
		int r = R.id.feedview;
		if ( name != null && VIEW_IDS.containsKey( name ) )
		{
			r = ( (Integer) VIEW_IDS.get( name ) ).intValue();
		}
		return r;
	}

	public final View showView( int viewId )
	{
		// The lone null is passed as the varargs array itself, so data is null and the view's tag
		// is left unchanged.
		return this.showViewWithTags( viewId, null );
	}

	public final View showViewWithTags( int viewId, Object... data )
	{
		this.ensureFlipper();
		this.ensureFlipper();
		// viewId must name a view inside the flipper; its index among the flipper's children picks
		// what is displayed.
		View child = this.flipper.findViewById( viewId );
		if ( data != null )
		{
			// The tag is the whole Object[] array, not its first element.
			child.setTag( data );
		}
		int index = this.flipper.indexOfChild( child );
		StoreModule.getStore().info( "Showing view " + viewId + " at index " + index );
		this.flipper.setDisplayedChild( index );
		return child;
	}

	private final void ensureFlipper()
	{
		// Retries the lookup when onLoad found no flipper but kept the activity.
		if ( flipper == null && this.activity != null )
		{
			this.flipper = (ViewFlipper) this.activity.findViewById( R.id.main_content_flipper );
		}
	}

}
