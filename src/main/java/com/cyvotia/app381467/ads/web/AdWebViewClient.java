/*
 * WebView client for web ads. It reports the first finished page load to its LoadListener, and it
 * hands every link the page opens to another app instead of the WebView.
 */
package com.cyvotia.app381467.ads.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvotia.app381467.ads.LoadListener;

final class AdWebViewClient extends WebViewClient
{
  private boolean loaded = false;
  private final LoadListener listener;
  private final Context context;

  public AdWebViewClient(LoadListener listener, Context context)
  {
    this.listener = listener;
    this.context = context;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView v, String url)
  {
    // Returning true keeps the WebView from loading the URL itself, and the ACTION_VIEW intent
    // handles it instead.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    this.context.startActivity(intent);
    return true;
  }

  @Override
  public final void onPageFinished(WebView v, String url)
  {
    if (!this.loaded)
    {
      this.loaded = true;
      this.listener.onLoaded();
    }
  }

  @Override
  public final void onReceivedError(WebView v, int errorCode, String desc, String url)
  {
    // an error only marks the page as done; the listener is not notified
    if (!this.loaded)
    {
      // Setting the flag also stops any later onPageFinished from notifying.
      this.loaded = true;
    }
  }
}
