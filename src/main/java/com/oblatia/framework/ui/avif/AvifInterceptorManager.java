/*
 * Rewrites image URLs that carry an image-processing query so they request AVIF, attaches an AVIF
 * decoder to the display options, and falls back to WebP when such a load fails. init installs a
 * metadata listener that fills in AVIF image sizes, checks the remote and test-environment
 * conditions, loads the white and black lists, and registers a display interceptor on
 * ImageLoader2. The interceptor's view, view-fallback and URL hooks all call rewriteToAvif and,
 * when it returns a URL, load that URL with a wrapping callback. Each failure blacklists the
 * original URL in memory and raises fallbackCount, which rewriteToAvif checks on every later
 * request.
 */
package com.oblatia.framework.ui.avif;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.util.ByteBufferUtil;
import com.facebook.imagepipeline.image.EncodedImage;
import com.quavolix.frescopainter.IFrescoImageView;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.experiment.AbTestCache;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.common.image.AbstractImageLoaderDisplayInterceptor;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.loaders.FrescoImageLoader;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aomedia.avif.android.AvifDecoder;

public class AvifInterceptorManager {
    private static final String TAG = "ImageloaderAvifInterceptorManager";
    private static AvifInterceptorManager instance;
    /**
     * Makes init run its setup only once per process, even when it returns early because
     * conditions failed.
     */
    private boolean initialized = false;
    /**
     * Runtime switch read on every request by rewriteToAvif and by the decode-time export for its
     * file name; init does not reset it.
     */
    private boolean avifEnabled = true;
    /**
     * Counts distinct failed URLs in this process, since it only grows when the URL is not yet
     * blacklisted; once it reaches AvifUtils.MAX_DECODE_FAIL_COUNT (30), no further URL is
     * rewritten until init runs with a fresh process.
     */
    private int fallbackCount = 0;

    //黑名单url列表
    private List<String> blackUrls = new ArrayList<>();

    //白名单域名列表
    private List<String> whiteDomains = new ArrayList<>();

    /**
     * Returns the AVIF URL to load, or null so the caller uses the default path. Null is returned
     * for a blacklisted URL (substring match), a host not in the whitelist, a disabled switch, too
     * many fallbacks, a load from cache or a resized load. Every null path clears the decoder on
     * the options so an AVIF decoder left from an earlier request does not decode a non-AVIF
     * image.
     */
    private String rewriteToAvif(String url, DisplayOptions displayOptions) {
        if (url != null && !url.startsWith("http") || AvifUtils.isBlackListed(url, blackUrls)
                || !AvifUtils.isHostInList(url, whiteDomains) || !avifEnabled
                || fallbackCount >= AvifUtils.MAX_DECODE_FAIL_COUNT || (displayOptions != null && displayOptions.fromCache)
                || (displayOptions != null && displayOptions.isResizeEnabled())) {
            if (displayOptions != null) {
                displayOptions.setDecoder(null);
            }
            LogUtils.m(TAG, "没拦截：" + url);
            return null;
        }
        // Only processed-image URLs that are not GIFs qualify, and they must show a jpg, png or
        // jpeg extension before the query or an explicit format segment.
        if (url != null && url.contains("x-oss-process=image") && !url.contains(".gif")) {
            if (url.contains(".jpg?") || url.contains(".png?") || url.contains(".jpeg?") || url.contains("/format," +
                    "webp") || url.contains("/format,heif") || url.contains("/format,avif") || url.contains("/format" +
                    ",jpeg")) {

                boolean isUrlMatch = false;
                //图片转换格式为avif
                if (url.contains("/format,webp")) {
                    url = url.replaceAll("/format,webp", "/format,avif");
                    isUrlMatch = true;
                } else if (url.contains("/format,jpg")) {
                    url = url.replaceAll("/format,jpg", "/format,avif");
                    isUrlMatch = true;
                } else if (url.contains("/format,jpeg")) {
                    url = url.replaceAll("/format,jpeg", "/format,avif");
                    isUrlMatch = true;
                } else if (url.contains("/format,png")) {
                    url = url.replaceAll("/format,png", "/format,avif");
                    isUrlMatch = true;
                } else if (url.contains("/format,heif")) {
                    url = url.replaceAll("/format,heif", "/format,avif");
                    isUrlMatch = true;
                }
                // A URL such as ".../a.jpg?x-oss-process=image/resize,w_100" passes the checks
                // above but has no format segment, so nothing is replaced and it is left alone
                // with the decoder cleared.
                if (!isUrlMatch) {
                    // A URL already asking for AVIF is used unchanged.
                    if (url.contains("/format,avif")) {
                        isUrlMatch = true;
                    } else {
                        if (displayOptions != null) {
                            displayOptions.setDecoder(null);
                        }
                        return null;
                    }
                }
                LogUtils.s(TAG, "命中AVIF拦截:" + url);
                // Attaching the decoder here is what makes the pipeline decode the response as
                // AVIF instead of with its default decoders.
                displayOptions.setDecoder(avifDecoder);
                return url;
            }
        }

        if (displayOptions != null) {
            displayOptions.setDecoder(null);
        }
        return null;
    }


