/*
 * Base class storing a Context only weakly, so holding it does not keep the Context alive.
 */
package com.millennialmedia.android;

import android.content.Context;

import java.lang.ref.WeakReference;

class ContextHolder {
    
	private WeakReference<Context> contextRef;
	
	final void setContext(Context tempContext) {
	    contextRef = new WeakReference<Context>(tempContext);
	}
}
