/*
 * Cache entry for one remote image that keeps only a scaled thumbnail in memory. The full image
 * and a "_thumb" copy are stored as PNG files next to the path from getFile. checkLocal rebuilds
 * the thumbnail from disk, and loadFromProvider fetches through the owning cache's decoder; both
 * recycle the full bitmap afterwards. save drops the in-memory thumbnail, and writeToStream
 * persists only the thumbnail.
 */
package com.cyvotia.app381467.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.cache.remote.RemoteCachePersistable;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.image.decode.ImageResult;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.ui.SafeBitmapDrawable;
import com.cyvotia.app381467.util.BitmapUtils;
import com.cyvotia.app381467.util.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageCacheRef extends RemoteCachePersistable
{
  private Bitmap thumbnail;
  private SafeBitmapDrawable drawable;
  private Point dimensions;
  private ImageCache provider;
  /**
   * Thumbnail bounds passed to BitmapUtils.scaleBitmap; ImageCacheFactory replaces the 100
   * defaults with values from settings.
   */
  private int thumbWidth = 100;
  private int thumbHeight = 100;
  
  /**
   * Decodes the full-size file again on each call instead of using the thumbnail, and returns null
   * when the file is missing or cannot be decoded.
   */
  public final SafeBitmapDrawable createDrawable(Context context)
  {
    Bitmap bitmap = loadFromDisk(context);
    
    return bitmap != null ? new SafeBitmapDrawable(SystemManager.getInstance().getDisplayManager().getResources(), bitmap) : null;
  }
  
  public final SafeBitmapDrawable getDrawable()
  {
    // Built once and reused afterwards; it stays null until checkLocal or loadFromProvider has set
    // a thumbnail.
    if ((this.drawable == null) && (this.thumbnail != null)) {
      this.drawable = new SafeBitmapDrawable(SystemManager.getInstance().getDisplayManager().getResources(), this.thumbnail);
    }
    return this.drawable;
  }
  
  private final Bitmap loadFromDisk(Context context)
  {
    // A missing file, an IOException or an OutOfMemoryError all give null, and errors are reported
    // rather than thrown, so callers must check for null.
    Bitmap bitmap = null;
    File file = getFile(context);
    if (file.exists()) {
      try
      {
        StoreModule.getStore().info("Loading image from disk");
        bitmap = BitmapUtils.decodeFile(file);
        setDimensions(bitmap);
      }
      catch (IOException e)
      {
        ErrorReporter.report(e);
      }
      catch (OutOfMemoryError e)
      {
        ErrorReporter.report(e);
      }
    }
    return bitmap;
  }
  
  @Override
  public final synchronized boolean writeToStream(Context context)
    throws IOException
  {
    return writeThumbnail(context);
  }
  
  private File getThumbnailFile(Context context)
  {
    return new File(getFile(context).getAbsolutePath() + "_thumb");
  }
  
  /**
   * Returns false only when there is no thumbnail; an existing thumbnail file is left as it is and
   * still counts as success.
   */
  private boolean writeThumbnail(Context context)
    throws IOException
  {
    OutputStream out = null;
    if (this.thumbnail != null)
    {
      File file = getThumbnailFile(context);
      if (!file.exists()) {
        try
        {
          if (this.thumbnail == null)
          {
            StoreModule.getStore().warn("Thumbnail is null, but CANNOT BE!");
            return false;
          }
          out = new FileOutputStream(file);
          this.thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        finally
        {
          if (out != null) {
            out.close();
          }
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Writes the full bitmap only when its file is missing. It returns true whenever the file
   * already exists, even for a null bitmap, and false only when the file has to be written but the
   * bitmap is null.
   */
  private boolean writeFile(Context context, Bitmap bitmap)
    throws IOException
  {
    OutputStream out = null;
    File file = getFile(context);
    if (!file.exists()) {
      if (bitmap != null) {
        try
        {
          out = new FileOutputStream(file);
          bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        finally
        {
          if (out != null) {
            out.close();
          }
        }
      } else {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final boolean isLoaded()
  {
    return (this.thumbnail != null) && (!this.thumbnail.isRecycled());
  }
  
  @Override
  public final synchronized boolean save(Context context, boolean onRemove)
  {
    // Recycling frees the thumbnail's pixels at once, and the drawable is cleared too because it
    // wraps that same bitmap.
    if (this.thumbnail != null)
    {
      this.thumbnail.recycle();
      this.thumbnail = null;
    }
    this.drawable = null;
    if (onRemove)
    {
      File file = getThumbnailFile(context);
      if (file.exists()) {
        file.delete();
      }
    }
    return super.save(context, onRemove);
  }
  
  @Override
  protected final int checkLocal(Context context)
  {
    // This starting value is kept when the thumbnail is read from its file or rebuilt from the
    // full image; every other outcome overwrites it.
    int flags = 16777233;
    
    File file = getThumbnailFile(context);
    try
    {
      Bitmap bitmap = loadFromDisk(context);
      try
      {
        if (file.exists())
        {
          this.thumbnail = BitmapUtils.decodeFile(file);
        }
        else if (bitmap == null)
        {
          // Reached when there is no thumbnail file and the full image is missing or failed to
          // decode.
          flags = 268435457;
        }
        else
        {
          // The thumbnail file is missing but the full image exists, so the image is scaled down
          // and the thumbnail file is written for the next check to read directly.
          this.thumbnail = BitmapUtils.scaleBitmap(bitmap, this.thumbWidth, this.thumbHeight);
          writeThumbnail(context);
        }
      }
      finally
      {
        if (bitmap != null) {
          bitmap.recycle();
        }
      }
    }
    catch (IOException e)
    {
      // The IOException can only come from decoding the thumbnail file or from writeThumbnail,
      // because loadFromDisk catches its own.
      flags = 268435473;
      ErrorReporter.report(e);
    }
    catch (OutOfMemoryError e)
    {
      flags = 268435472;
      ErrorReporter.report(e);
    }
    return flags;
  }
  
  @Override
  protected final int loadFromProvider(Context context, ResultCallback callback)
  {
    // used when no decoder is set
    int flags = 268435713;
    if (this.provider.getDecoder() != null)
    {
      Bitmap bitmap = null;
      StoreModule.getStore().info("Loading image from provider");
      
      // The decoder receives this entry as the request (ImageDecoder casts it to read the URL).
      // The flags of the returned ImageResult become this method's result unless a write fails.
      ImageResult result = (ImageResult)this.provider.getDecoder().fetch(this, callback);
      
      flags = result.getFlags();
      if (result.getBitmap() != null) {
        try
        {
          bitmap = result.getBitmap();
          if (bitmap != null)
          {
            setDimensions(bitmap);
            try
            {
              // An IOException from writeFile skips the thumbnail, while one from writeThumbnail
              // leaves the in-memory thumbnail set; either one replaces the decoder's flags.
              writeFile(context, bitmap);
              this.thumbnail = BitmapUtils.scaleBitmap(bitmap, this.thumbWidth, this.thumbHeight);
              writeThumbnail(context);
            }
            catch (IOException e)
            {
              flags = 268435473;
              ErrorReporter.report(e);
            }
          }
        }
        finally
        {
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
      }
    }
    return flags;
  }
  
  /**
   * Called by ImageCache.put and by ImageCacheFactory; loadFromProvider dereferences provider, so
   * it has to be set first.
   */
  protected final void setProvider(ImageCache provider)
  {
    this.provider = provider;
  }
  
  public final void setThumbWidth(int width)
  {
    this.thumbWidth = width;
  }
  
  public final void setThumbHeight(int height)
  {
    this.thumbHeight = height;
  }
  
  public final Point getDimensions()
  {
    if (this.dimensions == null) {
      this.dimensions = new Point();
    }
    return this.dimensions;
  }
  
  private final void setDimensions(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      if (this.dimensions == null) {
        this.dimensions = new Point();
      }
      this.dimensions.x = bitmap.getWidth();
      this.dimensions.y = bitmap.getHeight();
    }
  }
}
