/*
 * Turns incoming order-message JSON into an in-app banner or a one-time first-order dialog, and
 * keeps it for later when it cannot be shown now. handleOrderMsg is the entry point. When the app
 * is in the foreground over an allowed activity, exeLifeReceiveData parses the message off the
 * main thread; otherwise the raw JSON is stored under a per-user MMKV key. The singleton watches
 * activity lifecycles, and onActivityResumed replays any stored JSON one second later. Two
 * EventBus subscriptions set the foreground flag and the pending flag, which resume and pause read
 * and reset; the pending flag also gates the out-of-app dialog.
 */
package com.syrora.ordermodel.msg

import android.app.Activity
import android.app.Application
import android.app.TabActivity
import android.os.Bundle
import android.view.ViewGroup
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.presf.FhSharePreEx
import com.talvotix.utils.Session
import com.talvotix.utils.kotlinext.runOnSubThread
import com.syrora.ordermodel.msg.model.OrderNotificationModel
import com.syrora.orderguide.OrderGuideFirstDialog
import com.syrora.orderguide.OrderGuideOutDialog
import com.syrora.protocol.IAppToSyroRaShadow
import com.google.gson.Gson
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.abtest2.ABTestBase
import com.oblatia.framework.abtest2.ABTestInfo
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.kotlincore.post2
import com.oblatia.framework.ui.kotlincore.postDelayed2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 负责校验并解析订单提醒的业务逻辑
class OrderNotificationMsgController private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Activity class names, compared exactly against javaClass.name, over which nothing from this
     * controller is shown; while one of them is current, incoming messages are stored instead and
     * resumes do not replay them.
     */
    private val excludedActivities = listOf(
        "com.quasalia.ui.SplashActivity",
        "com.quasalia.ui.FullGreenActivity",
        "com.quasalia.fhad.activity.FhAdSplashActivity",
        "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity"
    )

    /**
     * Starts true, is set false by the ABTestBase event and back to true by the ABTestInfo event;
     * while false, incoming messages are stored rather than shown.
     */
    private var isAppForeground = true
    /**
     * Set by the ABTestInfo event and cleared in every onActivityResumed and onActivityPaused, so
     * it lasts at most until the next resume, where it lets the out-of-app dialog be tried.
     */
    private var pendingOrderEvent = false
    private val prefs: MmkvStore

    /**
     * Runs once, on first access to instance; until then no lifecycle callback or event reaches
     * this controller.
     */
    init {
        val app = AppContextHolder.getApplication()
        app.registerActivityLifecycleCallbacks(this)
        EventBus.getDefault().register(this)
        prefs = MmkvStore(AppContextHolder.getContext(), PREF_NAME, false)
    }

    companion object {
        /** 本地偏好设置文件名称 */
        const val PREF_NAME = "order_notification_msg_controller"
        /** 存储的订单消息 JSON key */
        const val ORDER_MSG_KEY = "sp_key_order_msg"
        /** 首单询问弹窗 / 出 app 弹窗是否已展示 */
        const val FIRST_DIALOG_SHOWN_KEY = "is_show_first_order_dialog_or_out_app_dialog"

        /**
         * Lazy, so whichever caller first touches start or instance triggers the registrations in
         * init.
         */
        val instance: OrderNotificationMsgController by lazy { OrderNotificationMsgController() }

        /** Creates the controller, which registers its activity callbacks and its event subscription. */
        @JvmStatic
        fun start() {
            instance
        }

        private val gson = Gson()

        val gsonInstance: Gson get() = gson
    }

    /** The dialog queue's name: a dialog may show over this activity. */
    fun canShowDialog(activity: Activity?): Boolean = isActivityAllowed(activity)

    /**
     * Returns true for a null activity or an empty list; otherwise true only when the class name
     * matches no entry, so SplashActivity gives false. Unlike isNotExcludedActivity it ignores
     * whether the activity has a parent.
     */
    fun isActivityAllowed(activity: Activity?): Boolean {
        if (!EmptyCheckUtil.isNotEmpty(excludedActivities) || activity == null) {
            return true
        }
        val name = activity.javaClass.name
        return excludedActivities.all { exclude ->
            name != exclude
        }
    }

    /**
     * Calls the protocol implementation only in the main app and only while the pending flag is
     * still set, so it must run before onActivityResumed clears that flag; exceptions are printed
     * and swallowed.
     */
    private fun checkOutAppGiftDialog(activity: Activity) {
        try {
            if (AppPackages.isMainApp() && this.pendingOrderEvent) {
                ProtocolInterpreter.getDefault()
                    .create(IAppToSyroRaShadow::class.java)
                    .checkOutAppGiftDialogToHotStart(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The background step yields null for empty JSON, unparseable JSON or a missing or empty
     * messageCode, and the callback then does nothing. A FIRST_ORDER_MSG code opens the
     * first-order dialog once per user and becomes a banner afterwards; other codes become
     * banners. If the app is backgrounded or the page is excluded, the raw JSON is stored for the
     * next resume. With no current activity, nothing is shown or stored.
     */
    private fun exeLifeReceiveData(json: String, isShowOutDialog: Boolean) {
        runOnSubThread({
            try {
                if (json.isEmpty()) return@runOnSubThread null
                val model = gson.fromJson(json, OrderNotificationModel::class.java) ?: return@runOnSubThread null
                val msgCode = model.messageCode
                if (msgCode == null || msgCode.isEmpty()) return@runOnSubThread null
                model
            } catch (e: Exception) {
                null
            }
        }) { model ->
            val obj = model as? OrderNotificationModel ?: return@runOnSubThread
            try {
                val watcher = PageWatcher.getInstance()
                val ctx = watcher?.pageTracker?.currentActivity ?: return@runOnSubThread
                val activityAllowed = isActivityAllowed(ctx)
                if (isAppForeground && activityAllowed) {
                    if (isFirstOrderMsg(obj)) {
                        if (isFirstDialogShown()) {
                            showBanner(obj)
                        } else {
                            showOrderDialog(ctx, obj)
                        }
                    } else {
                        showBanner(obj)
                    }
                } else {
                    saveOrderJson(json)
                }
                // Checked after either branch, so the out-of-app dialog can be queued even when
                // the message itself was only stored.
                if (isShowOutDialog) {
                    showOutAppDialog(ctx)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Returns the parent when it is a TabActivity and the activity itself otherwise, so the banner
     * attaches to the tab host's window; a null activity gives null.
     */
    private fun resolveTabParent(activity: Activity?): Activity? {
        return activity?.parent?.let { if (it !is TabActivity) activity else it } ?: activity
    }

    private fun getSavedOrderJson(): String? {
        // Keys end with the user id, so for id 42 the key is sp_key_order_msg42 and each account
        // keeps its own message; an empty string means nothing is stored.
        return prefs.getString3(ORDER_MSG_KEY + Session.getInstance().userId, "")
    }

    private fun isFirstOrderMsg(model: OrderNotificationModel): Boolean {
        return "FIRST_ORDER_MSG" == model.messageCode
    }

    private fun isFirstDialogShown(): Boolean {
        return prefs.getBoolean2(FIRST_DIALOG_SHOWN_KEY + Session.getInstance().userId, false)
    }

    /**
     * True only for a user who has seen neither dialog and for whom both FhSharePreEx flags are
     * set.
     */
    private fun isNewUserOutAppEligible(): Boolean {
        return !isFirstDialogShown() &&
            FhSharePreEx.instance.isKeyOutAppEd() &&
            FhSharePreEx.instance.isNewPersonFlag
    }

    private fun saveOrderJson(json: String) {
        prefs.putString3(ORDER_MSG_KEY + Session.getInstance().userId, json)
    }

    private fun setFirstDialogShown(shown: Boolean) {
        prefs.putBoolean3(FIRST_DIALOG_SHOWN_KEY + Session.getInstance().userId, shown)
    }

    /**
     * Posted to run later. Once the banner starts its animation, the stored JSON is cleared so the
     * next resume does not replay it; if an exception is thrown first, the stored JSON stays.
     */
    private fun showBanner(model: OrderNotificationModel) {
        post2 {
            try {
                val watcher = PageWatcher.getInstance()
                val activity = resolveTabParent(watcher?.pageTracker?.currentActivity)
                val container = activity?.window?.decorView as? ViewGroup
                val ctx = AppContextHolder.getContext()
                val banner = OrderBannerView(ctx, model)
                banner.showAnim(container)
                saveOrderJson("")
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Queues the dialog with DialogManager under 7 together with the model, then asks it to show.
     * Clearing the stored JSON stops a replay, and setting the per-user flag turns later
     * first-order messages into banners and ends out-of-app eligibility.
     */
    private fun showOrderDialog(activity: Activity, model: OrderNotificationModel) {
        val dialog = OrderGuideFirstDialog(activity)
        dialog.bindModel(model)
        DialogManager.getInstance().addDialogTask(dialog, 7, activity, model)
        DialogManager.getInstance().showDialog()
        saveOrderJson("")
        setFirstDialogShown(true)
    }

    /**
     * Sets the same per-user flag as the first-order dialog, so after this a first-order message
     * shows as a banner.
     */
    private fun showOutAppDialog(activity: Activity) {
        if (isNewUserOutAppEligible()) {
            val dialog = OrderGuideOutDialog(activity)
            DialogManager.getInstance().addDialogTask(dialog, 8, activity, null)
            DialogManager.getInstance().showDialog()
            setFirstDialogShown(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * The pending flag is read into isShowOutAppDialog before it is cleared below, and the
     * one-second replay uses that captured value. Stored JSON takes priority: with it, the
     * out-of-app dialog is left to exeLifeReceiveData; without it, the dialog is tried directly
     * while the flag is set.
     */
    override fun onActivityResumed(activity: Activity) {
        if (isNotExcludedActivity(activity)) {
            val isShowOutAppDialog = isNewUserOutAppEligible() && this.pendingOrderEvent
            val lastJson = getSavedOrderJson()
            if (!lastJson.isNullOrEmpty()) {
                postDelayed2(1000L) {
                    exeLifeReceiveData(lastJson, isShowOutAppDialog)
                }
            } else if (this.pendingOrderEvent) {
                showOutAppDialog(activity)
            }
        }
        checkOutAppGiftDialog(activity)
        this.pendingOrderEvent = false
    }

    /**
     * Stricter than isActivityAllowed: with a non-empty list every entry also requires parent ==
     * null, so an activity embedded in another, such as a TabActivity child, counts as excluded.
     */
    private fun isNotExcludedActivity(activity: Activity?): Boolean {
        if (!EmptyCheckUtil.isNotEmpty(excludedActivities) || activity == null) {
            return true
        }
        val name = activity.javaClass.name
        return excludedActivities.all { exclude ->
            activity.parent == null && name != exclude
        }
    }

    override fun onActivityPaused(activity: Activity) {
        this.pendingOrderEvent = false
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Marks the app as backgrounded, so later messages are stored until a resume replays them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppBackgroundEvent(openABTestMode: ABTestBase?) {
        this.isAppForeground = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(abTestInfo: ABTestInfo?) {
        this.pendingOrderEvent = true
        this.isAppForeground = true
    }

    /**
     * 处理订单消息
     */
    fun handleOrderMsg(json: String?) {
        // Null or empty JSON is ignored, as is the absence of a current activity; any exception is
        // swallowed.
        try {
            if (json == null || json.isEmpty()) return
            val watcher = PageWatcher.getInstance()
            val ctx = watcher?.pageTracker?.currentActivity ?: return
            if (isAppForeground && isActivityAllowed(ctx)) {
                exeLifeReceiveData(json, false)
            } else {
                saveOrderJson(json)
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
