/*
 * Gives the app one shared entry point to a Fresco-based image loader. Initialization calls
 * Fresco.initialize and then creates the single instance with the given Context. getInstance
 * returns null until that has happened, and on first use it installs a DefaultPainterWork, to
 * which paint delegates. Nearly every other method forwards to FrescoHelper with the stored
 * Context, while pauseAll, resumeAll and clearAll act directly on Fresco's image pipeline. One of
 * the init methods must therefore run before getInstance.
 */
package com.quavolix.frescopainter;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class FrescoPainter implements PainterWork, FrescoWork {
    private final static String LOG_TAG = "FrescoPainter";
    /**
     * This is the only instance, and it can be reached only through getInstance because the
     * constructor is private.
     */
    private static FrescoPainter instance;
    /**
     * Strategy behind paint; it is set on the first getInstance call, so it is in place on any
     * instance a caller can obtain.
     */
    private PainterWork painterWork;
    private Context context;
    /**
     * Volatile so that a flag set on one thread is seen by other threads calling getInstance.
     */
    private static volatile boolean initialized;

    private FrescoPainter(Context context) {
        this.context = context;
    }

    /**
     * 初始化FrescoPainter
     */
    public static void init(Context context) {
        // Passes null for both configs, so Fresco is set up with its defaults.
        initFull(context, null, null);
    }

    /**
     * 初始化, 自定义ImagePipeline
     */
    public static void initWithPipelineConfig(Context context, ImagePipelineConfig imagePipelineConfig) {
        initFull(context, imagePipelineConfig, null);
    }

    /**
     * 初始化, 自定义ImagePipeline 和Drawee
     */
    public static void initFull(Context context, ImagePipelineConfig imagePipelineConfig, DraweeConfig draweeConfig) {
        // Fresco.initialize runs on every init call, but createInstance builds the instance only
        // once, so a later call keeps the first Context.
        Fresco.initialize(context, imagePipelineConfig, draweeConfig);
        createInstance(context);
    }

    private static void createInstance(Context context) {
        // Later calls stop here, leaving the first instance and its Context in place.
        if (initialized) return;
        initialized = true;
        instance = new FrescoPainter(context);

    }

    public static FrescoPainter getInstance() {
        // Returns null before any init call, so callers must check the result.
        if (!initialized) return null;
        if (instance.painterWork == null)
            instance.painterWork = new DefaultPainterWork();
        return instance;
    }

    @Override
    public boolean isCached(String url) {
        return FrescoHelper.isCached(url);
    }

    @Override
    public void loadUriWithOptions(String id, ImageSource view, ResizeOptions w, PainterCallBack callBack) {
        // Supplies the stored Context and passes the arguments in FrescoHelper's (context, view,
        // id, options) order.
        FrescoHelper.loadUriWithOptions(context, view, id, w, callBack);
    }

    @Override
    public void removeFromCache(String url) {
        FrescoHelper.removeFromCache(url);
    }

    @Override
    public void clearMemoryCache() {
        FrescoHelper.clearMemoryCache();
    }

    @Override
    public void fetch(final Context context, final PainterOptions params, PainterFetchCallBack callBack) {
        // Uses the caller's Context, not the one stored at init.
        FrescoHelper.fetch(context, params, callBack);
    }

    @Override
    public void paint(IFrescoImageView view, PainterOptions params) {
        // Null options are ignored, and nothing is painted.
        if (params == null) return;
        painterWork.paint(view, params);
    }

    @Override
    public void loadResource(int resId, ImageSource view, ResizeOptions w, PainterCallBack callBack) {
        FrescoHelper.loadResource(context, view, resId, w, callBack);
    }

    public void loadResource(int resId, ImageSource view, PainterCallBack callBack) {
        // Same as the four-argument loadResource with no resize options.
        FrescoHelper.loadResource(context, view, resId, null, callBack);
    }

    @Override
    public void clearDiskCache() {
        FrescoHelper.clearDiskCache();
    }

    @Override
    public void loadUri(String id, ImageSource view, ResizeOptions w, PainterCallBack callBack) {
        FrescoHelper.loadUri(context, view, id, w, callBack);
    }

    @Override
    public void loadResourceSimple(int resourceId, ImageSource view, PainterCallBack callBack) {
        FrescoHelper.loadResourceSimple(context, view, resourceId, callBack);
    }

    @Override
    public void loadResourceWithOptions(int id, ImageSource view, ResizeOptions w, PainterCallBack callBack) {
        FrescoHelper.loadResourceWithOptions(context, view, id, w, callBack);
    }

    @Override
    public void cancelLoad(String id) {
        FrescoHelper.cancelLoad(id);
    }

    @Override
    public boolean hasDiskCache(String url) {
        return FrescoHelper.hasDiskCache(url);
    }

    @Override
    public void prefetchResource(int resourceId, ImageSource view, PainterCallBack callBack) {
        FrescoHelper.prefetchResource(context, view, resourceId, callBack);
    }

    @Override
    public void prefetch(String id) {
        FrescoHelper.prefetch(id);
    }

    @Override
    public boolean canPrefetch(Context context, PainterOptions params) {
        return FrescoHelper.canPrefetch(context, params);
    }

    @Override
    public void loadUriSimple(String id, ImageSource view, PainterCallBack callBack) {
        FrescoHelper.loadUriSimple(context, view, id, callBack);
    }

    @Override
    public void trimMemory() {
        FrescoHelper.trimMemory();
    }

    @Override
    public void loadUriCallback(String id, ImageSource view, PainterCallBack callBack) {
        FrescoHelper.loadUriCallback(context, view, id, callBack);
    }

    @Override
    public void evict(String url) {
        FrescoHelper.evict(url);
    }

    @Override
    public File getCacheFile(String url) {
        return FrescoHelper.getCacheFile(url);
    }
    /** Paints the options onto the view, as paint() does. */
    public void applyOptions(IFrescoImageView view, PainterOptions params) {
        paint(view, params);
    }

    public void load(String path, ImageSource source, PainterCallBack callBack) {
        // Takes the same path as loadUriSimple.
        FrescoHelper.loadUriSimple(context, source, path, callBack);
    }

    public void loadWithResize(String path, ImageSource source, ResizeOptions options, PainterCallBack callBack) {
        // Takes the same path as loadUri.
        FrescoHelper.loadUri(context, source, path, options, callBack);
    }

    public void pauseAll() {
        // Pauses Fresco's image pipeline until resumeAll is called.
        Fresco.getImagePipeline().pause();
    }

    public void resumeAll() {
        Fresco.getImagePipeline().resume();
    }

    public void clearAll() {
        // Clears Fresco's memory and disk caches in one call, whereas clearMemoryCache and
        // clearDiskCache each go through FrescoHelper separately.
        Fresco.getImagePipeline().clearCaches();
    }
}
