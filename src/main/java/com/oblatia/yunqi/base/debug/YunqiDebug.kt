/*
 * Loads the debug config file from the UI cache directory when the object initializes, reads two
 * flags eagerly, and builds the video, home module and txy settings lazily on first access.
 */
package com.oblatia.yunqi.base.debug

import com.oblatia.common.debug.DebugConfig
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.StorageUtils

object YunqiDebug {
    val config: DebugConfig = object : DebugConfig() {
        private val cfgPath =
            StorageUtils.getUiCacheDir(AppContextHolder.getContext()) + "/oblatia/yunqi_debug.cfg"

        override val filePath: String get() {
            return cfgPath
        }
    }.apply {
        reload()
    }

    val hfLogEnabled = config.getBoolean("hfLog")
    val forceMobileNetEnabled = config.getBoolean("forceMobileNet")

    val baseVideoConfig by lazy { VideoConfig(config) }

    val homeModuleConfig by lazy { HomeModuleConfig(config) }

    val txyConfig by lazy { TxyConfig(config) }
}
