/*
 * Keeps a map of static web resource entries and works out which cached file should serve a web
 * URL. updateResources rebuilds the map from a server response and persists it through
 * SerializableStore under "H5Source". It then sorts entries by their version text into data
 * templates or cached resources and saves the template list as JSON under "H5SourceModule".
 * getSourceByUrl and getSourceByName reload the persisted map when the in-memory one is empty and
 * search it by regex or by reg name, and openCachedStream reads the cache for the matched source.
 */
package com.oblatia.framework.ui.staticresource;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过接口动态获取需要缓存的静态资源配置
 * 
 */
public class StaticResourceController {

	private static final String TAG = "StaticResourceController";
	private static StaticResourceController instance;
	/**
	 * Keyed by the response's data keys; updateResources adds or replaces entries without removing
	 * any, and loading from storage replaces the whole map.
	 */
	HashMap<String, StaticResourceModel> resourceMap = new HashMap<String, StaticResourceModel>();
	/**
	 * Holds the entries whose version contains "template"; cleared at the start of every
	 * updateResources call.
	 */
	List<StaticResourceModel> templates = new ArrayList<StaticResourceModel>();

	/**
	 * Caches the URL and saves its version in a preference keyed by the URL itself, which
	 * updateResources later compares against to spot version changes.
	 */
	private void prefetch(String url, String version, Context context) {
		LogUtils.i(TAG, "cacheUrl: " + url + "  version: " + version);
		WebCacheHelper.getInstance().cacheUrl(url);
		PreferenceHelper.saveString( url, version, context);
	}

	public static StaticResourceController getInstance() {
		if (instance == null) {
			instance = new StaticResourceController();
		}
		return instance;
	}


	/**
	 * Returns null when no entry matches, because getSourceByUrl then yields an empty string.
	 */
	public InputStream openCachedStream(Context context, String url){
		String source = getSourceByUrl(context, url);
		if(!TextUtils.isEmpty(source)){
			return WebViewCacheManager.getInstance(context).readCache(source);
		}
		return null;
	}

	/**
	 * 更新静态资源配置内容
	 */
	public void updateResources(Context context, JSONObject response, boolean isSuccess) {
		try {
			// Cleared even on failure, so templates only ever holds entries from the latest
			// successful response.
			templates.clear();
			if (isSuccess) {
				// A successful response without a data object leaves the stored map and the
				// template preference untouched.
				if (response.has("data")) {
					JSONObject data = response.getJSONObject("data");
					Iterator<String> iterator = data.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						JSONObject item = data.getJSONObject(key);
						StaticResourceModel model = new StaticResourceModel();
						model.reg = item.optString("reg");
						model.src = item.optString("src");
						model.version = item.optString("version");
						model.codepush = item.optString("codepush");
						resourceMap.put(key, model);
					}
					// The whole map is persisted, including entries kept in memory from earlier
					// calls.
					SerializableStore.putObject(context, resourceMap, "H5Source");

					Iterator<Map.Entry<String, StaticResourceModel>> iterator2 = resourceMap
							.entrySet().iterator();
					while (iterator2.hasNext()) {
						StaticResourceModel model = iterator2.next().getValue();
						WebCacheHelper cacheHelper = WebCacheHelper.getInstance();
						final String src = model.src;
						final String version = model.version;
						final String reg = model.reg;
						// The version text decides the handling: containing "template" marks a
						// data template, containing "resource" marks a file to cache, and any
						// other entry is only stored.
						if (StringUtils.contains(version, "template")) {// 更新数据模板
							templates.add(model);
							// Template data is fetched only when the source URL carries
							// prefetch=1.
							if(model.src.contains("prefetch=1")){
							WebModuleUtils.getInstance().handleWebModuleDoorData(reg, src, context);
							}
						} else if (StringUtils.contains(version, "resource")) {
							// An uncached resource is always cached, and with prefetch=1 its
							// version is also recorded.
							if (!cacheHelper.hasCache(src)) {// 之前未缓存过，则进行缓存
								cacheHelper.cacheUrl(src);
								if(model.src.contains("prefetch=1")){
								prefetch(src, version, context);
								}
							} else {
								// For an already cached resource, prefetch=1 together with a
								// version differing from the one saved under the URL triggers
								// re-caching, for example saved "resource-1" against incoming
								// "resource-2".
								String ov = PreferenceHelper.getString( src,
										context);
								if (!version.equals(ov)) {
									if(model.src.contains("prefetch=1")){
									prefetch(src, version, context);
									}
								}
							}

						}
					}
					// 更新数据模板配置
					String data2 = JSON.toJSONString(templates);
					PreferenceHelper.saveString( "H5SourceModule", data2,
							context);
				}
			} else {
				// On failure the persisted map and template list are replaced with empty ones,
				// while the in-memory resourceMap keeps its entries.
				SerializableStore.putObject(context, new HashMap<>(), "H5Source");

				JSONArray items = new JSONArray();
				PreferenceHelper.saveString( "H5SourceModule",
						items.toString(), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据url获取本地静态资源路径
	 */
	public String getSourceByUrl(Context context, String url) {
		try {
			// Only an empty in-memory map triggers loading the persisted copy; if parsing yields
			// null, the map stays empty and nothing matches.
			if (resourceMap.isEmpty()) {
				String s = SerializableStore.getString2(context, "H5Source");
				HashMap<String, StaticResourceModel> stored = JSON
						.parseObject(
								s,
								new TypeReference<HashMap<String, StaticResourceModel>>() {
								});
				if (stored != null) {
					resourceMap = stored;
				}
			}
			Iterator<Map.Entry<String, StaticResourceModel>> iterator = resourceMap
					.entrySet().iterator();
			while (iterator.hasNext()) {
				StaticResourceModel model = iterator.next().getValue();
				// Entries are tried in HashMap iteration order, which is not fixed, so when
				// several regexes match a URL the winning src is not predictable. find accepts a
				// match anywhere in the URL, and an invalid regex throws, which ends the search.
				Pattern pattern = Pattern.compile(model.reg);
				Matcher matcher = pattern.matcher(url);
				if (matcher.find() == true) {
					return model.src;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string signals no match or an error.
		return "";
	}

	/**
	 * 根据reg名称获取源文件
	 */
	public String getSourceByName(Context context, String reg) {
		try {
			if (resourceMap.isEmpty()) {
				String s = SerializableStore.getString2(context, "H5Source");
				HashMap<String, StaticResourceModel> stored = JSON
						.parseObject(
								s,
								new TypeReference<HashMap<String, StaticResourceModel>>() {
								});
				if (stored != null) {
					resourceMap = stored;
				}
			}
			Iterator<Map.Entry<String, StaticResourceModel>> iterator = resourceMap
					.entrySet().iterator();
			while (iterator.hasNext()) {
				StaticResourceModel model = iterator.next().getValue();
				// reg names are compared ignoring case, and the first matching entry in iteration
				// order wins.
				if (model.reg.equalsIgnoreCase(reg)) {
					return model.src;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
