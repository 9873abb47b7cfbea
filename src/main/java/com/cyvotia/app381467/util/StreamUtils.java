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

    public static final String readText(InputStream inputstream)
        throws IOException
    {
        return readText(inputstream, "UTF-8");
    }

    public static final String readText(InputStream inputstream, String s)
        throws IOException
    {
        if(inputstream != null)
        {
            StringBuilder stringbuilder = new StringBuilder();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream, s));
            do
            {
                s = bufferedreader.readLine();
                if(s == null)
                    break;
                stringbuilder.append(s).append("\n");
            } while(true);
            return stringbuilder.toString();
        } else
        {
            return "";
        }
    }

    public static final String[] readLines(InputStream inputstream)
        throws IOException
    {
        if(inputstream != null)
        {
            List list = new LinkedList();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
            do
            {
                String s = bufferedreader.readLine();
                if(s == null)
                    break;
                list.add((new StringBuilder()).append(s).append("\n").toString());
            } while(true);
            return (String[])list.toArray(new String[list.size()]);
        } else
        {
            return null;
        }
    }
}
