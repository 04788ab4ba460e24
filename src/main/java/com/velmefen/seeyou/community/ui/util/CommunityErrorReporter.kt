package com.velmefen.seeyou.community.ui.util

import com.velmefen.seeyou.community.ui.clickguard.CommunityApmReporter
import com.oblatia.common.new_apm.model.ErrorType
import com.oblatia.framework.meetyouwatcher.PageWatcher

/**
 * 社区接口错误上报。
 * 覆盖场景：接口非200状态码 / OSS上传错误。
 */
object CommunityErrorReporter {

    /**
     * Pairs follow HashMap iteration order, not insertion order; an empty map gives an empty
     * string.
     */
    private fun joinMapEntries(map: HashMap<String, String>): String {
        val sb = StringBuilder()
        for ((key, value) in map.entries) {
            sb.append(key).append("=").append(value)
        }
        return sb.toString()
    }

    /**
     * 接口响应状态码非200时的错误上报。
     *
     * @param map 上报内容的键值对
     */
    @JvmStatic
    fun reportNon200Status(map: HashMap<String, String>) {
        // The page name is the simple class name of whatever activity is on top when the report is
        // made, or empty when no activity is on top.
        val lastPage = PageWatcher.getInstance().pageTracker.topActivity?.javaClass?.simpleName.orEmpty()
        CommunityApmReporter.traceError(
            lastPage,
            "社区核心接口非200状态码错误监控上报",
            joinMapEntries(map),
            ErrorType.ERROR_OTHER
        )
    }

    /**
     * OSS文件上传错误上报。
     *
     * @param map 上报内容的键值对
     */
    @JvmStatic
    fun reportOssUploadError(map: HashMap<String, String>) {
        val lastPage = PageWatcher.getInstance().pageTracker.topActivity?.javaClass?.simpleName.orEmpty()
        CommunityApmReporter.traceError(
            lastPage,
            "社区核心接口OSS文件上传错误上报",
            joinMapEntries(map),
            ErrorType.ERROR_OTHER
        )
    }
}
