package com.cyvotia.app381467.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's own cache directory in internal storage.
 */
public class DefaultCacheDir implements CacheDirProvider
{
  @Override
  public File getCacheDir(Context context)
  {
    // Android may delete files here when storage runs low, so nothing kept here may be required.
    return context.getCacheDir();
  }
}
