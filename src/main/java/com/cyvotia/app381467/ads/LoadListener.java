package com.cyvotia.app381467.ads;

/**
 * Called once the ad content is ready.
 */
public abstract interface LoadListener
{
  public abstract void onLoaded();
}
