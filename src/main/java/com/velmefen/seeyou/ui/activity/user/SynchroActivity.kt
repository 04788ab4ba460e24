/*
 * Runs an account record sync through the calendar stub on a full-screen page and shows a
 * simulated percentage while it waits. The companion start method stores the mode, the old user id
 * and the listener in static fields and launches the activity. onCreate then binds the views,
 * starts the server task and begins a Handler loop in which each message's what value is the next
 * percentage. The loop climbs in uneven steps and stalls near 99 until the task's onFinish
 * callback sets isComplete and jumps past 99 in steps of 6, which shows the completed state. A
 * failure switches to a retry state, and the button, network-change events and operation code -888
 * decide what happens next.
 */
package com.velmefen.seeyou.ui.activity.user

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmefen.seeyou.account.R
import com.velmefen.seeyou.account.protocol.AccountProtocols
import com.velmefen.seeyou.account.protocol.AccountToCalendarStub
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController
import com.velmefen.seeyou.ui.activity.user.sync.OnSyncSuccess
import com.velmefen.seeyou.ui.activity.user.sync.onSyncListener
import com.velmefen.seeyou.ui.view.Fix270LottieAnimationView
import com.oblatia.app.common.event.EventStatistics
import com.oblatia.app.common.event.NamedEvent
import com.oblatia.app.common.sync.OnSyncTaskListener
import com.oblatia.app.common.util.ActionDispatcher
import com.oblatia.app.common.util.DateUtils
import com.oblatia.app.common.util.ExtendOperationListener
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.event.IntHolder
import com.oblatia.framework.ui.statusbar.StatusBarController
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.webview.WebViewEvent
import com.oblatia.period.base.activity.PeriodBaseActivity
import com.oblatia.period.base.util.SpanTextHelper
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ExtendOperationListener so ActionDispatcher can deliver operation codes to
 * onOperation between the register call in onCreate and the unregister call in onDestroy.
 */
class SynchroActivity : PeriodBaseActivity(), ExtendOperationListener {
    private val logTag: String = "NewSynchroActivity"
    private val loginKey = "login"
    private val oldUserIdKey = "old_user_id"
    /**
     * Built with the constructing thread's looper, which for an activity is the main thread, so
     * handleMsg and the postDelayed blocks can touch views; each message's what is a progress
     * value.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleMsg(msg)
        }
    }
    private val baseDelay = 100
    /**
     * delay and step are the current tick interval and increment; handleMsg changes delay by
     * range, and onFinish and showRetryState reset both.
     */
    private var delay = baseDelay
    private var progress = 0
    private var step = 1
    /**
     * isSyncing keeps the tick loop alive and makes the button ignore taps; isComplete is set only
     * by onFinish; isError marks the retry state that the button and network events check.
     */
    private var isSyncing = true
    private var isComplete = false
    private var isError = false
    private var stateLayout: RelativeLayout? = null
    private var stateButton: TextView? = null
    private var syncingView: Fix270LottieAnimationView? = null
    private var endView: Fix270LottieAnimationView? = null
    private var progressText: TextView? = null
    private var titleText: TextView? = null
    private var timeText: TextView? = null

