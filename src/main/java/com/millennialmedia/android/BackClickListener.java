/*
 * Click handler that steps the browser's web view back one history entry, then logs the button
 * press.
 */
package com.millennialmedia.android;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    BackClickListener(AdBrowser browser) {
        this.browser = browser;
    }
    
    private AdBrowser browser;
    
    public final void onClick(View v) {
        browser.webView.goBack();
        SdkLog.debug("Back button up");
    }
}
