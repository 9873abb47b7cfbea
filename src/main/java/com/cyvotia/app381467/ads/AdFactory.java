package com.cyvotia.app381467.ads;

import android.app.Activity;
import android.view.View;

/**
 * Builds an ad view, then loads it and reports to a listener.
 */
public abstract interface AdFactory
{
  public abstract View createView(Activity activity, View view);

  public abstract void bindView(View view, LoadListener listener);
}
