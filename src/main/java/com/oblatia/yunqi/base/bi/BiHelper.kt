/*
 * Wraps analytics reporting: buildParams turns alternating key/value arguments into a map, postBi
 * hands a path and map to the GaController instance, and bindExposure registers a view with
 * QuavolixBiAgent so a callback runs when exposure completes. Every post helper funnels into
 * postBi, and three of them fix the path to /event.
 */
package com.oblatia.yunqi.base.bi

import android.view.View

import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnNewBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.statistics.GaController
import com.oblatia.segment.Host
import com.oblatia.segment.withHost
import com.oblatia.yunqi.base.utils.AppLogger

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 统计埋点辅助类
 */
object BiHelper {

    @JvmField
    var defaultMode = 1

    @JvmField
    var altMode = 2

    const val DEFAULT_CODE_2 = 2
    const val DEFAULT_CODE_3 = 3

    /**
     * 曝光
     */
    @JvmStatic
    fun exposeEvent(host: Host, view: View, key: String, path: String, map: HashMap<Any, Any>?) {
        // Posting is deferred until the exposure listener fires; nothing is sent at bind time.
        bindExposure(host, view, key) {
            postBi(path, map)
        }
    }

    /**
     * 曝光
     */
    @JvmStatic
    fun bindExposure(host: Host, view: View, key: String, exposeCall: () -> Unit) {
        QuavolixBiAgent.onEvent(
            view,
            QuavolixBiConfig.newBuilder()
                .withHost(host)
                .withPrecent(1.0f)
                .withEventname(key)
                .withNewListener(object : OnNewBiExposureListener() {
                    override fun onExposureCompelete(
                        isSuccessExposure: Boolean,
                        eventname: String?,
                        entity: QuavolixBiEntity?
                    ) {
                        // exposeCall runs whatever isSuccessExposure says, so exposeEvent posts
                        // even when exposure was not successful.
                        exposeCall()
                    }
                }).build()
        )
    }

    @JvmStatic
    fun buildParams(vararg params: Any?): HashMap<Any, Any> {
        // An odd count returns an empty map, so postBiEvent(path, "a", 1, "b") posts no parameters
        // at all.
        if (params.size % 2 != 0) {
            return HashMap()
        }

        val map = HashMap<Any, Any>()
        var i = 0
        while (i < params.size) {
            val key = params[i]
            val value = params[i + 1]
            // Pairs with a null key or null value are dropped; for example ("a", null, "b", 2)
            // yields {b=2}.
            if (key != null && value != null) {
                map[key] = value
            }
            i += 2
        }
        return map
    }

    @JvmStatic
    fun postBi(path: String, map: HashMap<Any, Any>?) {
        AppLogger.debug("BiHelper", "postBi：$path  $map")
        @Suppress("UNCHECKED_CAST")
        GaController.getInstance(FrameworkApplication.getContext()).onEvent(path, map as Map<String, Any>?)
    }

    @JvmStatic
    fun postBiEvent(path: String, vararg params: Any) {
        postBi(path, buildParams(*params))
    }

    @JvmStatic
    fun postEvent(map: HashMap<Any, Any>?) {
        postBi("/event", map)
    }

    @JvmStatic
    fun postEventParams(vararg params: Any) {
        postBiEvent("/event", *params)
    }

    @JvmStatic
    fun postActionEvent(event: String, action: Int, vararg params: Any?) {
        val map = buildParams(*params)
        // event and action are written after the vararg pairs, so they overwrite any same-named
        // keys passed in params.
        map["event"] = event
        map["action"] = action
        postBi("/event", map)
    }

    @JvmStatic
    fun postSearchStatic(map: HashMap<Any, Any>?) {
        postBi("/search-static", map)
    }
}
