/*
 * Opens HTTP GET requests for BaseDownloader through Apache HttpClient and turns the response or
 * failure into a status code in a DownloadResult. init builds the HTTP 1.1 and timeout parameters
 * and a connection manager for the http, feed and https schemes. open builds a client on them for
 * each call, so init must run before open, and destroy shuts the manager down. On a 200 response
 * whose declared length fits under getMaxSize, the open body stream is handed back, and
 * BaseDownloader.download reads and closes it.
 */
package com.cyvotia.app381467.download;

import android.content.Context;
import android.net.Proxy;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.callback.StringCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.Strings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * A downloader using Apache HttpClient with a shared thread-safe connection manager.
 *
 */
public final class HttpDownloader extends BaseDownloader {

    private HttpParams httpParams;
    /**
     * Static, so all instances share one manager; each init call replaces it with a new one, and
     * destroy shuts down whichever was created last.
     */
    private static ThreadSafeClientConnManager connectionManager;

    public HttpDownloader(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context) {

        httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        // Both timeouts are in milliseconds and default to 10000 when the setting is absent; they
        // are copied into httpParams further down.
        int connectionTimeout = SystemManager.getInstance().getConfigManager().getSettings().getInt("net.connection.timeout", 10000);
        int dataTimeout = SystemManager.getInstance().getConfigManager().getSettings().getInt("net.data.timeout", 10000);

        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(
                new Scheme("feed", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // Create the thread-safe connection manager shared by all clients
        connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, dataTimeout);
    }

    @Override
    public final void destroy(Context context) {
        if (connectionManager != null) {
            connectionManager.shutdown();
        }
    }

    @Override
    public final DownloadResult open(String url, StringCallback callback) {

        DownloadResult result = new DownloadResult();

        try {

            // A new client is made per call, but connections come from the shared thread-safe
            // pool, so opens on different threads can share it.
            HttpClient httpClient = new DefaultHttpClient(connectionManager,
                    httpParams);

            
            // When the system default proxy host is set, this client routes through it; an empty
            // host means a direct connection.
            if(!Strings.isEmpty(Proxy.getDefaultHost())){
                HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
                StoreModule.getStore().info("Using http proxy ["+proxy.getHostName()+":"+proxy.getPort()+"]");
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            HttpGet get = new HttpGet(url);

            if (callback != null) {
                callback.onMessage(context.getString(R.string.net_connecting));
            }

            StoreModule.getStore().debug(getClass().getSimpleName() + " Executing http get [" + url + "]");

            get.addHeader("Accept", "application/rss+xml,application/rdf+xml,application/atom+xml");
            HttpResponse res = httpClient.execute(get);
            int status = res.getStatusLine().getStatusCode();

            StoreModule.getStore().debug("Got http response [" + status + "]");

            // Only exactly 200 counts as success; any other code, including other 2xx codes,
            // aborts the request.
            if (status == 200) {

                // HttpEntity reports -1 for an unknown length, which always passes this check, so
                // BaseDownloader then enforces the limit while reading. Example: with the default
                // limit of 5242880 bytes, a declared length of 6000000 is rejected here before any
                // body is read, with the same code download uses for an oversized read, which
                // FallbackDownloader does not retry.
                long contentLength = res.getEntity().getContentLength();

                if (contentLength > getMaxSize()) {
                    result.status = 268439568;
                    // The unread response is dropped so its pooled connection is freed.
                    get.abort();
                } else {

                    // This code passes the success mask in BaseDownloader.download, so the stream
                    // below is read there and then closed there.
                    result.status = 16777217;
                    result.contentLength = contentLength;
                    result.stream = res.getEntity().getContent();

                }

            } else {
                get.abort();

                // A 404 gets the same code as FileNotFoundException below; this code and the other
                // one here fall in the range FallbackDownloader retries.
                if (status == 404) {
                    result.status = 268435457;
                } else {
                    result.status = 268435712;
                }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            // FallbackDownloader excludes this code from its retry, unlike the other failure codes
            // set in this method.
            result.status = 268435472;
            ErrorReporter.logWarning("Out of memory loading image from " + url, outOfMemoryError);

        } catch (MalformedURLException e) {
            ErrorReporter.logWarning("Invalid URL " + url, e);
            result.status = 268439553;

        } catch (ConnectTimeoutException e) {
            ErrorReporter.logWarning("Connection timeout " + url, e);
            result.status = 268439552;

        } catch (FileNotFoundException e) {
            ErrorReporter.logWarning("Resource not found " + url, e);
            result.status = 268435457;

        } catch (IOException e) {
            // The more specific IOException subtypes are caught first and keep their own codes;
            // this catches any other I/O failure from execute or getContent.
            ErrorReporter.logWarning("Connection failure " + url, e);
            result.status = 268435473;
        }

        // On any failure stream stays null, and contentLength stays -1 unless the 200 branch set
        // it.
        return result;
    }
}
