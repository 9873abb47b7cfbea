package com.cyvotia.app381467.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app381467.SystemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils
{

    public BitmapUtils()
    {
    }

    public static final Bitmap scaleBitmap(Bitmap bitmap, int i, int j)
    {
        float f = 1.0F;
        int k = bitmap.getWidth();
        int l = bitmap.getHeight();
        if(SystemManager.getInstance().getDisplayManager().getMetrics() != null)
        {
            f = SystemManager.getInstance().getDisplayManager().getMetrics().density;
            k = bitmap.getScaledWidth(SystemManager.getInstance().getDisplayManager().getMetrics());
            l = bitmap.getScaledHeight(SystemManager.getInstance().getDisplayManager().getMetrics());
        }
        i = (int)Math.ceil(f * (float)i);
        j = (int)Math.ceil(f * (float)j);
        f = (float)k / (float)l;
        if(k > l)
            j = (int)((float)j / f);
        else
        if(l > k)
            i = (int)(f * (float)i);
        return Bitmap.createScaledBitmap(bitmap, i, j, true);
    }

    public static final Bitmap decodeFile(File file)
        throws IOException
    {
        Bitmap bitmap = null;
        InputStream inputstream = null;
        try
        {
            if(file.exists())
            {
                inputstream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(inputstream);
            }
        }
        finally
        {
            if(inputstream != null)
                inputstream.close();
        }
        return bitmap;
    }
}
