/*
 * Builds the image pipeline on load. A size-capped pair of downloaders feeds an ImageDecoder,
 * which is attached to an ImageCache that gets its new entries from an ImageCacheFactory. The
 * cache index is then restored from the "image.cache" directory store. onStop saves that index and
 * releases the downloader, and pause and resume are passed on to the cache.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.cache.store.CacheDirectoryStore;
import com.cyvotia.app381467.config.AppSettings;
import com.cyvotia.app381467.download.Downloader;
import com.cyvotia.app381467.download.FallbackDownloader;
import com.cyvotia.app381467.download.HttpDownloader;
import com.cyvotia.app381467.download.UrlDownloader;
import com.cyvotia.app381467.image.cache.ImageCache;
import com.cyvotia.app381467.image.cache.ImageCacheFactory;
import com.cyvotia.app381467.image.decode.ImageDecoder;

import java.io.IOException;

public final class ImageManager extends BaseModule {

    private ImageCache imageCache;
    private ImageDecoder imageDecoder;
    private Downloader fetcher;
    private CacheDirectoryStore diskStore;

    @Override
    protected final boolean onLoad(Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        HttpDownloader httpFetcher = new HttpDownloader(context);
        UrlDownloader urlFetcher = new UrlDownloader(context);
        // Both downloaders share one byte cap of 5 * 1024 * 1024 = 5242880, unless
        // image.provider.maxDataSizeBytes overrides it.
        httpFetcher.setMaxSize(AppSettings.getInstance().getLong("image.provider.maxDataSizeBytes", 5 * 1024 * 1024));
        urlFetcher.setMaxSize(httpFetcher.getMaxSize());
        this.fetcher = new FallbackDownloader(httpFetcher, urlFetcher);
        this.fetcher.init(context);

        this.imageDecoder = new ImageDecoder(this.fetcher);

        this.imageCache = new ImageCache(context);
        // The decoder and the lookup are set before configure and before diskStore.load adds
        // entries, because ImageCacheRef.loadFromProvider reads the decoder through this cache.
        this.imageCache.setDecoder(this.imageDecoder);
        this.imageCache.setEntryLookup(new ImageCacheFactory(this.imageCache));
        this.imageCache.setMaxAttempts(AppSettings.getInstance().getInt("image.cache.maxAttempts", 5));
        this.imageCache.configure(context);
        
        this.diskStore = new CacheDirectoryStore("image.cache");
        // Runs after configure, so restored entries go into a cache whose limits and TTL are
        // already set.
        this.diskStore.load(context, this.imageCache);

        return true;
    }
 
    @Override
    protected final void onStop(Context context) throws IOException {
        // Persists the cache index so the next start can reload it; assumes onLoad succeeded,
        // since diskStore is otherwise null.
        this.diskStore.save(context, this.imageCache);
        // The downloader is released when the module stops, as in the feed module.
        this.fetcher.destroy(context);
    }
 
    @Override
    public final void pause(Context context) {
        // Null checks cover pause or resume before onLoad.
        if(imageCache != null) {
            imageCache.pause();
        }
        super.pause(context);
    }

    @Override
    public final void resume(Context context) {
        if(imageCache != null) {
            imageCache.resume();
        }
        super.resume(context);
    }

    public final ImageCache getImageCache() {
        return this.imageCache;
    }
}
