package com.cyvotia.app381467.download;

import android.content.Context;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.callback.StringCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Base downloader implementation with common configuration and reporting options.
 *
 * Responsible for downloading data given a URL into a specified location.
 *
 */
public abstract class BaseDownloader implements Downloader {

    /**
     * 5 MB, that is 5 * 1024 * 1024 = 5,242,880 bytes; a value of 0 or less turns the streaming
     * limit off.
     */
    private long maxSize = 1024 * 1024 * 5;
    private int bufferSize = 4096;

    protected Context context;
    private final NumberFormat percentFormat = new DecimalFormat("##0");
    /**
     * Shows kilobytes with grouping, so 1,536,000 bytes reads as "1,500KB".
     */
    private final NumberFormat sizeFormat = new DecimalFormat("##,##0KB");

    public BaseDownloader(Context context) {
        this.context = context;
    }

    /**
     * See {@link com.cyvotia.app381467.download.Downloader#download(String, java.io.OutputStream, com.cyvotia.app381467.callback.StringCallback)}.
     *
     * Opens stream to download from, reads it and writes it to a given {@link java.io.OutputStream}.
     *
     * @param url to open
     * @param out to write to
     * @param callback status
     * @return status
     */
    @Override
    public final int download(String url, OutputStream out, StringCallback callback) {

        InputStream in = null;

        try {

            DownloadResult result = open(url, callback);

            // any status outside the 0x01000000 success range is passed back as is
            if ((result.status & 0x11000000) != 16777216) {
                if (callback != null) {
                    callback.onMessage(context.getString(R.string.net_error));
                }
                // On an early return the finally block sees a null stream, so nothing is closed
                // here.
                return result.status;
            } else {
                in = result.stream;
            }

            // read data from the stream
            if (callback != null) {
                callback.onMessage(context.getString(R.string.net_downloading));
            }

            int status = 16777217;
            InputStream buffered = new BufferedInputStream(in, bufferSize);
            byte[] buf = new byte[bufferSize];
            int n = 0;
            long totalSize = 0;
            long expectedSize = result.contentLength;

            while ((n = buffered.read(buf, 0, buf.length)) >= 0) {
                // A zero-length read is skipped so that it neither logs nor reports progress.
                if (n == 0) {
                    continue;
                }

                StoreModule.getStore().debug("Read [" + n + "] bytes");
                totalSize += n;

                if (callback != null) {
                    if (expectedSize > 0) {
                        // Example: 512,000 of 1,024,000 bytes shows 50%.
                        final float percent = (((float) totalSize) / ((float) expectedSize)) * 100;
                        callback.onMessage(context.getString(R.string.net_downloading) + percentFormat.format(percent) + "%");

                    } else {
                        callback.onMessage(context.getString(R.string.net_downloading) + sizeFormat.format(((float) totalSize) / 1024));
                    }
                }

                // The check runs before the write, so the chunk that crosses the limit is dropped;
                // bytes already written stay in out.
                if (maxSize > 0 && totalSize > maxSize) {
                    status = 268439568;
                    break;
                }

                StoreModule.getStore().debug("Writing [" + n + "] bytes");

                // write to file
                out.write(buf, 0, n);

            }

            out.flush();

            // Returns the too-large status after a flush of the partial data, and the caller
            // decides whether to keep that output.
            return status;

        } catch (IOException ioe) {
            ErrorReporter.report(ioe);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ErrorReporter.report(ioe);
                }
            }
        }

        // Reached only after an IOException and returned as the generic connection failure
        // 0x10000011, a code that fallback retries.
        return 268435473;
    }

    /**
     * Concrete implementations must open an {@link DownloadResult} given a URL.
     *
     * @param url to download
     * @param callback to report status to
     * @return a result object
     */
    @Override
    public abstract DownloadResult open(String url, StringCallback callback);

    public final long getMaxSize() {
        return maxSize;
    }

    public final void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}
