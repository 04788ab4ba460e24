/*
 * Static helpers that build Glide requests through the generated GlideApp API. Each request sets
 * where a URL, resource id or other model is loaded from, the placeholder and fallback, the disk
 * cache strategy and the target. Several methods choose their path by testing whether the URL
 * contains ".gif", and decode it as a frame sequence or through asGif. The size-adapting methods
 * first load a Bitmap into a SimpleTarget and rewrite the view's LayoutParams from its size, then
 * either show that bitmap or start a second request for the animated form. The remaining methods
 * start Glide with a custom disk cache, clear its caches or start a disk cache cleaner; the class
 * keeps no state of its own, and each request's manager comes from the context passed in.
 */
package com.library.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.library.util.EmptyCheckUtil;
import com.library.util.ViewUtil2;
import com.library.util.glide.gif.GifRequestListener;
import com.library.util.glide.target.AnimatableImageViewTarget;
import com.library.util.glide.target.RoundedImageViewTarget;
import com.library.util.glide.target.ScaledBitmapTarget;
import com.library.util.glide.transform.CenterCropRoundedCorners;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.library.view.RoundCornerRelativeLayout;
import com.oblatia.framework.ui.glide.GlideApp;
import com.oblatia.framework.ui.glide.GlideRequest;
import com.oblatia.framework.ui.glide.GlideRequests;

import java.io.File;

public class BaseGlideUtil {

    /**
     * Hands straight on to loadImageWithRequestListener, so a null listener is allowed and means
     * no listener is attached.
     */
    public static void loadImageWithListener(Context context, String url, ImageView imageView, int defaultPic, RequestListener<Drawable> requestListener) {
        loadImageWithRequestListener(context, url, imageView, defaultPic, requestListener);
    }

