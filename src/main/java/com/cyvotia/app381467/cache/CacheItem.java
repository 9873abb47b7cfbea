/*
 * Contract for a cacheable object: its key, size, validity, existence and how it saves itself.
 */
package com.cyvotia.app381467.cache;

import android.content.Context;

public interface CacheItem
{
  public boolean save(Context context, boolean onRemove);

  public long sizeOf(Context context);

  public Comparable getKey();

  public boolean isValid(Context context);

  public boolean exists(Context context);
}
