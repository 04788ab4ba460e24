/*
 * Caches the WebView user agent in an MMKV-backed store under a key that includes the app version
 * code, and applies it through DeviceUtils.setUserAgent. init reuses a cached value, or fetches
 * the device WebView user agent and stores it when nothing is cached. reset overwrites the cache
 * at most once per process. Both methods close the store after use, while the lazily created store
 * object stays in mSp.
 */
package com.oblatia.framework.ui.webview

import android.content.Context
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.util.PackageUtil
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

/**
 * UA管理类
 *
 */
object UserAgentManager {

    const val TAG = "UserAgentManager"
    const val FILE = "webview_ua_file_ex"
    const val KEY = "storeWebViewUa_175"

    private var mSp: MmkvStore? = null
    /**
     * Set by the first reset call, so later calls return early even if that first userAgent was
     * null.
     */
    private var isReseted = false

    /**
     * 应用版本号（加了versionCode版本号区分，不同版本存不同的userAgent）
     */
    private fun getKey(context: Context): String {
        // The key is "storeWebViewUa_175_" plus the version code; version code 30 gives
        // "storeWebViewUa_175_30", so a new app version starts without a cached value.
        return KEY+"_" + PackageUtil.getVersionCode(context)
    }

    private fun getSp(context: Context): MmkvStore? {
        if (mSp == null) {
            mSp = MmkvStore(context, FILE)
        }
        return mSp
    }

    /**
     * 初始化 userAgent
     */
    fun init(context: Context) {
        try {
            LogUtils.s(TAG, " ==>init")
            val key = getKey(context)
            val ua = getSp(context)?.getString3(key, "")
            // When StringUtils.isNull reports the cached value, the device WebView user agent is
            // fetched. It is stored and applied only if it is non-null as well.
            if (StringUtils.isNull(ua)) {//无缓存
                val suggestUa = DeviceUtils.getWebViewUserAgent(context)
                if (!StringUtils.isNull(suggestUa)) {
                    getSp(context)?.putString3(key, suggestUa)
                    LogUtils.s(TAG, "init 无缓存 设置UA:" + suggestUa)
                    DeviceUtils.setUserAgent(suggestUa)
                    getSp(context)?.close()
                }else{
                    getSp(context)?.close()
                }
            } else {
                LogUtils.s(TAG, "有缓存，设置UA:" + ua)
                DeviceUtils.setUserAgent(ua)
                getSp(context)?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 覆盖 userAgent
     */
    fun reset(context: Context, userAgent: String?) {
        try {
            if (isReseted){//已经reset过了，不再处理
                return
            }
            // The flag is set before the null check, so a null userAgent still uses up the single
            // reset.
            isReseted = true
            if (userAgent != null) {
                LogUtils.s(TAG, " ==>init userAgent:" + userAgent)
                val key = getKey(context)
                getSp(context)?.putString3(key, userAgent)
                DeviceUtils.setUserAgent(userAgent)
                getSp(context)?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
