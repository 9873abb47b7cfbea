/*
 * Shows a bundled asset page in a JavaScript-enabled WebView as the ad, and bindView expects the
 * view that createView made.
 */
package com.cyvotia.app381467.ads.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyvotia.app381467.ads.AdFactory;
import com.cyvotia.app381467.ads.LoadListener;

import java.security.InvalidParameterException;

public final class WebViewAdFactory
  implements AdFactory
{
  @Override
  public final View createView(Activity activity, View v)
  {
    if (activity == null) {
      throw new InvalidParameterException();
    }
    WebView webView = new WebView(activity);
    webView.getSettings().setJavaScriptEnabled(true);
    return webView;
  }

  @Override
  public final void bindView(View view, LoadListener listener)
  {
    WebView webView = (WebView)view;
    // A null view casts to null and is caught here, while a view that is not a WebView fails
    // earlier with ClassCastException.
    if (webView == null) {
      throw new InvalidParameterException();
    }
    // Without a listener no client is installed, and nothing reports the load.
    if (listener != null) {
      webView.setWebViewClient(new AdWebViewClient(listener, webView.getContext()));
    }
    webView.loadUrl("file:///android_asset/custom_ad_tag.html");
  }
}
