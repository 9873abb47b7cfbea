/*
 * Resizes bitmaps to a target box given in density-independent units and reads bitmaps from files.
 * Both paths take display metrics from SystemManager's DisplayManager where needed.
 */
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

    /**
     * Multiplies the target size by the display density, then shrinks the shorter side to keep the
     * bitmap's aspect ratio. For example, at density 2 with a 100x100 target and scaled size
     * 400x200, the target becomes 200x200, the ratio is 2, and the height drops to 100, giving
     * 200x100. A square bitmap keeps the full target box.
     */
    public static final Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
    {
        float scale = 1.0F;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Without metrics the scale stays 1 and the bitmap's raw width and height are used.
        if(SystemManager.getInstance().getDisplayManager().getMetrics() != null)
        {
            scale = SystemManager.getInstance().getDisplayManager().getMetrics().density;
            bitmapWidth = bitmap.getScaledWidth(SystemManager.getInstance().getDisplayManager().getMetrics());
            bitmapHeight = bitmap.getScaledHeight(SystemManager.getInstance().getDisplayManager().getMetrics());
        }
        width = (int)Math.ceil(scale * width);
        height = (int)Math.ceil(scale * height);
        scale = (float)bitmapWidth / bitmapHeight;
        if(bitmapWidth > bitmapHeight)
            height = (int)(height / scale);
        else
        if(bitmapHeight > bitmapWidth)
            width = (int)(scale * width);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns null when the file does not exist or BitmapFactory cannot decode it; the stream is
     * closed in finally even if decoding throws.
     */
    public static final Bitmap decodeFile(File file)
        throws IOException
    {
        Bitmap bitmap = null;
        InputStream in = null;
        try
        {
            if(file.exists())
            {
                in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        finally
        {
            if(in != null)
                in.close();
        }
        return bitmap;
    }
}
