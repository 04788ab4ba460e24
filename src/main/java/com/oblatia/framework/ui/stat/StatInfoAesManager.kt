/*
 * Decides whether and how stat report content is encrypted, from a config-center JSON entry that
 * is read lazily on first use. init loads that entry once, or again when forced, into the object's
 * shared fields. Every public query calls init first, then checks the switches, the aesFailed
 * latch and the host lists. encryptStatInfo is the one place that sets aesFailed: after any
 * exception during encryption, every later version or encrypt call returns null, and the failure
 * is sent as an analytics event.
 */
package com.oblatia.framework.ui.stat

import android.net.Uri
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.statistics.GaController
import com.oblatia.framework.ui.safe.AesCipher
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

object StatInfoAesManager {

    private val TAG = "StatInfoAesManager"
    private var abEnabled = true    //AB开关

    /**
     * Mirrors the config's status flag. It stays false until a config object is read, and a
     * missing config leaves all earlier values untouched.
     */
    private var enabled = false
    private var aesKey: String? = null
    private var aesVersion: String? = null
    private var blockHosts: List<String>? = null
    private var ignoreHosts: List<String>? = null
    private val nullValue = null
    private val nullResult = null
    /**
     * Once set it is never cleared, not even by init(force = true), so encryption stays off for
     * the rest of the process.
     */
    private var aesFailed = false   //加密异常，则后续不用加密

    /**
     * Set before loading, so the load is not repeated on later calls unless init(true) is used.
     */
    private var initialized = false//标识是否已经初始化，避免频繁调用

    const val STAT_VERSION = "sv"

    /**
     * Runs on first access of the object, so the config is loaded before any method body runs;
     * later init() calls without force return at once.
     */
    init {
        init(false)
    }

    /**
     * 强制重新获取配置
     */
    fun init(force: Boolean = false) {
        if (!initialized || force) {
            LogUtils.s(TAG, "==>init force:$force")
            initialized = true
            resetCenterConfig()
            resetAbConfig()
        }
    }

