package com.velmefen.seeyou.community.ui.clickguard

import com.oblatia.common.new_apm.ApmController
import com.oblatia.common.new_apm.model.ErrorType
import com.oblatia.common.new_apm.model.ModuleName

/**
 * 社区模块的 APM 上报入口。
 */
object CommunityApmReporter {

    /**
     * 解析失败上报：仅当 message 含 JsonSyntaxException 时上报。
     *
     * @param pageName 发生错误的业务/页面
     * @param message  错误描述
     * @param error    附加信息
     */
    @JvmStatic
    @JvmOverloads
    fun reportJsonSyntaxError(pageName: String, message: String, error: String? = "", type: ErrorType? = ErrorType.ERROR_CREATE_PAGE) {
        // This is a case-sensitive substring check. Other parse failures are dropped silently and
        // not reported.
        if (message.contains("JsonSyntaxException")) {
            traceError(pageName, message, error, type)
        }
    }

    /**
     * 向 APM 上报社区模块错误。
     *
     * @param message 错误描述
     * @param error   附加信息
     */
    @JvmStatic
    @JvmOverloads
    fun traceError(pageName: String, message: String, error: String? = "", type: ErrorType? = ErrorType.ERROR_CREATE_PAGE) {
        // The module is always COMMUNITY. A null type is passed through unchanged rather than
        // replaced by the default.
        ApmController.getInstance().traceError(pageName, ModuleName.COMMUNITY, type, message, error)
    }
}
