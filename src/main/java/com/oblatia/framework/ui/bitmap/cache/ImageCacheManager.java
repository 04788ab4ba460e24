/*
 * Loads bitmaps by URL key in three tiers: an in-memory LRU cache sized in bytes, then a disk
 * cache, then a network download on a background task. A bitmap found on disk is copied into
 * memory. A downloaded bitmap is optionally resized and then stored in both caches before the
 * listener is told. The background task reads the shared options when it runs, so a later
 * setOptions call can change a download that is already queued. Only the first caller's Context is
 * used, to open the disk cache.
 */
package com.oblatia.framework.ui.bitmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.oblatia.app.common.util.BitmapUtils;
import com.oblatia.framework.ui.webview.cache.WebViewCache;
import com.oblatia.sdk.common.task.TaskManager;

public class ImageCacheManager {

    private static final String TAG = "WebViewCacheManager";

    private final String cacheName = "image_cache";// 缓存名称

    private static volatile ImageCacheManager instance = null;
    private Context context = null;
    private WebViewCache diskCache = null;
    private LruCache<String, Bitmap> memoryCache;
    private BitmapOptions options = null;

    /**
     * This is a byte budget because sizeOf below returns each bitmap's pixel byte count;
     * 200,000,000 bytes is about 190 MB.
     */
    private static final int MAX_CACHE_SIZE = 200000000;  //缓存大小

    private ImageCacheManager(Context context) {
        // 初始化设置
        diskCache = WebViewCache.get(context, cacheName);
        memoryCache = new LruCache<String, Bitmap>(MAX_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Row bytes times height gives the pixel buffer size, for example a 100x50
                // ARGB_8888 bitmap has 400 row bytes and counts as 20,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }


    public static ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageCacheManager.class) {
                // The second check, made under the lock, ensures concurrent first callers create
                // only one instance, and the volatile field makes the finished object visible to
                // other threads.
                if (instance == null) {
                    instance = new ImageCacheManager(context);
                }
            }
        }
        return instance;
    }

    public void loadBitmap(final String key, final BitmapLoadListener listener) {

        // 先查内存缓存和磁盘缓存，都没有时从网络下载
        Bitmap memoryCacheBitmap = memoryCache.get(key);
        if (memoryCacheBitmap == null) {
            Bitmap diskCacheBitmap = diskCache.getAsBitmap(key);
            if (diskCacheBitmap == null) {
                // Listener callbacks in this branch run on the background task's thread, not on
                // the caller's thread.
                TaskManager.getInstance().submitRunnable("load-media-image", new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.getBitmapFromUrl(key);
                        if (options != null && bitmap != null) {
                            // A resize happens only when both width and height are non-zero, and a
                            // non-zero scale is then applied to the already resized bitmap.
                            if (options.height != 0 && options.width != 0) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
                            }
                            if (options.scale != 0) {
                                bitmap = BitmapUtils.scaleBitmap(bitmap, options.scale);
                            }
                        }

                        if (bitmap == null) {
                            if (listener != null) {
                                listener.onFailed();
                            }
                            return;
                        }

                        memoryCache.put(key, bitmap);
                        diskCache.put(key, bitmap);
                        if (listener != null) {
                            listener.onLoaded(bitmap);
                        }
                    }
                });

            } else {
                // The disk hit is copied into memory only when a listener is present.
                if (listener != null) {
                    memoryCache.put(key, diskCacheBitmap);
                    listener.onLoaded(diskCacheBitmap);
                }
            }


        } else {
            if (listener != null) {
                listener.onLoaded(memoryCacheBitmap);
            }
        }

    }

    public void setOptions(BitmapOptions options) {
        this.options = options;
    }

    public static class BitmapOptions {
        public int width = 0;
        public int height = 0;
        public float scale = 0;
    }


}
