package com.quavolix.frescopainter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The painter's work on Fresco's image pipeline: bitmap loads by url or resource id, prefetches,
 * and the memory and disk caches. A running load can be cancelled by its id.
 */
class FrescoHelper {
    private static final Map<String, DataSource<?>> running = new ConcurrentHashMap<>();

    private static ImagePipeline pipeline() {
        return Fresco.getImagePipeline();
    }

    private static ImageRequest request(ImageRequestBuilder b, ImageSource source, ResizeOptions resize) {
        if (resize != null) b.setResizeOptions(resize);
        if (source != null) {
            if (!source.isDiskCacheEnabled()) b.disableDiskCache();
            b.setProgressiveRenderingEnabled(source.isProgressive());
            if (source.getDecoder() != null) b.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setCustomImageDecoder(source.getDecoder()).build());
        }
        return b.build();
    }

    private static String resourceUri(Context context, int resId) {
        return "res://" + context.getPackageName() + "/" + resId;
    }

    /** Decodes the request to a bitmap; the callback gets a copy on the main thread. */
    private static void load(Context context, final String id, ImageRequest request, final PainterCallBack callBack) {
        DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> ds =
                pipeline().fetchDecodedImage(request, context);
        running.put(id, ds);
        ds.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                running.remove(id);
                if (callBack == null) return;
                if (bitmap == null) callBack.onFailure(id, new IllegalStateException("no bitmap"));
                else callBack.onSuccess(id, bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                running.remove(id);
                if (callBack != null) callBack.onFailure(id, dataSource.getFailureCause());
            }

            @Override
            public void onProgressUpdate(DataSource dataSource) {
                if (callBack != null) callBack.onProgress(id, (int) (dataSource.getProgress() * 100), 100);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    static void loadUri(Context context, ImageSource view, String id, ResizeOptions w, PainterCallBack callBack) {
        load(context, id, request(ImageRequestBuilder.newBuilderWithSource(Uri.parse(id)), view, w), callBack);
    }

    static void loadUriWithOptions(Context context, ImageSource view, String id, ResizeOptions w, PainterCallBack callBack) {
        loadUri(context, view, id, w, callBack);
    }

    static void loadUriSimple(Context context, ImageSource view, String id, PainterCallBack callBack) {
        loadUri(context, view, id, null, callBack);
    }

    static void loadUriCallback(Context context, ImageSource view, String id, PainterCallBack callBack) {
        loadUri(context, view, id, null, callBack);
    }

    static void loadResource(Context context, ImageSource view, int resId, ResizeOptions w, PainterCallBack callBack) {
        load(context, resourceUri(context, resId), request(ImageRequestBuilder.newBuilderWithResourceId(resId), view, w), callBack);
    }

    static void loadResourceWithOptions(Context context, ImageSource view, int resId, ResizeOptions w, PainterCallBack callBack) {
        loadResource(context, view, resId, w, callBack);
    }

    static void loadResourceSimple(Context context, ImageSource view, int resId, PainterCallBack callBack) {
        loadResource(context, view, resId, null, callBack);
    }

    /** Brings the resource's bitmap into the memory cache, then tells the callback. */
    static void prefetchResource(Context context, ImageSource view, int resId, PainterCallBack callBack) {
        loadResource(context, view, resId, null, callBack);
    }

    static void prefetch(String url) {
        pipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
    }

    /** A network image not yet on disk. */
    static boolean canPrefetch(Context context, PainterOptions params) {
        return params != null && params.getUrl() != null && params.getUrl().startsWith("http") && !hasDiskCache(params.getUrl());
    }

    static void fetch(Context context, final PainterOptions params, final PainterFetchCallBack callBack) {
        ImageRequestBuilder b = params.getUrl() != null ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(params.getUrl()))
                : ImageRequestBuilder.newBuilderWithResourceId(params.getResId());
        ResizeOptions resize = params.getWidth() > 0 && params.getHeight() > 0 ? new ResizeOptions(params.getWidth(), params.getHeight()) : null;
        String id = params.getUrl() != null ? params.getUrl() : resourceUri(context, params.getResId());
        load(context, id, request(b, null, resize), new PainterCallBack() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (callBack != null) callBack.onFetched(params, bitmap);
            }

            @Override
            public void onProgress(String url, int current, int total) {
            }

            @Override
            public void onFailure(String url, Throwable t) {
                if (callBack != null) callBack.onFailure(params, t);
            }
        });
    }

    static void cancelLoad(String id) {
        DataSource<?> ds = running.remove(id);
        if (ds != null) ds.close();
    }

    static boolean isCached(String url) {
        return url != null && pipeline().isInBitmapMemoryCache(Uri.parse(url));
    }

    static boolean hasDiskCache(String url) {
        return url != null && pipeline().isInDiskCacheSync(Uri.parse(url));
    }

    static void evict(String url) {
        if (url != null) pipeline().evictFromCache(Uri.parse(url));
    }

    static void removeFromCache(String url) {
        evict(url);
    }

    static void clearMemoryCache() {
        pipeline().clearMemoryCaches();
    }

    static void trimMemory() {
        pipeline().clearMemoryCaches();
    }

    static void clearDiskCache() {
        pipeline().clearDiskCaches();
    }

    /** The file of the url's image in the main disk cache, or null when it is not there. */
    static File getCacheFile(String url) {
        if (url == null) return null;
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(key);
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
