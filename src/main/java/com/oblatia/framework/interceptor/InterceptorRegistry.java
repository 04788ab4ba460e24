/*
 * Registers an HTTP interceptor with the image loader by storing it in a single shared adapter and
 * installing that adapter on ImageLoader2.
 */
package com.oblatia.framework.interceptor;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.image.ImageLoader2;

/***
 * 拦截器注册中心,用于image-loader拦截器注册
 */
public class InterceptorRegistry {

    private static InterceptorRegistry instance;

    public static synchronized InterceptorRegistry getInstance() {
        if (instance == null) {
            instance = new InterceptorRegistry();
        }
        return instance;
    }

    private final ImageInterceptorAdapter imageAdapter;

    public InterceptorRegistry() {
        imageAdapter = new ImageInterceptorAdapter();
    }

    /**
     * Each call replaces the previously registered interceptor and reinstalls the same adapter, so
     * only the latest registration is active.
     */
    public void register(HttpInterceptor interceptor) {
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setInterceptor(interceptor);
        ImageLoader2.getInstance().setImageInterceptor(imageAdapter);
    }

}