    public static synchronized AvifInterceptorManager getInstance() {
        if (instance == null) {
            instance = new AvifInterceptorManager();
        }
        return instance;
    }

    /**
     * Replaces the list with a fresh one parsed from remote config; failed URLs are later added to
     * this new list in memory only.
     */
    private void loadBlackUrls() {
        blackUrls.clear();
        blackUrls = AvifUtils.getBlackUrls();
    }

    /**
     * Created in init before any interceptor exists, so it is set whenever rewriteToAvif hands it
     * to display options.
     */
    private AvifImageDecoder avifDecoder;

    private CommomCallBack resultCallback;

    /**
     * Fills width and height of encoded AVIF images from the file header. For URLs containing
     * "format,avif" it reads the whole stream into a buffer and asks AvifDecoder.getInfo for the
     * dimensions. The same image object is returned in every case, so a failed parse only leaves
     * the sizes unset; in the test environment the URL is also passed to resultCallback.
     */
    private void installMetaListener() {
        EncodedImageMeta.setEncodedImageParseMetaListener(new EncodedImageMeta.EncodedImageParseMetaListener() {
            @Override
            public EncodedImage onResult(String url, EncodedImage cloneOrNull) {
                try {
                    InputStream is = cloneOrNull.getInputStream();
                    if (url != null && url.contains("format,avif") && is != null) {
                        ByteBuffer buffer = ByteBufferUtil.fromStream(is);
                        AvifDecoder.Info info = new AvifDecoder.Info();
                        if (AvifDecoder.getInfo(buffer, buffer.remaining(), info)) {
                            cloneOrNull.setHeight(info.height);
                            cloneOrNull.setWidth(info.width);
                            LogUtils.s(TAG, "填充avif宽高成功：" + info.width + ":" + info.height + " " + url);

                        } else {
                            LogUtils.m(TAG, "填充avif宽高失败" +
                                    " :" + url);
                            if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv() && resultCallback != null) {
                                resultCallback.onResult(url);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv() && resultCallback != null) {
                        resultCallback.onResult(url);
                    }
                }
                return cloneOrNull;
            }
        });
    }

    private void loadWhiteDomains() {
        whiteDomains.clear();
        whiteDomains = AvifUtils.getWhiteDomains();
    }


    /**
     * Reads the "enable" variable of the "Android_auto_avif" experiment, which may arrive as a
     * Double, Integer or String; only a value that converts to 1 (for example 1.0) turns it on,
     * and a missing group, missing variable or exception gives false.
     */
    private boolean isAvifSwitchOpen() {
        try {
            ABTestBean.ABTestAlias group = AbTestCache.getAlias(AppContextHolder.getContext(), "Android_auto_avif");
            if (group == null) {
                LogUtils.m(TAG, "isOpenAvifSwitch 没命中实验1");
                return false;
            }
            if (group != null) {
                HashMap<String, Object> config = group.getVars();
                if (config != null && config.containsKey("enable")) {
                    Object enable = config.get("enable");
                    int enableInt = 0;
                    if (enable instanceof Double) {
                        enableInt = ((Double) enable).intValue();
                    } else if (enable instanceof Integer) {
                        enableInt = ((Integer) enable).intValue();
                    } else if (enable instanceof String) {
                        enableInt = StringUtils.getInt((String) enable);
                    }
                    if (enableInt == 1) {
                        LogUtils.m(TAG, "isOpenAvifSwitch 命中实验");
                        return true;
                    } else {
                        LogUtils.m(TAG, "isOpenAvifSwitch 没命中实验2");
                    }
                } else {
                    LogUtils.m(TAG, "isOpenAvifSwitch 没命中实验3");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }


    /**
     * Wraps AvifUtils.isAvifEnabled so any exception from the remote config or preferences counts
     * as conditions not met.
     */
    private boolean checkAvifConditions() {
        try {
            boolean isAvifEnabled = AvifUtils.isAvifEnabled();
            if (!isAvifEnabled) {
                LogUtils.m(TAG, "isOpenAvifSwitch 不符合条件，return false");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAvifEnabledFlag() {
        return avifEnabled;
    }

    public void init() {
        if (initialized) {
            return;
        }
        LogUtils.s(TAG, "==>init ");
        //标记初始化
        initialized = true;

        avifDecoder = new AvifImageDecoder();

        // Installed before the condition check, so AVIF sizes are filled in even when the
        // interceptor below is never registered.
        installMetaListener();

        boolean isFullCondition = checkAvifConditions();
        if (!isFullCondition) {
            // Outside the test environment a failed check returns here, before the lists load and
            // the interceptor is set, so no URL is ever rewritten; test builds continue
            // regardless.
            if (!ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
              LogUtils.m(TAG, "非测试环境，所以禁止avif转换");
              return;
            } else {
              LogUtils.m(TAG, "但是因为是test包，所以强制开启avif转换");
            }
        }

        //初始化白名单域名
        loadWhiteDomains();

        //初始化黑名单url
        loadBlackUrls();

        // Starts the session with no fallbacks counted.
        fallbackCount = 0;


        // Drawable-resource loads are passed straight to the default behaviour; only URL-based
        // loads below are rewritten.
        ImageLoader2.getInstance().setDisplayInterceptor(new AbstractImageLoaderDisplayInterceptor() {

            @Override
            public boolean interceptLoaderResource(Context ctx, IFrescoImageView imageView, int resId,
                                                   DisplayOptions displayOptions,
                                                   AbstractImageLoader.onCallBack onCallBack) {
                return super.interceptLoaderResource(ctx, imageView, resId, displayOptions, onCallBack);
            }

            @Override
            public boolean interceptLoaderView(FrescoImageLoader imageLoader, Context ctx, IFrescoImageView imageView,
                                               String url, DisplayOptions displayOptions,
                                               AbstractImageLoader.onCallBack onCallBack) {
                // Null means the URL was not rewritten, so the default loader behaviour handles
                // the original URL.
                String avifUrl = rewriteToAvif(url, displayOptions);
                if (avifUrl == null) {
                    return super.interceptLoaderView(imageLoader, ctx, imageView, url, displayOptions, onCallBack);
                }
                // The wrapper logs success and forwards success, extend and progress events to the
                // caller's callback when one was given.
                imageLoader.loadRounded(ctx, imageView, avifUrl, displayOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... extras) {
                        LogUtils.s(TAG, "加载AVIF成功 " + avifUrl);
                        if (onCallBack != null) {
                            onCallBack.onSuccess(view, bitmap, url, extras);
                        }
                    }

                    @Override
                    public void onExtend(Object... extras) {
                        if (onCallBack != null) {
                            onCallBack.onExtend(extras);
                        }
                    }

                    @Override
                    public void onFail(String str, Object... extras) {
                        // Inside onFail, url is the original request URL, not the AVIF one.
                        // Blacklisting it makes rewriteToAvif's substring check skip it on later
                        // requests.
                        LogUtils.m(TAG, "加载AVIF失败，进行降级：" + url);

                        // 如果avif解码失败，那就将avif转换成webp，并统计一下失败次数
                        if (!blackUrls.contains(url)) {
                            blackUrls.add(url);
                            fallbackCount++;
                        }

                        // The decoder is cleared so the retry decodes with the defaults. An
                        // original URL that already asked for AVIF is switched to WebP; any other
                        // original URL, such as one with "/format,webp", is reloaded as it was.
                        // The retry uses the caller's callback directly, so a second failure
                        // reaches the caller.
                        displayOptions.setDecoder(null);
                        if (url.contains("/format,avif")) {
                            String webpUrl = url.replaceAll("/format,avif", "/format,webp");
                            imageLoader.loadRounded(ctx, imageView, webpUrl, displayOptions, onCallBack);
                        } else {
                            imageLoader.loadRounded(ctx, imageView, url, displayOptions, onCallBack);
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        if (onCallBack != null) {
                            onCallBack.onProgress(current, total);
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean interceptLoaderViewFallback(FrescoImageLoader imageLoader, Context ctx, IFrescoImageView imageView,
                                                       String url, DisplayOptions displayOptions,
                                                       AbstractImageLoader.onCallBack onCallBack) {
                // Same flow as the view hook, but loads through loadUrl for the loader's fallback
                // path.
                String avifUrl = rewriteToAvif(url, displayOptions);
                if (avifUrl == null) {
                    return super.interceptLoaderViewFallback(imageLoader, ctx, imageView, url, displayOptions,
                            onCallBack);
                }
                imageLoader.loadUrl(ctx, imageView, avifUrl, displayOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... extras) {
                        LogUtils.s(TAG, "加载AVIF成功 " + avifUrl);
                        if (onCallBack != null) {
                            onCallBack.onSuccess(view, bitmap, url, extras);
                        }
                    }

                    @Override
                    public void onExtend(Object... extras) {
                        if (onCallBack != null) {
                            onCallBack.onExtend(extras);
                        }
                    }

                    @Override
                    public void onFail(String str, Object... extras) {
                        LogUtils.m(TAG, "加载AVIF失败，进行降级：" + url);

                        // 如果avif解码失败，那就将avif转换成webp，并统计一下失败次数
                        if (!blackUrls.contains(url)) {
                            blackUrls.add(url);
                            fallbackCount++;
                        }

                        displayOptions.setDecoder(null);
                        if (url.contains("/format,avif")) {
                            String webpUrl = url.replaceAll("/format,avif", "/format,webp");
                            imageLoader.loadUrl(ctx, imageView, webpUrl, displayOptions, onCallBack);
                        } else {
                            imageLoader.loadUrl(ctx, imageView, url, displayOptions, onCallBack);
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        if (onCallBack != null) {
                            onCallBack.onProgress(current, total);
                        }
                    }
                });
                return true;
            }

            @Override
            public boolean interceptLoaderUrl(FrescoImageLoader imageLoader, Context ctx, String url,
                                              DisplayOptions displayOptions, AbstractImageLoader.onCallBack onCallBack) {
                // Same flow for loads with no view, which go through loadFile; the fallback also
                // reloads through loadFile.
                String avifUrl = rewriteToAvif(url, displayOptions);
                if (avifUrl == null) {
                    return super.interceptLoaderUrl(imageLoader, ctx, url, displayOptions, onCallBack);
                }
                imageLoader.loadFile(avifUrl, displayOptions, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... extras) {
                        LogUtils.s(TAG, "加载AVIF成功：" + avifUrl);
                        if (onCallBack != null) {
                            onCallBack.onSuccess(view, bitmap, url, extras);
                        }
                    }

                    @Override
                    public void onExtend(Object... extras) {
                        if (onCallBack != null) {
                            onCallBack.onExtend(extras);
                        }
                    }

                    @Override
                    public void onFail(String str, Object... extras) {
                        LogUtils.m(TAG, "加载AVIF失败，进行降级：" + url);
                        // 如果avif解码失败，那就将avif转换成webp，并统计一下失败次数
                        if (!blackUrls.contains(url)) {
                            blackUrls.add(url);
                            fallbackCount++;
                        }

                        displayOptions.setDecoder(null);
                        if (url.contains("/format,avif")) {
                            String webpUrl = url.replaceAll("/format,avif", "/format,webp");
                            imageLoader.loadFile(webpUrl, displayOptions, onCallBack);
                        } else {
                            imageLoader.loadFile(url, displayOptions, onCallBack);
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        if (onCallBack != null) {
                            onCallBack.onProgress(current, total);
                        }
                    }
                });
                return true;
            }

        });
    }

    /**
     * Receives URLs whose AVIF size parse failed, only in the test environment.
     */
    public void setResultCallback(CommomCallBack resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Takes effect on the next request, since rewriteToAvif reads the flag each time.
     */
    public void setAvifEnabled(boolean avifEnabled) {
        this.avifEnabled = avifEnabled;
    }

}
