/*
 * Gates community actions behind preconditions. A failing check shows a toast and, for login,
 * nickname and phone, opens the page that fixes it. Each check returns true when the action must
 * be blocked, and callers stop at the first true. The combined checks run network, then login,
 * then nickname, so the user sees one hint at a time. checkAllowed chooses between a network-only
 * check and checkBehaviorAllowed. checkBehaviorAllowed first consults OperationSwitches, then adds
 * phone binding and, when the community status is 2, a blocked toast.
 */
package com.velmefen.seeyou.community.ui.util

import android.app.Activity
import android.content.Context
import com.velmefen.seeyou.community.ui.clickguard.CommunityAccountManager
import com.velmefen.seeyou.community.ui.clickguard.OperationSwitches
import com.oblatia.app.common.support.UserIdentifyHelper
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.period.base.R
import com.oblatia.sdk.core.NetworkUtils
import com.oblatia.sdk.core.StringUtils

/**
 * 社区环境检测工具类
 * 统一管理登录、网络、昵称、手机号绑定等前置条件检测
 */
object CommunityEnvUtils {

    /**
     * 前置条件检测类型
     */
    enum class CheckType {
        TYPE_NO_LOGIN,      // 检测登录
        TYPE_NO_NETWORK,    // 检测网络
        TYPE_NO_NICKNAME    // 检测昵称
    }

    /**
     * 操作行为类型，用于禁言时的操作限制检测
     */
    enum class Behavior {
        BEHAVIOR_PRAISE,    // 点赞/喜欢
        BEHAVIOR_FOLLOW,    // 关注
        BEHAVIOR_ATTITUDE   // 表态
    }

    /**
     * 综合检测：如果有任何一项不通过，返回 true
     * @param context 上下文
     * @return true-需要处理提示，false-通过
     */
    @JvmStatic
    fun checkAllPrerequisites(context: Context?): Boolean {
        // Network goes first, so an offline user gets only the network toast rather than being
        // sent to login.
        if (checkPrerequisite(context, CheckType.TYPE_NO_NETWORK)) return true
        if (checkPrerequisite(context, CheckType.TYPE_NO_LOGIN)) return true
        if (checkPrerequisite(context, CheckType.TYPE_NO_NICKNAME)) return true
        return false
    }

