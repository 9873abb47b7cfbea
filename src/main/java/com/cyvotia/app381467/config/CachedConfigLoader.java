/*
 * Loads the configuration JSON from a local cache file when it is fresh enough, otherwise
 * downloads it from a remote address. If the download is refused or anything throws, it falls back
 * to the bundled asset. prepare must run first to build the cache path under the app's files
 * directory and the remote URL from baseUrl, the config.url.root setting and buildId.
 * setRemoteFetcher and setMaxAgeMinutes supply the other inputs. Once ConfigLoader has parsed
 * every required key, release writes the JSON back to the cache file so later loads can skip the
 * network.
 */
package com.cyvotia.app381467.config;

import android.content.Context;

import com.cyvotia.app381467.cache.CacheResults;
import com.cyvotia.app381467.download.DownloadResult;
import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class CachedConfigLoader extends AssetConfigLoader
{
    /**
     * The default of -1 disables the cache read, since openStream needs a value above zero.
     */
    private long maxAgeMinutes = -1;
    private Downloader remoteFetcher;
    private String cacheFilePath;
    private String remoteUrl;
    private String baseUrl;
    private String buildId;

    public CachedConfigLoader(String assetName, String baseUrl, String buildId)
    {
        super(assetName);

        this.baseUrl= baseUrl;
        this.buildId = buildId;
    }

    @Override
    public final void prepare(Context context)
    {
        super.prepare(context);

        this.cacheFilePath = context.getFilesDir() + System.getProperty("file.separator") + getAssetName();
        this.remoteUrl = baseUrl + AppSettings.getInstance().getString("config.url.root", 
                                                                       "/app_manager/edit_app/mashup/get_app_config/?build=") + 
                                                                       buildId;
    }

    @Override
    public final InputStream openStream(Context context) throws IOException
    {
        InputStream result = null;

        try
        {
            // first check the local cache
            StoreModule.getStore().info("Checking local file path for config: " + cacheFilePath);
            File existing = new File(cacheFilePath);
            // Example: with maxAgeMinutes 60 the limit is 3,600,000 ms, so a file modified 30
            // minutes ago (1,800,000 ms) is read, and one modified 90 minutes ago is not.
            if (existing.exists() && maxAgeMinutes > 0 &&
                    System.currentTimeMillis() - existing.lastModified() < maxAgeMinutes * 60 * 1000)
            {
                StoreModule.getStore().info("Using local file path for config: " + cacheFilePath);
                result = new FileInputStream(existing);
            }
            else
            {
                StoreModule.getStore().info("Checking remote file path for config: " + remoteUrl);
                // fall back to the remote source
                DownloadResult download = remoteFetcher.open(remoteUrl, null);
                // Only a status whose bits under mask 0x11000000 equal exactly 0x01000000 lets the
                // downloaded stream be used; any other value sends the read to the asset.
                if ((download.status & 0x11000000) == 0x01000000)
                {
                    StoreModule.getStore().info("Using remote file path for config: " + remoteUrl);
                    result = download.stream;
                }
                else
                {
                    StoreModule.getStore().warn("Live config download failed with result [" + CacheResults.getResultName(download.status) + "], reverting to default");
                    result = super.openStream(context);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure here, including a remoteFetcher that was never set or a prepare that was
            // never run, is reported and then answered with the bundled asset.
            ErrorReporter.report(e);

            result = super.openStream(context);
        }

        return result;
    }
    
    @Override
    public final void release(Context context, InputStream jsonStream, JSONObject json) throws IOException
    {
        super.release(context, jsonStream, json);

        // The cache is rewritten whichever source was read, so even a load served from the cache
        // resets the file's modified time.
        if (json != null)
        {
            FileOutputStream out = null;
            try
            {
                // write it to the cache file for future use
                out = new FileOutputStream(cacheFilePath);
                out.write(json.toString().getBytes());
                out.flush();
            }
            finally
            {
                if (out != null) out.close();
            }
        }
    }
    
    public final void setRemoteFetcher(Downloader downloader)
    {
        this.remoteFetcher = downloader;
    }
    
    public final void setMaxAgeMinutes(long ageMinutes)
    {
        this.maxAgeMinutes = ageMinutes;
    }
}
