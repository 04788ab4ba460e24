/*
 * Shows the notice screen for a deactivating account, then logs the user out at once. On creation
 * it fills the avatar, the masked nickname and a date 15 days ahead. It also clears the last-login
 * info and starts a silent logout. doLogout calls ILoginCallback.logout behind a progress dialog.
 * After a failure, the interactive flag allows one automatic retry after one second. The two
 * buttons either log out and then go back to main or to login, or, if the user is no longer logged
 * in, navigate directly.
 */
package com.velmefen.seeyou.ui.activity.user.register

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velmefen.seeyou.account.R
import com.velmefen.seeyou.account.prefs.AccountPreferences
import com.velmefen.seeyou.account.protocol.ILoginCallback
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub
import com.velmefen.seeyou.account.util.NickNameMasker
import com.velmefen.seeyou.ui.activity.user.controller.UserController
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager
import com.velmefen.seeyou.ui.activity.user.login.LastLoginManager
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity
import com.velmefen.seeyou.ui.activity.user.login.LoginConfig
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener
import com.velmefen.seeyou.ui.activity.utils.safeHandler
import com.quavolix.calendar.util.format.DateFormatSelector
import com.oblatia.app.common.util.ActionDispatcher
import com.oblatia.app.common.util.ExtendOperationListener
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.views.RoundedImageView
import com.oblatia.framework.ui.webview.WebViewEvent
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager
import com.oblatia.period.base.activity.PeriodBaseActivity
import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.utils.setVisible
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 注销提示页
 */
