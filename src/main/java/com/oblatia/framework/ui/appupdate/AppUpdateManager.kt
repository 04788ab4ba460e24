/*
 * Sends a blocking GET to the app version check endpoint on the data host and returns the raw
 * response, or null when building or executing the call throws.
 */
package com.oblatia.framework.ui.appupdate

import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.core.LogUtils
import java.util.Calendar

class AppUpdateManager {

    private val tag = "AppUpdateManager"

    fun requestAppUpdate(manual: Boolean): HttpResponse<*>? {
        try {
            LogUtils.s(tag, "requestAppUpdate")
            val service =
                HttpManager.createSimple(HostConfig.fixHostForEnv(HostConfig.getDataHost()), null)
            val requestBuilder = service.newRequestBuilder()
                .method("GET")
                .path("/v3/app_version/check_update")
            // The manual_check=1 parameter is added only when manual is false.
            if (!manual) {
                requestBuilder.addIntParam("manual_check", 1)
            }
            return requestBuilder.call().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private val gmtTime: String
        private get() {
            val cal = Calendar.getInstance().clone() as Calendar
            val calendar = cal
            return calendar.time.toGMTString()
        }
}
