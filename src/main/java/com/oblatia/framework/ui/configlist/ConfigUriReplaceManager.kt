/*
 * Installs route interceptors from the "uri_replace" config so that opening a configured path is
 * redirected to another uri. registerConfigListener hooks config updates, and each update runs
 * reloadInterceptors. That method removes every interceptor the previous reload installed, then
 * installs one interceptor per key under "list". Each interceptor reads the incoming uri and
 * rewrites it from the entry's full, path or replace value, in that order of preference. It opens
 * the result tagged with passconfig=1, so interceptors let that uri through instead of redirecting
 * it again. interceptorCache is the shared state that lets the next reload undo this one.
 */
package com.oblatia.framework.ui.configlist

import android.net.Uri
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.dilutions.data.RouteResult
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.util.ByteCodec
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

/**
 * 配置下发拦截器
 */
class ConfigUriReplaceManager {
    private val tag = "ConfigUriReplaceManager"
    /**
     * Query marker added to every redirected uri; any interceptor here returns false for a uri
     * containing it, so a redirect that lands on another intercepted path is not redirected a
     * second time.
     */
    private val passConfigParam = "passconfig=1"
    /**
     * Path to the interceptor instance installed for it; kept because removePathInterceptor needs
     * both the path and the same instance.
     */
    private var interceptorCache= mutableMapOf<String, DilutionsPathInterceptor>()
    /**
     * 注册配置观察者
     */
    fun registerConfigListener(){
        ConfigListFacade.instance.addCallback(object: ConfigManager.onRequestCallBack{
            override fun onResult(data: String?) {
                reloadInterceptors()
            }
        })
    }
    private fun appendPassConfig(tragetUri: String?): String? {
        if(tragetUri==null){
            return null
        }
        try {
            if (tragetUri.contains("?")) {
                return "$tragetUri&$passConfigParam"
            } else {
                return "$tragetUri?$passConfigParam"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tragetUri
    }

    /**
     * 处理路由替换
     */
    private fun reloadInterceptors() {
        // Old interceptors are removed and the cache cleared before the config is read, so a
        // config without "uri_replace" leaves no redirects installed.
        try {
            if (interceptorCache.isNotEmpty()){
                for (entry in interceptorCache) {
                    LogUtils.s(tag,"移除旧的path${entry.key} 对应的拦截器")
                    QuavolixDilutions.getInstance().removePathInterceptor(entry.key, entry.value)
                }
            }
            LogUtils.s(tag,"清空拦截器缓存")
            interceptorCache.clear()

            if (!ConfigHelper.hasConfig(AppContextHolder.getContext(), "uri_replace")!!) {
                return
            }
            val `object` = ConfigHelper.getConfigObject(AppContextHolder.getContext(), "uri_replace")
            // Expected shape is {"list": {"<route path>": {"full": ..., "path": ..., "replace":
            // ...}}}, one entry per route to intercept.
            var list = `object`?.optJSONObject("list")

            if (list != null) {
                val keys = list.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        var path = keys.next()
                        val action = list?.optJSONObject(path)
                        var full = action?.optString("full")
                        var pathConfig = action?.optString("path")
                        var replace = action?.optString("replace")
                        // Keys are normalized to a leading slash, so "home" and "/home" both
                        // register on "/home".
                        if (!path.startsWith("/")) {
                            path = "/$path"
                        }
                        // Entries with none of full, path or replace set install nothing.
                        if (!(StringUtils.isNull(full) && StringUtils.isNull(pathConfig) && StringUtils.isNull(replace))) {
                            LogUtils.s(tag,"handleUriReplace path:$path")
                            val dilutionsPathInterceptor = object : DilutionsPathInterceptor() {
                                // Returns true only after opening a replacement uri; every other
                                // outcome, including any exception, returns false.
                                override fun interceptor(routeResult: RouteResult<*>?): Boolean {
                                    try {
                                        // The uri being routed comes from the "uri-call-all"
                                        // intent extra; if it is missing the !! throws and the
                                        // catch below returns false.
                                        val newUri = routeResult!!.getIntent().extras?.getString("uri-call-all")!!
                                        if (newUri.contains(passConfigParam)) {
                                            LogUtils.s(tag,"忽略拦截，避免递归导致的ANR和闪退")
                                            return false
                                        }

                                        // Only one mode applies per entry: full wins over path,
                                        // and path wins over replace.
                                        if (!StringUtils.isNull(full)) {
                                            if (StringUtils.equals(full, newUri)) {
                                                LogUtils.s(tag,"full两个一样无需替换 uri:$newUri")
                                                return false
                                            } else {
                                                LogUtils.s(tag,"full替换前 uri:$newUri")
                                                LogUtils.s(tag,"full替换后 uri:$full")
                                                QuavolixDilutions.getInstance().openPath(appendPassConfig(full))
                                                return true
                                            }
                                        } else if (!StringUtils.isNull(pathConfig)) {
                                            val oldUri = routeResult.getIntent().extras?.getString("uri-call-all")
                                            val oldPath = Uri.parse(oldUri).path
                                            // pathConfig is captured by the interceptor, so the
                                            // added slash persists for later calls.
                                            if (!pathConfig!!.startsWith("/")) {
                                                pathConfig = "/$pathConfig"
                                            }
                                            val newReplaceUri = oldUri?.replace(oldPath!!, pathConfig!!, false)
                                            LogUtils.s(tag,"path替换前 uri:$oldUri")
                                            LogUtils.s(tag,"path替换后 uri:$newReplaceUri")
                                            QuavolixDilutions.getInstance().openPath(appendPassConfig(newReplaceUri))
                                            return true
                                        } else if (!StringUtils.isNull(replace)) {
                                            // Replace mode needs a "params" query parameter on the
                                            // configured uri; it holds a JSON object encoded with
                                            // ByteCodec.
                                            val replaceUri = Uri.parse(replace)
                                            val replaceParams = replaceUri.getQueryParameter("params")
                                            if (StringUtils.isNull(replaceParams)) {
                                                LogUtils.s(tag,"replace 参数为空，不拦截")
                                                return false
                                            }
                                            var replaceJson = JSONObject(String(ByteCodec.decode(replaceParams!!), Charsets.UTF_8))
                                            val oldUri = routeResult.getIntent().extras?.getString("uri-call-all")
                                            val oldUriObj = Uri.parse(oldUri)
                                            val oldParams = oldUriObj.getQueryParameter("params")

                                            // When the incoming uri also has params, its keys
                                            // override the configured ones, for example configured
                                            // {"a":1,"b":2} and incoming {"b":3} give
                                            // {"a":1,"b":3}.
                                            if (!StringUtils.isNull(oldParams)) {
                                                //有旧的，对比新旧
                                                val oldJson = JSONObject(String(ByteCodec.decode(oldParams!!), Charsets.UTF_8))
                                                val statParamsJsonObject = oldJson
                                                for (entry in statParamsJsonObject.keys()) {
                                                    val value = statParamsJsonObject.opt(entry)
                                                    replaceJson.remove(entry)
                                                    replaceJson.put(entry, value)
                                                }
                                                val enCryParams = String(ByteCodec.encode(replaceJson.toString().toByteArray()), Charsets.UTF_8)
                                                // Built from the replace uri's scheme and path only,
                                                // so its host and other query parameters are not
                                                // carried over.
                                                val result = replaceUri.scheme + "://" + replaceUri.path + "?params=" + enCryParams
                                                // No redirect when the re-encoded merge equals the
                                                // incoming params, which stops a second pass over an
                                                // already merged uri.
                                                if (StringUtils.equals(enCryParams, oldParams)) {
                                                    LogUtils.s(tag,"replace新旧参数一样 不拦截")
                                                    return false
                                                } else {
                                                    LogUtils.s(tag,"replace替换前2 uri:$oldUri")
                                                    LogUtils.s(tag,"replace替换后2 uri:$result")
                                                    QuavolixDilutions.getInstance().openPath(appendPassConfig(result))
                                                    return true
                                                }
                                            } else {
                                                //没有旧的，执行替换。
                                                if (StringUtils.equals(replaceParams,oldParams)) {
                                                    LogUtils.s(tag,"replace新旧参数一样2 不拦截")
                                                    return false
                                                } else {
                                                    LogUtils.s(tag,"replace替换前3 uri:$oldUri")
                                                    // Without incoming params, the configured encoded
                                                    // params are attached unchanged to the incoming
                                                    // uri's scheme and path.
                                                    val finalUri = oldUriObj.scheme + "://" + oldUriObj.path + "?params=" + replaceParams //oldUri是空的时候也走的这里，
                                                    LogUtils.s(tag,"replace替换后3 uri:$finalUri")
                                                    QuavolixDilutions.getInstance().openPath(appendPassConfig(finalUri))
                                                    return true
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    return false
                                }
                            }

                            // Registers on the normalized path.
                            QuavolixDilutions.getInstance().setPathInterceptor(path, dilutionsPathInterceptor)
                            // Recorded so the next reload can remove this interceptor.
                            if (!interceptorCache.containsKey(path)){
                                interceptorCache.put(path,dilutionsPathInterceptor)
                                LogUtils.s(tag,"加入拦截器缓存：$path")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failure here stops installing the remaining entries; those installed earlier stay
            // registered and cached.
            e.printStackTrace()
        }

    }


}
