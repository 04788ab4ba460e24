/*
 * Opens in-app routes through QuavolixDilutions, either as a scheme under a fixed prefix with a
 * parameter map or as a full URL with parameters.
 */
package com.oblatia.yunqi.base.utils

import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.sdk.core.StringUtils
import kotlin.jvm.JvmStatic

object SchemeRouter {
    @JvmStatic
    fun openScheme(scheme: String?) {
        // The variant without parameters passes an empty map.
        openSchemeWithParams(scheme, LinkedHashMap<Any, Any>())
    }

    @JvmStatic
    fun openSchemeWithParams(scheme: String?, paramMap: Map<Any, Any>) {
        // A scheme that StringUtils.isEmpty rejects is dropped before routing.
        if (StringUtils.isEmpty(scheme)) return

        QuavolixDilutions.getInstance()
            .openWithMap("oblatia://", scheme, paramMap)
    }

    @JvmStatic
    fun openUrl(url: String?) {
        // The variant without parameters passes an empty map.
        openUrlWithParams(url, HashMap())
    }

    @JvmStatic
    fun openUrlWithParams(url: String?, paramMap: HashMap<String, Any>) {
        if (StringUtils.isEmpty(url)) return

        QuavolixDilutions.getInstance()
            .openWithParams(url, paramMap)
    }
}
