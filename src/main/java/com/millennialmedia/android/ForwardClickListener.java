/*
 * Click handler that logs the press, then moves the browser's web view forward one history entry.
 */
package com.millennialmedia.android;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    
    ForwardClickListener(AdBrowser browser) {
        this.browser = browser;
    }
    
    private AdBrowser browser;
    
    public final void onClick(View v) {
        SdkLog.debug("Forward button up");
        browser.webView.goForward();
    }
}
