/*
 * Rewrites image request URLs as an HttpInterceptor registered under the key "imageloader" with
 * priority 2. URLs containing "ifixed" and requests flagged forbidenModifyUrl pass through
 * unchanged. Otherwise, unless forceResize is set, AvatarUrlHelper resolves a sized URL, and
 * ImageUrlBuilder is the fallback when that result is not valid. Avatar URLs then get an rx
 * parameter that changes every three minutes. Building an instance also installs a Fresco drawee
 * hook on ImageLoader2 that supplies skin drawables for placeholder, retry and failure images.
 */
package com.oblatia.app.common.interceptor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.oblatia.app.common.util.AvatarUrlHelper;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.app.common.util.StringHelper;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.StringUtils;

public class ImageLoaderInterceptor extends HttpInterceptor {

    /**
     * These fields are copied from the Builder once and are not changed afterwards.
     */
    private Context context;
    private boolean circle;
    private boolean forceResize;
    private int quality;

    @Override
    public String getKey() {
        return "imageloader";
    }


    @Override
    public int getPriority() {
        return 2;
    }

    private void registerFrescoInterceptor() {
        // This runs in the constructor, so every build installs a hook on the shared ImageLoader2
        // instance.
        ImageLoader2.getInstance().setDraweeInterceptor(new FrescoPainterDraweeInterceptor() {
            @Override
            public Drawable onSetBackground(int drawable) {
                // Background and progress-bar images always get null, while the other three go
                // through loadSkinDrawable.
                return null;
            }

            @Override
            public Drawable onSetPlaceholderImage(int drawable) {
                return loadSkinDrawable(drawable);
            }


            @Override
            public Drawable onSetProgressBarImage(int drawable) {
                return null;
            }

            @Override
            public Drawable onSetRetryImage(int drawable) {
                return loadSkinDrawable(drawable);
            }

            @Override
            public Drawable onSetFailureImage(int drawable) {
                return loadSkinDrawable(drawable);
            }

        });
    }

    private Drawable loadSkinDrawable(int drawable) {
        //皮肤相关
        if (drawable > 0 && (SkinManager.getInstance().isSkinEnabled())) {
            try {
                return SkinManager.getInstance().getDrawable(null, null, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public InterceptRequest processRequest(InterceptRequest request) {
        try {
            // A null url throws here; the outer catch prints the error and the request is passed
            // on unchanged.
            if (isIfixedUrl(request)) {
                // 如果是ifixed地址 直接返回
                return super.processRequest(request);
            }
            // Width and height come from the request params through StringUtils.getInt and go
            // unchanged to both URL helpers. Note that resolveUrl takes height before width.
            int width = StringUtils.getInt((String) request.requestType.getParams().get("width"));
            int height = StringUtils.getInt((String) request.requestType.getParams().get("height"));

            String modifyUrl = (String) request.requestType.getParams().get("forbidenModifyUrl");
            // When StringHelper.isTrue accepts the forbidenModifyUrl value, sizing is skipped
            // entirely.
            if (StringHelper.isTrue(modifyUrl)) {
                // 不允许改图，直接返回
                return super.processRequest(request);
            }
            if (!forceResize) {
                String url = request.url;
                // The resolved URL is used only if ImageLoader2.isValidUrl accepts it; otherwise
                // control falls through to ImageUrlBuilder with the original url.
                String newUrl = AvatarUrlHelper.getInstance().resolveUrl(height, width, quality, url);
                if (ImageLoader2.isValidUrl(newUrl)) {
                    request.url = newUrl;
                    return super.processRequest(request);
                }
            }
            // Here forceResize is passed on as well, so with forceResize set this is the only
            // rewriting path.
            request.url = ImageUrlBuilder.buildUrl(context, request.url, width, height, circle, quality, forceResize);
            // 如果是头像，判断是否加 rx=/;&rx=/结尾
            if (request != null && !StringUtils.isNull(request.url)
                    && request.url.contains(".imagehost.example/avatar_")
                    && !request.url.contains("rx=")
                    ) {
                // 180000 ms is three minutes, so any time from 360000 to 539999 ms gives 2; the
                // URL stays the same within a window and changes in the next one.
                long current = System.currentTimeMillis() / 180000; // 每3分钟刷新一次
                // For example, "…?a=1" becomes "…?a=1&rx=N" in ampersand mode or "…?a=1/rx=N"
                // otherwise; a trailing "/" suppresses the separator, and a URL without "?" gets
                // "?rx=N".
                if (request.url.contains("?")) {
                    request.url = AvatarUrlHelper.useAmpersandSeparator() ? request.url + (request.url.endsWith("/") ? "" : "&") + "rx="
                            + current : request.url + (request.url.endsWith("/") ? "" : "/") + "rx=" + current;
                } else {
                    request.url += "?rx=" + current;
                }
            }
        } catch (Exception e) {
           // Any rewrite already assigned before the exception stays on the request.
           e.printStackTrace();
        }
        return super.processRequest(request);
    }

    private boolean isIfixedUrl(InterceptRequest request) {
        return request.url.contains("ifixed") ? true : false;
    }

    /**
     * Private, so instances are made only through Builder.build.
     */
    private ImageLoaderInterceptor(Builder builder) {
        this.context = builder.context;
        this.circle = builder.circle;
        this.forceResize = builder.forceResize;
        this.quality = builder.quality;
        this.registerFrescoInterceptor();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private boolean circle;
        private boolean forceResize;
        private int quality;
        private boolean thumbMode;
        private int networkType;

        private Builder() {
        }

        /**
         * Each call creates a new interceptor, which also registers a new Fresco hook.
         */
        public ImageLoaderInterceptor build() {
            return new ImageLoaderInterceptor(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setForceResize(boolean forceResize) {
            this.forceResize = forceResize;
            return this;
        }

        public Builder setThumbMode(boolean thumbMode) {
            this.thumbMode = thumbMode;
            return this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }
    }
}
