/*
 * Fetcher that decodes a downloaded stream into a Bitmap for an ImageCacheRef request. It stores
 * the bitmap and a flag value in the ImageResult supplied by createResult, so decode failures show
 * up only as flags.
 */
package com.cyvotia.app381467.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.image.cache.ImageCacheRef;
import com.cyvotia.app381467.io.FullSkipInputStream;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.transfer.Fetcher;
import com.cyvotia.app381467.transfer.Flagged;
import com.cyvotia.app381467.transfer.Request;

import java.io.InputStream;

public final class ImageDecoder extends Fetcher
{
  @Override
  public final void parse(Flagged flagged, Request request, InputStream in)
  {
    ImageResult result = (ImageResult)flagged;
    
    // The URL is lower-cased so that the extension test also matches "JPG".
    String url = ((ImageCacheRef)request).getUrl().toLowerCase();
    try
    {
      Bitmap bitmap;
      // JPEG streams are wrapped so that skips are fully carried out while decoding
      if (url.endsWith("jpg")) {
        bitmap = BitmapFactory.decodeStream(new FullSkipInputStream(in));
      } else {
        bitmap = BitmapFactory.decodeStream(in);
      }
      // BitmapFactory returns null for data it cannot decode, and that case gets a different flag
      // value from success.
      if (bitmap != null)
      {
        result.setBitmap(bitmap);
        result.setFlags(16777217);
      }
      else
      {
        result.setFlags(268435457);
      }
    }
    catch (OutOfMemoryError e)
    {
      // An out-of-memory error is caught here so that the result still carries a flag instead of
      // the error escaping.
      ErrorReporter.report(e);
      result.setFlags(268435472);
    }
  }
  
  @Override
  public final Flagged createResult()
  {
    return new ImageResult();
  }
  
  public ImageDecoder(Downloader downloader)
  {
    super(downloader);
  }
}
