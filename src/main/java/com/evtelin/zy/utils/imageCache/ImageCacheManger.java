package com.evtelin.zy.utils.imageCache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The app's Volley image loader on the shared queue, with decoded bitmaps kept in a memory cache
 * of an eighth of the heap.
 */
public class ImageCacheManger {

    private static final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8);

    public static ImageLoader mImageLoder = new ImageLoader(RequesQueuetManager.mRequestQueue,
            new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getRowBytes() * value.getHeight();
                    }
                };

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
}
