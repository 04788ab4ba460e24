/*
 * Shows community violation and forbid dialogs on the activity that PageWatcher reports as top.
 * The violation dialog's title comes from the community status, and its OK button leads to
 * feedback through FeedbackDialogClickListener. The forbid dialog shows the given or default text,
 * with cancel and feedback buttons wired to ForbidDialogClickListener.
 */
package com.velmefen.seeyou.community.ui.util

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.period.base.R
import com.oblatia.sdk.core.StringUtils

object ViolationRuleDialogs {

    const val VIOLATION_DIALOG_CODE = 13000800

    /**
     * Picks the untalk text unless the community status is 2, in which case it picks the
     * cancel-account text; the result matches getViolationRuleMessageByType called with its
     * default argument.
     */
    private fun getCurrentViolationRuleMessage(): String {
        val topActivity = PageWatcher.getInstance().pageTracker.topActivity
        val communityStatus: Int = NetworkHintUtils.getCommunityStatus()
        var result: String = topActivity.getString(R.string.community_violation_rule_untalk)
        if (communityStatus == 2) { // 注销账号
            result = topActivity.getString(R.string.community_violation_rule_cancel_account)
        }
        return result
    }

    /**
     * An omitted type defaults to the live community status, and only 2 switches the text, so 0, 1
     * or any other value yields the untalk message.
     */
    private fun getViolationRuleMessageByType(type: Int = NetworkHintUtils.getCommunityStatus()): String {
        val topActivity = PageWatcher.getInstance().pageTracker.topActivity
        var result: String = topActivity.getString(R.string.community_violation_rule_untalk)
        if (type == 2) { // 注销账号
            result = topActivity.getString(R.string.community_violation_rule_cancel_account)
        }
        return result
    }

    fun showForbidDialog(content: String?) {
        // Content that StringUtils.isNotEmpty rejects falls back to the default delete-forbid
        // message.
        val contentStr = if (!StringUtils.isNotEmpty(content)) {
            AppContextHolder.getContext().resources.getString(R.string.communityui_dialog_delete_forbid)
        } else {
            content
        }
        val contact = AppContextHolder.getContext().resources.getString(R.string.btn_goto_feedback)
        val cancel = AppContextHolder.getContext().resources.getString(R.string.communityui_cancel)
        // The title is empty and hidden, and outside taps do not close the dialog; the listener
        // receives this dialog so that its cancel can dismiss it.
        val dialog = XiuAlertDialog(PageWatcher.getInstance().pageTracker.topActivity, "", contentStr).apply {
            setButtonCancelText(cancel)
            setButtonOkText(contact)
            setTitleVisible(false)
            setCanceledOnTouchOutside(false)
            setOnDialogClickListener(ForbidDialogClickListener(this))
        }
        dialog.show()
    }

    /**
     * The status is read at call time, so each call reflects the current account state.
     */
    fun showCurrentViolationDialog() {
        showViolationDialog(NetworkHintUtils.getCommunityStatus())
    }

    fun showViolationDialog(type: Int) {
        val topActivity = PageWatcher.getInstance().pageTracker.topActivity
        val message = getViolationRuleMessageByType(type)
        val content = topActivity.getString(R.string.community_can_goto_feedback)
        val contact = topActivity.getString(R.string.btn_goto_feedback)
        // The rule message is passed as the title and the feedback hint as the content; the dialog
        // is non-cancelable and only the OK text is set.
        val dialog = XiuAlertDialog(topActivity, message, content).apply {
            this.setCancelable(false)
            setButtonOkText(contact)
            setOnDialogClickListener(FeedbackDialogClickListener(this))
        }
        dialog.show()
    }
}
