/*
 * Keeps one process-wide set of key/value properties read from the app.conf asset and offers typed
 * lookups with defaults. load must run before lookups can return file values; until then the
 * Properties object is empty and each getter returns its fallback.
 */
package com.cyvotia.app381467.config;

import android.content.Context;

import com.cyvotia.app381467.util.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AppSettings
{
    private final static AppSettings instance = new AppSettings();
    private final Properties properties = new Properties();
    private boolean loaded = false;
    
    public static final AppSettings getInstance()
    {
        return instance;
    }
    
    public final String getString(String key, String def) 
    {
        String tmp = properties.getProperty(key);
        // Falls back to def whenever Strings.isEmpty holds for the raw value, not only when the
        // key is missing.
        return Strings.isEmpty(tmp) ? def : tmp;
    }
    
    public final String getRawString(String key) 
    {
        return properties.getProperty(key);
    }
    
    public final float getFloat(String key) 
    {
        String tmp = getRawString(key);
        return tmp == null ? 0 : Float.parseFloat(tmp);
    }
    
    public final int getInt(String key, int def)
    {
        String tmp = getRawString(key);
        // Only a missing key gives def; a present value that is not a whole number throws
        // NumberFormatException, as in getLong and getFloat.
        return tmp == null ? def : Integer.parseInt(tmp);
    }
    
    public final long getLong(String key, long def)
    {
        String tmp = getRawString(key);
        return tmp == null ? def : Long.parseLong(tmp);
    }
    
    public final boolean getBoolean(String key)
    {
        String tmp = getRawString(key);
        // A missing key reads as true; a present value is true only for "true" in any case, so
        // "yes" gives false.
        return tmp == null ? true : Boolean.parseBoolean(tmp);
    }
    
    public final synchronized void load(Context context) throws IOException
    {
        if (!loaded)
        {
            InputStream in = null;
            try
            {
                in = context.getAssets().open("app.conf");
                properties.load(in);
            }
            finally
            {
                if (in != null) in.close();
            }
            
            // Set only after the stream loads, so if opening or parsing throws, the next call
            // tries again.
            loaded = true;
        }
    }
}
