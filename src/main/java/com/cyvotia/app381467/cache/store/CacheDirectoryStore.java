/*
 * Puts the PersistableCache file, under the given name, in the cache directory from the system
 * manager's provider, the same directory AndroidCachePersistable uses for item files.
 */
package com.cyvotia.app381467.cache.store;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;

import java.io.File;

public final class CacheDirectoryStore extends PersistableCache {

    public CacheDirectoryStore(String fileName) {
        super(fileName);
    }

    @Override
    public final File getDirectory(Context context) {
        return SystemManager.getInstance().getImageBufferHolder().getCacheDirProvider().getCacheDir(context);
    }
}
