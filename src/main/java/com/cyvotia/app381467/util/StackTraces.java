/*
 * Renders a Throwable's full printed stack trace as a string.
 */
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
        // The message is kept only if flushing throws; otherwise the whole printed trace, which
        // includes the message, replaces it.
        String result = throwable.getMessage();
        Writer writer = new StringWriter();
        // Auto-flush is on, but the explicit flushes below still run before the text is read.
        PrintWriter printWriter = new PrintWriter(writer, true);
        throwable.printStackTrace(printWriter);
        try
        {
            printWriter.flush();
            writer.flush();
            result = writer.toString();
        }
        catch(IOException e) { }
        return result;
    }
}
