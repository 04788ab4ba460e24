/*
 * Builds and runs GET requests against the config service and the CDN, returning the HttpResponse
 * from execute directly or null when anything throws. Each config-service request starts from the
 * environment-adjusted service host with platform=mobile. It then adds comma-joined project or
 * group keys and, outside product config, the pre flag from applyDebugPreFlag just before build
 * and execute. fetchByKeyString splits a comma string into a list and hands it to
 * fetchProjectGroups, while the CDN methods fetch the URL template and a file it points to.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.io.SharedPreferencesUtilEx
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import com.oblatia.sdk.core.LogUtils

/**
 * 直接执行网络 GET，封装请求构建逻辑，方便直接启动 DO 拉取配置
 */
class ConfigFetcher(context: Context?) {
    private var prefs: SharedPreferencesUtilEx? = null

    /**
     * Outside product config, reads the int "pref" from the config_center_debugfile preferences
     * and sends pre=1 when it is 1, or pre=0 for any other value including the default 0; in
     * product config no pre parameter is added. Exceptions are swallowed, so the request still
     * goes out without the flag.
     */
    private fun applyDebugPreFlag(requestBuilder: RequestBuilder) {
        try {
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduct()) {
                return
            }
            val debugFile = SharedPreferencesUtilEx(AppContextHolder.getContext(), "config_center_debugfile")
            val preFlag: Int = debugFile.getInt2("pref", 0)
            debugFile.close()
            if (preFlag == 1) {
                requestBuilder.addIntParam("pre", 1);
            } else {
                requestBuilder.addIntParam("pre", 0);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for an empty project without any request. A null s sends no group_keys;
     * otherwise s is split on commas, e.g. "ui,pay" becomes [ui, pay], and an empty s becomes one
     * empty key, which still adds an empty group_keys value.
     */
    fun fetchByKeyString(project: String, s: String?): HttpResponse<*>? {
        if (TextUtils.isEmpty(project)) return null
        val list = ArrayList<String>()
        if (s != null) {
            if (s.contains(",")) {
                list.addAll(s.split(",").toList())
            } else {
                list.add(s)
            }
        }
        return fetchProjectGroups(project, list)
    }

    /**
     * The caller waits for the response of execute; any exception while building or sending yields
     * null.
     */
    fun fetchProjectGroups(project: String, list: List<String>?): HttpResponse<*>? {
        try {
            LogUtils.info(TAG, "do fetch project:$project")
            val requestBuilder = HttpManager.createSimple(
                HostConfig.fixHostForEnv(
                    HostConfig.getConfigServiceHost()
                ), null
            ).newRequestBuilder().method("GET")
                .path("/api/configs")
                .addParam("platform", "mobile")
            // Checked here too because this method is public; an empty project just omits
            // project_key.
            if (!TextUtils.isEmpty(project)) {
                requestBuilder.addParam("project_key", project)
            }
            // Joins with commas and no trailing separator, e.g. [ui, pay] gives "ui,pay"; a null
            // or empty list leaves group_keys out.
            if (list != null && list.size > 0) {
                val builder = StringBuilder()
                for (index in list.indices) {
                    val s = list.get(index)
                    builder.append(s)
                    if (index != list.size - 1) {
                        builder.append(",")
                    }
                }
                requestBuilder.addParam("group_keys", builder.toString())
            }
            // Must run before build so the pre flag becomes part of the request.
            applyDebugPreFlag(requestBuilder)
            return requestBuilder.build().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same request shape as fetchProjectGroups but on the batch path, with all project keys joined
     * into one project_keys value, e.g. [a, b] gives "a,b".
     */
    fun fetchBatch(list: List<String>?): HttpResponse<*>? {
        try {
            LogUtils.info(TAG, "do fetchBatch")
            val requestBuilder = HttpManager.createSimple(
                HostConfig.fixHostForEnv(HostConfig.getConfigServiceHost()), null
            ).newRequestBuilder().method("GET")
                .path("/api/configs/batch")
                .addParam("platform", "mobile")
            if (list != null && list.size > 0) {
                val builder = StringBuilder()
                for (index in list.indices) {
                    val s = list.get(index)
                    builder.append(s)
                    if (index != list.size - 1) {
                        builder.append(",")
                    }
                }
                requestBuilder.addParam("project_keys", builder.toString())
            }
            applyDebugPreFlag(requestBuilder)
            return requestBuilder.build().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 拉取 CDN 上的配置文件，host 按当前环境替换
     */
    fun fetchCdnConfig(url: String): HttpResponse<*>? {
        try {
            LogUtils.info(TAG, "do fetchCdnConfig url:$url")
            // Only scheme and host go through fixHostForEnv and only the path is reused, so any
            // port, query string or fragment in url is not sent.
            val uri = Uri.parse(url)
            val hostUpdated: String = HostConfig.fixHostForEnv(uri.scheme + "://" + uri.host)
            val path = uri.path
            LogUtils.info(TAG, "do fetchCdnConfig host:$hostUpdated path:$path")
            val r = HttpManager.createSimple(hostUpdated, null).newRequestBuilder().method("GET").path(path).build().execute()
            return r
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fetches the template that ConfigStore.handleCdnUrlResult stores; no pre flag is added to
     * this request.
     */
    fun fetchCdnCacheUrl(): HttpResponse<*>? {
        try {
            LogUtils.info(TAG, "do fetchCdnCacheConfigUrl")
            val r = HttpManager.createSimple(
                HostConfig.fixHostForEnv(
                    HostConfig.getConfigServiceHost()
                ), null
            ).newRequestBuilder().method("GET").path("/api/cdn-url-template").addParam("platform", "mobile").build().execute()
            return r
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private const val TAG = "ConfigFetcher"
    }
}