    /**
     * 动态下发，更新配置数据
     */
    fun resetCenterConfig() {
        try {
            LogUtils.s(TAG, "==>resetCenterConfig")
            // When getInstance() or getJsonObject yields null, the whole block is skipped and the
            // previous fields remain.
            val jsonObjectConfigCenter = ConfigCenterSDK.getInstance()?.getJsonObject(
                AppContextHolder.getContext(),
                "quavolix_app_setting", "st_config"
            )
            if (jsonObjectConfigCenter != null) {
                LogUtils.s(TAG, "获取配置为：$jsonObjectConfigCenter")
                // optBoolean gives false when status is absent, which takes the else branch and
                // clears key, version and both host lists.
                enabled = jsonObjectConfigCenter.optBoolean("status")
                if (enabled) {
                    val tempAesKey = jsonObjectConfigCenter.optString("key")
                    //加上反转
                    aesKey = if (StringUtils.isNull(tempAesKey)) {
                        tempAesKey
                    } else {
                        StringBuffer(tempAesKey).reverse().toString()
                    }
                    // Only the key length is logged, not the key itself.
                    LogUtils.s(TAG, "下发key长度:" + tempAesKey.length)
                    aesVersion = jsonObjectConfigCenter.optString("v")
                    LogUtils.s(TAG, "下发v :$aesVersion")
                    val str = jsonObjectConfigCenter.optString("bhs")
                    // The list is split on commas without trimming, so "a.com, b.com" yields "
                    // b.com" with a leading space, which matches no host.
                    blockHosts = if (StringUtils.isNull(str)) {
                        null
                    } else {
                        str.split(",")
                    }
                    LogUtils.s(TAG, "下发bhs :" + str)

                    val ignore = jsonObjectConfigCenter.optString("ignore")
                    ignoreHosts = if (StringUtils.isNull(ignore)) {
                        null
                    } else {
                        ignore.split(",")
                    }
                    LogUtils.s(TAG, "下发ignore :" + ignore)

                } else {
                    aesKey = null
                    aesVersion = null
                    blockHosts = null
                    ignoreHosts = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only sets abEnabled back to true; it reads no remote source.
     */
    fun resetAbConfig() {
        try {
            LogUtils.s(TAG, "==>resetAbConfig")
            abEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取version，如果返回空，则没有加密
     */
    fun getAesVersion(): String? {
        // Ignores the host lists and the key, returning the version whenever both switches are on
        // and no failure has occurred.
        init()
        return when {
            aesFailed -> null
            abEnabled && enabled -> aesVersion
            else -> null
        }
    }

    /**
     * 获取对应url的versionCode
     * 针对黑白名单
     */
    fun getAesVersionForUrl(url: String?) : String?{
        init()
        return when {
            aesFailed -> null
            // A host in either blockHosts or ignoreHosts gets null, which per this class's
            // contract signals no encryption.
            abEnabled && enabled && !isBlockedHost(url) && !isIgnoredHost(url) -> aesVersion
            else -> null
        }
    }


    /**
     * 是否不加密
     */
    fun isAesUnavailable(): Boolean {
        // Any exception from init or the checks also falls through to true.
        try {
            init()
            return when {
                !abEnabled || !enabled -> true
                aesFailed -> true
                StringUtils.isNull(aesKey) || StringUtils.isNull(aesVersion) -> true
                else -> false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }


    /**
     * 对上报内容做加密
     */
    fun encryptStatInfo(url: String?, statinfo: String): String? {
        try {
            init()
            return when {
                !abEnabled || !enabled -> null
                aesFailed -> null
                StringUtils.isNull(aesKey) || StringUtils.isNull(aesVersion) -> null
                // Only blockHosts is consulted here; ignoreHosts affects getAesVersionForUrl and
                // isIgnoredHost but not this method.
                isBlockedHost(url) -> null
                else -> AesCipher.encrypt(aesKey, statinfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Latches the failure so later calls skip encryption; the event below carries only the
            // key length, not the key.
            aesFailed = true
            LogUtils.m(TAG, "AES 加密异常，后续不再进行加密：" + e.message)
            try {
                val map = HashMap<String, Any>()
                map["event"] = "st_aes_fail"
                map["url"] = url + ""
                map["aeskey"] = (aesKey?.length ?: 0).toString()
                map["aesversion"] = aesVersion + ""
                if (blockHosts != null) {
                    map["bhs"] = blockHosts.toString()
                }
                map["message"] = e.message + ""
                GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached only after an exception, because the normal paths return from inside the when.
        return null
    }


    /**
     * 是否是黑名单中的Host
     */
    private fun isBlockedHost(url: String?): Boolean {
        try {
            init(false)
            if (StringUtils.isNull(url)) {
                return false
            }
            // The host is compared by exact equality after HostConfig.stripEnvPrefix, and entries
            // that StringUtils.isNull reports are skipped. With no list configured the result is
            // false.
            return blockHosts?.let { hosts ->
                val uri = Uri.parse(url)
                val host = HostConfig.stripEnvPrefix(uri.host)
                hosts.any {
                    !StringUtils.isNull(it) && host == it
                }
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Uses the same matching as isBlockedHost, but also returns false when encryption is switched
     * off or has failed, so a host counts as ignored only while encryption is active.
     */
    fun isIgnoredHost(url: String?): Boolean {
        try {
            init(false)
            if (StringUtils.isNull(url)) {
                return false
            }
            return when {
                !abEnabled || !enabled -> false
                aesFailed -> false
                else -> {
                    return ignoreHosts?.let { hosts ->
                        val uri = Uri.parse(url)
                        val host = HostConfig.stripEnvPrefix(uri.host)
                        hosts.any {
                            !StringUtils.isNull(it) && host == it
                        }
                    } ?: false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
