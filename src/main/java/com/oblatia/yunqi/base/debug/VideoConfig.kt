package com.oblatia.yunqi.base.debug

import com.oblatia.common.debug.DebugConfig

open class VideoConfig(config: DebugConfig) {
    /**
     * Both flags default to true when the key is absent.
     */
    @get:JvmName("isNeedCachePlayWithoutNet")
    val needCachePlayWithoutNet = config.getBoolean("video_needCachePlayWithoutNet", true)
    val offlineCacheCorrection = config.getBoolean("video_offlineCacheCorrection", true)
    /** The player debug line over each video (PlayerDebugHelper); off unless the key is set. */
    val isPlayerDebugEnabled = config.getBoolean("video_playerDebug", false)
}
