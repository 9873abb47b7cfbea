package com.cyvotia.app381467.cache.store;

import android.content.Context;

import com.cyvotia.app381467.cache.CacheItem;
import com.cyvotia.app381467.cache.CacheStore;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.Codec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * This class abstracts out the file object in so that we can persist and restore a file using this
 * class.  Performing operations over a stream based input saves memory but the storage requirements
 * must be met
 *
 *
 */
public abstract class PersistableCache {

    private String fileName;
    /**
     * Always true, so both load and save use gzip and the two formats stay in step.
     */
    private boolean compressed = true;

    private final String classSeparator = "|";
    private final String keyValueSeparator = ":";
    private final String fieldSeparator = ",";

    public PersistableCache(String fileName) {
        this.fileName = fileName;
    }

    /**
     * This method loads a file using the subsequent {@link CacheStore} object.  The implementation of this method
     * will close these streams but that is really an internal implementation thing.  What is important is that the
     * objects implement {@link MapPersistable} and implement the methods in that interface correctly.
     *
     * @param context
     * @param store
     * @throws java.io.FileNotFoundException
     */
    public final void load(Context context, CacheStore store) throws IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException {

        // Just in case, clear out the store
        store.clear();

        // Must build the same path as save(), or a saved store will not be found.
        String storeLocation = getDirectory(context).getAbsolutePath() + System.getProperty("file.separator") +
                fileName;

        // If anything fails in here, the entire file is corrupt and needs to be purged
        InputStream in = null;
        File file = new File(storeLocation);

        // A missing or empty file means an empty store; it was already cleared above.
        if (!file.exists() || file.length() <= 0) {
            // No sense continuing a stream if there is no file to read from
            return;
        }

        try {

            // Setup the streams for use
            in = new FileInputStream(file);

            if (compressed) {
                in = new GZIPInputStream(in);
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String record;
            Map fieldMap = new HashMap();
            record = reader.readLine();

            // A blank line ends the read, even if more records follow it.
            while (record != null && record.trim().length() > 0) {

                MapPersistable persistable;

                // Clear out the map for use with this new object
                fieldMap.clear();

                // Split the line by the class separator and grab both sides of it
                String[] recordComponents = record.split("\\|");

                // Get the name of the class for this persistable object and create an instance of it
                // so that we can read the memento and populate this object
                persistable = (MapPersistable)Class.forName(new String(Codec.decode(recordComponents[0]))).newInstance();

                // Relies on the encoding never producing '|', ',' or ':'. An empty map leaves
                // nothing after the class, and an empty or null value is saved as "key:" and read
                // back as an empty string.
                String[] fieldComponents = recordComponents.length > 1 ? recordComponents[1].split("\\,") : new String[0];
                if (fieldComponents.length > 0) {

                    for (int i = 0; i < fieldComponents.length; i++) {

                        // Each field is key/value separated so split it on the ':' to get the key and value
                        String[] keyValuePair = fieldComponents[i].split("\\:", -1);

                        // Decode both the key and the value
                        fieldMap.put(new String(Codec.decode(keyValuePair[0])), new String(Codec.decode(keyValuePair[1])));

                    }

                    // Restore the object using the field map that was just generated
                    persistable.restore(fieldMap);

                }

                // The key comes from the restored object, so restore() must set whatever getKey()
                // reads.
                store.put(((CacheItem)persistable).getKey(), (CacheItem)persistable);
                record = reader.readLine();

            }

        } catch (Exception ex) {
            // Any failure deletes the whole file, so the next load starts empty, and the exception
            // is still rethrown.
            StoreModule.getStore().warn("Possible cache file corruption, purging cache");
            file.delete();
            throw ex;
        } finally {
            if (in != null) {
                in.close();
            }
        }

    }

    /**
     *
     * This method takes the {@link CacheStore} object passed in and persists it's map elements using the
     * {@link MapPersistable} methods.  This method expects that the object implements the interface {@link MapPersistable}
     * and all of the methods in that interface implemented correctly.  Basically the restore and toMap methods need to
     * be written carefully so that the objects can be accurately persisted and restored.
     *
     * @param context
     * @param store
     * @throws java.io.FileNotFoundException
     */
    public final synchronized void save(Context context, CacheStore store) throws IOException {

        // The key set is read before writing, so items added to the store during the save may be
        // left out.
        Set set = store.keys();

        String storeLocation = getDirectory(context).getAbsolutePath() + System.getProperty("file.separator") +
                fileName;
        // The old file is moved here before writing, replacing any temp file from an earlier run.
        String tempStoreLocation = storeLocation + "_tmp";

        // Use a temp file just in case we get in here and there is a problem.  The old
        // store file is moved to the temp file and moved back if writing fails.
        OutputStream out = null;
        File file = null;
        File tempFile = null;

        try {

            file = new File(storeLocation);

            if (file.exists()) {

                // Just in case there is a .store_tmp file from a different run, deal with it
                File backup = new File(tempStoreLocation);
                if (backup.exists() && !backup.delete()) {
                    throw new IOException("Could not delete temp file [" + tempStoreLocation + "]");
                } else if (!file.renameTo(backup)) {
                    throw new IOException("Could not rename store file [" + storeLocation +
                            "] to temp file [" + tempStoreLocation + "]");
                }
                // Only the backup made here is put back or removed below.
                tempFile = backup;

            }

            // Reinitialize the file we are saving to
            file = new File(storeLocation);

            // Setup the streams for use
            out = new FileOutputStream(file);

            if (compressed) {
                out = new GZIPOutputStream(out);
            }

            StringBuilder stringBuilder = new StringBuilder();
            MapPersistable persistable;

            // Loop over all of the items in the map and persist them to the cache file
            for (Object o : set) {

                persistable = ((MapPersistable)store.get((Comparable)o));
                Map map;

                // Entries that are null are skipped and write no line.
                if (persistable != null && persistable instanceof MapPersistable) {

                    // Get the objects memento and get the set of keys
                    map = persistable.toMap();
                    Set mapKeys = map.keySet();

                    // Append the encoded class name and separate it from the fields with the class separator
                    stringBuilder.append(Codec.encode(persistable.getClass().getName().getBytes()))
                            .append(classSeparator);

                    // Keep track of the fields so that we can separate them using a key value rule
                    int count = 0;

                    for (Object mapKey : mapKeys) {

                        String key = (String)mapKey;
                        if (count > 0) {
                            stringBuilder.append(fieldSeparator);
                        }

                        String value = (String)map.get(key);
                        stringBuilder.append(Codec.encode(key.getBytes()))
                                .append(keyValueSeparator);

                        // A null value leaves just "key:" in the line.
                        if (value != null) {
                            stringBuilder.append(Codec.encode(value.getBytes()));
                        }

                        count++;

                    }

                    // Write the contents of the string builder to the file
                    out.write(stringBuilder.toString().getBytes());

                    // Append a newline character to separate the lines correctly
                    out.write(System.getProperty("line.separator").getBytes());

                }

                // Clear the string builder
                stringBuilder.delete(0, stringBuilder.length());

            }

            out.flush();

        } catch (IOException ex) {

            // Move the old store file back over the new one, which may be partly written
            if (tempFile != null && file != null) {
                if (tempFile.exists()) {
                    tempFile.renameTo(file);
                }
            }

            throw ex;

        } finally {

            if (out != null) {
                out.close();
            }

            // Delete the temp file if it is still around
            if (tempFile != null && tempFile.exists()) {
                // Runs on success too, so a backup left in place is always removed at the end.
                tempFile.delete();
            }

        }

    }

    /**
     * This method returns the private and secured location where a file can be stored
     *
     * @param context
     * @return
     */
    public abstract File getDirectory(Context context);
}
