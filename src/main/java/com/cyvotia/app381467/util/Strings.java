/*
 * Blank-string checks that treat null and whitespace-only text alike.
 */
package com.cyvotia.app381467.util;

public final class Strings
{

    public Strings()
    {
    }

    public static final boolean isEmpty(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    public static final boolean isNullOrEmpty(String s)
    {
        // Also treats the text "null" as empty in any letter case and with surrounding spaces, so
        // " NULL " returns true.
        if(!isEmpty(s))
            return s.trim().equalsIgnoreCase("null");
        else
            return true;
    }
}
