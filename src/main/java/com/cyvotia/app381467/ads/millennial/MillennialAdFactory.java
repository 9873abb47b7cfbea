/*
 * Builds a Millennial Media banner from app settings and config. The ad id comes from the config's
 * ad tag, and the ad type and raw height come from settings with defaults. The screen width and
 * the converted height go into a parameter table. createView must run before bindView, because
 * bindView casts the view back to MMAdView and asks it for an ad.
 */
package com.cyvotia.app381467.ads.millennial;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.ads.AdFactory;
import com.cyvotia.app381467.ads.LoadListener;
import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.util.Dimens;
import com.cyvotia.app381467.util.ViewUtils;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public final class MillennialAdFactory
  implements AdFactory
{
  @Override
  public final View createView(Activity activity, View v)
  {
    MillennialAdRequest request = new MillennialAdRequest();
    AppSettings properties = SystemManager.getInstance().getConfigManager().getSettings();
    String adType = properties.getString("ads.millennial.type", "MMBannerAdBottom");
    int rawHeight = properties.getInt("ads.raw.height", 53);

    request.setApid(SystemManager.getInstance().getConfigManager().getConfig().getAdTag());
    request.setAdType(adType);
    request.prepare();
    Hashtable params = new Hashtable();

    // The screen width is already in pixels, so it is sent as it is.
    params.put("width", String.valueOf(SystemManager.getInstance().getDisplayManager().getMetrics().widthPixels));

    // The height setting goes through Dimens.dpToPx, unlike the width above, which is passed
    // unchanged.
    params.put("height", String.valueOf(Dimens.dpToPx(rawHeight)));
    request.setParams(params);
    MMAdView adView = new MMAdView(activity, request.getApid(), request.getAdType(), request.getHeight(), request.getParams());
    adView.setId(ViewUtils.getMaxChildId(v));
    return adView;
  }

  @Override
  public final void bindView(View v, LoadListener listener)
  {
    ((MMAdView)v).callForAd();
    // The listener fires as soon as callForAd returns, with no check of what the ad request
    // produced.
    if (listener != null) {
      listener.onLoaded();
    }
  }
}
