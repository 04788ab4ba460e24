/*
 * Shows dialogs and toasts that appear only when DebugConfig reports debug enabled; every public
 * method returns early otherwise. Each prefixes its message with a fixed test-only title and
 * substitutes placeholder text when the message is missing. Confirm dialogs route button presses
 * to optional Runnables through AlertCallback, and showTestToastOnce remembers ids so each is
 * shown at most once per process.
 */
package com.oblatia.yunqi.base.debug

import android.text.TextUtils

import com.oblatia.app.common.dialog_activity.XiuAlertDialogActivity
import com.oblatia.common.debug.DebugConfig
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.period.base.R

/**
 * desc: 仅测试环境展示的dialog
 */
object DebugAlert {

    private const val PENDING_TASK_TEXT = "等待前置任务"
    /**
     * Read once when the object is initialized, so changing the debug config afterwards does not
     * affect these methods.
     */
    private val testEnabled = DebugConfig.isEnabled()
    private const val ONLY_TEST_TITLE = "仅测试环境中显示"

    fun showConfirmDialog(
        msg: String?,
        okText: String,
        okTask: Runnable?,
        cancelText: String,
        cancelTask: Runnable?
    ) {
        if (!testEnabled) {
            return
        }
        // Only a null msg gets the placeholder here; an empty string is shown as is, unlike the
        // other methods, which also replace empty text.
        XiuAlertDialogActivity.showDialog(
            AppContextHolder.getContext(),
            ONLY_TEST_TITLE, msg ?: PENDING_TASK_TEXT,
            okText,
            cancelText,
            AlertCallback(okTask, cancelTask)
        )
    }

    @JvmStatic
    fun showTestAlert(msg: String?) {
        if (!testEnabled) {
            return
        }
        XiuAlertDialogActivity.showOneButtonDialog(
            AppContextHolder.getContext(),
            ONLY_TEST_TITLE, if (TextUtils.isEmpty(msg)) PENDING_TASK_TEXT else msg, "我知道了",
            R.color.red_b, null
        )
    }

    @JvmStatic
    fun showTestToast(msg: String?) {
        if (!testEnabled) {
            return
        }
        ToastUtils.showToast(
            AppContextHolder.getContext(),
            String.format("$ONLY_TEST_TITLE：%s", if (TextUtils.isEmpty(msg)) PENDING_TASK_TEXT else msg)
        )
    }

    private val onceToastIds: MutableSet<String> by lazy {
        mutableSetOf<String>()
    }

    @JvmStatic
    fun showTestToastOnce(id: String, msg: String?) {
        if (!testEnabled) {
            return
        }
        if (onceToastIds.contains(id)) {
            return
        }
        // The id is recorded before showing, so a repeated id is skipped silently even when its
        // msg differs.
        onceToastIds.add(id)
        ToastUtils.showToast(
            AppContextHolder.getContext(),
            String.format("$ONLY_TEST_TITLE：%s", if (TextUtils.isEmpty(msg)) PENDING_TASK_TEXT else msg)
        )
    }

    class AlertCallback internal constructor(
        private val okTask: Runnable?,
        private val cancelTask: Runnable?
    ) : XiuAlertDialog.onDialogClickListener {

        override fun onOk() {
            okTask?.run()
        }

        override fun onCancle() {
            cancelTask?.run()
        }
    }
}
