/*
 * Opens a URL with the platform URLConnection for BaseDownloader, using fixed 20 second connect
 * and read timeouts. It needs no setup, so init and destroy do nothing and open works on a fresh
 * instance. Failures map to the same status codes HttpDownloader uses, and on success the open
 * input stream is returned for BaseDownloader.download to read and close.
 */
package com.cyvotia.app381467.download;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.conn.ConnectTimeoutException;

import com.cyvotia.app381467.callback.StringCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

/**
 * A downloader using plain URL streaming.
 *
 */
public final class UrlDownloader extends BaseDownloader {

    private int connectTimeout = 20000;
    private int readTimeout = 20000;

    public UrlDownloader(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context) {

    }

    @Override
    public final void destroy(Context context) {

    }

    @Override
    public final DownloadResult open(String url, StringCallback callback) {

        DownloadResult result = new DownloadResult();

        try {

            StoreModule.getStore().info("Opening URL [" + url + "]");

            URL feedUrl = new URL(url);
            URLConnection connection = feedUrl.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // No content length is set, so it stays -1 and BaseDownloader reports progress in KB;
            // for HTTP URLs a 404 surfaces here as FileNotFoundException.
            result.stream = connection.getInputStream();

            result.status = 16777217;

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
            ErrorReporter.logWarning("Connection failure " + url, e);
            result.status = 268435473;
        }

        return result;

    }
}
