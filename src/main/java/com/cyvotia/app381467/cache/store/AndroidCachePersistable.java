package com.cyvotia.app381467.cache.store;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.cache.CacheItem;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class abstracts out references to the filesystem so that the more important class
 * FilePersistable can exist without any dependency on the actual classes used.  Other
 * subclasses of FilePersistable can supply their own openInput/openOutput methods
 * and use different types of streams (eg InternalStorage).
 *
 */
public abstract class AndroidCachePersistable extends FilePersistable implements CacheItem {

    /**
     * Resolved once on first use and then reused, even if the cache directory changes later.
     */
    private File file;

    public abstract String getFileName();

    public final File getFile(Context context) {

        if (file == null) {
            File directory = SystemManager.getInstance().getImageBufferHolder().getCacheDirProvider().getCacheDir(context);
            // Rebuilds the directory from its absolute path, so the file path below is absolute.
            directory = new File(directory.getAbsolutePath());

            file = new File(directory.getAbsolutePath() + System.getProperty("file.separator") + getFileName());

        }

        return file;

    }

    @Override
    public final long sizeOf(Context context) {

        long returnValue = 0;

        // Make sure that the file exists
        File temp = getFile(context);
        if (temp != null && temp.exists()) {
            returnValue = temp.length();
        }

        return returnValue;

    }

    @Override
    public boolean save(Context context, boolean onRemove) {

        if (onRemove) {
            File temp = getFile(context);

            // Remove the file corresponding to this item
            if (temp != null && temp.exists()) {
                StoreModule.getStore().debug("Deleting file " + temp.getAbsolutePath() + " in onRemove()");
                // Returns false if the delete fails; when there is no file, the call returns true.
                return temp.delete();
            }
        }

        // A save that is not a removal writes nothing and always reports success.
        return true;
    }

    /**
     * This method writes the state of this object to its file and returns the result of that write,
     * or false if the write fails.
     *
     * @param context
     * @return
     */
    @Override
    public final boolean isValid(Context context) {

        boolean returnValue = false;

        try {
            returnValue = writeToStream(context);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }

        return returnValue;

    }

    @Override
    public final boolean exists(Context context) {

        boolean returnValue = false;

        try {
            // Errors while reading are reported and count as not existing.
            returnValue = readFromStream(context);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }

        return returnValue;

    }

    @Override
    protected final OutputStream openOutput(Context context) throws FileNotFoundException {

        File temp = getFile(context);

        // Opening this stream truncates any existing file.
        return new FileOutputStream(temp);
    }

    @Override
    protected final InputStream openInput(Context context) throws FileNotFoundException {
        return new FileInputStream(getFile(context));
    }

}
