/*
 * Shows a progress dialog on the current activity, then after a delay closes it and optionally
 * toasts a prompt, unless it is cancelled first. The timer task and cancelShowWaitLoadingTask
 * share the flag execShowWaitLoadingTask. Whichever runs first dismisses the dialog and toasts,
 * and clears the flag so the other does nothing visible.
 */
package com.talvotix.utils

import android.app.Activity
import android.content.DialogInterface
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager
import java.util.Timer
import java.util.TimerTask

class FhWaitLoadingUtil {

    companion object{
        val instance: FhWaitLoadingUtil by lazy {
            FhWaitLoadingUtil()
        }
    }

    private var execShowWaitLoadingTask = false
    private var showWaitLoadingTask: TimerTask? = null
    private var timer: Timer? = null

    private fun cancel() {
        showWaitLoadingTask?.cancel()
        timer?.cancel()
    }

    /**
     * 取消启动等待框
     */
    fun cancelShowWaitLoadingTask(prompt: String?) {
        try {
            if (execShowWaitLoadingTask) {
                // Dismisses on whatever activity is current now, which may differ from the one
                // that showed the dialog.
                val activity = AppUtils.getCurActivity()
                if (activity != null) {
                    this.dismissDialog(activity)
                }
                if (!prompt.isNullOrEmpty()) {
                    ToastUtils.showToast(
                        AppContextHolder.getContext(),
                        prompt
                    )
                }
            }
            execShowWaitLoadingTask = false;
            this.cancel();
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * 取消等待框
     */
    fun dismissDialog(activity: Activity) {
        ProgressDialogManager.dismissDialog(activity)
    }

    /**
     * 展示等待框
     */
    fun showWaitDialog(
        activity: Activity,
        msg: String?,
        listener: DialogInterface.OnCancelListener?
    ) {
        ProgressDialogManager.showProgressDialog(activity, msg, listener)
    }

    /**
     * The delay is in milliseconds for Timer.schedule. With no current activity, nothing is shown
     * or scheduled.
     */
    fun startShowWaitLoadingTask(prompt: String?, delay: Long) {
        try {
            val activity = AppUtils.getCurActivity() ?: return
            // Null stops any earlier task without showing its prompt, and it creates a fresh Timer
            // each start.
            cancelShowWaitLoadingTask(null);
            execShowWaitLoadingTask = true;
            showWaitDialog(activity, null) {
            }
            timer = Timer()
            showWaitLoadingTask = object : TimerTask() {
                // Runs on the Timer's own thread. For example, a delay of 3000 closes the dialog
                // after 3 s if no cancel ran.
                override fun run() {
                    if (execShowWaitLoadingTask) {
                        dismissDialog(activity)
                        if (!prompt.isNullOrEmpty()) {
                            ToastUtils.showToast(
                                AppContextHolder.getContext(),
                                prompt
                            )
                        }
                    }
                    execShowWaitLoadingTask = false;
                }
            }
            timer?.schedule(showWaitLoadingTask, delay)
        }catch (e: Exception){
            e.printStackTrace();
        }
    }

}
