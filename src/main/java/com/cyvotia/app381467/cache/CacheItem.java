package com.cyvotia.app381467.cache;

import android.content.Context;

/**
 * An item the cache can save, size, check and locate by key.
 */
public abstract interface CacheItem
{
  public abstract boolean save(Context context, boolean onRemove);

  public abstract long sizeOf(Context context);

  public abstract Comparable getKey();

  public abstract boolean isValid(Context context);

  public abstract boolean exists(Context context);
}
