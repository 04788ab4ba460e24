/*
 * Lists the cache query, load, prefetch, cancel and eviction operations of the image loader, and
 * FrescoPainter implements each one by forwarding to FrescoHelper. Loads and prefetches take an
 * ImageSource target, a string id or a resource id, and a PainterCallBack. The overloads differ in
 * whether ResizeOptions are passed. fetch and canPrefetch take their own Context, while in
 * FrescoPainter the other calls use the Context stored at init.
 */
package com.quavolix.frescopainter;

import android.content.Context;

import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.File;

public interface FrescoWork {

    boolean isCached(String url);

    void loadUriWithOptions(final String id, final ImageSource view, final ResizeOptions options, PainterCallBack callBack);

    void removeFromCache(String url);

    void clearMemoryCache();

    void fetch(final Context context, final PainterOptions params, PainterFetchCallBack callBack);

    void loadResource(final int resId, final ImageSource view, final ResizeOptions w, PainterCallBack callBack);

    void clearDiskCache();

    void loadUri(final String id, final ImageSource view, final ResizeOptions w, PainterCallBack callBack);

    void loadResourceSimple(final int resourceId, final ImageSource view, PainterCallBack callBack);

    void loadResourceWithOptions(final int id, final ImageSource view, final ResizeOptions w, PainterCallBack callBack);

    void cancelLoad(final String id);

    boolean hasDiskCache(String url);

    void prefetchResource(final int resourceId, final ImageSource view, PainterCallBack callBack);

    void prefetch(String id);

    boolean canPrefetch(final Context context, final PainterOptions params);

    void loadUriSimple(final String id, final ImageSource view, PainterCallBack callBack);

    void trimMemory();

    void loadUriCallback(final String id, final ImageSource view, PainterCallBack callBack);

    void evict(String url);

    File getCacheFile(String url);

}
