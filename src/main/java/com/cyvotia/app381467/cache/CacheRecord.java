/*
 * Wraps a cached item with its key and lifetime, turning a ttl in milliseconds into an absolute
 * expiry time. A ttl of zero or less marks the record as never expiring and leaves expiresAt at 0.
 */
package com.cyvotia.app381467.cache;

final class CacheRecord
{
  private CacheItem item;
  private Comparable key;
  private CacheStore cache;
  private boolean noExpiry;
  long expiresAt;
  long ttl;

  public CacheRecord(CacheStore cache, CacheItem item, Comparable key, long ttl)
  {
    this.cache = cache;
    this.noExpiry = false;
    this.item = item;
    this.key = key;
    this.ttl = ttl;
    if (ttl > 0L) {
      // For example, a time of 1000 and a ttl of 5000 give expiresAt 6000, while a ttl too large
      // to add is stored as the expiry itself.
      long now = System.currentTimeMillis();
      // avoid overflow when adding the ttl to the current time
      if (ttl < Long.MAX_VALUE - now)
        this.expiresAt = (now + ttl);
      else
        this.expiresAt = ttl;
    }
    else {
      this.noExpiry = true;
    }
  }

  public final long getExpiresAt()
  {
    return this.expiresAt;
  }

  public final long getTtl() {
    return this.ttl;
  }

  public final CacheItem getItem() {
    return this.item;
  }

  public final Comparable getKey() {
    return this.key;
  }

  @Override
  public final boolean equals(Object o) {
    return this.item.equals(o);
  }

  @Override
  public final int hashCode() {
    // Equality, hashing and text all follow the wrapped item.
    return this.item.hashCode();
  }

  @Override
  public final String toString() {
    return this.item.toString();
  }

  public final boolean isNoExpiry() {
    return this.noExpiry;
  }

  public final void setNoExpiry(boolean noExpiry) {
    this.noExpiry = noExpiry;
  }
}
