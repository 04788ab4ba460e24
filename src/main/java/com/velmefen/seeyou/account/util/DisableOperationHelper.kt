/*
 * Decides from the "disable_operation" config group whether a module's operation is blocked and,
 * if so, optionally shows that module's toast text. Each module key has a companion toast key
 * formed by appending "_toast", and both are read through getConfig.
 */
package com.velmefen.seeyou.account.util

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.core.StringUtils

import kotlin.jvm.JvmStatic

/**
 * 禁用操作，配置
 */
object DisableOperationHelper {

    private const val TOAST_SUFFIX = "_toast"

    /**
     * 冒泡提示的key
     */
    @JvmStatic
    private fun toastKey(moduleKey: String?): String {
        // Example: "pay" becomes "pay_toast"; an empty key yields an empty string, which makes
        // checkDisabled return false.
        return if (StringUtils.isEmpty(moduleKey)) {
            ""
        } else moduleKey + TOAST_SUFFIX
    }

    /**
     * 获取禁用弹框提示
     */
    @JvmStatic
    fun getDisableOperationText(moduleKey: String?): String? {
        val o = getConfig(toastKey(moduleKey), "")
        // Any value that is not a String is returned as null.
        return if (o is String) o else null
    }

    /**
     * 获取配置
     */
    @JvmStatic
    fun <T> getConfig(key: String?, defaultValue: T): Any? {
        return ConfigHelper.getValue(AppContextHolder.getContext(), "disable_operation", key
                ?: "", defaultValue)
    }

    /**
     * 根据key获取配置是否禁用
     */
    @JvmStatic
    fun isDisabled(moduleKey: String?): Boolean {
        return checkDisabled(moduleKey, toastKey(moduleKey), true)
    }

    /**
     * 根据key获取配置是否禁用，是否显示toast由外界来决定具体是否显示
     */
    @JvmStatic
    fun isDisabledShowToast(moduleKey: String?, isShowToast: Boolean?): Boolean {
        return checkDisabled(moduleKey, toastKey(moduleKey), isShowToast)
    }

    /**
     * 根据key获取配置是否禁用，是否显示冒泡
     */
    @JvmStatic
    fun checkDisabled(moduleKey: String?, moduleKeyToast: String?, isShowToast: Boolean?): Boolean {
        try {
            val context = AppContextHolder.getContext()
            if (StringUtils.isEmpty(moduleKey) || StringUtils.isEmpty(moduleKeyToast)) {
                return false
            }
            val o = getConfig(moduleKey, 0)
            // Only an Int equal to 1 disables; the default passed is 0 and any non-Int value
            // becomes -1, so both count as enabled.
            val disable = if (o is Int) o else -1
            if (disable == 1) {
                val o_toast = getConfig(moduleKeyToast, "")
                // A null isShowToast is treated as false; the method returns true whether or not
                // the toast is shown.
                if (isShowToast == true) {
                    ToastUtils.showToast(context, o_toast as? String)
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
