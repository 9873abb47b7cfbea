/*
 * Adds the decoded bitmap to ResultBase; ImageDecoder sets it, and ImageCacheRef reads it and then
 * recycles it.
 */
package com.cyvotia.app381467.image.decode;

import android.graphics.Bitmap;

import com.cyvotia.app381467.transfer.ResultBase;

public final class ImageResult
  extends ResultBase
{
  private Bitmap bitmap;
  
  public final Bitmap getBitmap()
  {
    return this.bitmap;
  }
  
  public final void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }
}
