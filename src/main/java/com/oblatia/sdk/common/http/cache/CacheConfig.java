/*
 * Holds process-wide static settings for OkHttp response caching: an on/off switch, a list of URL
 * fragments to cache, a list to ignore, and the application Context used to place the disk cache.
 * setContext or init must run before createCache, which otherwise returns null. The match methods
 * test a URL by substring against each stored fragment.
 */
package com.oblatia.sdk.common.http.cache;

import android.content.Context;

import com.oblatia.sdk.core.CacheDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cache;

/**
 * 缓存配置类 - 提供OkHttp缓存相关的配置方法
 */
public class CacheConfig {

	// 缓存启用状态
	private static boolean enabled = false;

	// 需要缓存的url列表
	private static List<String> cacheUrls = Collections.synchronizedList(new ArrayList<String>());

	// 获取缓存url列表
	public static List<String> getCacheUrls() {
		return cacheUrls;
	}

	private static Context appContext;

	/**
	 * 创建缓存对象
	 */
	public static Cache createCache() {
		// Returns null when no Context is set or anything throws. If the cache-dir helper fails,
		// the app's own cache directory is used instead of the helper's path.
		try {
			if (appContext != null) {
				File dirFile = appContext.getCacheDir();
				try {
					String dirPath = CacheDirUtils.getHttpsCacheDir(appContext);
					File newDirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					dirFile = newDirFile;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The size limit is 1024 * 1024 * 4 = 4,194,304 bytes.
				return new Cache(dirFile, 1024 * 1024 * 4); // 缓存到本地文件，4M最大
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** setContext, addCacheUrl and the cache-all switch (enabled) under the names the init uses. */
	public static void init(Context context) { setContext(context); }

	public static void addHost(String host) { addCacheUrl(host); }

	public static void setCacheAll(boolean cacheAll) { enabled = cacheAll; }

	public static void setContext(Context context){
		appContext = context;
	}


	/**
	 * 获取是否启用缓存
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 检查URL是否应该被缓存
	 */
	public static boolean matchesCacheUrl(String url) {
		if (cacheUrls != null && url != null) {
			for (String pattern : cacheUrls) {
				// This is a substring match, so a stored fragment "/user" matches a URL containing
				// "a/user/list", and the first hit returns true.
				if (url.contains(pattern)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检查URL是否被忽略缓存
	 */
	public static boolean matchesIgnoredUrl(String url) {
		if (ignoredUrls != null && url != null) {
			for (String pattern : ignoredUrls) {
				if (url.contains(pattern)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 添加需要缓存的URL
	 */
	public static void addCacheUrl(String url) {
		// Duplicates and null are skipped, so each fragment is stored at most once.
		if (cacheUrls != null && url != null && !cacheUrls.contains(url)) {
			cacheUrls.add(url);
		}
	}

	// 被忽略缓存的URL列表
	private static List<String> ignoredUrls = Collections.synchronizedList(new ArrayList<String>());
	
	/**
	 * 添加被忽略缓存的URL
	 */
	public static void addIgnoredUrl(String url) {
		if (ignoredUrls != null && url != null && !ignoredUrls.contains(url)) {
			ignoredUrls.add(url);
		}
	}

	/**
	 * 移除需要缓存的URL
	 */
	public static void removeCacheUrl(String url) {
		if (cacheUrls != null && url != null && cacheUrls.contains(url)) {
			cacheUrls.remove(url);
		}
	}

	/**
	 * 移除被忽略缓存的URL
	 */
	public static void removeIgnoredUrl(String url) {
		if (ignoredUrls != null && url != null && ignoredUrls.contains(url)) {
			ignoredUrls.remove(url);
		}
	}

	/**
	 * 设置需要缓存的URL列表
	 */
	public static void setCacheUrls(List<String> urls) {
		// The given list replaces the synchronized default as is, so later add and remove calls
		// act on the caller's list. Passing null makes matchesCacheUrl return false and makes add
		// and remove do nothing.
		cacheUrls = urls;
	}

	/**
	 * 设置缓存启用状态
	 */
	public static void setEnabled(boolean enable) {
		enabled = enable;
	}
}
