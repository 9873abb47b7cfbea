/*
 * Produces a lowercase hex MD5 of a string's default-charset bytes, using a new MessageDigest on
 * each call.
 */
package com.cyvotia.app381467.util;

import com.cyvotia.app381467.error.ErrorReporter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils
{

    public Md5Utils()
    {
    }

    public static final String md5(String s)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte hash[] = digest.digest();
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < hash.length; i++)
            {
                // Masking with 0xff avoids sign extension: the byte -1 becomes "ff" rather than
                // "ffffffff".
                String hex = Integer.toHexString(hash[i] & 0xff);
                // A single digit is padded, so 0x0a gives "0a" and the result is always 32
                // characters.
                if(hex.length() == 1)
                    builder.append("0");
                builder.append(hex);
            }

            s = builder.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            ErrorReporter.report(e);
            // Returns an empty string when MD5 is unavailable.
            return "";
        }
        return s;
    }
}
