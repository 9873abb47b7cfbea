/*
 * Picks the directory that a cache writes to for a given context.
 */
package com.cyvotia.app381467.storage;

import android.content.Context;

import java.io.File;

public interface CacheDirProvider
{
  public File getCacheDir(Context context);
}
