package com.cyvotia.app381467.cache;

/**
 * Finds a cached item by its key.
 */
public abstract interface EntryLookup
{
  public abstract CacheItem lookup(Comparable key);
}
