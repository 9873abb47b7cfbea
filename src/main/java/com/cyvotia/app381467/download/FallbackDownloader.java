package com.cyvotia.app381467.download;

import android.content.Context;

import com.cyvotia.app381467.callback.StringCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A convenience downloader that basically switches downloaders if initial one fails without
 * outside intervention.
 *
 */
public final class FallbackDownloader implements Downloader {

    /**
     * Both downloaders are required; a null one fails at init, destroy or retry.
     */
    private Downloader primary;
    private Downloader fallback;

    public FallbackDownloader(Downloader primary, Downloader fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public final int download(String url, OutputStream out, StringCallback callback) {

        // The primary writes into a buffer that reaches out only when it is kept, so a retry never
        // follows partial data.
        ByteArrayOutputStream primaryOut = new ByteArrayOutputStream();
        int status;
        try {
            status = primary.download(url, primaryOut, callback);
        } catch (Exception e) {
            ErrorReporter.report(e);
            // A thrown exception becomes generic error 0x10000100 and is therefore eligible for
            // fallback.
            status = 268435712;
        }

        // errors in the 0x10000000 range are retried, except size and out-of-memory errors
        if ((status & 0x11000000) == 268435456 &&
                status != 268439568 && status != 268435472) {
            StoreModule.getStore().warn("Primary downloader [" + primary.getClass().getSimpleName() + "] failed, falling back to [" + fallback.getClass().getSimpleName() + "]");

            status = fallback.download(url, out, callback);
        } else {
            try {
                primaryOut.writeTo(out);
            } catch (IOException e) {
                ErrorReporter.report(e);
                status = 268435473;
            }
        }

        return status;
    }

    @Override
    public final DownloadResult open(String url, StringCallback callback) {

        DownloadResult result = new DownloadResult();
        // This default is kept only when the primary throws, so a thrown exception also leads to
        // the fallback.
        result.status = 268435712;

        try {
            result = primary.open(url, callback);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // errors in the 0x10000000 range are retried, except size and out-of-memory errors
        if ((result.status & 0x11000000) == 268435456 &&
                result.status != 268439568 && result.status != 268435472) {
            StoreModule.getStore().warn("Primary downloader [" + primary.getClass().getSimpleName() + "] failed, falling back to [" + fallback.getClass().getSimpleName() + "]");

            // The fallback result is returned as is, with no further retry.
            result = fallback.open(url, callback);
        }

        return result;
    }

    @Override
    public final void init(Context context) {
        primary.init(context);
        fallback.init(context);
    }

    @Override
    public final void destroy(Context context) {
        primary.destroy(context);
        fallback.destroy(context);
    }
}
