package com.cyvotia.app381467.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class StackTraces
{

    public StackTraces()
    {
    }

    public static final String stackTraceToString(Throwable throwable)
    {
        String s = throwable.getMessage();
        Writer writer = new StringWriter();
        PrintWriter printwriter = new PrintWriter(writer, true);
        throwable.printStackTrace(printwriter);
        try
        {
            printwriter.flush();
            writer.flush();
            s = writer.toString();
        }
        catch(IOException ioexception) { }
        return s;
    }
}
