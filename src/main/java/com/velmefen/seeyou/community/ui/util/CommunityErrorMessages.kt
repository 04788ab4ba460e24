/*
 * Maps known community error codes to user-facing text. Any other code falls back to the
 * slow-network message.
 */
package com.velmefen.seeyou.community.ui.util

/**
 * 社区错误码对应的用户提示文案。
 */
object CommunityErrorMessages {

    @JvmStatic
    fun getErrorMessage(code: Int): String = when (code) {
        13400101 -> "未绑定手机号"
        13400102 -> "账号异常"
        13400103 -> "内容敏感"
        13400104 -> "发布频繁"
        13400106 -> "活动已到期"
        13400107 -> "不符合发文规范"
        else -> "网络缓慢"
    }
}
