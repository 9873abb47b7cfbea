/*
 * Plain holder for the values MillennialAdFactory hands to the MMAdView constructor: ad id, ad
 * type, height and a parameter table.
 */
package com.cyvotia.app381467.ads.millennial;

import java.util.Hashtable;

public final class MillennialAdRequest
{
  private String apid;
  private String adType;
  /**
   * No setter exists, so getHeight returns -1 for every instance.
   */
  private int height = -1;
  private Hashtable params;
  private boolean prepared = false;

  public final String getApid()
  {
    return this.apid;
  }

  public final void setApid(String apid) {
    this.apid = apid;
  }

  public final String getAdType() {
    return this.adType;
  }

  public final void setAdType(String adType) {
    this.adType = adType;
  }

  public final int getHeight() {
    return this.height;
  }

  public final Hashtable getParams() {
    return this.params;
  }

  /**
   * Keeps the caller's table itself rather than a copy.
   */
  public final void setParams(Hashtable params) {
    this.params = params;
  }

  public final void prepare() {
    this.prepared = true;
  }
}
