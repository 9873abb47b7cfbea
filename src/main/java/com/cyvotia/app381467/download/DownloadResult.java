package com.cyvotia.app381467.download;

import java.io.InputStream;

/**
 * A result of a {@link com.cyvotia.app381467.download.Downloader#open(String, com.cyvotia.app381467.callback.StringCallback) }
 * invocation.
 *
 */
public final class DownloadResult {
    /**
     * Holds 0 until an open call sets it; success codes carry bit 0x01000000 and error codes bit
     * 0x10000000.
     */
    public int status;
    public InputStream stream;
    /**
     * Stays -1 when the length is unknown; only HttpDownloader sets it, so download reports
     * kilobytes rather than percent for other downloaders.
     */
    public long contentLength = -1L;
}
