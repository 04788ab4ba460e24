/*
 * Ties config-center callbacks to a lifecycle: binding registers the callback and adds an observer
 * that unregisters it on destroy, so the registration ends with the owner.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK.onRequestCallBack
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver

/**
 * AB Helper
 */
object AbHelper {

    @JvmStatic
    fun bindConfigCallback(lifecycleOwner: LifecycleOwner, callback: onRequestCallBack) {
        // An owner that is already destroyed will never send onDestroy, so registering then would
        // leave the callback in place; nothing is done in that case.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            ConfigCenterSDK.getInstance()!!.addCallback(callback)
            // remove the callback once the owner is destroyed
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy() {
                    unbindConfigCallback(callback)
                }
            })
        }
    }

    @JvmStatic
    fun unbindConfigCallback(callback: onRequestCallBack) {
        ConfigCenterSDK.getInstance()!!.removeCallback(callback)
    }

}
