/*
 * Treats the running app as Jingqi when AppPackages.isSeeyou() is true, or when ConfigManager
 * reports a test environment and the context's package name equals one fixed test-app name.
 */
package com.talvotix.utils

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.config.ConfigManager

/**
 * 校验APP代理
 */
class AppDelegate private constructor(){

    companion object{
        val instance: AppDelegate by lazy {
            AppDelegate()
        }
    }

    /**
     * 是否精奇APP
     */
    fun isJingqi():Boolean{
        return AppPackages.isSeeyou() || (ConfigManager.isTestEnv(AppContextHolder.getContext()) && isTestApp())
    }

    /**
     * 测试App
     */
    fun isTestApp():Boolean{
        return "com.quasalia.fhsmutilproject" == AppContextHolder.getContext().getPackageName()
    }

}
