/*
 * Supplies ConfigLoader with a stream opened from a named asset bundled with the app and closes
 * that stream afterwards; the parsed JSON argument is ignored here.
 */
package com.cyvotia.app381467.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetConfigLoader extends ConfigLoader
{
    private String assetName;
    
    public AssetConfigLoader(String assetName)
    {
        this.assetName = assetName;
    }

    @Override
    public InputStream openStream(Context ctx) throws IOException
    {
        return ctx.getAssets().open(assetName);
    }
    
    @Override
    public void release(Context ctx, InputStream jsonStream, JSONObject json) throws IOException
    {
        // Null-checked because openStream may have thrown before any stream existed, and load
        // still calls release.
        if (jsonStream != null)
        {
            jsonStream.close();
        }
    }

    protected final String getAssetName()
    {
        return assetName;
    }
}
