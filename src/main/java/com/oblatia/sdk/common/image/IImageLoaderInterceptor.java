package com.oblatia.sdk.common.image;

/** Rewrites the url of an image before it loads (sizes, formats, hosts). */
public interface IImageLoaderInterceptor {
    String interceptUrl(String url, DisplayOptions options);
}
