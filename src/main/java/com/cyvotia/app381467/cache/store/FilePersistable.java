package com.cyvotia.app381467.cache.store;

import android.content.Context;

import com.cyvotia.app381467.util.Codec;
import com.cyvotia.app381467.util.StreamUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides several methods that help with the state storage of an object.
 * By default this class provides implementations of readFromStream and writeToStream
 * that store the object's map as encoded key:value lines in the streams returned by
 * openInput and openOutput.
 *
 *
 */
public abstract class FilePersistable extends AbstractPersistable {


    /**
     * Each line is encoded key, colon, encoded value; the decoded pairs are handed to restore().
     */
    public boolean readFromStream(Context context) throws IOException {

        boolean returnValue = true;
        InputStream in = null;

        try {

            in = openInput(context);
            if (in == null) {
                return false;
            }

            Map map = new HashMap();
            String line;

            String[] readLines = StreamUtils.readLines(in);
            for (String readLine : readLines) {

                line = readLine;

                // Relies on the encoding leaving no colon in keys or values; an empty value keeps
                // its empty part, while a line without a colon throws an out-of-bounds exception.
                String[] components = line.split(":", -1);
                map.put(Codec.decodeToString(components[0]), Codec.decodeToString(components[1]));

            }

            restore(map);

        } finally {

            if (in != null) {
                in.close();
            }

        }

        // True after any read that ends without an exception.
        return returnValue;

    }

    public boolean writeToStream(Context context) throws IOException {

        boolean returnValue = false;
        OutputStream out = null;

        try {

            out = openOutput(context);

            Map map = toMap();

            String temp;
            String value;

            for (Object o : map.keySet()) {

                temp = (String)o;
                value = (String)map.get(temp);

                // Null values are skipped, so their keys are absent when the map is read back.
                if (value != null) {

                    out.write(Codec.encodeToBytes(temp.getBytes()));
                    out.write(":".getBytes());
                    out.write(Codec.encodeToBytes(value.getBytes()));
                    out.write("\n".getBytes());

                }

            }

            out.flush();
            returnValue = true;

        } finally {

            if (out != null) {
                out.close();
            }

        }

        // True once every line is written and flushed.
        return returnValue;

    }

    protected abstract OutputStream openOutput(Context context) throws FileNotFoundException;

    protected abstract InputStream openInput(Context context) throws FileNotFoundException;

}
