package com.cyvotia.app381467.cache;

/**
 * Orders entries by expiration, soonest first, with ties broken by key in reverse order.
 */
final class CacheEntryKey
  implements Comparable
{
  Comparable key;
  private long expiration;
  private CacheStore cache;

  CacheEntryKey(CacheStore cache, Comparable key, long expiration)
  {
    this(cache, key, expiration, (byte)0);
  }

  @Override
  public final int compareTo(Object o)
  {
    int i;
    CacheEntryKey other = (CacheEntryKey)o;
    // Compares expirations directly rather than subtracting, so large values cannot overflow.
    if (other.expiration > this.expiration)
      i = -1;
    else if (other.expiration < this.expiration)
      i = 1;
    else
      i = other.key.compareTo(this.key);
    return i;
  }

  private CacheEntryKey(CacheStore cache, Comparable key, long expiration, byte flag)
  {
    this.cache = cache;
    this.expiration = expiration;
    this.key = key;
  }

  /**
   * hashCode and equals use the cache and key but not expiration, while compareTo does use it.
   */
  @Override
  public final int hashCode()
  {
    int j = 1;
    j = 31 * j + this.cache.hashCode();
    j = 31 * j + (this.key == null ? 0 : this.key.hashCode());
    return j;
  }

  @Override
  public final boolean equals(Object o) {
    boolean bool = true;
    if (this == o) {
      bool = true;
    } else if (o == null) {
      bool = false;
    } else if (getClass() != o.getClass()) {
      bool = false;
    } else {
      CacheEntryKey other = (CacheEntryKey)o;
      if (!this.cache.equals(other.cache)) {
        bool = false;
      } else if (this.key == null) {
        if (other.key != null)
          bool = false;
      }
      else if (!this.key.equals(other.key))
        bool = false;
    }
    return bool;
  }

  @Override
  public final String toString() {
    return this.key.toString();
  }
}
