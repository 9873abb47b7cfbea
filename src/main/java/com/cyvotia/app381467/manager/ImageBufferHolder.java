/*
 * Holds the provider of the external cache directory, chosen by platform version the first time it
 * loads. ExternalCacheDir is used above ECLAIR_MR1 (API 7), and ManualExternalCacheDir on API 7
 * and older.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;
import android.os.Build;

import com.cyvotia.app381467.storage.CacheDirProvider;
import com.cyvotia.app381467.storage.ExternalCacheDir;
import com.cyvotia.app381467.storage.ManualExternalCacheDir;

public final class ImageBufferHolder extends BaseModule {

    private CacheDirProvider cacheDirProvider;

    @Override
    protected final boolean onLoad(Context context) {
        // Kept across repeated onLoad calls; only onStop clears it.
        if(this.cacheDirProvider == null) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                this.cacheDirProvider = new ExternalCacheDir();
            } else {
                this.cacheDirProvider = new ManualExternalCacheDir();
            }
        }
        
        return true;
    }

    @Override
    protected final void onStop(Context context) {
        // getCacheDirProvider returns null after stop until onLoad runs again.
        this.cacheDirProvider = null;
    }

    public final CacheDirProvider getCacheDirProvider() {
        return this.cacheDirProvider;
    }
}
