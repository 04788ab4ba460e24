/*
 * Formats cache sizes and decides whether to use the proxy cache. That decision needs both q.c()
 * and being outside an A/B test group.
 */
package com.oblatia.yunqi.base.video

import com.danikula.videocache.q
import com.oblatia.app.common.abtest.AbTestCache
import com.oblatia.framework.app.AppContextHolder

/**
 * 视频缓存相关的一些辅助方法
 */
object VideoCacheHelper {
    private fun isTechUpdateExperiment(): Boolean {
        val abTestAlias = AbTestCache.getAlias(
            AppContextHolder.getApplication(),
            "video_technologyupdate"
        )
        // Status 1 or 3 for the alias counts as in the experiment, and a missing alias counts as
        // not in it.
        return abTestAlias != null && (abTestAlias.abTestExpStatus == 1 || abTestAlias.abTestExpStatus == 3)
    }

    fun formatSize(sizeMb: Float): String {
        // Truncates to hundredths and drops trailing zeros. For example, 2.0 gives "2M", 1.5 gives
        // "1.5M", 2.0625 gives 206 and "2.06M", and 1.999 gives "1.99M".
        val hundredths = (sizeMb * 100).toInt()
        val fraction = hundredths % 100
        return if (fraction == 0) {
            "${hundredths / 100}M"
        } else if (hundredths % 10 == 0) {
            "${hundredths / 100}.${hundredths / 10 % 10}M"
        } else {
            // 两位小数，不足两位补0
            "${hundredths / 100}." + fraction.toString().padStart(2, '0') + "M"
        }
    }

    fun isProxyAvailable(): Boolean {
        return q.c()
    }

    fun shouldUseProxyCache(): Boolean {
        return !isTechUpdateExperiment() && isProxyAvailable()
    }
}
