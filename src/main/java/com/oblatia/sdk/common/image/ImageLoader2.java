/*
 * Front end for a Fresco-based image stack. init builds the Fresco pipeline over an OkHttp client,
 * registers ActivityTracker and installs a rounding hook for animated drawables; after that,
 * display and load calls send urls or resource ids to FrescoImageLoader, HeicImageLoader or
 * FrescoPainter. A url first passes the optional image interceptor in resolveUrl, then an optional
 * display interceptor that takes over the request by returning true. Failures go to the per-call
 * callback and, through notifyFail, to every registered global callback. getInstance creates the
 * singleton and the shared FrescoImageLoader lazily, while the processor list and the pipeline
 * exist only after init.
 */
package com.oblatia.sdk.common.image;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.generic.WrappingUtils;
import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;
import com.quavolix.frescopainter.FrescoPainter;
import com.quavolix.frescopainter.IFrescoImageView;
import com.quavolix.frescopainter.ImageSource;
import com.quavolix.frescopainter.PainterCallBack;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.loaders.FrescoImageLoader;
import com.oblatia.sdk.common.image.processor.ImageProcessor;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImageLoader2 {


     public static final String WIDTH_KEY = "width";
     public static final String HEIGHT_KEY = "height";

     public static final String DEFAULT_HOLDER = "defalutholder";
     public static final String DEFAULT_HOLDER_DRAWABLE = "defalutholder_drawable";

     public static final String FORBIDDEN_MODIFY_URL = "forbidenModifyUrl";

     private static final String TAG = "ImageLoader";
     private static final String IMAGE_CACHE_NAME = "image_base_cache";
     private static final String SMALL_IMAGE_CACHE_NAME = "image_base_small_cache";
     private static ImageLoader2 instance;

     /**
      * Static and assigned in getInstance, so instance methods, which need the singleton, find it
      * set.
      */
     private static FrescoImageLoader imageLoader;

     /**
      * Built once in the static block and reused for every aspect-routed service lookup.
      */
     private static JoinPoint.StaticPart activityServicePoint;
     private static JoinPoint.StaticPart windowServicePoint;

     private ArrayList<LoadTask> pendingItems;
     /**
      * synchronizedList makes each single add, remove, contains and get atomic; notifyFail reads
      * it by index.
      */
     private List<AbstractImageLoader.onCallBack> callBacks = Collections.synchronizedList(new ArrayList());
     /**
      * Null until initFresco runs, and cleared on every later init, so processors added earlier
      * are dropped.
      */
     private List<ImageProcessor> processors;
     private IImageLoaderInterceptor imageInterceptor;
     private AbstractImageLoaderDisplayInterceptor displayInterceptor;

     /**
      * Read only inside initFrescoPipeline, so changing it after init has no effect until init
      * runs again.
      */
     private static boolean transcoderEnabled = false;

     static {
          initJoinPoints();
          transcoderEnabled = false;
     }

     // Join points for the woven Context.getSystemService calls
     private static void initJoinPoints() {
          // The two static parts share the same getSystemService signature and differ only in the
          // final int argument.
          Factory factory = new Factory("ImageLoader.java", ImageLoader2.class);
          activityServicePoint = factory.makeSJP("method-call",
                  factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                          "java.lang.Object"), 166);
          windowServicePoint = factory.makeSJP("method-call",
                  factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                          "java.lang.Object"), 197);
     }

     /**
      * The plain call reached when ActivityServiceClosure.run proceeds; loader and joinPoint are
      * accepted but not used here.
      */
     static final Object getActivityService(ImageLoader2 loader, Context context, String name, JoinPoint joinPoint) {
          return context.getSystemService(name);
     }

     static final Object getWindowService(ImageLoader2 loader, Context context, String name, JoinPoint joinPoint) {
          return context.getSystemService(name);
     }

     /**
      * Checks the memory cache first and consults the disk cache only on a miss, so true means the
      * image is in either.
      */
     public static boolean hasCachedImage(String url){
          boolean cached = FrescoPainter.getInstance().isCached(url);
          if(cached){
               return cached;
          }
          return FrescoPainter.getInstance().hasDiskCache(url);
     }

     public static boolean isTranscoderEnabled() {
          return transcoderEnabled;
     }

     private void notifyProcessors(String url) {
          if (this.processors != null && this.processors.size() != 0) {
               for (ImageProcessor processor : this.processors) {
                    processor.process(url);
               }
          }
     }

     public static void setTranscoderEnabled(boolean transcoderEnabled) {
          ImageLoader2.transcoderEnabled = transcoderEnabled;
     }

     private ImageLoader2() {
     }

     public static synchronized ImageLoader2 getInstance() {
          if (instance == null) {
               instance = new ImageLoader2();
          }
          if (imageLoader == null) {
               imageLoader = FrescoImageLoader.getInstance();
          }
          return instance;
     }

     private String getResourceUri(Context context, int resId) {
          Resources resources = context.getResources();
          return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                          "://" + resources.getResourcePackageName(resId)
                          + '/' + resources.getResourceTypeName(resId)
                          + '/' + resources.getResourceEntryName(resId))
                  .toString();
     }

     /**
      * 初始化Fresco
      */
     private void initFresco(Context context, boolean enableDebug, Interceptor interceptor) {
          // Any exception is printed and swallowed, so a failed init leaves no error for the
          // caller and the pipeline may be uninitialised.
          try {
               if (this.processors == null) {
                    this.processors = new ArrayList();
               } else {
                    this.processors.clear();
               }
               this.initFrescoPipeline(context, interceptor);
               // Runs after the pipeline is set up; if initFrescoPipeline throws, the tracker is
               // never registered.
               ActivityTracker.getInstance().register(context);
          } catch (Exception e) {
               e.printStackTrace();
          }


     }

     private void initFrescoPipeline(Context context, Interceptor interceptor) {
          // Gets the ActivityManager through AspectjUtil's advice, with ActivityServiceClosure as
          // the proceed path that ends in getActivityService with the name "activity".
          ActivityManager am = (ActivityManager)AspectjUtil.aspectOf()
                  .location(new ActivityServiceClosure(new Object[]{this, context, "activity", Factory.makeJP(activityServicePoint, this, context, "activity")}).linkClosureAndJoinPoint(4112));
          // Memory class is in megabytes and is converted to bytes; 256 gives 268435456. The
          // product fits in an int only for memory classes up to 2047, and the value is used only
          // for the log line.
          int systemMaxMem = am.getMemoryClass() * 1024 * 1024;
          LogUtils.i(TAG, "system max memory : " + Math.min(systemMaxMem, Integer.MAX_VALUE));

          ImagePipelineConfig config;
          // Both branches enable downsampling and use the OkHttp client from HttpClientBuilder
          // with the optional interceptor; only the transcoder branch adds a
          // SimpleImageTranscoderFactory with a limit of 2048.
          if(transcoderEnabled){
               config = OkHttpImagePipelineConfigFactory
                       .newBuilder(context,HttpClientBuilder.createClient(context,interceptor))
                       .setDownsampleEnabled(true)
                       .setImageTranscoderFactory(new SimpleImageTranscoderFactory(2048))
                       .build();
          }else{
               config = OkHttpImagePipelineConfigFactory
                       .newBuilder(context,HttpClientBuilder.createClient(context,interceptor))
                       .setDownsampleEnabled(true)
                       .build();
          }

          long initstart = System.currentTimeMillis();
          // Timed separately so the log shows how long FrescoPainter's initialisation took.
          FrescoPainter.initWithPipelineConfig(context, config);
          long initend = System.currentTimeMillis();
          LogUtils.i(TAG, "==>FrescoPainter.initialize 耗时：" + (initend - initstart));

          // Installed after the pipeline is set up; the hook is global to WrappingUtils and is
          // replaced on each init.
          setupRoundedInterceptor();

     }

     private static void setupRoundedInterceptor() {
          // For an AnimatedDrawable2, draws its current state into a static bitmap so a
          // RoundedBitmapDrawable can wrap it; any other drawable, or a failure, yields null.
          WrappingUtils.setRoundDrawableInterceptor(new WrappingUtils.RoundDrawableInterceptor() {
               @Override
               public RoundedBitmapDrawable intercept(Resources resources, Drawable drawable) {
                    try {
                         if (drawable instanceof AnimatedDrawable2) {
                              Bitmap bitmap = drawableToBitmap(drawable);
                              RoundedBitmapDrawable roundedBitmapDrawable = new RoundedBitmapDrawable(resources, bitmap);
                              return roundedBitmapDrawable;
                         }
                    }catch (Exception e){
                         e.printStackTrace();
                    }

                    return null;
               }
          });
     }

     private static Bitmap drawableToBitmap(Drawable drawable) {
          // Sized to the drawable's intrinsic size; opaque drawables use RGB_565, at 2 bytes per
          // pixel against 4 for ARGB_8888. A drawable with no intrinsic size reports -1, and
          // createBitmap then throws, which the hook catches.
          Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
          Canvas canvas = new Canvas(bitmap);
          // Bounds must be set because draw renders into the drawable's bounds, not its intrinsic
          // size.
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          drawable.draw(canvas);
          return bitmap;
     }

     public static void initialize(Context context, boolean enableDebug) { init(context, enableDebug); }

     public static synchronized void init(Context context, boolean enableDebug) {
          init(context, enableDebug, null);
     }

     /**
      * Synchronized on the class, so concurrent init calls run one after another; enableDebug is
      * passed on but not used by initFresco.
      */
     public static synchronized void init(Context context, boolean enableDebug, Interceptor interceptor) {
          ImageLoader2.getInstance().initFresco(context, enableDebug, interceptor);
     }

     /**
      * Reads by index, locking the list once per get; obs is passed unchanged to each callback's
      * onFail.
      */
     public void notifyFail(String url, Object... obs) {
          for (int i = 0; i < this.callBacks.size(); ++i) {
               ((AbstractImageLoader.onCallBack) this.callBacks.get(i)).onFail(url, obs);
          }
     }

     /**
      * Looks up the window service through the same aspect route as the activity service. Returns
      * true only on API 26 or later with a wide-color-gamut default display; a null WindowManager
      * or any exception gives false.
      */
     public boolean supportsWideColorGamut(Context context) {
          try {
               WindowManager wm = (WindowManager) AspectjUtil.aspectOf().location(new WindowServiceClosure(new Object[]{this, context, "window",
                       Factory.makeJP(windowServicePoint, this, context, "window")}).linkClosureAndJoinPoint(4112));
               if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    // The SDK check comes first so Display.isWideColorGamut, which exists only
                    // from API 26, is never called on older systems.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && display.isWideColorGamut()) {
                         LogUtils.s("ImageLoader", "支持广色域");
                         return true;
                    }
                       LogUtils.s("ImageLoader", "不支持广色域");
               }
          } catch (Exception e) {
               e.printStackTrace();
          }

          return false;
     }

     /**
      * 暂停请求
      *
      * @param tag     在加载uri时的tag
      */
     public void pauseRequests(Context context, Object tag) {
          imageLoader.pauseRequests(context, tag);
     }

     @Deprecated
     public void pauseRequestsLegacy(Context context, Object tag) {
          imageLoader.pauseRequests(context, tag);
     }

     /**
      * 取消某个图片的请求
      */
     public void cancelRequest(String uri) {
          // Checks for a FrescoPainter instance before each call, so these methods do nothing
          // rather than throw when none exists.
          if (FrescoPainter.getInstance() != null) {
               FrescoPainter.getInstance().cancelLoad(uri);
          }

     }

     public void removeCallBack(AbstractImageLoader.onCallBack callBack) {
          // Removes only a registered callback; null or unknown callbacks are ignored.
          if (null != callBack && this.callBacks.contains(callBack)) {
               this.callBacks.remove(callBack);
          }
     }

     /**
      * 清除某个图片的缓存
      */
     public void removeCache(String uri) {
          if (FrescoPainter.getInstance() != null) {
               FrescoPainter.getInstance().removeFromCache(uri);
          }
     }

     /**
      * 重启请求
      *
      * @param tag     在加载uri时的tag
      */
     public void resumeRequests(Context context, Object tag) {
          imageLoader.resumeRequests(context, tag);
     }

     @Deprecated
     public void resumeRequestsLegacy(Context context, Object tag) {
          imageLoader.resumeRequests(context, tag);
     }

     public void setDisplayInterceptor(AbstractImageLoaderDisplayInterceptor interceptor) {
          // Passing null removes the display interceptor.
          this.displayInterceptor = interceptor;
     }

     public void setDraweeInterceptor(FrescoPainterDraweeInterceptor interceptor) {
          // A null interceptor is ignored, so this method cannot clear one that was set earlier.
          if (interceptor != null && imageLoader != null) {
               imageLoader.setInterceptor(interceptor);
          }

     }

     public void setImageInterceptor(IImageLoaderInterceptor interceptor) {
          this.imageInterceptor = interceptor;
     }

     /**
      * 销毁请求
      *
      * @param tag     在加载uri时的tag
      */
     public void destroyRequests(Context context, Object tag) {
          imageLoader.stopRequests(context, tag);
     }

     /**
      * 清除缓存
      *
      * @param tag     在加载uri时的tag
      */
     public void clearCache(Context context, Object tag) {
          imageLoader.clearCache(context, tag);
     }

     public void addCallBack(AbstractImageLoader.onCallBack callBack) {
          // Null and duplicate callbacks are ignored, so each callback gets at most one onFail per
          // failure.
          if (null != callBack && !this.callBacks.contains(callBack)) {
               this.callBacks.add(callBack);
          }

     }

     public void addProcessor(ImageProcessor processor) {
          // Ignored before init, since processors is null then; a processor already present is
          // moved to the end of the list.
          if (this.processors != null && processor != null) {
               if (this.processors.contains(processor)) {
                    this.processors.remove(processor);
               }

               this.processors.add(processor);
          }
     }

     /**
      * 请暂停所有请求
      */
     public void pauseAll() {
          if (FrescoPainter.getInstance() != null) {
               FrescoPainter.getInstance().pauseAll();
          }
     }

     /**
      * 重启所有
      */
     public void resumeAll() {
          if (FrescoPainter.getInstance() != null) {
               FrescoPainter.getInstance().resumeAll();
          }

     }

     /**
      * 请取消所有请求
      */
     public void clearAll() {
          if (FrescoPainter.getInstance() != null) {
               FrescoPainter.getInstance().clearAll();
          }

     }

     public void loadResource(final Context context, final int resource, final DisplayOptions options, final AbstractImageLoader.onCallBack callback) {
          // Null options end the call with no callback at all; the display interceptor may then
          // claim the request.
          if (options == null) {
               return;
          }else{
               if(displayInterceptor != null && displayInterceptor.interceptResourceId(context,resource,options,callback)){
                    return;
               }
          }

          ImageSource imageSource = new ImageSource();
          // Copies the disk-cache, progressive and decoder settings from options into the
          // FrescoPainter request.
          imageSource.setEnableDiskCache(options == null ? false : options.enableDiskCache);
          imageSource.setProgressive(options != null ? options.isProgressive() : false);
          imageSource.setDecoder(options == null ? null : options.getDecoder());

          FrescoPainter.getInstance().loadResource(resource, imageSource, new PainterCallBack() {
               @Override
               public void onSuccess(String url, Bitmap bitmap) {
                    try {
                         if (callback != null) {
                              // The callback's first argument is null here; the bitmap and the url
                              // FrescoPainter reports follow it.
                              callback.onSuccess(null, bitmap, url);
                         }
                    } catch (Exception e) {
                         e.printStackTrace();
                    }

               }

               @Override
               public void onProgress(String url, int total, int current) {
                    try {
                         if (callback != null) {
                              // FrescoPainter reports total before current, while the callback
                              // takes current first, so the order is swapped here.
                              callback.onProgress(current, total);
                         }
                    } catch (Exception e) {
                         e.printStackTrace();
                    }

               }

               @Override
               public void onFailure(String url, Throwable e) {
                    try {
                         if (callback != null) {
                              // The per-call callback gets no details, while global callbacks get
                              // the throwable's message or an empty string.
                              callback.onFail(url, new Object[0]);
                         }

                         ImageLoader2.getInstance().notifyFail(url, new Object[]{e != null ? e.getMessage() : ""});
                    } catch (Exception e1) {
                         e1.printStackTrace();
                    }

               }
          });
     }

     public void displayResource(Context context, IFrescoImageView imageView, int resource, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          // Needs a context, view, options and loader, and a positive resource id; otherwise it
          // returns without calling any callback.
          if ((context != null) && (imageView != null) && (resource > 0) && (options != null) && (imageLoader != null)) {
               if(displayInterceptor != null && displayInterceptor.interceptResource(context,imageView,resource,options,callback)){
                    return;
               }
               imageLoader.loadResource(context, imageView, resource, options, callback);
          }
     }

     /**
      * 显示网络图片
      */
     public void displayUrl(Context context, IFrescoImageView imageView, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          // A null url becomes an empty string, so resolveUrl and the failure callbacks never
          // receive null.
          url = url == null ? "" : url;
          try {
               if ((context != null) && (imageView != null) && (options != null) && (imageLoader != null)) {
                    // The display interceptor and the loader both see the url after the image
                    // interceptor has rewritten it.
                    url = this.resolveUrl(url, options);
                    if(displayInterceptor != null && displayInterceptor.interceptLoaderViewFallback(imageLoader,context,imageView,url,options,callback)){
                         return;
                    }
                    imageLoader.loadUrl(context, imageView, url, options, callback);
               } else {
                    // Reached when a required argument is missing; the per-call callback gets an
                    // empty message and global callbacks get a fixed one.
                    if (callback != null) {
                         callback.onFail(url, new Object[]{""});
                    }
                    ImageLoader2.getInstance().notifyFail(url, new Object[]{"imageUrl为空"});
               }

          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     public void loadImage(final Context context, final String url, final DisplayOptions options, final AbstractImageLoader.onCallBack callback) {
          // Null options end the call silently, before the url is even checked.
          if (options == null) {
               return;
          }
          try {
               // An empty url fails through both the per-call callback and notifyFail without
               // reaching any loader.
               if (StringUtils.isNull(url)) {
                    if (callback != null) {
                         callback.onFail(url, new Object[]{""});
                    }

                    getInstance().notifyFail(url, new Object[]{"imageUrl为空"});
               }else{
                    String newUrl = resolveUrl(url, options);
                    // HEIC paths are routed before the display interceptor, so the interceptor
                    // never sees them; HeicImageLoader gets a null view here.
                    if (HeicImageLoader.getInstance().isHeicPath(newUrl)) {
                         HeicImageLoader.getInstance().display(context, null, newUrl, options, callback);
                         return;
                    }
                    if(displayInterceptor != null && displayInterceptor.interceptLoaderUrl(imageLoader,context,newUrl,options,callback)){
                         return;
                    }
                    // Loads without a view; the result arrives only through the callback.
                    imageLoader.loadFile(newUrl, options, callback);
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Same checks and failure path as displayUrl, but it also routes HEIC paths and then shows
      * the image through loadRounded.
      */
     public void displayImage(final Context context, final IFrescoImageView imageView, final String url, final DisplayOptions options, final AbstractImageLoader.onCallBack callback) {
          String newUrl = url == null ? "" : url;

          try {
               if (context != null && imageView != null && options != null && imageLoader != null) {
                    newUrl = this.resolveUrl(newUrl, options);
                    if (HeicImageLoader.getInstance().isHeicPath(newUrl)) {
                         HeicImageLoader.getInstance().display(context, imageView, newUrl, options, callback);
                         return;
                    }
                    if(displayInterceptor != null && displayInterceptor.interceptLoaderView(imageLoader,context,imageView,newUrl,options,callback)){
                         return;
                    }
                    imageLoader.loadRounded(context, imageView, newUrl, options, callback);
               } else {
                    if (callback != null) {
                         callback.onFail(newUrl, new Object[]{""});
                    }

                    getInstance().notifyFail(newUrl, new Object[]{"imageUrl为空"});
               }
          } catch (Exception e) {
               e.printStackTrace();
          }

     }

     /**
      * Shows a resource through a Drawee controller with autoplay turned off, and starts the
      * animation itself once the final image is set, only when options.animated is true.
      */
     public void displayResourceAnimated(IFrescoImageView draweeView, int resourceId, final DisplayOptions options, final AbstractImageLoader.onCallBack callback, final AnimationListener animationListener) {
          PipelineDraweeControllerBuilder controllerBuilder = null;
          final Uri uri = Uri.parse(getResourceUri(draweeView.getContext(), resourceId));
          ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
               @Override
               public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);

                    try {
                         if (callback != null) {
                              // Failures report the resource id as a string to the callback, but
                              // the full resource uri to global callbacks.
                              callback.onFail("" + resourceId, "");
                         }

                         ImageLoader2.getInstance().notifyFail(uri.toString(), throwable != null ? throwable.getMessage() : "");
                    } catch (Exception e) {
                         e.printStackTrace();
                    }

               }

               @Override
               public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
               }

               @Override
               public void onRelease(String id) {
                    super.onRelease(id);
               }

               @Override
               public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
               }

               @Override
               public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);

                    try {
                         if (callback != null) {
                              // Success is reported before the animation checks, so a callback
                              // hears of it even when nothing animates; missing image info gives
                              // width and height 0.
                              callback.onSuccess(null, null, "" + resourceId, imageInfo != null ? imageInfo.getWidth() : 0, imageInfo != null ? imageInfo.getHeight() : 0);
                         }

                         if (options == null) {
                              return;
                         }
                         if (!options.animated) {
                              return;
                         }
                         // Starts only an AnimatedDrawable2 that is not already running, after
                         // attaching a listener that relays each event with the captured
                         // animatable.
                         if (animatable != null && !animatable.isRunning() && animatable instanceof AnimatedDrawable2) {
                              ((AnimatedDrawable2) animatable).setAnimationListener(new AnimationListener() {
                                   public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                        if (animationListener != null) {
                                             animationListener.onAnimationFrame((AnimatedDrawable2) animatable, frameNumber);
                                        }

                                   }

                                   public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                                        LogUtils.s(ImageLoader2.TAG, "onAnimationRepeat");
                                        if (animationListener != null) {
                                             animationListener.onAnimationRepeat((AnimatedDrawable2) animatable);
                                        }

                                   }

                                   public void onAnimationReset(AnimatedDrawable2 drawable) {
                                        LogUtils.s(ImageLoader2.TAG, "onAnimationReset");
                                        if (animationListener != null) {
                                             animationListener.onAnimationReset((AnimatedDrawable2) animatable);
                                        }

                                   }

                                   public void onAnimationStart(AnimatedDrawable2 drawable) {
                                        LogUtils.s(ImageLoader2.TAG, "onAnimationStart");
                                        if (animationListener != null) {
                                             animationListener.onAnimationStart((AnimatedDrawable2) animatable);
                                        }

                                   }

                                   public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        LogUtils.s(ImageLoader2.TAG, "onAnimationStop");
                                        if (animationListener != null) {
                                             animationListener.onAnimationStop((AnimatedDrawable2) animatable);
                                        }

                                   }
                              });
                              animatable.start();
                         }
                    } catch (Exception e) {
                         e.printStackTrace();
                    }

               }

               @Override
               public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
               }
          };
          // Autoplay is off so the listener above controls starting; passing the view's current
          // controller lets the builder reuse it.
          controllerBuilder = (PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri)).setAutoPlayAnimations(false)).setOldController(draweeView.getController());
          controllerBuilder.setControllerListener(controllerListener);
          AbstractDraweeController draweeController = controllerBuilder.build();
          // With null options no request is set on the view, and the controller built from the uri
          // is used alone.
          if (options != null) {
               ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(resourceId);
               //支持一下图片大小的配置
               if (options.targetWidth > 0 && options.targetHeight > 0) {
                    if (options.maxBitmapSize > 0.0F) {
                         requestBuilder.setResizeOptions(new ResizeOptions(options.targetWidth, options.targetHeight, options.maxBitmapSize));
                    } else {
                         requestBuilder.setResizeOptions(new ResizeOptions(options.targetWidth, options.targetHeight));
                    }
               }


               ImageRequest request = requestBuilder.build();
               draweeView.setImageRequest(request);
          }

          draweeView.setController(draweeController);
     }

     /**
      * 获取缓存大小
      */
     public long getCacheSize() {
          // Trims the main disk cache first, so the size returned is the size after trimming.
          Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
          return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
     }

     public ArrayList<LoadTask> getPendingItems() {
          // Returns a new empty list when pendingItems is null, so callers never get null.
          return this.pendingItems == null ? new ArrayList() : this.pendingItems;
     }

     public String resolveUrl(String url, DisplayOptions options) {
          // With no image interceptor the url is returned unchanged.
          return this.imageInterceptor != null ? this.imageInterceptor.interceptUrl(url, options) : url;
     }

     /** The other names that the callers use: with a view they display, without one they load. */
     public void display(Context context, IFrescoImageView view, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          displayImage(context, view, url, options, callback);
     }

     public void loadImage(Context context, IFrescoImageView view, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          // Takes a view, so it displays through displayImage.
          displayImage(context, view, url, options, callback);
     }

     public void display(Context context, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          // Takes no view, so it loads through loadImage.
          loadImage(context, url, options, callback);
     }

     public void displayImage(Context context, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          loadImage(context, url, options, callback);
     }

     public void load(Context context, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          loadImage(context, url, options, callback);
     }

     public void loadBitmap(Context context, String url, DisplayOptions options, AbstractImageLoader.onCallBack callback) {
          loadImage(context, url, options, callback);
     }

     /** An http(s) url. */
     public static boolean isValidUrl(String url) {
          return url != null && (url.startsWith("http://") || url.startsWith("https://"));
     }
}
