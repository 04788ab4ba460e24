/*
 * Builds the privacy and permission page links with version, platform, app id, channel and app
 * info query parameters, and keeps each link for the life of the process. Each getter checks its
 * own cache field, where an empty string means the link is not built yet. On the first call it
 * joins FhHostSwitch's base scheme with the page path and passes the result through fixUrl, which
 * ends by calling fixUrl2. The companion creates a single lazy instance, so a link already built
 * does not pick up a later change of scheme or app info.
 */
package com.talvotix.utils

import com.talvotix.http.FhHostSwitch
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppIds
import com.oblatia.framework.util.AppInfoUtils
import com.oblatia.framework.util.ChannelUtil
import com.oblatia.framework.util.PackageUtil
import com.oblatia.sdk.core.StringUtils

class PrivacyUrlManager private constructor(){
    private var appPermissionUrlCache = ""
    private var shareInfoUrlCache = ""
    private var privacySummaryUrlCache = ""
    private var personInfoUrlCache = ""
    private var cacheUrl = ""

    // Appends the app version parameters, then the client parameters
    private fun fixUrl(incomingUrl: String): String {
        var url = incomingUrl
        try {
            val versionName: String = PackageUtil.getVersionName(AppContextHolder.getContext())
            val thVersion: String = AppInfoUtils.toThreeSegmentVersion(versionName)
            if (StringUtils.isNull(url)) {
                return url
            }
            url = if (url.contains("?")) {
                if (!url.contains("v=")) {
                    "$url&v=$thVersion"
                } else {
                    url
                }
            } else if (!url.contains("v=")) {
                "$url?v=$thVersion"
            } else {
                url
            }
            if (AppInfoUtils.isFourPartVersion(versionName) && !url.contains("v1=")) {
                url = "$url&v1=$versionName"
            }
            url = fixUrl2(url)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return url
    }

    // Appends platform, app id, channel and app info parameters that are missing
    private fun fixUrl2(incomingUrl: String): String {
        // Each parameter is joined with "&", so this relies on fixUrl having already put a "?" in
        // the url. A key is added only when its name is not already in the url. myappinfo is added
        // only when StringUtils.isNull does not report the app info cache as empty.
        var url = incomingUrl
        if (!url.contains("platform=")) {
            url = "$url&platform=android"
        }
        if (!url.contains("app_id=")) {
            url = url + "&" + "app_id=" + AppIds.getAppId2()
        }
        if (!url.contains("myclient=")) {
            url = url + "&" + "myclient=" + ChannelUtil.getChannel(AppContextHolder.getContext())
        }
        if (!StringUtils.isNull(AppInfoUtils.getAppInfoCache()) && !url.contains("myappinfo=")) {
            url = url + "&" + "myappinfo=" + AppInfoUtils.getAppInfoCache()
        }
        return url
    }

    fun getAppPermissionUrl(): String {
        if (appPermissionUrlCache.isEmpty()) {
            appPermissionUrlCache = fixUrl(FhHostSwitch.getBaseScheme("https://") + "nodejs-user.appvendor.example/users/info-permission.html")
        }
        return appPermissionUrlCache
    }

    fun getPersonInfoUrl(): String {
        if (personInfoUrlCache.isEmpty()) {
            personInfoUrlCache = fixUrl(FhHostSwitch.getBaseScheme("https://") + "nodejs-user.appvendor.example/users/info-personal.html")
        }
        return personInfoUrlCache
    }

    fun getPrivacySummaryUrl(): String {
        if (privacySummaryUrlCache.isEmpty()) {
            privacySummaryUrlCache = fixUrl(FhHostSwitch.getBaseScheme("https://") + "nodejs-user.appvendor.example/users/info-privacy.html")
        }
        return privacySummaryUrlCache
    }

    fun getPrivacyUrl(): String {
        if (cacheUrl.isEmpty()) {
            cacheUrl = fixUrl(FhHostSwitch.getBaseScheme("https://") + "view.appvendor.example/users/privacy.html")
        }
        return cacheUrl
    }

    fun getShareInfoUrl(): String {
        if (shareInfoUrlCache.isEmpty()) {
            shareInfoUrlCache = fixUrl(FhHostSwitch.getBaseScheme("https://") + "nodejs-user.appvendor.example/users/info-3rd.html")
        }
        return shareInfoUrlCache
    }

    /**
     * Swaps the fixed privacy page address for the parameterised link from getPrivacyUrl. Null or
     * blank input returns "", not null. If building the link throws, the input is returned
     * unchanged.
     */
    fun replaceUrl(url: String?): String? {
        try {
            if (url.isNullOrBlank()) return ""
            return url.replace("https://view.appvendor.example/users/privacy.html",getPrivacyUrl())
        } catch (e: Exception) {
        }
        return url
    }

    companion object {
        val instance : PrivacyUrlManager by lazy { PrivacyUrlManager() }
    }
}
