/*
 * Produces a 32-character lowercase hex MD5 of a string's default-charset bytes, reusing one
 * static MessageDigest.
 */
package com.cyvotia.app381467.util;

import com.cyvotia.app381467.error.ErrorReporter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher
{

    public Md5Hasher()
    {
    }

    /**
     * Synchronized, since every call shares the one digest.
     */
    public static synchronized String md5Hex(String s)
    {
        try
        {
            // Recreates the digest if the static initializer failed to get one.
            if(digest == null)
                digest = MessageDigest.getInstance("MD5");
            byte hash[] = digest.digest(s.getBytes());
            // BigInteger drops leading zeros, so a hash whose first byte is 0x0a prints 31 digits;
            // the loop pads it to 32.
            for(s = new BigInteger(1, hash).toString(16); s.length() < 32; s = "0" + s);
        }
        catch(NoSuchAlgorithmException e)
        {
            ErrorReporter.report(e);
        }
        return s;
    }

    private static MessageDigest digest = null;

    /**
     * Fetches the digest when the class loads; a failure is reported and leaves it null for md5Hex
     * to retry.
     */
    static 
    {
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch(NoSuchAlgorithmException e)
        {
            ErrorReporter.report(e);
        }
    }
}
