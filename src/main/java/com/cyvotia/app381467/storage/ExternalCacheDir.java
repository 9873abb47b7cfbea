/*
 * Prefers the platform's external cache directory and creates it when absent. It falls back to the
 * parent's manual external path when storage is unmounted, when the platform returns no directory,
 * or when creation fails. The chosen directory is kept in the shared field and reused on later
 * calls.
 */
package com.cyvotia.app381467.storage;

import android.content.Context;

import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.StorageUtils;

import java.io.File;

public final class ExternalCacheDir extends ManualExternalCacheDir
{
  @Override
  public final File getCacheDir(Context context)
  {
    if (this.cacheDir == null) {
      if (StorageUtils.isExternalStorageMounted()) {
        this.cacheDir = context.getExternalCacheDir();
        // A null result passes this test and is replaced just below.
        if ((this.cacheDir == null) || (this.cacheDir.exists()) || (this.cacheDir.mkdirs()))
        {
          if (this.cacheDir == null) {
            this.cacheDir = super.getCacheDir(context);
          }
        }
        else {
          StoreModule.getStore().error("Failed to create cache path [" + this.cacheDir + "]");

          // the parent only computes its own path while no directory is set
          this.cacheDir = null;
          this.cacheDir = super.getCacheDir(context);
        }
      }
      else {
        this.cacheDir = super.getCacheDir(context);
      }
    }
    return this.cacheDir;
  }
}
