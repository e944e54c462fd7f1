/*
 * Process-wide LRU cache of thumbnail drawables, keyed by asset path. Lookups go through
 * getBitmap, and ImageLoadTask fills the cache on a miss. Its capacity is measured in kilobytes.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The app's one cache of thumbnails, keyed by asset path and sized to an eighth of the memory
 * the app may use.
 */
public final class BitmapCache {

    private static BitmapCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private BitmapCache() {
        // maxMemory is in bytes, so dividing by 1024 and then by 8 gives an eighth of it in
        // kilobytes. For example, 256 MB gives 32768.
        int kilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(kilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Measured in kilobytes to match the capacity. The +1 makes even a tiny bitmap
                // count at least 1, so many small entries cannot grow past the limit unnoticed.
                return value.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    /**
     * synchronized, so that callers on different threads, such as a load task and the main thread,
     * share one instance.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the path; when there is none, starts the task that loads it
     * and returns null.
     */
    public BitmapDrawable getBitmap(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        // The task starts only on a miss. Passing null only reads the cache. The task itself calls
        // putBitmap once it has decoded the image.
        if (drawable == null && task != null) {
            task.executeOnExecutor(ImageLoadTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void putBitmap(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
