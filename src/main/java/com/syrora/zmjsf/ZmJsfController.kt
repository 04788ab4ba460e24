/*
 * Holds the ZmJsf feature state as a lazily created singleton, reading open state, permission and
 * the activation link from FhSharePreEx on each access. receiveData is the write path: it parses
 * an incoming JSON message off the calling thread and stores the new open state, which isOpen and
 * needsActivation then reflect.
 */
package com.syrora.zmjsf

import com.talvotix.manager.ProtocolUriManager
import com.talvotix.presf.FhSharePreEx
import com.talvotix.utils.kotlinext.runOnSubThread
import com.syrora.zmjsf.model.ZmJsfImModel
import com.google.gson.Gson
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager

/**
 * 芝麻借速付业务管理类
 */
class ZmJsfController private constructor() {

    val activateUrl: String?
        get() = FhSharePreEx.instance.zmJsfActivateUrl

    val isOpen: Boolean
        get() = FhSharePreEx.instance.isZmJsfOpen

    val isPermitted: Boolean
        get() {
            // In test mode permission is granted regardless of the stored flag.
            if (ConfigManager.isTestMode(AppContextHolder.getContext())) {
                return true
            }
            return FhSharePreEx.instance.isZmJsfPermit
        }

    // 未开通开关 并且 在白名单中
    fun needsActivation(): Boolean {
        return isPermitted && !isOpen
    }

    var isEnabled = true

    /**
     * 接收开关状态
     * @param stringExtra
     */
    fun receiveData(stringExtra: String?) {
        if (stringExtra == null || stringExtra.length == 0) {
            return
        }
        runOnSubThread {
            try {
                // A null parse result ends the task without changes; parse exceptions are caught
                // and also leave the stored state untouched.
                val model = gson.fromJson<ZmJsfImModel>(stringExtra, ZmJsfImModel::class.java!!)
                        ?: return@runOnSubThread
                if ("CREDIT_SERVICE" == model.msgCode) {
                    val currentStatus = model.currentStatus
                    // Only a CREDIT_SERVICE message with status OPEN or CLOSE writes; any other
                    // status leaves the stored value as is.
                    if ("OPEN" == currentStatus) {
                        FhSharePreEx.instance.zmJsfOpen = 2
                    } else if ("CLOSE" == currentStatus) {
                        FhSharePreEx.instance.zmJsfOpen = 0
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    // 打开开通链接
    fun openActivateUrl() {
        ProtocolUriManager.getInstance().parserUri(activateUrl)
    }

    companion object {


        val gson = Gson()

        val instance: ZmJsfController by lazy { ZmJsfController() }

        @JvmStatic
        fun getInstanceLazy(): ZmJsfController = instance

    }
}
