/*
 * Fills the screen with a JavaScript-enabled WebView and loads the URL of the first configured
 * module whose name equals the intent's "section" extra. If the extra is absent or no module
 * matches, the view stays blank.
 */
package com.cyvotia.app381467.phonegap;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.config.Module;

import java.util.Iterator;

/**
 * Shows the page of the html module named by the "section" extra, with JavaScript on.
 */
public class PhoneGapActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String section = getIntent().getStringExtra("section");
        for (Iterator it = SystemManager.getInstance().getConfigManager().getConfig().getModules().values().iterator(); it.hasNext();) {
            Module module = (Module) it.next();
            if (module.getName() != null && module.getName().equals(section)) {
                webView.loadUrl(module.getUrl());
                break;
            }
        }
    }
}
