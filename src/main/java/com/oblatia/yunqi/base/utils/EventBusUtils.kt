/*
 * Wraps the default EventBus instance in static calls for Java callers.
 */
package com.oblatia.yunqi.base.utils

import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object EventBusUtils {

    @JvmStatic
    fun register(subscriber: Any) {
        // The check lets register be called repeatedly for the same subscriber without registering
        // it twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
