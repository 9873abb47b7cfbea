/*
 * Walks the creative cache, on external storage when mounted or else the app's internal cache
 * directory, and deletes files older than the SdkConfig timeout. Directories emptied by the
 * recursive pass are removed too. Exceptions are swallowed, so cleaning is best-effort and never
 * reports failure.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.os.Environment;

import java.io.File;

// Removes expired creative files from the SDK cache.
final class CacheCleaner extends ContextHolder {
    
    /**
     * timeOut is compared against a millisecond age, so it is treated as milliseconds.
     */
    private static void deleteOldFiles(File rootCacheDir, long timeOut) {
        File[] contents = rootCacheDir.listFiles();
        for(File f : contents) {
            if(f.isFile()) {
                // Example: with a timeout of 60000, a file modified 90000 ms ago is deleted and
                // one modified 30000 ms ago is kept.
                if(System.currentTimeMillis() - f.lastModified() > timeOut) {
                    f.delete();
                }
            } else if (f.isDirectory()) {
                try {
                    deleteOldFiles(f, timeOut);
                    // Checked after the recursive call, so a directory emptied by it is removed in
                    // the same pass.
                    if ( f.list().length == 0) {
                        f.delete();
                    }
                } catch (SecurityException e) {
                }
            }
        }
    }  
    
    // Deletes cached creative files older than the configured cache timeout
    static void cleanCacheDir(Context myContext) {
        try {
            File rootCacheDir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                rootCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.mmsyscache/creativecache/");
            } else {
                rootCacheDir = new File(myContext.getCacheDir(), "creativecache/");
            }
            if (rootCacheDir.exists()) {
                try {
                    // Delete any files older than the cache timeout
                    deleteOldFiles(rootCacheDir, SdkConfig.sharedConfig(myContext).creativeCacheTimeout);
                } catch (SecurityException e) {
                }
            }       
        } catch (Exception e) {
        }
    }
}
