/*
 * Because i is inline, the message lambda runs only when the config says the build is not release,
 * and its text goes to LogUtils.s; any exception is printed.
 */
package com.talvotix.utils.kotlinext

import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.LogUtils

/**
 * Desc: 根据 lambda 实现 log 输出，在外部执行输出操作的释放不调用，避免性能损耗
 */
object FhLogUtils {

    inline fun i(tag: String, message: () -> String){
        try {
            if (!ConfigManager.getInstance(AppContextHolder.getContext()).isRelease()) {
                LogUtils.s(tag,message.invoke())
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