    /**
     * 检测前置条件，不通过时自动显示提示
     * @param context 上下文
     * @param type 检测类型（登录/网络/昵称）
     * @return true-需要处理提示，false-通过
     */
    fun checkPrerequisite(context: Context?, type: CheckType): Boolean {
        // A non-Activity context is replaced by the top tracked activity. If there is none, the
        // check returns false and shows nothing, so a missing page never blocks here.
        val activity = when (context) {
            is Activity -> context
            else -> PageWatcher.getInstance().pageTracker.topActivity
        } ?: return false

        return when (type) {
            CheckType.TYPE_NO_LOGIN -> {
                if (!isLoggedIn(activity)) {
                    ToastUtils.showToastResSafely(activity, R.string.login_if_youwant_something)
                    CommunityAccountManager.getInstance().jumpToLogin(activity, false)
                    true
                } else false
            }
            CheckType.TYPE_NO_NETWORK -> {
                // The network check and its toast use the application context, not the activity,
                // though a missing activity has already returned false above.
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                    ToastUtils.showToastResSafely(AppContextHolder.getContext(), R.string.not_network)
                    true
                } else false
            }
            CheckType.TYPE_NO_NICKNAME -> {
                if (!hasNickname(activity)) {
                    ToastUtils.showToastResSafely(activity, R.string.you_need_nickname)
                    CommunityAccountManager.getInstance().jumpToNickname(activity)
                    true
                } else false
            }
        }
    }

    /**
     * 依次检测行为开关、网络、登录、昵称、手机号绑定，不通过时显示提示
     * @param context 上下文
     * @param behavior 操作行为类型
     * @param source 来源参数，1 对应 forum_like，其余对应 feeds_like，仅喜欢/点赞使用
     * @param shouldToast true-以上都通过时仍显示禁言toast并阻断，false-不显示
     * @return true-需要阻断并提示，false-允许操作
     */
    fun checkBehaviorAllowed(context: Context?, behavior: Behavior, source: Int? = 1, shouldToast: Boolean = false): Boolean {
        // A null context lets the action through without any check, including the operation
        // switches.
        if (context == null) return false
        // isBehaviorAllowed returns true when OperationSwitches disables the action, and that
        // blocks it here before any precondition and with no toast.
        if (isBehaviorAllowed(behavior, source)) return true
        if (checkPrerequisite(context, CheckType.TYPE_NO_NETWORK)) return true
        if (checkPrerequisite(context, CheckType.TYPE_NO_LOGIN)) return true
        if (checkPrerequisite(context, CheckType.TYPE_NO_NICKNAME)) return true
        // Phone binding is prompted only once network, login and nickname all pass.
        if (checkPhoneBound(context)) return true
        // Reached only when every check passed. With shouldToast set, the action is still blocked,
        // with a follow-specific or a generic toast.
        if (shouldToast) {
            showBehaviorBlockedToast(context, behavior)
            return true
        }
        return false
    }

    /**
     * 综合检测前置条件和禁言行为
     * @param context 上下文
     * @param behavior 操作行为类型
     * @param source 来源参数，1 对应 forum_like，其余对应 feeds_like，仅喜欢/点赞使用
     * @param shouldBiOrToast 为 false 且不是表态时只检测网络，否则做完整检测
     * @return true-不允许，需要阻断
     */
    fun checkAllowed(context: Context?, behavior: Behavior, source: Int? = 1, shouldBiOrToast: Boolean = true): Boolean {
        // Example: a praise with shouldBiOrToast false checks only the network, while an attitude
        // always gets the full check.
        return if (!shouldBiOrToast && behavior != Behavior.BEHAVIOR_ATTITUDE) {
            checkPrerequisite(context, CheckType.TYPE_NO_NETWORK)
        } else {
            // shouldToast is true exactly when getCommunityStatus returns 2, so in that state an
            // action that passes every precondition is still blocked with a toast.
            checkBehaviorAllowed(context, behavior, source, CommunityAccountManager.getInstance().getCommunityStatus() == 2)
        }
    }

    /**
     * 检测手机号绑定状态，未绑定时显示提示并跳转绑定页
     * @param context 上下文
     * @return true-未绑定（已处理），false-已绑定
     */
    fun checkPhoneBound(context: Context?): Boolean {
        val activity = when (context) {
            is Activity -> context
            else -> PageWatcher.getInstance().pageTracker.topActivity
        } ?: return false
        // Returns the unbound flag itself, and when it is true also shows the toast and jumps to
        // the bind page.
        return CommunityAccountManager.getInstance().isPhoneUnbound(activity).also { isUnBound ->
            if (isUnBound) {
                ToastUtils.showToast(activity, "请先绑定你的手机号")
                CommunityAccountManager.getInstance().jumpToBindPhone(activity)
            }
        }
    }

    /**
     * 是否已登录
     */
    private fun isLoggedIn(context: Context): Boolean = hasUserId(context)

    /**
     * 是否有用户ID
     */
    private fun hasUserId(context: Context): Boolean = UserIdentifyHelper.getInstance().getUserId(context) > 0

    /**
     * 是否有昵称
     */
    private fun hasNickname(context: Context): Boolean =
        !StringUtils.isNull(UserIdentifyHelper.getInstance().getUserCircleNickName(context))


    /**
     * 行为是否被开关拦截，true 表示需要阻断
     * @param behavior 行为类型
     * @param source 来源参数，1 对应 forum_like，其余对应 feeds_like，仅喜欢/点赞使用
     */
    private fun isBehaviorAllowed(behavior: Behavior, source: Int? = 1): Boolean {
        // Praise and attitude share the like switches. Source 1 reads forum_like, and any other
        // value, including null, reads feeds_like. Follow reads focus.
        return when (behavior) {
            Behavior.BEHAVIOR_PRAISE, Behavior.BEHAVIOR_ATTITUDE -> {
                val type = when (source) {
                    1 -> "forum_like"
                    else -> "feeds_like"
                }
                OperationSwitches.isOperationDisabled(type)
            }
            Behavior.BEHAVIOR_FOLLOW -> OperationSwitches.isOperationDisabled("focus")
        }
    }

    private fun showBehaviorBlockedToast(context: Context?, behavior: Behavior) {
        // Follow has its own message, while praise and attitude share the generic one.
        if (behavior == Behavior.BEHAVIOR_FOLLOW) {
            showFollowBlockedToast(context)
        } else {
            ToastUtils.showToastResSafely(context, R.string.communityui_notalk_unable_operate)
        }
    }

    /**
     * 关注操作被禁言时，Toast提示。
     */
    fun showFollowBlockedToast(context: Context?) {
        ToastUtils.showToastResSafely(context, R.string.communityui_notalk_unable_follow)
    }

}
