/*
 * Ties a host's registration on the default EventBus to a lifecycle, so that it is unregistered
 * when the owner is destroyed. register uses the owner itself as the host. Registration and
 * unregistration check isRegistered first and swallow exceptions.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import org.greenrobot.eventbus.EventBus

object EventBusHelper {

    /**
     * 注册host， 同时自动把host跟lifecycle绑在一起
     */
    @JvmStatic
    fun register(host:LifecycleOwner) {
        registerWithOwner(host, host)
    }

    @JvmStatic
    fun registerWithOwner(host:Any, lifecycleOwner:LifecycleOwner) {
        val currentState = lifecycleOwner.lifecycle.currentState

        // An already destroyed owner would never report onDestroy again, so nothing is registered.
        if (currentState == Lifecycle.State.DESTROYED) {
            return
        }

        if (!EventBus.getDefault().isRegistered(host)) {
            runCatching {
                EventBus.getDefault().register(host)
            }
        }

        // Each call adds its own observer; extra unregister calls are no-ops because of the
        // isRegistered check.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy() {
                unregister(host)
            }
        })
    }


    @JvmStatic
    fun unregister(host: Any) {
        if (EventBus.getDefault().isRegistered(host)) {
            runCatching {
                EventBus.getDefault().unregister(host)
            }
        }
    }
}
