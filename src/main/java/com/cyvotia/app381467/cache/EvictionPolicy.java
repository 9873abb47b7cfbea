/*
 * Single yes-or-no decision on whether the cache should evict now.
 */
package com.cyvotia.app381467.cache;

public interface EvictionPolicy
{
  public boolean shouldEvict();
}
