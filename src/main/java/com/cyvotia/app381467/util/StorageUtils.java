/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.cyvotia.app381467.util;

import android.os.Environment;

public final class StorageUtils
{

    public StorageUtils()
    {
    }

    public static final boolean isExternalStorageMounted()
    {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
