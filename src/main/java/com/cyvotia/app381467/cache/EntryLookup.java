/*
 * Finds the cached item stored under a given key.
 */
package com.cyvotia.app381467.cache;

public interface EntryLookup
{
  public CacheItem lookup(Comparable key);
}
