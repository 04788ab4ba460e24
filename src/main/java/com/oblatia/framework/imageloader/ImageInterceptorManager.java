package com.oblatia.framework.imageloader;

import com.oblatia.app.common.imageloader.ImageInterceptor;
import com.oblatia.app.common.interceptor.ImageLoaderInterceptor;
import com.oblatia.framework.interceptor.InterceptorRegistry;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * Sets the image loader's URL interceptor from the app's image settings (thumbnail mode, Wi-Fi,
 * picture quality): an ImageLoaderInterceptor registered on InterceptorRegistry.
 */
public class ImageInterceptorManager {
    private static final ImageInterceptorManager INSTANCE = new ImageInterceptorManager();

    public static ImageInterceptorManager getInstance() {
        return INSTANCE;
    }

    public void setInterceptor(ImageInterceptor settings) {
        int networkType = settings.isWifi() ? NetworkUtils.TYPE_WIFI : NetworkUtils.getNetworkType(settings.getContext());
        InterceptorRegistry.getInstance().register(ImageLoaderInterceptor.builder().setContext(settings.getContext())
                .setThumbMode(settings.isThumbMode()).setNetworkType(networkType).setQuality(settings.getPictureQuality()).build());
    }
}
