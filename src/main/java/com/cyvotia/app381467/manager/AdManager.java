/*
 * Chooses an ad implementation by the configured ad type string. onLoad registers factories under
 * "debug", "millennial" and "custom" and decides once whether ads are enabled. showAd and
 * createAdView look up the type on every call. With an unknown type, showAd does nothing and
 * createAdView returns a blank View, so callers still get a view to add.
 */
package com.cyvotia.app381467.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.ads.AdFactory;
import com.cyvotia.app381467.ads.LoadListener;
import com.cyvotia.app381467.ads.web.WebViewAdFactory;
import com.cyvotia.app381467.ads.image.ImageAdFactory;
import com.cyvotia.app381467.ads.millennial.MillennialAdFactory;
import com.cyvotia.app381467.util.NetworkUtils;
import com.cyvotia.app381467.util.Strings;

import java.util.Map;
import java.util.TreeMap;

public final class AdManager extends BaseModule {
    
    /**
     * Filled only in onLoad, so getProvider returns null for every type before onLoad has run.
     */
    private final Map providers = new TreeMap();
    private boolean adsEnabled = true;
    
    @Override
    protected final boolean onLoad(Context context) {
       this.providers.put("debug", new ImageAdFactory());
       this.providers.put("millennial", new MillennialAdFactory());
       this.providers.put("custom", new WebViewAdFactory());
       // Ads stay enabled only when the setting is on, an ad type is configured and a network is
       // available at start-up; this value is fixed until onLoad runs again.
       adsEnabled = SystemManager.getInstance().getConfigManager().getSettings().getBoolean("ads.enabled") &&
       		!Strings.isNullOrEmpty(SystemManager.getInstance().getConfigManager().getConfig().getAdType()) &&
       		NetworkUtils.isNetworkAvailable(context);
        return true;
    }
    
    private final AdFactory getProvider(String name) {
        return (AdFactory)this.providers.get(name);
    }
    
    public final void showAd(View view, LoadListener listener) {
        // The type is read from the config on every call rather than being cached.
        AdFactory provider = getProvider(SystemManager.getInstance().getConfigManager().getConfig().getAdType());
        if(provider != null) {
            provider.bindView(view, listener);
        }
    }
    
    public final View createAdView(Activity activity, View parent) {
        AdFactory provider = getProvider(SystemManager.getInstance().getConfigManager().getConfig().getAdType());
        return (provider != null)? provider.createView(activity, parent) : new View(activity); 
    }

    public final boolean getAdsEnabled() {
    	return adsEnabled;
    }
}
