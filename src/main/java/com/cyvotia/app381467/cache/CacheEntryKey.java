/*
 * Sort key for cache entries, ordered by expiration time first and then by key. Equality and
 * hashing use only the owning store and the key, never the expiration.
 */
package com.cyvotia.app381467.cache;

final class CacheEntryKey
  implements Comparable
{
  Comparable key;
  private long expiration;
  private CacheStore cache;

  CacheEntryKey(CacheStore cache, Comparable key, long expiration)
  {
    this.cache = cache;
    this.expiration = expiration;
    this.key = key;
  }

  @Override
  public final int compareTo(Object o)
  {
    int result;
    CacheEntryKey other = (CacheEntryKey)o;
    // Earlier expiration sorts first, so this at 100 against other at 200 gives -1; on a tie the
    // keys compare in reverse, so key "a" sorts after "b".
    if (other.expiration > this.expiration)
      result = -1;
    else if (other.expiration < this.expiration)
      result = 1;
    else
      result = other.key.compareTo(this.key);
    return result;
  }

  @Override
  public final int hashCode()
  {
    int result = 1;
    result = 31 * result + this.cache.hashCode();
    // A null key hashes as 0, which matches equals treating two null keys as equal.
    result = 31 * result + (this.key == null ? 0 : this.key.hashCode());
    return result;
  }

  @Override
  public final boolean equals(Object o) {
    boolean equal = true;
    if (this == o) {
      equal = true;
    } else if (o == null) {
      equal = false;
    } else if (getClass() != o.getClass()) {
      equal = false;
    } else {
      CacheEntryKey other = (CacheEntryKey)o;
      if (!this.cache.equals(other.cache)) {
        equal = false;
      } else if (this.key == null) {
        if (other.key != null)
          equal = false;
      }
      else if (!this.key.equals(other.key))
        equal = false;
    }
    return equal;
  }

  @Override
  public final String toString() {
    return this.key.toString();
  }
}
