/*
 * Provides hooks that let a subclass take over displaying an image before the normal loader path
 * runs, for URL strings, resource ids and loader-level requests. Every method here returns false,
 * which the existing notes define as "not intercepted". A subclass overrides only the hooks it
 * needs and returns true when it has handled the request itself, using the given options and
 * callback.
 */
package com.oblatia.sdk.common.image;

import android.content.Context;

import com.quavolix.frescopainter.IFrescoImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.loaders.FrescoImageLoader;

/**
 * 图片统一处理拦截器
 */
public abstract class AbstractImageLoaderDisplayInterceptor {
	/**
	 * 全局拦截
	 * 
	 * @param imageLoaderView
	 *            ImageView/ZoomImageView
	 * @return true代表拦截成功
	 */
	@Deprecated
	public boolean interceptUrl(Context context, IFrescoImageView imageLoaderView, String uri, DisplayOptions options, AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * @return true代表拦截成功
	 */
	@Deprecated
	public boolean interceptUrlFallback(Context context, IFrescoImageView imageLoaderView, String uri, DisplayOptions options, AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * 资源Id拦截
	 * 
	 * @return true代表拦截成功
	 */
	public boolean interceptResourceId(Context context, int resId, DisplayOptions options, AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * Resource本地资源拦截
	 * 
	 * @return true代表拦截成功
	 */
	public boolean interceptResource(Context context, IFrescoImageView imageLoaderView, int resId, DisplayOptions options, AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * loader层的资源Id拦截
	 *
	 * @return true代表拦截成功
	 */
	public boolean interceptLoaderResource(Context context, IFrescoImageView imageLoaderView, int resId, DisplayOptions options, AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * loader层拦截
	 */
	public boolean interceptLoaderView(FrescoImageLoader loader, Context context, IFrescoImageView imageLoaderView, String uri, DisplayOptions options,
		AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * Fallback counterpart of interceptLoaderView with the same parameters. It keeps the same
	 * default of false, so it takes effect only when overridden.
	 */
	public boolean interceptLoaderViewFallback(FrescoImageLoader loader, Context context, IFrescoImageView imageLoaderView, String uri, DisplayOptions options,
		AbstractImageLoader.onCallBack callBack) {
		return false;
	}

	/**
	 * Unlike the view hooks, this one receives no IFrescoImageView: only the loader, the uri, the
	 * options and the callback. An override must report its result through the callback.
	 */
	public boolean interceptLoaderUrl(FrescoImageLoader loader, Context context, String uri, DisplayOptions options,
		AbstractImageLoader.onCallBack callBack) {
		return false;
	}
}
