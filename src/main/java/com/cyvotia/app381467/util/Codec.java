package com.cyvotia.app381467.util;

import android.util.Base64;

/**
 * Base64 text for the stores' files: one line, no '|', ',' or ':' (their formats split on them).
 */
public final class Codec
{
    public static final String encode(byte[] data)
    {
        // NO_WRAP keeps the output on one line; the standard alphabet uses only letters, digits,
        // '+', '/' and '='.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static final byte[] encodeToBytes(byte[] data)
    {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Line breaks that the readers leave on a line are ignored.
     */
    public static final byte[] decode(String text)
    {
        // trim drops whitespace at both ends only; a null text throws NullPointerException.
        return Base64.decode(text.trim(), Base64.NO_WRAP);
    }

    public static final String decodeToString(String text)
    {
        // Bytes are read in the platform default charset, UTF-8 on Android.
        return new String(decode(text));
    }
}
