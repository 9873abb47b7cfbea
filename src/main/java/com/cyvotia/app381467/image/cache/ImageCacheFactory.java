/*
 * Creates a new, unloaded ImageCacheRef for each string key passed to lookup. Its thumbnail size
 * comes from the image.thumbnail settings (100 by 100 by default), and it is linked to the owning
 * cache so later loads can find the decoder.
 */
package com.cyvotia.app381467.image.cache;

import com.cyvotia.app381467.cache.CacheItem;
import com.cyvotia.app381467.cache.EntryLookup;
import com.cyvotia.app381467.config.AppSettings;

public final class ImageCacheFactory implements EntryLookup {

    private ImageCache cache;

    @Override
    public final CacheItem lookup(Comparable key) {
        String url = (String)key;

        ImageCacheRef ref = new ImageCacheRef();
        ref.setUrl(url);
        ref.setThumbWidth(AppSettings.getInstance().getInt("image.thumbnail.width", 100));
        ref.setThumbHeight(AppSettings.getInstance().getInt("image.thumbnail.height", 100));
        ref.setProvider(this.cache);

        return ref;
    }

    public ImageCacheFactory(ImageCache cache) {
        this.cache = cache;
    }
}
