/*
 * Fetches the config list from the server on a background task, persists the full response and its
 * version in an MMKV store, and notifies registered callbacks. fetchConfig sets the requesting
 * flag and submits doRequest; doRequest decides whether to send the saved version, stores the
 * response only when the server's version is new or none was sent, and in its finally block clears
 * the flag and hands the in-memory data to every callback. getConfigData serves the in-memory copy
 * first and falls back to the persisted one, so data saved in an earlier run is readable before
 * any request completes.
 */
package com.oblatia.framework.ui.configlist

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.task.TaskManager
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject
import java.util.Collections

/**
 * 更新管理类
 */
public class ConfigManager {

    private val TAG = "ConfigListManager"
    private val dataKey = "config_new_list_data"
    private val versionKey = "config_new_list_version"
    /**
     * Created on first use by getCache under the store name "config_new_list"; dataKey holds the
     * raw response body and versionKey its version.
     */
    private var cache: MmkvStore? = null
    private var configData: String? = null
    /**
     * addCallback and removeCallback replace this with a new list built by plus or minus instead
     * of mutating it, so a loop in notifyCallbacks keeps iterating the list it started with.
     */
    private var callbacks: List<onRequestCallBack> = Collections.synchronizedList(ArrayList<onRequestCallBack>())
    /**
     * Set in fetchConfig and cleared only in doRequest's finally block; while it is true, further
     * fetchConfig calls are dropped rather than queued.
     */
    private var requesting: Boolean = false//是否正在请求接口

    private fun getCache(): MmkvStore? {
        if (cache == null) {
            cache = MmkvStore(AppContextHolder.getContext(), "config_new_list")
        }
        return cache
    }

    private fun getSavedVersion(): String? {
        return try {
            getCache()?.getString3(versionKey, null)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each callback runs in its own try, so one throwing callback does not stop the rest from
     * being called.
     */
    private fun notifyCallbacks(data: String?) {
        try {
            for (callback in callbacks) {
                try {
                    callback.onResult(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A forced request blanks the saved version and leaves version null, so the path carries no
     * version parameter; otherwise the saved version is sent as ?version=. No request is made when
     * the user ID is zero or negative.
     */
    private fun doRequest(forceRefresh: Boolean, manager: ConfigManager) {
        try {
            var version: String? = null
            if (forceRefresh) {
                saveVersion("")
            } else {
                version = getSavedVersion()
            }

            var host = HostConfig.getCommonHost()
            host = HostConfig.fixHostForEnv(host)
            var path = "/v2/conf_list"
            if (!StringUtils.isNull(version)) {
                path = "/v2/conf_list?version=" + version
            }

            //仅在有用户ID时请求
            val userId = FrameworkDocker.getInstance().getUserId()
            if(userId<=0){//当前无用户，直接返回
                LogUtils.s(TAG ,"当前无用户ID，不进行请求")
                return
            }
            val httpManager = HttpManager.createSimple(host, null)
            val httpResult = httpManager.newRequestBuilder().method("GET").url(path).build().execute()
            if (httpResult == null) {
                LogUtils.s(TAG, "httpResult为空，无需更新")
            } else {
                val code = httpResult.status.code
                // Codes from 200 through 400 inclusive are parsed as a response; any other code is
                // only logged.
                if (code in 200..400) {
                    val data = httpResult.body
                    if (StringUtils.isNull(data)) {
                        LogUtils.s(TAG, "请求结果为空，无需更新")
                    } else {
                        LogUtils.s(TAG, "reqeustConfig 成功：" + data)
                        val json = JSONObject(data)
                        var dataObj = json.optJSONObject("data")

                        if(dataObj == null || StringUtils.isNull(dataObj.toString()) || StringUtils.equals(dataObj.toString(),"{}")){
                            LogUtils.s(TAG, "data为空，无需更新")
                            return
                        }

                        val newVersion = dataObj.optString("version")
                        if (StringUtils.isNull(newVersion)) {
                            LogUtils.s(TAG, "服务端未下发版本，不更新:" + data)
                        } else {
                            // With no version sent, on a first run or a forced fetch, the response
                            // is stored unconditionally; otherwise it is stored only when the
                            // server's version differs, so a saved 7 and a received 7 keep the old
                            // data while a received 8 replaces it. The whole body is stored, which
                            // is why ConfigHelper reads data.confList from it.
                            if (StringUtils.isNull(version)) {
                                getCache()?.putString3(dataKey, data)
                                saveVersion(newVersion)
                                configData = data
                                LogUtils.s(TAG, "保存configlist:" + data)
                            } else {
                                if (StringUtils.equals(version, newVersion)) {
                                    LogUtils.s(TAG, "版本一样，无需更新")
                                } else {
                                    getCache()?.putString3(dataKey, data)
                                    saveVersion(newVersion)
                                    configData = data
                                    LogUtils.s(TAG, "版本有更新 保存configlist:" + data)
                                }
                            }
                        }
                    }
                } else {
                    LogUtils.s(TAG, "请求失败，code非法" + code + "，无需更新")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block runs on every path, including the early returns for no user and
            // empty data, so the flag always resets and callbacks always fire; they receive the
            // in-memory field, which stays null until a response has been stored in this process.
            manager.requesting = false
            notifyCallbacks(manager.configData)
        }
    }

    private fun saveVersion(version: String?) {
        try {
            getCache()?.putString3(versionKey, version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addCallback(callback: onRequestCallBack) {
        try {
            //遍历list，如果里面已经有callback，就不添加了
            if (!callbacks.contains(callback)) {
                callbacks = callbacks + callback
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取配置的内容数据
     */
    fun getConfigData(): String? {
        if (configData != null) {
            return configData
        }
        return getCache()?.getString3(dataKey, null)
    }

    /**
     * 校验版本号是否一致，不一致则更新
     */
    fun checkVersion(version: String?) {
        try {
            if (StringUtils.isNull(version)) {//版本号为空
                return
            }

            // Only a non-empty version that differs from the saved one starts a refresh, and that
            // refresh is not forced, so the saved version is still sent to the server.
            val saveVersion = getSavedVersion()
            if (StringUtils.equals(version, saveVersion)) {//版本一致
                return
            }
            refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun removeCallback(callback: onRequestCallBack) {
        try {
            //遍历list，如果里面已经有callback，就移除
            if (callbacks.contains(callback)) {
                callbacks = callbacks - callback
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refresh() {
        fetchConfig(false)
    }


    /**
     * The requesting check and set happen on the calling thread; the network work runs on a
     * TaskManager task named "request_config".
     */
    fun fetchConfig(forceRefresh: Boolean) {
        if (requesting) {
            return
        }

         requesting = true
        val manager = this
        TaskManager.getInstance().submitRunnable("request_config", Runnable {
            doRequest(forceRefresh, manager)
        })
    }


    public interface onRequestCallBack {
        fun onResult(data: String?)
    }
}
