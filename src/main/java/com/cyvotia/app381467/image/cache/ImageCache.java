/*
 * Image cache built on the generic CacheLoader. The constructor sizes it from settings, and
 * configure applies the expiry time, the byte limit and the reap interval. put links each stored
 * ImageCacheRef back to this cache so the entry can reach the decoder kept here. ImageManager sets
 * the decoder and the entry lookup before it calls configure.
 */
package com.cyvotia.app381467.image.cache;

import android.content.Context;

import com.cyvotia.app381467.cache.CacheItem;
import com.cyvotia.app381467.cache.loader.CacheLoader;
import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.image.decode.ImageDecoder;
import com.cyvotia.app381467.util.StorageUtils;

public final class ImageCache extends CacheLoader
{
  private ImageDecoder decoder;
  
  @Override
  public final boolean put(Comparable key, CacheItem value)
  {
    // Keys must be strings and values must be ImageCacheRef; any other type throws
    // ClassCastException here.
    String url = (String)key;
    ImageCacheRef item = (ImageCacheRef)value;
    // Set before storing because ImageCacheRef.loadFromProvider reads the decoder through this
    // provider.
    item.setProvider(this);
    return super.put(url, item);
  }
  
  public ImageCache(Context context)
  {
    super(context, 
      AppSettings.getInstance().getInt("image.cache.initialCapacity", 1), 
      AppSettings.getInstance().getInt("image.cache.maxCapacity", 200));
  }
  
  @Override
  public final void configure(Context context)
  {
    super.configure(context);
    setDefaultTtl(AppSettings.getInstance().getLong("image.cache.defaultTTL", 600000L));
    if (StorageUtils.isExternalStorageMounted()) {
      setMaxCapacityBytes(AppSettings.getInstance().getLong("image.cache.maxSDCapacityBytes", 5242880L));
    } else {
      setMaxCapacityBytes(AppSettings.getInstance().getLong("image.cache.maxCapacityBytes", 5242880L));
    }
    setReapCycle(AppSettings.getInstance().getLong("image.cache.reapCycle", 60000L));
  }
  
  public final ImageDecoder getDecoder()
  {
    return this.decoder;
  }
  
  public final void setDecoder(ImageDecoder decoder)
  {
    this.decoder = decoder;
  }
}
