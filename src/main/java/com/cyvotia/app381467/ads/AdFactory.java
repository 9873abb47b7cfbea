/*
 * Ad view contract: createView builds the view; bindView then starts it and reports readiness to a
 * LoadListener.
 */
package com.cyvotia.app381467.ads;

import android.app.Activity;
import android.view.View;

public interface AdFactory
{
  public View createView(Activity activity, View view);

  public void bindView(View view, LoadListener listener);
}
