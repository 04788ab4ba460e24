/*
 * Reads per-action operation switches from the "disable_operation" config section, where a value
 * of 1 marks that action disabled. The toast variants also show a configured message when
 * disabled, while the silent variant only reads. A separate "ai_reply" section holds the AI reply
 * flag, and publishEntrances is a mutable field that other code assigns.
 */
package com.velmefen.seeyou.community.ui.clickguard

import android.text.TextUtils
import com.velmefen.seeyou.community.ui.model.PublishEntranceModel
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.framework.ui.utils.ToastUtils

/**
 * 运营开关集中点。
 *
 * toast 文案的 key 为开关 key 加 `_toast` 后缀（例如 `forum_post_toast`）。
 */
object OperationSwitches {

    const val DISABLE_OPERATION_CONFIG = "disable_operation"
    const val TOAST_SUFFIX = "_toast"
    const val DISABLED_VALUE = 1

    // 业务 key 常量
    const val COLLECT_KEY = "collect"
    const val FORUM_COMMENTS_KEY = "forum_comments"
    const val PERSONAL_PAGE_KEY = "personal_page"
    const val FORUM_POST_KEY = "forum_post"
    const val FORUM_LIKE_KEY = "forum_like"
    const val FEEDS_LIKE_KEY = "feeds_like"
    const val FORUM_SHARE_KEY = "forum_share"
    const val FOCUS_KEY = "focus"

    /**
     * 读取某个业务开关。
     * 配置值等于 1 视为禁用；禁用且配置了 toast 文案时弹出提示。
     */
    private fun isDisabledWithToast(key: String): Boolean {
        // The default 0 makes a missing key read as enabled, and the cast requires the stored
        // value to be an Int.
        val disabled = (ConfigHelper.getValue(
            AppContextHolder.getContext(),
            DISABLE_OPERATION_CONFIG,
            key,
            0
        ) as Int) == DISABLED_VALUE

        // Returning early skips the toast lookup entirely for enabled actions.
        if (!disabled) return false

        val toast = ConfigHelper.getValue(
            AppContextHolder.getContext(),
            DISABLE_OPERATION_CONFIG,
            "$key$TOAST_SUFFIX",
            ""
        ) as String
        // With no message configured, nothing is shown, but the action is still reported as
        // disabled.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showToast(AppContextHolder.getContext(), toast)
        }
        return true
    }

    /**
     * 读取开关状态，禁用时按配置弹出 toast。
     */
    @JvmStatic
    fun isOperationDisabled(key: String): Boolean = isDisabledWithToast(key)

    /** 收藏开关 */
    @JvmStatic
    fun isCollectDisabled(): Boolean = isDisabledWithToast(COLLECT_KEY)

    /** 评论开关 */
    @JvmStatic
    fun isForumCommentsDisabled(): Boolean = isDisabledWithToast(FORUM_COMMENTS_KEY)

    /** 个人主页开关 */
    @JvmStatic
    fun isPersonalPageDisabled(): Boolean = isDisabledWithToast(PERSONAL_PAGE_KEY)

    /** 发帖开关 */
    @JvmStatic
    fun isForumPostDisabled(): Boolean = isDisabledWithToast(FORUM_POST_KEY)

    /**
     * 静默判定：不做 toast，只读 config。
     */
    @JvmStatic
    fun isOperationDisabledSilently(key: String): Boolean {
        // Performs the same check as isDisabledWithToast but stops before the toast step, so
        // repeated calls never show a prompt.
        return (ConfigHelper.getValue(
            AppContextHolder.getContext(),
            DISABLE_OPERATION_CONFIG,
            key,
            0
        ) as Int) == DISABLED_VALUE
    }

    /** AI 回复配置的 section 名 */
    const val AI_REPLY_KEY = "ai_reply"

    /**
     * AI 回复是否启用。
     * config section = "ai_reply"，key = "is_ai_reply"，值为 1 时启用。
     */
    @JvmStatic
    fun isAiReplyEnabled(): Boolean {
        val value = ConfigHelper.getValue(
            AppContextHolder.getContext(),
            AI_REPLY_KEY,
            "is_ai_reply",
            0
        ) as Int
        // Any value other than 1, including the default 0 for a missing key, counts as not
        // enabled.
        return value == 1
    }

    /** 发帖入口配置。 */
    var publishEntrances: ArrayList<PublishEntranceModel>? = null
}
