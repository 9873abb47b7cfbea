/*
 * Reads a stream line by line as text, either as one string or as an array of lines. Neither
 * method closes the stream, so the caller still owns it.
 */
package com.cyvotia.app381467.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public final class StreamUtils
{

    public StreamUtils()
    {
    }

    public static final String readText(InputStream in)
        throws IOException
    {
        // Defaults the charset to UTF-8.
        return readText(in, "UTF-8");
    }

    /**
     * A null stream gives an empty string.
     */
    public static final String readText(InputStream in, String charsetName)
        throws IOException
    {
        if(in != null)
        {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charsetName));
            do
            {
                String line = reader.readLine();
                if(line == null)
                    break;
                // readLine strips "\r\n" or "\n", and one "\n" is re-added per line, so "a\r\nb"
                // becomes "a\nb\n".
                builder.append(line).append("\n");
            } while(true);
            return builder.toString();
        } else
        {
            return "";
        }
    }

    /**
     * Unlike readText, a null stream gives null here, and an empty stream gives an empty array.
     */
    public static final String[] readLines(InputStream in)
        throws IOException
    {
        if(in != null)
        {
            List list = new LinkedList();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            do
            {
                String line = reader.readLine();
                if(line == null)
                    break;
                // Each element keeps a trailing "\n".
                list.add(line + "\n");
            } while(true);
            return (String[])list.toArray(new String[list.size()]);
        } else
        {
            return null;
        }
    }
}
