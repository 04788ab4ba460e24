/*
 * Hosts LastLoginFragment as a login page that slides up from the bottom, with protocol-extra
 * flags deciding what happens when it closes. The title-bar close button either goes through
 * handleFinish or cancels through the static callback, and the trouble button opens the retrieve
 * list. Every closing path ends in finishWithWebClose, which finishes with a bottom-out animation
 * and may also finish a WebViewActivity tracked at index 1. LoginConfigController is retained in
 * onCreate and released in onDestroy, and EventBus events can also close the page.
 */
package com.velmefen.seeyou.ui.activity.user.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velmefen.seeyou.account.R
import com.velmefen.seeyou.ui.activity.user.controller.UserController
import com.velmefen.seeyou.ui.event.AccountEvent
import com.velmefen.seeyou.ui.event.ActionEvent
import com.velmefen.seeyou.ui.event.PlaceholderEvent
import com.velmefen.seeyou.ui.main.home.event.CleanBeforeHomePageEvent
import com.oblatia.app.common.model.ILoginCallback
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.dilutions.annotations.ActivityProtocolExtra
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.share.SocialService
import com.oblatia.framework.statistics.GaController
import com.oblatia.framework.ui.statusbar.StatusBarController
import com.oblatia.framework.ui.webview.WebViewActivity
import com.oblatia.meetyoucostplugin.Cost
import com.oblatia.period.base.activity.PeriodBaseActivity
import com.oblatia.sdk.core.DeviceUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录页,加载 LastLoginFragment
 */
class LastLoginActivity : PeriodBaseActivity() {

    /***
     * 是否关闭时到达指定调量的页面
     */
    @ActivityProtocolExtra("isToIdentifyUi")
    var toIdentifyUi = false

    /*** 是否关闭到达指定调量的页面 */
    @ActivityProtocolExtra("isCloseToIdentifyUi")
    var closeToIdentifyUi = false

    /**
     * Read only in finishWithWebClose: when true and the user is not logged in, the tracked page
     * at index 1 is finished if it is a WebViewActivity.
     */
    @ActivityProtocolExtra("isCloseWebWhenNoLogin")
    var closeWebWhenNoLogin = false

    /**
     * Passed to the fragment through a setter in addLoginFragment.
     */
    @ActivityProtocolExtra("isFromStartAb")
    var fromStartAb = false

    /**
     * Unlike the other extras, this reaches the fragment only through its arguments bundle under
     * "isFromGuide".
     */
    @ActivityProtocolExtra("isFromGuide")
    var fromGuide = false

    @ActivityProtocolExtra("abLoginText")
    var abLoginText = ""

    /**
     * The callback is one static field shared by every instance, and any instance's onDestroy sets
     * it to null.
     */
    companion object callbackHolder {
        var callback: ILoginCallback? = null

        /**
         * Both branches open the identify page when toIdentifyUi is true and then finish; only the
         * cancel branch calls the callback. For example, closeToIdentifyUi=false and
         * toIdentifyUi=true runs callback.init, navigates to identify, then finishes.
         */
        @JvmStatic
        private fun handleCloseClick(activity: LastLoginActivity, view: View) {
            if (activity.closeToIdentifyUi) {
                activity.handleFinish(true, activity.toIdentifyUi)
            } else {
                activity.onCancel()
            }
            //点击关闭
            val map = HashMap<String, String>()
            // The analytics event is sent after finishing has already started.
            map.put("action", "2")
            map.put("event", "zcdl_yjdly_gb")
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map)


        }