class UnregisterActivity : PeriodBaseActivity(), ExtendOperationListener, View.OnClickListener {
    /**
     * Controls retries. A call with keepInteractive false sets it true, and the first failure sets
     * it false before retrying. A second failure therefore neither toasts nor retries again.
     */
    var interactive = true
    private var avatarView: RoundedImageView? = null
    private var nicknameView: TextView? = null
    private var tipsView: TextView? = null
    private var timeView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_unregistering
    }

    companion object {
        const val TAG: String = "UnregisterActivity"

        /**
         * After a successful logout, only ACTION_BACK_TO_LOGIN and ACTION_SWITCH navigate. The
         * other codes just show the success toast.
         */
        const val ACTION_NONE = 0
        const val ACTION_LOGOUT = 1
        const val ACTION_BACK_TO_LOGIN = 2
        const val ACTION_SWITCH = 3

        /** The click's body, as the click aspect's closure (UnregisterClickClosure) runs it. */
        @JvmStatic
        fun onClickInternal(activity: UnregisterActivity, v: View?, joinPoint: org.aspectj.lang.JoinPoint?) {
            activity.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        bUseCustomAnimation = true
        super.onCreate(savedInstanceState)
        ActionDispatcher.getInstance().register(this)

        // bindViews must run before refreshAccountViews. Otherwise the views are still null and
        // the safe calls silently skip every text update.
        initPageTitleBar()
        bindViews()
        refreshAccountViews()
        bindButtons()
    }

    private fun initPageTitleBar() {
        titleBarCommon.setTitle(-1)
        titleBarCommon.viewBottomLine?.let { it.setVisible(false) }

        titleBarCommon.setLeftButtonRes(R.drawable.login_top_close)
        titleBarCommon.setLeftButtonListener { backToMain() }
    }

    private fun bindViews() {
        avatarView = findViewById<View>(R.id.unregister_avatar) as? RoundedImageView
        nicknameView = findViewById<View>(R.id.unregister_nickname_tv) as? TextView
        tipsView = findViewById<View>(R.id.unregister_tips_tv) as? TextView
        timeView = findViewById<View>(R.id.unregister_time_tv) as? TextView
    }

    private fun refreshAccountViews() {
        AccountPreferences.getInstance(context)?.let {
            UserPhotoManager.getInstance().showMyPhoto(this, avatarView, R.drawable.apk_mine_photo, null, false)
            // An empty or null stored name falls back to a string resource before masking.
            val nickName = if (it.getMyName().isNullOrEmpty()) getString(R.string.account_LastLoginFragment_string_3) else it.getMyName()
            nicknameView?.text = NickNameMasker.maskNickName(nickName)
            tipsView?.text = "（${getString(R.string.account_unregistering)}）"
            val calendar = Calendar.getInstance().clone() as Calendar
            // Adding 15 to DAY_OF_YEAR rolls over into the next month or year as needed. The
            // result is then formatted as "yyyy年M月d日".
            calendar.add(Calendar.DAY_OF_YEAR, 15)
            timeView?.text = getString(R.string.account_unregister_time, DateFormatSelector.getInstance().formatCalendar("yyyy年M月d日", calendar))
        }
        LastLoginManager.getInstanceLazy().clearLastLoginInfo("UnregisterActivity")
        // Uses the defaults: no error toast, one silent retry on failure, and no navigation on
        // success.
        doLogout()
    }

    fun doLogout(keepInteractive: Boolean = false, showError: Boolean = false, action: Int = ACTION_NONE) {
        // A new dialog is shown on each attempt, including retries. The logout callback dismisses
        // it.
        ProgressDialogManager.showProgressDialog(this@UnregisterActivity, getString(R.string.Seeyou_account_logouting), CancelDialogListener())
      
        if (!keepInteractive) interactive = true
        ProtocolInterpreter.getDefault().create(ILoginCallback::class.java).logout { result ->
            LogUtils.log(TAG, "logout result$result")
            ProgressDialogManager.dismissDialog(this@UnregisterActivity)
            (result as Boolean).let {
                if (it) {
                    ToastUtils.showToast(context, getString(R.string.Seeyou_Mine_MyProfileController_string_32))
                    when (action) {
                        ACTION_BACK_TO_LOGIN -> backToMain()
                        ACTION_SWITCH -> openLogin()
                    }
                } else if (interactive) {
                    if (showError) {
                        ToastUtils.showToast(context, getString(R.string.Seeyou_Mine_MyProfileController_string_31))
                    }
                    interactive = false
                    // Retries after 1000 ms with keepInteractive true, so the flag stays false.
                    // The same action is passed on, so a successful retry still navigates.
                    safeHandler(this@UnregisterActivity).postDelayed({ doLogout(true, false, action) }, 1000)
                }
            }
        }
    }

    private fun openLogin() {
        with(LoginConfig()) {
            isTitleLeftBackIcon = true
            LoginActivity.startLoginWithConfig(this@UnregisterActivity, this)
        }
    }

    /**
     * Asks the account stub to open the main activity and posts a WebViewEvent. It then finishes
     * this screen.
     */
    private fun backToMain() {
        ProtocolInterpreter.getDefault().create(SeeyouToAccountStub::class.java).backToMainActivity(AppContextHolder.getContext())
        EventBus.getDefault().post(WebViewEvent(8, false))
        finish()
    }

    private fun bindButtons() {
        findViewById<View>(R.id.unregister_sure_btn)?.setOnClickListener(this)
        findViewById<View>(R.id.unregister_other_btn)?.setOnClickListener(this)
    }

    /**
     * When logged in, both buttons log out with an error toast on failure and navigate only on
     * success. When logged out, they go straight to main or to login.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.unregister_sure_btn -> if (UserController.getInstance().isLoggedIn(AppContextHolder.getContext())) {
                    doLogout(false, true, ACTION_BACK_TO_LOGIN)
                } else backToMain()
                R.id.unregister_other_btn -> if (UserController.getInstance().isLoggedIn(AppContextHolder.getContext())) {
                    doLogout(false, true, ACTION_SWITCH)
                } else openLogin()
            }
        }
    }

    /**
     * ExtendOperationListener callback from the ActionDispatcher registration in onCreate. It
     * ignores every event.
     */
    override fun d(type: Int, `object`: Any?) {

    }
}
