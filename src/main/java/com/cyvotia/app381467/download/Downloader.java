package com.cyvotia.app381467.download;

import android.content.Context;

import java.io.OutputStream;

import com.cyvotia.app381467.callback.StringCallback;

/**
 * Defines how files are downloaded, given a URL and a destination {@link java.io.OutputStream}.
 * Implementations report progress and return a status code for the result.
 *
 */
public interface Downloader {

    /**
     * Called once before any download or open so an implementation can build shared resources.
     */
    public void init(Context context);

    /**
     * Releases what init built; FallbackDownloader forwards it to both wrapped downloaders.
     */
    public void destroy(Context context);

    /**
     * See {@link #open(String, com.cyvotia.app381467.callback.StringCallback) }.
     * @param url to open
     * @param callback to notify of progress/status
     * @param stream to write download data to
     * @return an integer indicating result code
     */
    public int download(String url, OutputStream stream, StringCallback callback);

    /**
     * Open a stream to a URL for downloading.
     * @param url URL to open
     * @param callback to notify on progress/status
     * @return a result object holding a status code and, on success, a {@link java.io.InputStream}
     */
    public DownloadResult open(String url, StringCallback callback);
}
