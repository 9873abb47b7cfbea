package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.storage.CacheDirProvider;
import com.cyvotia.app381467.storage.ExternalCacheDir;
import com.cyvotia.app381467.storage.ManualExternalCacheDir;

/**
 * Holds the cache directory provider, chosen by platform level when first initialized.
 */
public final class ImageBufferHolder extends BaseModule {

    private CacheDirProvider bufferPool;

    @Override
    protected final boolean onLoad(Context context) {
        if(this.bufferPool == null) {
            // Levels above 7 use ExternalCacheDir; older ones use ManualExternalCacheDir.
            if(android.os.Build.VERSION.SDK_INT > 7) {
                this.bufferPool = new ExternalCacheDir();
            } else {
                this.bufferPool = new ManualExternalCacheDir();
            }
        }
        
        return true;
    }

    @Override
    protected final void onStop(Context context) {
        // getPool returns null after stop until onLoad runs again.
        this.bufferPool = null;
    }

    public final CacheDirProvider getPool() {
        return this.bufferPool;
    }
}
