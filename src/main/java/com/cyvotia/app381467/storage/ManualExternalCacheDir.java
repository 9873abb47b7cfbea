/*
 * Builds the cache path by hand under external storage at Android/data, then the package name,
 * then cache, and creates the folders if needed. It falls back to the base class when storage is
 * unmounted or the folders cannot be made. The result is cached in cacheDir, which the subclass
 * also writes.
 */
package com.cyvotia.app381467.storage;

import android.content.Context;
import android.os.Environment;

import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.StorageUtils;

import java.io.File;

public class ManualExternalCacheDir extends DefaultCacheDir
{
  protected File cacheDir = null;

  @Override
  public File getCacheDir(Context context)
  {
    if (this.cacheDir == null) {
      if (StorageUtils.isExternalStorageMounted()) {
        this.cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/");
        if (!this.cacheDir.exists())
        {
          boolean success = this.cacheDir.mkdirs();
          if (!success) {
            StoreModule.getStore().error("Failed to create cache path [" + this.cacheDir + "]");

            this.cacheDir = super.getCacheDir(context);
          }
        }
      }
      else
      {
        this.cacheDir = super.getCacheDir(context);
      }
    }
    return this.cacheDir;
  }
}