        @JvmStatic
        private fun handleTroubleClick(view: View) {
            // This page stays open; it only navigates with an empty map and posts
            // PlaceholderEvent.
            QuavolixDilutions.getInstance().navigate("oblatia:///account/retrieve_list", HashMap<String, Any>(1), null)
            EventBus.getDefault().post(PlaceholderEvent())
            val map = HashMap<String, String>()
            map.put("action", "2")
            map.put("event", "zcdl_yjdly_ydwt")
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_last_login
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class runs
        // onCreate.
        bUseCustomAnimation = true
        super.onCreate(savedInstanceState)
        // Paired with release in onDestroy.
        LoginConfigController.getInstanceLazy().retain()
        // Each helper except applyBottomInAnimation catches its own exceptions, so a throw there
        // skips title-bar and fragment setup.
        try {
            initStatusBar()
            applyBottomInAnimation()
            setupTitleBar()
            addLoginFragment()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
        LoginConfigController.getInstanceLazy().release()
    }

    private fun initStatusBar() {
        try {
            StatusBarController.getInstance().setImmersive(this)
            val statusBar = findViewById<View>(R.id.td_status_bar)
            statusBar.visibility = View.VISIBLE
            // This inner try lets updateStatusBar still run if sizing the placeholder to the
            // status-bar height fails.
            try {
                (statusBar.layoutParams).height = DeviceUtils.getStatusBarHeight(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            StatusBarController.getInstance().updateStatusBar(this, true, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun applyBottomInAnimation() {
        // Paired with the bottom-out exit in finishWithWebClose.
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_animation_none)
    }

    private fun addLoginFragment() {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = LastLoginFragment()
            fragment.setAbLoginText(abLoginText)
            fragment.setFromStartAb(fromStartAb)
            val bundle = Bundle()
            bundle.putBoolean("isFromGuide", fromGuide)
            fragment.arguments = bundle
            // replace rather than add, so repeating this leaves one fragment in frameContainer.
            transaction.replace(R.id.frameContainer, fragment)
            // Commits even after state has been saved, so the transaction can be lost if the
            // activity is restored.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setupTitleBar() {
        try {
            titleBarCommon.setCustomTitleBar(-1)
            // The as? casts give null when a view is absent or of another type, and the ?. calls
            // below then do nothing.
            val vClose: ImageView? = findViewById<View>(R.id.iv_email_left) as? ImageView
            val vTrouble: TextView? = findViewById<View>(R.id.tv_email_right) as? TextView
            val activity = this
            vClose?.setImageResource(R.drawable.login_top_close)
            vTrouble?.text = "遇到问题"
            vClose?.setOnClickListener { handleCloseClick(activity, it) }
            vTrouble?.setOnClickListener { handleTroubleClick(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Every result also goes to SocialService, not just to super.
            SocialService.getInstance().onActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
            ex.printStackTrace()

        }

    }

    private fun handleFinish(isExit: Boolean, skip: Boolean) {
        if (skip) {
            // Navigation starts before finish, while this page is still open.
            openIdentifyPage()
        }
        if (isExit) {
            finishWithWebClose()
        }
    }

    private fun openIdentifyPage() {
        val map = HashMap<String, Any>(1)
        map.put("isNotUseDefualtAnim", true)
        QuavolixDilutions.getInstance().navigate("oblatia:///identify", map, null)
    }

    fun finishWithWebClose() {
        super.finish()

        try {
            // The login check runs after super.finish, so the web page is closed only if login did
            // not complete.
            if (closeWebWhenNoLogin && !UserController.getInstance().isLoggedIn(this)) {
                //未登录
                val activity = PageWatcher.getInstance().pageTracker.getActivityAt(1)
                if (activity is WebViewActivity) {
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Called after finish so the exit uses the bottom-out animation.
        overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_bottom_out)
    }

    fun onCancel() {
        finishWithCallback(0)
    }

    fun finishWithCallback(callbackStatusCode: Int) {
        try {
            // If init throws, the catch swallows it and neither navigation nor finish runs,
            // leaving the page open.
            callback?.init()
            handleFinish(false, toIdentifyUi)
            finishWithWebClose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCleanActivityBeforHomePage(event: CleanBeforeHomePageEvent?) {
        // Closes without calling the callback or opening the identify page.
        finishWithWebClose()

    }

    /**
     * 第三方登录状态为 2、3、4 时发送事件
     */
    @Cost
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdLoginStatusEvent(event: ActionEvent) {
        when (event.what) {
            // Any other code is ignored.
            2, 3, 4 -> {
                EventBus.getDefault().post(PlaceholderEvent())
            }
        }
    }


    /*
		这方法里面啥都不用写。
	 */
    fun doNothing() {

    }

    /*
	关闭页面
	 */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: AccountEvent) {
        // Only code 16 closes the page, without the callback; other codes are ignored.
        if (event.what == 16) {
            finishWithWebClose()
        }
    }
}
