package com.cyvotia.app381467.cache.store;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * There can be some cases where you need to persist the state of an object.  It is a good idea to
 * do this using regular android security which writes to internal storage.  This class allows a developer
 * to directly access that file using exposed constructs from android.content.Context.openFileInput and openFileOutput.
 *
 *
 */
public abstract class InternalStoragePersistable extends FilePersistable {

    /**
     * A plain name inside the app's private files directory, not a path.
     */
    private String fileName;

    public InternalStoragePersistable(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected final OutputStream openOutput(Context context) throws FileNotFoundException {
        // MODE_PRIVATE keeps the file readable only by this app and overwrites any earlier
        // content.
        return  context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }

    @Override
    protected final InputStream openInput(Context context) throws FileNotFoundException {
        return context.openFileInput(fileName);
    }

    public final File getFile(Context context) {
        // Points at the same file that openFileInput and openFileOutput use.
        return new File(context.getFilesDir().getAbsolutePath() + System.getProperty("file.separator") + fileName);
    }
}
