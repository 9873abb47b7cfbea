/*
 * Simplest ad source: it shows the bundled banner drawable in a plain ImageView, so there is
 * nothing to fetch and bindView reports loaded at once.
 */
package com.cyvotia.app381467.ads.image;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.ads.AdFactory;
import com.cyvotia.app381467.ads.LoadListener;

public final class ImageAdFactory
  implements AdFactory
{
  @Override
  public final View createView(Activity activity, View v)
  {
    ImageView imageView = new ImageView(activity);
    imageView.setImageResource(R.drawable.banner);
    return imageView;
  }

  @Override
  public final void bindView(View v, LoadListener listener)
  {
    // A null listener is allowed, and the view needs no binding step.
    if (listener != null) {
      listener.onLoaded();
    }
  }
}
