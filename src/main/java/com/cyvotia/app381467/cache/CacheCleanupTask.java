/*
 * Timer task that runs the store's cleanup each time the timer fires it.
 */
package com.cyvotia.app381467.cache;

import java.util.TimerTask;

final class CacheCleanupTask extends TimerTask
{
  private CacheStore cache;

  CacheCleanupTask(CacheStore cache)
  {
    this.cache = cache;
  }

  @Override
  public final void run()
  {
    this.cache.cleanup();
  }
}
