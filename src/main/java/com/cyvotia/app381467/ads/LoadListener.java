/*
 * Single callback that the ad code fires once an ad view counts as loaded.
 */
package com.cyvotia.app381467.ads;

public interface LoadListener
{
  public void onLoaded();
}