    /**
     * Restores the static mode and user id from the keys written in onSaveInstanceState; with no
     * bundle, the values set by start are kept.
     */
    private fun readState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            try {
                isRecovery = getBoolean(loginKey)
                oldUserId = getInt(oldUserIdKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_sync_layout

    /**
     * The two base flags are set before super.onCreate so they are already in place when the base
     * class runs; views are bound before startupSync because it writes the time and progress text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        bUseCustomAnimation = true
        mNoSetStatusColor = true
        super.onCreate(savedInstanceState)
        readState(savedInstanceState)
        overrideTransition()
        ActionDispatcher.getInstance().register(this)
        initStatusBar()
        bindViews()
        startupSync()
        bindClickListener()
    }

    private fun initStatusBar() {
        titleBarCommon.setCustomTitleBar(Color.WHITE)
        StatusBarController.getInstance().applyStatusBar(this)
        StatusBarController.getInstance().setStatusBarStyle(this, true, true)
    }

    private fun bindViews() {
        syncingView = findViewById(R.id.lav_syncing)
        endView = findViewById(R.id.lav_sync_end)
        syncingView?.repeatMode = ValueAnimator.RESTART
        syncingView?.repeatCount = ValueAnimator.INFINITE
        endView?.repeatCount = 0
        progressText = findViewById(R.id.tv_sync_process)
        titleText = findViewById(R.id.tv_sync_txt)
        timeText = findViewById(R.id.tv_sync_time)
        stateLayout = findViewById(R.id.rl_sync_state)
        stateButton = findViewById(R.id.tv_bt_state)
    }

    private fun bindClickListener() {
        stateButton?.setOnClickListener(View.OnClickListener {
            onButtonClick(it)
        })
    }

    private fun startupSync() {
        updateSyncTime()
        startSync()
    }

    private fun updateSyncTime() {
        val time = ProtocolInterpreter.getDefault().create(AccountToCalendarStub::class.java).syncTimestamp
        // INVISIBLE rather than GONE keeps the row's space when no earlier sync timestamp exists;
        // otherwise the timestamp is formatted with the pattern yyyy.M.d HH:mm.
        if (time.isNullOrEmpty()) {
            timeText?.visibility = View.INVISIBLE
        } else {
            timeText?.visibility = View.VISIBLE
            timeText?.text = "最近一次同步数据时间：" + DateUtils.formatTime(time, "yyyy.M.d HH:mm")
        }
    }

    /**
     * Starts the server task, then schedules message 0 after 100 ms so the progress loop begins
     * from zero.
     */
    private fun startSync() {
        startSyncTask()
        handler.sendEmptyMessageDelayed(0, baseDelay.toLong())
    }

    private fun handleMsg(msg: Message) {
        msg.run {
            // Values up to 99 are shown as the percentage; a larger value only ends the loop, and
            // it shows the complete state if the task has finished.
            if (what <= 99) {
                progress = what
                SpanTextHelper.setSpannedText(applicationContext, progressText, "$progress", "%", 48)
                LogUtils.print(logTag, "syn progress:$progress")
                // 每阶段展示
                if (isSyncing) {
                    // Once isComplete is true no branch matches, so the loop uses onFinish's step
                    // 6 and 100 ms delay: from 50 the ticks are 56, 62 … 98, then 104, which shows
                    // the complete state.
                    var nextStep = step
                    // Before completion, 0 to 4 match no branch and reuse the current delay and
                    // step: 0 to 5 by 1 every 100 ms, 5 to 83 by 3 every 100 ms, 86 and 89 after
                    // 500 ms each, 92, 95 and 98 after 1 s each, then 99 after 1 s.
                    when {
                        // 实际最后一步，代码做个特殊处理，不级联直接处理
                        what > 98 && !isComplete -> {
                            delay = baseDelay + 100000
                        }
                        // 没完成就多走几步，这里不超过99
                        what in 98..98 && !isComplete -> {
                            delay = 1000
                            nextStep = 1
                        }
                        what in 89..97 && !isComplete -> {
                            delay = 1000
                            nextStep = 3
                        }
                        what in 83..88 && !isComplete -> {
                            delay = 500
                            nextStep = 3
                        }
                        what in 5..82 && !isComplete -> {
                            delay = baseDelay
                            nextStep = 3
                        }
                    }
                    handler.run {
                        sendEmptyMessageDelayed(what + nextStep, delay.toLong())
                    }
                }
            } else if (isComplete) {
                showCompleteState()
            }
        }
    }

    /**
     * 同步成功操作逻辑
     */
    private fun onSuccessAction() {
        notifySuccess()
    }

    /**
     * 下个页面更新，同步告诉成功
     */
    private fun notifySuccess() {
        // Posts WebViewEvent(15), tells the listener, then closes after 250 ms through
        // finishAndReport; if any step throws, the start button is shown again so a tap can repeat
        // the hand-off.
        try {
            EventBus.getDefault().post(WebViewEvent(15))
            getSyncListenerOrDefault(isRecovery, oldUserId).onSyncSuccess(this)
            handler.postDelayed({
                finishAndReport()
            }, 250)
        } catch (e: Exception) {
            e.printStackTrace()
            stateLayout?.visibility = View.VISIBLE
            stateButton?.text = "开始使用"
        }
    }

    private fun getSyncListenerOrDefault(isLogin: Boolean, oldUserId: Int): onSyncListener {
        // The listener given to start is used first; it is null after onDestroy or when start
        // never set it, and then a new OnSyncSuccess is built on each call.
        return syncListener ?: OnSyncSuccess(isLogin, oldUserId)
    }

    private fun finishAndReport() {
        // Dispatches action code -1060003 with an empty payload before closing.
        ActionDispatcher.getInstance().dispatch(-1060003, "")
        finishActivity()
    }

    private fun startSyncTask() {
        // Resets the flags so the tick loop runs again and the button ignores taps; onSuccess is
        // empty, so only onFail and onFinish affect this screen.
        isError = false
        isSyncing = true
        val listener = object : OnSyncTaskListener {
            override fun onSuccess(serverId: Int) {}
            override fun onFail() {
                showRetryState()
            }

            override fun onFinish() {
                LogUtils.i(logTag, "同步回调成功")
                isComplete = true
                delay = baseDelay
                step = 6
                // Pending ticks are dropped so the slow staged timing gives way to a fast run in
                // steps of 6 from the last shown progress.
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(progress + step, delay.toLong())
            }
        }
        ProtocolInterpreter.getDefault().create(AccountToCalendarStub::class.java).doSyncRecordToServerTask(oldUserId, listener)
        showSyncingText()
        showSyncingAnimation()
    }

    private fun showRetryState() {
        // Clears isSyncing to stop the loop and resets delay, step and progress so the next
        // startSync climbs from 0 at the starting pace; the text depends on whether a network is
        // available.
        isComplete = false
        delay = baseDelay
        progress = 0
        step = 1
        isError = true
        isSyncing = false
        val text = if (!NetworkUtils.isNetworkAvailable(this)) {
            "网络不见了，请检查网络连接"
        } else {
            "恢复失败，请重试"
        }
        titleText?.setTextColor(SkinManager.getInstance().getColor(R.color.black_b))
        titleText?.text = text
        stateLayout?.visibility = View.VISIBLE
        stateButton?.text = "重试"
    }

    private fun showCompleteState() {
        isError = false
        isSyncing = false
        // Shows 100% whatever the last tick was, swaps the looping animation for the one-shot end
        // animation and announces completion through codes -408 and -40801 and an
        // account_sync_success NamedEvent.
        SpanTextHelper.setSpannedText(applicationContext, progressText, "100", "%", 48)
        titleText?.setTextColor(SkinManager.getInstance().getColor(R.color.black_m))
        titleText?.text = "恢复完成"
        // When checkSmsLoginAb(false) is false, the user must tap the start button to continue;
        // when it is true, the button stays hidden and notifySuccess runs at the end of this
        // method.
        if (!LoginController.getInstance().checkSmsLoginAb(false)) {
            stateLayout?.visibility = View.VISIBLE
            stateButton?.text = "开始使用"
        }
        syncingView?.progress = 1f
        stopSyncingAnimation()
        showEndAnimation()
        LogUtils.print(logTag, "发送同步成功通知----------》")
        // 发送全局通知
        ActionDispatcher.getInstance().dispatch(-408, "")
        ActionDispatcher.getInstance().dispatch(-40801, "")
        EventBus.getDefault().post(NamedEvent("account_sync_success"))
        getSyncListenerOrDefault(isRecovery, oldUserId).clearSyncCalendar()
        checkYunqiDirtyData()
        if (LoginController.getInstance().checkSmsLoginAb(false)) {
            notifySuccess()
        }
    }

    /**
     * 检查云期脏数据，存在时弹出登录后的脏数据弹窗
     */
    private fun checkYunqiDirtyData() {
        try {
            // The async check runs only when getIdentifyModelValue is 1 and the dialog has been
            // neither shown nor closed; the dialog appears only when the callback's first value is
            // true, and its result continues through onSuccessAction. Exceptions, including a
            // failed cast of values[0], are printed and ignored.
            if (AccountProtocols.createSeeyouToAccountStub().getIdentifyModelValue() == 1 &&
                    !AccountProtocols.createAccountToCalendarStub().yunqiDirtyDialogWithLoginIsShow &&
                    !AccountProtocols.createAccountToCalendarStub().yunqiDirtyDialogIsClosed) {
                AccountProtocols.createAccountToCalendarStub().isExistYunqiDirtyData({ values ->
                    if (values != null && values.isNotEmpty()) {
                        if (values[0] as Boolean) {
                            AccountProtocols.createAccountToCalendarStub().showYunqiDirtyDialogWithLogin(this, { _ ->
                                onSuccessAction()
                            })
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOperation(i: Int, o: Any?) {
        // Only code -888 is handled: it shows a toast, switches to the retry state and closes the
        // screen at once.
        when (i) {
            // 登录失败，需要重试
            -888 -> {
                ToastUtils.showToast(this, "账户失效,请重新登录")
                showRetryState()
                finishActivity()
            }
        }
    }

    private fun onButtonClick(view: View) {
        // Ignores taps while syncing; after completion it hands off through notifySuccess, and in
        // the error state it restarts only when a network is available, otherwise it shows a
        // toast.
        if (!isSyncing) {
            if (!isError) {
                notifySuccess()
            } else {
                if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                    startSync()
                } else {
                    ToastUtils.showToast(applicationContext, getResources().getString(com.velmefen.seeyou.account.R.string.sync_network_broken))
                }
            }
        }
    }

    private fun overrideTransition() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_new_in,
                    R.anim.activity_old_out)
        }
    }

    private fun showEndAnimation() {
        syncingView?.visibility = View.GONE
        endView?.visibility = View.VISIBLE
        if (endView?.isAnimating == false) {
            endView?.playAnimation()
        }
    }

    private fun stopEndAnimation() {
        if (endView?.isAnimating!!) {
            endView?.cancelAnimation()
        }
    }

    /**
     * Hides the button area, picks the recovery or backup text from the static isRecovery flag and
     * resets the shown percentage to 0.
     */
    private fun showSyncingText() {
        titleText?.setTextColor(SkinManager.getInstance().getColor(R.color.black_m))
        stateLayout?.visibility = View.GONE
        if (isRecovery) {
            titleText?.text = resources.getText(R.string.sync_recovery_ing)
        } else {
            titleText?.text = resources.getText(R.string.sync_backup_ing)
        }
        SpanTextHelper.setSpannedText(applicationContext, progressText, "0", "%", 48)
    }

    /**
     * 展示正在同步
     */
    private fun showSyncingAnimation() {
        // Hides the end view and starts the looping animation only if it is not already playing.
        syncingView?.visibility = View.VISIBLE
        endView?.visibility = View.GONE
        stopEndAnimation()
        if (syncingView?.isAnimating == false) {
            syncingView?.playAnimation()
        }
    }

    private fun stopSyncingAnimation() {
        if (syncingView?.isAnimating!!) {
            syncingView?.cancelAnimation()
        }
    }

    fun finishActivity() {
        // Calls super.finish directly, then replaces the exit transition with activity_bottom_out.
        super.finish()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_none,
                    R.anim.activity_bottom_out);
        }
    }

    fun onSyncHook() {

    }

    /**
     * 网络切换重试
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChangeEvent(intHolder: IntHolder?) {
        // A null holder is ignored; otherwise the sync restarts automatically when it is not
        // running after an error and a network is available.
        intHolder?.run {
            if (isError && !isSyncing) {
                if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                    startSync()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key in every state, so back never leaves this screen; it closes
        // through finishActivity.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the static mode and old user id so readState can restore them after recreation;
        // the listener is not saved, so after that the default OnSyncSuccess is used.
        try {
            outState?.run {
                putBoolean(loginKey, isRecovery)
                putInt(oldUserIdKey, oldUserId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static listener so the caller's object is not held after the screen is gone,
        // and stops operation callbacks.
        syncListener = null
        ActionDispatcher.getInstance().unregister(this)
    }

    /**
     * State is shared through static fields: start must run before the activity is created, and a
     * second start call overwrites the values used by any instance already open.
     */
    companion object {
        private var isRecovery: Boolean = false
        private var oldUserId: Int = 0
        private var syncListener: onSyncListener? = null

        @JvmStatic
        fun start(context: Context, isRecovery: Boolean, old_user_id: Int, listener: onSyncListener) {
            // Logs a statistics event, stores the arguments and launches with
            // FLAG_ACTIVITY_NEW_TASK so a non-activity context can start the screen.
            EventStatistics.getInstance().logEvent(context.applicationContext, "dl", -323, "记录-备份")
            syncListener = listener
            this.isRecovery = isRecovery
            this.oldUserId = old_user_id
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClass(context, SynchroActivity::class.java)
            context.startActivity(intent)
        }
    }
}
