/*
 * Loads the app settings and the config. The bundled config.json asset is read first. When
 * config.live.enabled is set, its host and build id feed a cached loader that may replace the
 * config with a copy fetched through a downloader combining HTTP and URL connections. onStop
 * clears both and destroys that downloader, so the next onLoad reads everything again.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.config.AppConfig;
import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.config.AssetConfigLoader;
import com.cyvotia.app381467.config.CachedConfigLoader;
import com.cyvotia.app381467.download.FallbackDownloader;
import com.cyvotia.app381467.download.HttpDownloader;
import com.cyvotia.app381467.download.UrlDownloader;

import java.io.IOException;

import org.json.JSONException;

public final class ConfigManager extends BaseModule {

    private AppConfig config;
    private AppSettings settings;

    private FallbackDownloader liveFetcher;

    @Override
    protected final boolean onLoad(Context context) throws IOException, JSONException {
        // Skips loading when both are already present, so repeated onLoad calls without an onStop
        // reuse the same objects.
        if(this.config == null || this.settings == null) {
            this.settings = AppSettings.getInstance();
            this.settings.load(context);
    
            this.config = new AssetConfigLoader("config.json").load(context);
    
            if (this.settings.getBoolean("config.live.enabled")) {
                String host = this.config.getHost();
                String buildId = this.config.getBuildId();
    
                CachedConfigLoader configLoader = new CachedConfigLoader("config.json", host, buildId);
                configLoader.prepare(context);
    
                this.liveFetcher = new FallbackDownloader(new HttpDownloader(context), new UrlDownloader(context));
                this.liveFetcher.init(context);
                configLoader.setRemoteFetcher(this.liveFetcher);
                // When config.max.life is not set, the default of -1 is passed on unchanged as the
                // maximum age.
                configLoader.setMaxAgeMinutes(this.settings.getLong("config.max.life", -1));
                this.config = configLoader.load(context);
            }
        }

        return true;
    }
    
    @Override
    protected final void onStop(Context context) {
        this.settings = null;
        this.config = null;
        if(this.liveFetcher != null) {
            liveFetcher.destroy(context);
        }
    }

    public final AppConfig getConfig() {
        return this.config;
    }

    public final AppSettings getSettings() {
        return this.settings;
    }
}
