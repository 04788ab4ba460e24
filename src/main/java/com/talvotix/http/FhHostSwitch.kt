package com.talvotix.http

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager

class FhHostSwitch private constructor() {
    companion object {
        const val HTTP_PREF = "http://"
        const val HTTPS_PREF = "https://"
        private const val API_BASE_URL_GW = "gw.shop.example"
        private const val API_BASE_URL_PASSPORT = "passport.shop.example"
        private const val API_BASE_URL_H5 = "h5.shop.example"
        private const val API_BASE_URL_USER_SERVICE = "userservice.shop.example"
        private const val API_BASE_URL_TEQUAN = "tequan.partner.example"
        private const val API_BASE_URL_TBSEARCH = "tbsearch.shop.example"
        private const val API_BASE_URL_GW_WEB = "gw-web.shop.example"
        private const val API_BASE_URL_LH = "lh.shop.example"
        val instance: FhHostSwitch by lazy { FhHostSwitch() }

        fun getBaseScheme(protocol: String? = null):String? {
            var protocolNew = protocol ?: ""
            try {
                val configManager: ConfigManager = ConfigManager.getInstance(AppContextHolder.getContext())
                val meta = configManager.getEnvConfig()
                val channel: String = meta.showName
                if (!configManager.isProduction()) {
                    if (channel == "测试") {
                        protocolNew += "test-"
                    } else if (channel == "预发布") {
                        protocolNew += "yf-"
                    }
                }
            } catch (e: Exception) {
                // If reading the config fails, the prefix falls back to the passed scheme alone,
                // which is the production form.
                e.printStackTrace()
            }
            return protocolNew
        }

    }
    fun getLhHost(): String {
        // For example "test-lh.shop.example" in the "测试" channel, with no scheme.
        return getBaseScheme() + API_BASE_URL_LH
    }

    fun getGwHost(): String {
        return getBaseScheme() + API_BASE_URL_GW
    }

    fun getPassportHost(): String {
        return getBaseScheme() + API_BASE_URL_PASSPORT
    }

    fun getGwWebHost(): String {
        return getBaseScheme() + API_BASE_URL_GW_WEB
    }

    fun getUserServiceHost(): String {
        return getBaseScheme() + API_BASE_URL_USER_SERVICE
    }

    /**
     * 获取tbsearch域名
     */
    fun getTbSearchHost(): String {
        // The host comes from API_BASE_URL_TBSEARCH.
        return getBaseScheme() + API_BASE_URL_TBSEARCH
    }

    fun getH5Host(scheme: String? = HTTPS_PREF): String {
        return getBaseScheme(scheme) + API_BASE_URL_H5
    }

}
