/*
 * Bridges one HTTP request interceptor into the image loader's URL hook. Each image URL is wrapped
 * as an intercept request and passed to the interceptor, and the possibly rewritten URL goes back
 * to the loader. It holds at most one interceptor, because setInterceptor replaces whatever was
 * there.
 */
package com.oblatia.framework.interceptor;

import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.IImageLoaderInterceptor;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Image拦截器适配器
 */
class ImageInterceptorAdapter implements IImageLoaderInterceptor {
    private final static String TAG = "ImageInterceptor";

    private List<HttpInterceptor> interceptors;

    public ImageInterceptorAdapter() {
        if (interceptors == null) {
            interceptors = new ArrayList<HttpInterceptor>();
        } else {
            interceptors.clear();
        }
    }

    public void setInterceptor(HttpInterceptor interceptor) {
        // A null interceptor is ignored, which leaves the previous one in place rather than
        // clearing the list.
        if (interceptors != null && interceptor != null) {
            interceptors.clear();
            interceptors.add(interceptor);
        }
    }

    @Override
    public String interceptUrl(String url, DisplayOptions options) {
        try {
            if (interceptors == null || interceptors.size() == 0) {
                return url;
            }

            // 只使用第一个拦截器
            for (HttpInterceptor itor : interceptors) {
                // The display options are flattened into string parameters so the interceptor can
                // see the target size, the error placeholder, and the fromCache flag under
                // forbidenModifyUrl.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("width", String.valueOf(options.targetWidth));
                map.put("height", String.valueOf(options.targetHeight));
                map.put("defalutholder", String.valueOf(options.errorResId));
                map.put("forbidenModifyUrl",
                        String.valueOf(options.fromCache));
                HttpInterceptor.InterceptRequest irq = new HttpInterceptor.InterceptRequest(url, 0, null,
                        new HttpParams(map));
                HttpInterceptor.InterceptRequest ir = itor.processRequest(irq);
                // The interceptor may change the placeholder through the request's headers. The
                // value read back replaces options.errorResId before the rewritten URL is
                // returned.
                options.errorResId = StringUtils.getInt((String) ir.requestType.getHeaders()
                        .get("defalutholder"));
                return ir.url;
            }
            return url;
        } catch (Exception e) {
            // Any exception, including one caused by a null options, falls through to returning
            // the original URL unchanged.
            e.printStackTrace();
        }
        return url;
    }
}