    /**
     * Because transform() sets an explicit transformation, Glide adds no scale-type transform of
     * its own when the target view is measured. ALL stores both the original bytes and the
     * transformed result on disk. The placeholder shows while loading, and the fallback shows when
     * url is null.
     */
    public static void loadImageTransformed(final Context context, String url, final ImageView imageView, int defaultId, int corner) {
        GlideApp.with(context)
                .load(url)
                .transform(new CenterCropRoundedCorners(corner))
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new AnimatableImageViewTarget(imageView));
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultId
     */
    public static void loadCircleImage(final Context context, String url, final ImageView imageView, int defaultId) {
        // DATA keeps only the original bytes on disk, so the circle crop is run again each time
        // the image is decoded from the disk cache.
        GlideApp.with(context)
                .load(url)
                .circleCrop()
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * 根据是不是gif 加载不同的图片
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultId
     */
    public static void loadImageAuto(Context context, String imgUrl, ImageView imageView, int defaultId) {
        // The test matches ".gif" anywhere in the string, including a query part, so imgUrl must
        // not be null or contains() throws NullPointerException.
        if (imgUrl.contains(".gif")) {
            loadGif(context, imgUrl, imageView, defaultId);
        } else {
            loadImageWithDefaultListener(context, imgUrl, imageView, defaultId);
        }
    }

    /**
     * 加载gif
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultId
     * @param listener
     */
    public static void loadGifWithListener(Context context, String imgUrl, ImageView imageView, int defaultId, GifRequestListener listener) {
        // When the URL is empty or has no ".gif", nothing is requested at all, so the view keeps
        // whatever it showed and no placeholder appears. Decoding as FrameSequenceDrawable needs a
        // decoder for that class in Glide's registry. dontTransform stops Glide adding a
        // scale-type transformation, so the frames keep their decoded size.
        if (EmptyCheckUtil.isNotEmpty(imgUrl) && imgUrl.contains(".gif")) {
            GlideApp.with(context)
                    .as(FrameSequenceDrawable.class)
                    .listener(listener)
                    .load(imgUrl)
                    .dontTransform()
                    .placeholder(defaultId)
                    .fallback(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * 加载gif
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param listener
     * @param options
     */
    public static void loadGifWithListenerAndOptions(Context context, String imgUrl, ImageView imageView, GifRequestListener listener, RequestOptions options) {
        // The order matters here: every call after apply(options) overrides the matching setting
        // in options. Any transformation or disk cache strategy carried in options is therefore
        // replaced by dontTransform and DATA. A placeholder carried in options is kept, because
        // none is set afterwards.
        if (EmptyCheckUtil.isNotEmpty(imgUrl) && imgUrl.contains(".gif")) {
            GlideApp.with(context)
                    .as(FrameSequenceDrawable.class)
                    .load(imgUrl)
                    .apply(options)
                    .listener(listener)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * 加载普通图片
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultId
     */
    public static void loadImage(Context context, String imgUrl, ImageView imageView, int defaultId) {
        // Glide treats a resource id of 0 as "no drawable", so a defaultId of 0 gives neither a
        // placeholder nor a fallback.
        GlideApp.with(context)
                .load(imgUrl)
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /** 加载普通图片，不设占位图 */
    public static void loadImage(Context context, String imgUrl, ImageView imageView) {
        // Passing 0 for defaultId turns both the placeholder and the fallback off.
        loadImage(context, imgUrl, imageView, 0);
    }

    /**
     * 以帧序列方式加载 gif and webp 图片
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param options
     */
    public static void loadFrameSequence(Context context, String imgUrl, ImageView imageView, RequestOptions options) {
        // Every setting in options holds except the disk cache strategy, which is forced to DATA
        // afterwards. The placeholder and transformations come only from options.
        GlideApp.with(context)
                .as(FrameSequenceDrawable.class)
                .load(imgUrl)
                .apply(options)
                .listener(new GifRequestListener(2))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * 加载gif
     *
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultId
     */
    public static void loadGif(Context context, String imgUrl, ImageView imageView, int defaultId) {
        // RESOURCE stores the decoded GIF result on disk rather than the original bytes, unlike
        // the DATA used by the frame-sequence loaders.
        GlideApp.with(context)
                .asGif()
                .load(imgUrl)
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 加载图片: 高优先级
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageHighPriority(Context context, String url, ImageView imageView) {
        // IMMEDIATE is Glide's highest priority, so this request is run ahead of queued
        // lower-priority ones. No placeholder or fallback is set.
        GlideApp.with(context)
                .load(url)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * 加载图片：100ms 淡入动画
     *
     * @param context
     * @param imageUrl
     * @param imageView
     * @param placeholder 占位符
     */
    public static void loadImageWithTransition(Context context, String imageUrl, ImageView imageView, int placeholder) {
        // The cross-fade from placeholder to image runs for 100 milliseconds.
        GlideApp.with(context)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .placeholder(placeholder)
                .fallback(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new AnimatableImageViewTarget(imageView));
    }

    /**
     * No disk cache strategy is given, so Glide's default applies. The bitmap is handed to
     * ScaledBitmapTarget together with the URL and the requested size.
     */
    public static void loadBitmapWithTarget(Context context, String imageUrl, ImageView imageView, int width, int heigth) {
        GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new ScaledBitmapTarget(context, imageView, imageUrl, width, heigth));
    }

    /**
     * Returns the request manager for the context. loadImageWithRequestListener builds its request
     * from this instead of calling GlideApp directly.
     */
    public static GlideRequests getRequestManager(Context context) {
        return GlideApp.with(context);
    }


    /**
     * 加载图片，可设置请求监听
     *
     * @param context
     * @param imageUrl
     * @param imageView
     * @param placeholder
     * @param requestListener
     */
    public static void loadImageWithRequestListener(Context context, String imageUrl, ImageView imageView, int placeholder, RequestListener<Drawable> requestListener) {
        // The request is kept in a variable so the listener can be added only when one is given.
        // dontAnimate turns off the default transition from placeholder to image.
        GlideRequest<Drawable> glideRequest = getRequestManager(context)
                .load(imageUrl)
                .dontAnimate()
                .placeholder(placeholder)
                .fallback(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // With a null listener the request runs exactly like loadImageDefault.
        if (requestListener != null) {
            glideRequest.listener(requestListener);
        }
        // Only into() starts the load; the settings above only configure the request.
        glideRequest.into(imageView);
    }

    /**
     * 加载图片：不进行transform 转换
     *
     * @param context
     * @param imageUrl
     * @param imageView
     * @param placeholder
     */
    public static void loadImageNoTransform(Context context, String imageUrl, ImageView imageView, int placeholder) {
        // dontTransform removes all transformations and stops Glide adding one for the view's
        // scale type, so the image is decoded without a crop or fit and the ImageView scales it on
        // screen.
        GlideApp.with(context)
                .load(imageUrl)
                .dontTransform()
                .placeholder(placeholder)
                .fallback(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

    /**
     * 加载图片, 使用Target 加载
     *
     * @param context
     * @param url
     * @param imageView
     * @param options
     */
    public static void loadImageWithOptionsTarget(final Context context, final String url, final ImageView imageView, RequestOptions options) {
        // Settings in options are applied first, then the disk cache strategy is forced to DATA.
        // AnimatableImageViewTarget receives the result instead of the plain ImageView target.
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new AnimatableImageViewTarget(imageView));
    }

    /**
     * 默认加载图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultId
     */
    public static void loadImageDefault(final Context context, final String url, final ImageView imageView, int defaultId) {
        // Same as loadImageWithRequestListener with no listener: no animation, placeholder and
        // fallback set to defaultId, and ALL disk caching.
        loadImageWithRequestListener(context, url, imageView, defaultId, null);
    }


    /**
     * 加载图片，带默认监听器
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultId
     */
    public static void loadImageWithDefaultListener(final Context context, final String url, final ImageView imageView, int defaultId) {
        // The listener returns false in both callbacks, so Glide still sets the image or the error
        // drawable on the view itself. The result looks the same as a load with no listener.
        GlideApp.with(context)
                .load(url)
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide go on to show the error drawable, or the fallback
                    // when url is null.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide set the resource on the ImageView as usual.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                }).into(imageView);
    }

    /**
     * 加载图片, 根据设置的Options
     *
     * @param context
     * @param url
     * @param imageView
     * @param options
     */
    public static void loadImageWithOptions(Context context, String url, ImageView imageView, RequestOptions options) {
        // Everything except the URL comes from options, including the disk cache strategy and the
        // placeholder.
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片（指定宽度拉伸）
     *
     * @param context
     * @param url
     * @param imageView
     * @param width
     * @param defaultId
     */
    public static void loadFitWidthImageAuto(final Context context, final String url, final ImageView imageView, final int width, int defaultId) {
        // A SimpleTarget built with no size asks Glide for the original size, so the bitmap's
        // width and height are the image's own. The view is filled by hand in onResourceReady
        // instead of by Glide.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // No error drawable is set here, so Glide passes the fallback when url is
                        // null. For any other failure it passes the placeholder, and null when
                        // defaultId is 0.
                        super.onLoadFailed(errorDrawable);
                        if (errorDrawable != null) {
                            imageView.setImageDrawable(errorDrawable);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The placeholder is null when defaultId is 0, and the view is then left
                        // as it was.
                        if (placeholder != null) {
                            imageView.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // imageView is the captured parameter and is never reassigned, so this
                        // test only guards against a null view being passed in.
                        if (imageView != null) {
                            int viewWidth = resource.getWidth();//获取图片原始宽度
                            int viewHeight = resource.getHeight();//获取图片原始高度
                            // The height keeps the image's aspect ratio and is computed in float
                            // before being truncated. For example, width 720 and a 1080×540 bitmap
                            // give 720 × 540 / 1080 = 360.
                            int height = (int) (width * viewHeight * 1.0f / viewWidth);
                            ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                            vp.height = height;
                            vp.width = width;
                            // FIT_XY stretches the image to exactly the box just set. Because the
                            // box has the image's own ratio, the picture is not distorted beyond
                            // rounding.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // For a GIF, the bitmap only supplied the size, and a second asGif
                            // request is started so the view shows the animation. That second
                            // request may reuse the source bytes already cached with ALL.
                            if (url.contains(".gif")) {
                                GlideApp.with(context)
                                        .asGif()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .load(url)
                                        .placeholder(defaultId)
                                        .fallback(defaultId)
                                        .into(imageView);
                            } else {
                                // For any other image, the bitmap already loaded is shown directly
                                // and no second request is made.
                                imageView.setImageBitmap(resource);
                            }
                        }

                    }
                });
    }

    /**
     * Glide.init builds Glide from this builder. The disk cache lives in a directory named
     * "AppImgCache" under the app's internal cache directory, and the last argument is the cache's
     * limit in bytes.
     */
    public static void setDiskCacheSize(Context mContext) {
        Glide.init(mContext, new GlideBuilder()
                .setDiskCache(new InternalCacheDiskCacheFactory(
                        mContext,
                        "AppImgCache",
                        157286400)));
    }

    /**
     * set disk cache size (long size)
     *
     * @param mContext
     */
    public static void setDiskCacheSizeLong(Context mContext) {
        // Identical to setDiskCacheSize. The int literal there widens to the same long value, so
        // both set the same limit.
        Glide.init(mContext, new GlideBuilder()
                .setDiskCache(new InternalCacheDiskCacheFactory(
                        mContext,
                        "AppImgCache",
                        157286400L)));
    }

    /**
     * clear cache, then raise memory category
     */
    public static void clearCaches(Context context) {
        // Glide requires clearMemory to be called on the main thread. Afterwards,
        // MemoryCategory.HIGH makes the memory cache and bitmap pool 1.5 times their base sizes.
        Glide.get(context).clearMemory();
        Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
    }

    /**
     * clear memory cache
     */
    public static void clearMemoryCache(Context context) {
        // Must run on the main thread, as Glide asserts it for clearMemory.
        Glide.get(context).clearMemory();
    }

    /**
     * clear disk cache
     */
    public static void clearDiskCacheAsync(Context context) {
        new GlideBuilder();
        // The work of clearing is left to DiskCacheCleaner, which is handed a directory through
        // execute.
        DiskCacheCleaner cleaner = new DiskCacheCleaner(context);
        // image_manager_disk_cache is the directory name of Glide's default internal disk cache,
        // and it lies inside the app's cache directory.
        cleaner.execute(new File(context.getCacheDir(), "image_manager_disk_cache"));
    }


    /**
     * 指定固定宽度加载
     *
     * @param context     ctx
     * @param imageUrl    图
     * @param imageView   iv
     * @param fixedWidth  宽
     * @param placeHolder 占位
     */
    public static void loadImageFixedWidth(final Context context, final String imageUrl, final ImageView imageView, final int fixedWidth, final int placeHolder) {
        // This uses two requests. The bitmap load only measures the image, and onResourceReady
        // then starts a full Drawable load into AnimatableImageViewTarget. With ALL, the second
        // load can reuse the cached source bytes.
        GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(placeHolder)
                .fallback(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (errorDrawable != null) {
                            // With no error drawable set, Glide passes the placeholder for a
                            // failed URL and the fallback for a null one.
                            imageView.setImageDrawable(errorDrawable);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (placeholder != null) {
                            imageView.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (imageView != null) {
                            int viewWidth = resource.getWidth();//获取图片原始宽度
                            int viewHeight = resource.getHeight();//获取图片原始高度
                            // Same rule as loadFitWidthImageAuto: fixedWidth 600 and a 400×300
                            // bitmap give a height of 600 × 300 / 400 = 450.
                            int height = (int) (fixedWidth * viewHeight * 1.0f / viewWidth);
                            ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                            vp.height = height;
                            vp.width = fixedWidth;
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The measured bitmap itself is never shown. The view displays the
                            // result of this second request, which also plays GIFs if the decoder
                            // supports them.
                            GlideApp.with(context)
                                    .load(imageUrl)
                                    .placeholder(placeHolder)
                                    .fallback(placeHolder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(new AnimatableImageViewTarget(imageView));
                        }
                    }
                });

    }

    /**
     * 加载本地资源图片
     *
     * @param context ctx
     * @param imgView iv
     * @param resId   res
     */
    public static void loadResImage(final Context context, ImageView imgView, int resId) {
        // resId is loaded as an Android resource, so a network URL never takes part.
        GlideApp.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
    }

    public static void loadBackground(final Context context, String imgUrl, final RoundCornerRelativeLayout layout, int defaultId) {
        // The model starts as the boxed resource id, so a null or empty imgUrl loads defaultId
        // itself as the background bitmap.
        Object mObj = defaultId;
        if (EmptyCheckUtil.isNotEmpty(imgUrl)) {
            mObj = imgUrl;
        }
        GlideApp
                .with(context)
                .asBitmap()
                .load(mObj)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Only the success path is handled. On failure the layout's background is
                        // left unchanged, and no placeholder is shown while loading.
                        layout.setBGBitmap(resource);
                    }
                });
    }


    /**
     * 使用指定变换加载图片，gif 按帧序列加载
     *
     * @param context   ctx
     * @param imgUrl    图
     * @param imageView iv
     * @param defaultId 默认图
     * @param transform 变换
     */
    public static void loadImageWithTransform(final Context context, String imgUrl, final ImageView imageView, int defaultId, RoundedCornerTransform transform) {
        // A GIF is decoded as a FrameSequenceDrawable with DATA caching, and the transform is
        // applied to that type. Any other URL, including a null or empty one, takes the plain
        // Drawable path with ALL caching, where a null URL shows the fallback.
        if (EmptyCheckUtil.isNotEmpty(imgUrl) && imgUrl.contains(".gif")) {
            GlideApp.with(context)
                    .as(FrameSequenceDrawable.class)
                    .load(imgUrl)
                    .listener(new GifRequestListener(2))
                    .transform(transform)
                    .placeholder(defaultId)
                    .fallback(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        } else {
            GlideApp.with(context)
                    .load(imgUrl)
                    .transform(transform)
                    .placeholder(defaultId)
                    .fallback(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * glide4加载圆角方形图片
     *
     * @param context
     * @param imageUrl       加载图片地址
     * @param imageView      图片目标view
     * @param defaultId      占位及地址为空时展示的默认图片
     * @param roundedRadius  圆角的弧度
     */
    public static void loadRoundedCorner(Context context, String imageUrl, final ImageView imageView,
                                         int defaultId, int roundedRadius) {
        // The rounded corners are carried in a RequestOptions object, and the later placeholder,
        // fallback and cache calls are added on top of it. Because a transformation is set
        // explicitly, Glide adds no crop or fit of its own.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(roundedRadius));
        GlideApp.with(context)
                .load(imageUrl)
                .apply(options)
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new AnimatableImageViewTarget(imageView));
    }

    /**
     * 加载圆角图片，不支持gif
     * only for: bitmap
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultPic
     * @param corner
     */
    public static void loadNonGifImage(final Context context, final String url, final ImageView imageView, int defaultPic, int corner) {
        // A GIF URL is skipped entirely and the view is not touched. url must be non-null, or
        // contains() throws NullPointerException.
        if (!url.contains(".gif")) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(defaultPic)
                    .fallback(defaultPic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new RoundedImageViewTarget(imageView, context, corner));
        }
    }

    /**
     * load bg image
     *
     * @param context
     * @param url
     * @param view
     */
    public static void loadBackgroundImage(final Context context, final String url, final View view) {
        {
            // No placeholder or disk cache strategy is set, so the background changes only once
            // the bitmap arrives.
            GlideApp.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                            // setBackground exists from API level 16. On older versions the bitmap
                            // is loaded but never applied to the view.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(drawable);
                            }

                        }
                    });
        }
    }

    /**
     * 图片加载回调
     */
    public interface LoadImageCallBack {
        /**
         * Within this class, only loadImageFitWidthWithCallback calls this, from its failure
         * callback. errorDrawable is the drawable Glide passed on failure.
         */
        public void onImageLoadFailed(Drawable errorDrawable, ImageView imageView);

        /**
         * Called after the view's LayoutParams have been given width and height, but before its
         * scale type and image are set.
         */
        public void onImageLoaded(@Nullable Bitmap resource, ImageView imageView, int width, int height);
    }

    /**
     * 按指定宽高加载图片，gif 重新以动图加载
     *
     * @param context
     * @param url
     * @param imageView
     * @param width
     * @param height
     * @param defaultId
     * @param callBack
     */
    public static void loadImageFixedSizeWithCallback(final Context context, final String url, final ImageView imageView, final int width, final int height, final int defaultId, final LoadImageCallBack callBack) {
        // Unlike the ratio-based loaders, the view is given exactly width × height whatever the
        // image's shape, and FIT_XY then stretches the image to fill it.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(defaultId)
                .fallback(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (errorDrawable != null) {
                            imageView.setImageDrawable(errorDrawable);
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (placeholder != null) {
                            imageView.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (imageView != null) {
                            ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                            vp.width = width;
                            vp.height = height;
                            // The callback runs before setScaleType, so any scale type it sets is
                            // overwritten with FIT_XY.
                            if (callBack != null) {
                                callBack.onImageLoaded(resource, imageView, width, height);
                            }
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // A GIF is loaded again through asGif with no explicit cache strategy,
                            // so Glide's default applies to this second request.
                            if (url.contains(".gif")) {
                                GlideApp.with(context)
                                        .asGif()
                                        .load(url)
                                        .placeholder(defaultId)
                                        .fallback(defaultId)
                                        .into(imageView);
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载图片（指定高度，宽度按图片比例计算）
     *
     * @param context
     * @param url
     * @param imageView
     * @param size
     * @param defaultId
     */
    public static void loadImageWithSize(final Context context, final String url, final ImageView imageView, final int size, int defaultId) {
        // Here size is the view's height, and no callback is given.
        loadImageFitWidthWithCallback(context, url, imageView, size, defaultId, null);
    }

    /**
     * 按固定高度加载，宽度按图片宽高比计算
     *
     * @param context
     * @param url
     * @param imageView
     * @param size      高度
     * @param defaultId
     * @param callBack
     */
    public static void loadImageFitWidthWithCallback(final Context context, final String url, final ImageView imageView, final int size, int defaultId, final LoadImageCallBack callBack) {
        // Setting error(defaultId) means a failed load passes the defaultId drawable to
        // onLoadFailed, not the placeholder.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(defaultId)
                .fallback(defaultId)
                .error(defaultId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int viewWidth = resource.getWidth();//获取图片原始宽度
                        int viewHeight = resource.getHeight();//获取图片原始高度
                        // A zero-sized bitmap would make the ratio below meaningless. In that case
                        // the view and its layout are left unchanged and the callback is not
                        // called.
                        if (viewWidth == 0 || viewHeight == 0) {
                            return;
                        }
                        // divideRound rounds size / (height ÷ width). For example, size 300 and an
                        // 800×400 bitmap give a ratio of 0.5, so the width is 600.
                        int width = ViewUtil2.divideRound(size, viewHeight * 1.0 / viewWidth);
                        if (imageView != null) {
                            ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                            vp.width = width;
                            vp.height = size;
                            if (callBack != null) {
                                callBack.onImageLoaded(resource, imageView, width, size);
                            }
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            if (url.contains(".gif")) {
                                GlideApp.with(context)
                                        .asGif()
                                        .load(url)
                                        .placeholder(defaultId)
                                        .fallback(defaultId)
                                        .error(defaultId)
                                        .into(imageView);
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The placeholder is shown only when the view has no drawable yet, so a
                        // view being reloaded keeps its current image until the result or error
                        // arrives.
                        if (imageView.getDrawable() == null) {
                            if (placeholder != null) {
                                imageView.setImageDrawable(placeholder);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (errorDrawable != null) {
                            imageView.setImageDrawable(errorDrawable);
                        }
                        // The callback is told of every failure, after the error drawable has been
                        // set on the view.
                        if (callBack != null) {
                            callBack.onImageLoadFailed(errorDrawable, imageView);
                        }
                    }
                });
    }

}
