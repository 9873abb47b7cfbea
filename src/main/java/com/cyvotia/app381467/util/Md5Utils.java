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
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            byte abyte0[] = messagedigest.digest();
            StringBuilder stringbuilder = new StringBuilder();
            for(int i = 0; i < abyte0.length; i++)
            {
                String s1 = Integer.toHexString(abyte0[i] & 0xff);
                if(s1.length() == 1)
                    stringbuilder.append("0");
                stringbuilder.append(s1);
            }

            s = stringbuilder.toString();
        }
        catch(NoSuchAlgorithmException nosuchalgorithmexception)
        {
            ErrorReporter.report(nosuchalgorithmexception);
            return "";
        }
        return s;
    }
}
