/*
 * Static helpers that build Glide requests into ImageViews, mostly with the application context
 * taken from QuasaliaApplication or AppContextHolder. URLs flagged by isGifUrl go to the GIF or
 * frame-sequence loaders of BaseGlideUtil, and the rest go to its image loaders. Each method sets
 * its own placeholder, fallback, size, cache strategy or rounded-corner transform. loadGif works
 * with GifLoadListener and GifCompleteAction to play a resource GIF once and then show a still
 * image. The cache helpers act only when called on the main thread, and the methods near the end
 * forward alias names to the main loaders.
 */
package com.quasalia.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.TextFormatUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.library.util.glide.gif.GifRequestListener;
import com.library.util.glide.transform.RoundedCornerTransform;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.glide.GlideApp;

/**
 * 图片加载工具类
 */
public class GlideUtil {

    /**
     * A call from any thread but the main thread does nothing. The clearing itself runs on a new
     * thread because Glide's clearDiskCache must not run on the main thread.
     */
    public static void clearDiskCache(final Activity activity){
        if(Looper.myLooper() == Looper.getMainLooper()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(activity).clearDiskCache();//清理磁盘缓存硬盘
                }
            }).start();
        }
    }

    /**
     * Glide requires clearMemory on the main thread, so calls from other threads are skipped
     * silently, and any exception is only printed.
     */
    public static void clearMemory(final Activity activity){
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(activity).clearMemory();//清理内存缓存
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过Glide 加载图片
     * imgUrl：为图片的地址
     * imageView：目标图片ImageView
     * placeholderImagId：加载图片过程中的默认图片
     */
    /** Loads without a placeholder. */
    public static void loadImage(String imgUrl, ImageView imageView) {
        loadImage(imgUrl, imageView, 0);
    }

    /**
     * The placeholder id also serves as the fallback shown when imgUrl is null. ALL caches both
     * the downloaded data and the decoded image.
     */
    public static void loadImage(String imgUrl, ImageView imageView, final int placeholderImagId) {
        RequestOptions options = new RequestOptions();
        // The returned options are not reassigned; the fresh RequestOptions is changed in place.
        options.placeholder(placeholderImagId).fallback(placeholderImagId);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        BaseGlideUtil.loadImageWithOptions(QuasaliaApplication.getInstance().getApp(),
                imgUrl, imageView, options);
    }

    /**
     * Case-sensitive substring test for .gif or .GIF anywhere in the URL. For example, a.gif?w=2
     * and b.GIF match, but c.Gif does not; null or empty gives false.
     */
    public static boolean isGifUrl(String imgUrl){
        if(EmptyCheckUtil.isNotEmpty(imgUrl)){
           return imgUrl.contains(".GIF")||imgUrl.contains(".gif");
        }
        return false;
    }

    /** The goods picture with its corners rounded by the callers' value (dp2px(8), a radius, not a drawable id). */
    public static void loadGoodsImage(String imgUrl, ImageView imageView, final int placeholderImagId) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadRoundedCorner(context, imgUrl, imageView, R.drawable.native_search_result_def_goods_pic, placeholderImagId);
    }

    public static void loadImageWithFallback(String imgUrl, ImageView imageView, final int placeholderImagId) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadImage(context,
                imgUrl, imageView, placeholderImagId);
    }


    /**
     * 加载gif图片动画
     * @param context 上下文
     * @param imageView 目标加载ImageView
     * @param resId 加载的真实资源id
     * @param completeResId  加载完成后ImageView 加载图片资源id
     */
    public static void loadGif(Context context, ImageView imageView, int resId , final int completeResId,final IGifCompleteListener listener){
        // Both caches are skipped, so every call decodes the resource again. GifLoadListener
        // limits playback to one loop and then swaps in completeResId. A failure while building
        // the request is only printed.
        try {
            GlideApp.with(context)
                    .asGif()
                    .load(resId)
                    .skipMemoryCache(true)//不进行内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new GifLoadListener(completeResId,imageView,listener))
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loadTagImage(String imgUrl, ImageView imageView) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadImageDefault(context,
                imgUrl, imageView,
                R.drawable.cgf_10new);
    }

    /**
     * One radius on all four corners. Height is passed before width to match the parameter order
     * of loadRoundedImageWithCorners.
     */
    public static void loadRoundedImage(Context context, String imgUrl, ImageView imageView,
                                        final int placeholderImagId, float rounded, int height, int width, String eventKey) {

        loadRoundedImageWithCorners(context, imgUrl, imageView, placeholderImagId, height, width,
                rounded, rounded, rounded, rounded, eventKey);
    }

    public static void loadRoundedImageWithCorners(Context context, String imgUrl, ImageView imageView,
                                                   final int placeholderImagId, int height, int width, float topLeftRounded,
                                                   float topRightRounded, float bottomRightRounded,
                                                   float bottomLeftRounded, String aActivity) {

        RequestOptions options = new RequestOptions();
        options.override(height, width).placeholder(placeholderImagId);
        options.fallback(placeholderImagId);
        // GIF URLs get the size and placeholder but no corner rounding, and load with
        // GifRequestListener(2, aActivity). Only still images get the RoundedCornerTransform.
        if(isGifUrl(imgUrl)){
            BaseGlideUtil.loadGifWithListenerAndOptions(context,
                    imgUrl, imageView, new GifRequestListener(2, aActivity), options);
        }else{
            // Radii are cast to int, so 7.9f becomes 7.
            options.transform(new RoundedCornerTransform((int) topLeftRounded,(int)topRightRounded,(int)bottomRightRounded,(int)bottomLeftRounded).useFitCenter());
            BaseGlideUtil.loadImageWithOptions(context,
                    imgUrl, imageView,  options);
        }
    }

    public static void loadImageWithSize(Context context, String imgUrl, ImageView imageView, int width, int height) {
        // An empty URL returns at once and leaves whatever the view already shows.
        if(!EmptyCheckUtil.isNotEmpty(imgUrl)){
            return;
        }
        RequestOptions options = new RequestOptions().override(width, height);
        // Nothing is written to disk, so each call downloads the URL again unless the memory cache
        // holds the result.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        if(isGifUrl(imgUrl)){
            BaseGlideUtil.loadFrameSequence(context,
                    imgUrl, imageView, options);
        }else{
            BaseGlideUtil.loadImageWithOptions(context,
                    imgUrl, imageView, options);
        }
    }

    public static void loadImageOrGif(Context context, String imgUrl, ImageView imageView,final int placeholderImageId) {
        if(!EmptyCheckUtil.isNotEmpty(imgUrl)){
            return;
        }
        if(isGifUrl(imgUrl)){
            BaseGlideUtil.loadGif(context,
                    imgUrl, imageView, placeholderImageId);
        }else{
            BaseGlideUtil.loadImageWithDefaultListener(context,
                    imgUrl, imageView, placeholderImageId);
        }
    }

    public static void loadDrawableImage(String imgUrl, ImageView imageView, final int placeholderImagId) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadImageNoTransform(context,
                imgUrl, imageView, placeholderImagId);
    }

    /**
     * Blocks the calling thread until the load ends. Glide rejects get() on the main thread, and
     * that exception is handled below like any other failure.
     */
    public static Bitmap loadBitmap(String imgUrl, int placeholderImagId) {
        Context context = QuasaliaApplication.getInstance().getApp();
        Bitmap bitmap = null;
        try {
            // SIZE_ORIGINAL keeps the full decoded size instead of scaling to a target.
            bitmap = GlideApp.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .error(placeholderImagId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            // On an Exception, the placeholder resource is decoded directly when its id is
            // positive. Otherwise, or if that decode fails or an Error is thrown, null is
            // returned.
            if(placeholderImagId >0) {
                try {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), placeholderImagId);
                }catch (Throwable e1){

                }
            }
        } catch (Throwable e) {
        }
        return bitmap;
    }

    public interface LoadImageCallBack extends BaseGlideUtil.LoadImageCallBack{ }

    public static void loadImageWithCallback(String imgUrl, ImageView imageView, int width, int height, LoadImageCallBack callback) {
        // An invalid URL returns without starting a load, so callback is never invoked in that
        // case.
        if(TextFormatUtils.isValidText(imgUrl)){
            Context context = QuasaliaApplication.getInstance().getApp();
            BaseGlideUtil.loadImageFixedSizeWithCallback(context,
                    imgUrl, imageView, width, height, 0, callback);
        }

    }

    public static void loadImageSized(String imgUrl, ImageView imageView, int height, int width) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadImageWithOptions(context,
                imgUrl, imageView, new RequestOptions().override(height, width));
    }

    public static void loadImageNoAnimation(String imgUrl, ImageView imageView, final int placeholderImagId) {
        Context context = QuasaliaApplication.getInstance().getApp();
        // With no transition and no animation, the image replaces the placeholder at once. The
        // listener returns false from both callbacks, so Glide's default handling stays in place.
        GlideApp.with(context)
                .load(imgUrl)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().dontTransition())
                .dontAnimate()//去除动画效果
                .placeholder(placeholderImagId)
                .fallback(placeholderImagId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadImageWithRadius(String imgUrl, ImageView imageView, int placeholder, int radius) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadRoundedCorner(context,
                imgUrl, imageView, placeholder, radius);
    }

    public static void loadPlainImage(String imgUrl, ImageView imageView) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadImage(context,
                imgUrl, imageView);
    }

    public static void loadSizedImage(String imgUrl, ImageView imageView, int width, int height) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadBitmapWithTarget(context,
                imgUrl, imageView, width, height);
    }

    public static void loadLocalImage(ImageView imageView, int resId) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadResImage(context,
                imageView, resId);
    }
    /**
     * The same radius goes on all four corners, with the transform in its center-crop mode.
     */
    public static void loadCircleImage(String imgUrl, ImageView imageView, int round,  final int placeholderImagId) {
        BaseGlideUtil.loadImageWithTransform(AppContextHolder.getApplication(), imgUrl, imageView, placeholderImagId,
                new RoundedCornerTransform(round, round, round, round).useCenterCrop());
    }

    /**
     * 添加磁盘缓存，优先从缓存中拿数据
     * @param HPUrl
     * @param imageView
     */
    public static void loadImageCached(Context context, String HPUrl, ImageView imageView, int width, int height) {
        // DATA caches only the original downloaded bytes, not resized results. Unlike
        // loadImageWithSize, there is no empty-URL check here.
        RequestOptions options = new RequestOptions().override(width, height);
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
        if(isGifUrl(HPUrl)){
            BaseGlideUtil.loadFrameSequence(context,
                    HPUrl, imageView, options);
        }else{
            BaseGlideUtil.loadImageWithOptions(context,
                    HPUrl, imageView, options);
        }

    }

    /**
     * 通过Glide 加载图片 提供只适配圆角CenterCrop 模式
     * imgUrl：为图片的地址
     * imageView：目标图片ImageView
     * placeholderImagId：加载图片过程中的默认图片
     */
    public static void loadCircleImageSimple(String imgUrl, ImageView imageView, int round, final int placeholderImagId) {
        // Only the top corners are rounded, since the arguments go top-left, top-right,
        // bottom-right, bottom-left, as in loadRoundedImageWithCorners.
        BaseGlideUtil.loadImageWithTransform(AppContextHolder.getApplication(), imgUrl, imageView, placeholderImagId,
                new RoundedCornerTransform(round, round, 0, 0).useCenterCrop());
    }

    public static void loadUserAvatar(ImageView avatar,String avatarURL) {
        Context context = QuasaliaApplication.getInstance().getApp();
        BaseGlideUtil.loadImageDefault(context,avatarURL,avatar, R.drawable.image_user_default);
    }

    // The loads under the names other screens call them by.
    public static void displayImage(String imgUrl, ImageView imageView, int placeholderImagId) {
        loadImage(imgUrl, imageView, placeholderImagId);
    }

    public static void displayImageOrGif(Context context, String imgUrl, ImageView imageView, int placeholderImageId) {
        loadImageOrGif(context, imgUrl, imageView, placeholderImageId);
    }

    public static void clearMemoryCache(Activity activity) {
        clearMemory(activity);
    }

    public static void loadAvatar(String avatarURL, ImageView avatar) {
        loadUserAvatar(avatar, avatarURL);
    }

    public static void loadIcon(String imgUrl, ImageView imageView) {
        loadTagImage(imgUrl, imageView);
    }

    public static void loadResource(ImageView imageView, int resId) {
        loadLocalImage(imageView, resId);
    }

    public static void loadRoundImage(String imgUrl, ImageView imageView, int radius) {
        // Passes 0 as the placeholder.
        loadImageWithRadius(imgUrl, imageView, 0, radius);
    }

    /** The picture at the given width, its height following its proportions. */
    public static void loadImageFitWidth(String imgUrl, ImageView imageView, int width, int placeholderImagId) {
        // setMaxWidth takes effect only while adjustViewBounds is true, which lets the height
        // follow the image's aspect ratio. For example, a width of 300 and a 600x400 image give
        // 300x200.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(width);
        loadImage(imgUrl, imageView, placeholderImagId);
    }

    /**
     * GifCompleteAction calls this after the summed frame delay of the one-loop GIF, and only when
     * completeResId is positive.
     */
    public interface IGifCompleteListener{
        void onComplete();
    }
}
