/*
 * Runnable that re-fetches the shared SdkConfig for the config's context. It does nothing if that
 * weakly held context has already been collected.
 */
package com.millennialmedia.android;

import android.content.Context;

final class ContextRunnable implements Runnable {
    
    ContextRunnable(SdkConfig config) {
        owner = config;
    }
    
    private SdkConfig owner;
    
    public final void run() {
        Context tempContext = owner.contextRef.get();
        if(tempContext != null) {
            SdkConfig.sharedConfig(tempContext);
        }
    }
}
