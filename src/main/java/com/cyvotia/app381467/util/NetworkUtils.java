/*
 * Static helpers for the network layer. Connectivity and airplane-mode checks read system state,
 * one method tests for a 2xx status, and a factory builds an Apache HttpClient from a scheme
 * registry with https on port 443 and http on port 80.
 */
package com.cyvotia.app381467.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import java.security.KeyStore;

/**
 * Network state checks and the HTTP client that accepts untrusted certificates.
 */
public final class NetworkUtils
{
    public static final boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that case reports
        // false rather than throwing.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final boolean isAirplaneModeOn(Context context)
    {
        // A missing setting reads as 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static final boolean isSuccessStatusCode(int status)
    {
        // For example, 200 and 204 pass, while 199, 300 and 304 do not.
        return status >= 200 && status < 300;
    }

    /**
     * A client whose https scheme uses LenientSslSocketFactory, for allow_untrusted_ssl_certificates.
     */
    public static final HttpClient createHttpClient()
    {
        SchemeRegistry registry = new SchemeRegistry();
        try
        {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            registry.register(new Scheme("https", new LenientSslSocketFactory(trustStore), 443));
        }
        catch (Exception e)
        {
            // Any failure while building the https scheme is rethrown unchecked, so the caller
            // gets no client at all.
            throw new IllegalStateException(e);
        }
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        HttpParams params = new BasicHttpParams();
        // The thread-safe connection manager lets one client be shared across threads, and the
        // same params object goes to both the manager and the client.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}
