/*
 * A screen that shows the account from the previous sign-in and lets the user continue with it or
 * switch to another login method. onCreate reads the arguments, and initView then finds the views,
 * binds a LoginThirdController to the root view, and asks LastLoginManager for the saved
 * AccountInfo. When that callback returns nothing, the host activity finishes; otherwise the
 * avatar, nickname and source line are filled in. The login button goes through protocol agreement
 * and then handleLoginImp, which edits the shared LoginConfigController config or starts a
 * third-party login depending on the account kind. The "more login" link opens LoginActivity with
 * the last login ignored.
 */
package com.velmefen.seeyou.ui.activity.user.login

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.callback.ImageCallback
import com.velmefen.seeyou.account.R
import com.velmefen.seeyou.account.util.EventTracker
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController
import com.velmefen.seeyou.ui.activity.user.login.model.AccountInfo
import com.velmefen.seeyou.ui.event.ProtocolStatusCleanEvent
import com.velmefen.seeyou.ui.widget.ProtocolView
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.share.ShareType
import com.oblatia.framework.ui.views.RoundedImageView
import com.oblatia.period.base.activity.PeriodBaseFragment
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LastLoginFragment : PeriodBaseFragment(), View.OnClickListener {
    private var headIV: RoundedImageView? = null
    private var nameTV: TextView? = null
    private var fromTV: TextView? = null
    private var loginThirdController: LoginThirdController? = null
    private var mActivity: Activity? = null
    /**
     * Null until the LastLoginManager callback delivers an account; until then an agreed login tap
     * starts no login.
     */
    private var mLastLoginInfo: AccountInfo? = null
    private var protocolView: ProtocolView? = null
    private var isFromGuide = false
    /**
     * Read in initMyViews for the tip and in handleLoginImp, so it must be set before the view is
     * built for the tip to appear.
     */
    private var abLoginText: String? = null
    private var isFromStartAb = false

    override fun getLayout(): Int {
        return R.layout.fragment_last_login
    }

    /**
     * The order matters: the views must exist before the async callback in initLogic writes to
     * them, and initMyViews creates the controller that handleLoginImp uses for third-party
     * logins.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        initMyViews(rootView)
        setListener(rootView)
        initLogic()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setNeedBg(false)
        super.onActivityCreated(savedInstanceState)
        // Replaces the root background with a transparent color after the base setup has run.
        rootView.setBackgroundResource(R.color.bg_transparent)
    }

    private fun initTitle() {
        titleBarCommon.setCustomTitleBar(-1)
    }

    private fun setListener(rootView: View?) {
        rootView?.findViewById<View?>(R.id.login_btn)?.setOnClickListener(this)
        rootView?.findViewById<View?>(R.id.test_c_guide_more_login_tv)?.setOnClickListener(this)
    }

    private fun initLogic() {
        try {
            // The result arrives as Any; a null result means no saved account, and any other
            // non-AccountInfo value fails the cast and lands in the inner catch.
            LastLoginManager.getInstanceLazy().hasLastLoginInfo(object : CommomCallBack {
                override fun onResult(result: Any?) {
                    try {
                        if (result == null) {//上次登录不存在
                            LogUtils.m(TAG, "没有上次登录数据，直接finish")
                            // With nothing to show, the whole host activity is closed, not just
                            // this fragment.
                            activity?.finish()
                            return
                        }
                        val info = result as AccountInfo
                        mLastLoginInfo = info
                        val headUrl = info.avatar
                        headUrl?.let {
                            loadHeadImage(it)
                        }
                        //昵称
                        if (StringUtils.isNull(info.nicknameMask)) {//昵称为空时默认展示“请先设置你的昵称哦~”
                            nameTV?.text = "请先设置你的昵称哦~"
                        } else {
                            // The + "" turns the masked nickname into a plain String before it is
                            // assigned.
                            nameTV?.text = info.nicknameMask + ""
                        }
                        // Only phone, email and third-party accounts name a platform. For example,
                        // a third-party account with a usernameMask shows the platform name
                        // followed by the mask in parentheses. An account of none of these kinds
                        // gets the generic "last login account" text.
                        if (info.isThirdParty || info.isEmailType || info.isPhoneAccount) {
                            val userName = info.usernameMask
                            if (!StringUtils.isNull(userName)) {
                                val loginFrom = "上次使用${info.platformName}（$userName）登录"
                                fromTV?.text = loginFrom
                            } else {
                                val loginFrom = "上次使用${info.platformName}登录"
                                fromTV?.text = loginFrom
                            }
                        } else {
                            val loginFrom = "上次登录账号"
                            fromTV?.text = loginFrom
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载头像
     */
    private fun loadHeadImage(url: String) {
        try {
            // The avatar is requested as a 72dp square, converted to pixels for this device.
            val pxSize = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 72f)
            val options: DisplayOptions = DisplayOptions()
            options.targetHeight = pxSize
            options.targetWidth = pxSize
            options.scaleType = ImageView.ScaleType.CENTER_CROP
            // The default photo is shown first and stays there if loading fails, because only a
            // successful, non-recycled bitmap replaces it.
            headIV?.setImageResource(R.drawable.apk_mine_photo)
            headIV?.setOval(true)
            headIV?.setScaleType(ImageView.ScaleType.CENTER_CROP)
            ImageLoader2.getInstance().loadImage(AppContextHolder.getContext(),
                    url,
                    options,
                    object : ImageCallback() {
                        override fun handleSuccess(view: ImageView?, bitmap: Bitmap?, path: String?) {
                            if (bitmap != null && !bitmap.isRecycled) {
                                headIV?.setImageBitmap(bitmap)
                            }
                        }
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initMyViews(rootView: View?) {
        try {
            initTitle()
            headIV = rootView?.findViewById(R.id.iv_my_avatar)
            // The as? cast leaves the field null if the view has another type, so the later ?.
            // writes are skipped.
            nameTV = rootView?.findViewById<View>(R.id.test_c_guide_login_text_tv) as? TextView
            fromTV = rootView?.findViewById<View>(R.id.test_c_guide_login_from_tv) as? TextView
            protocolView = rootView?.findViewById<View>(R.id.protocol_view) as? ProtocolView
            protocolView?.displayQuavoLixProtocolWithCheckBox()
            // The controller is bound to the fragment's own rootView property rather than to the
            // parameter.
            loginThirdController = LoginThirdController(activity, this.rootView)
            loginThirdController?.setCallback(LoginActivity.sLoginCallback)
            loginThirdController?.bindLoginViews(7)
            val tvLoginTips = rootView?.findViewById<TextView>(R.id.tv_login_tips)
            // The tip is shown only when abLoginText is non-empty; otherwise it is removed from
            // the layout.
            if (!StringUtils.isNull(abLoginText)) {
                tvLoginTips?.visibility = View.VISIBLE
                tvLoginTips?.text = abLoginText
            } else {
                tvLoginTips?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFromStartAb(fromStartAb: Boolean){
        isFromStartAb = fromStartAb
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Any exception from reading arguments is swallowed, and isFromGuide keeps its default
            // of false.
            initData()
        } catch (e: Exception) {
        }
        mActivity = activity
    }

    /**
     * 获取传递进来的参数
     */
    private fun initData() {
        val bundle = arguments
        // A missing bundle or missing key both give false.
        isFromGuide = bundle?.getBoolean("isFromGuide") ?: false
    }

    /**
     * Runs on the main thread whenever a ProtocolStatusCleanEvent is posted, and unchecks every
     * protocol box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProtocalStatusCleanEvent(event: ProtocolStatusCleanEvent?) {
        clearStatus()
    }

    override fun onResume() {
        super.onResume()
        // Lets the controller dismiss its loading state after a delay each time the fragment comes
        // back to the foreground.
        loginThirdController?.dismissLoadingDelayed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the controller's registrations when the fragment is destroyed.
        loginThirdController?.unregister()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        val vId = view.id
        if (vId == R.id.login_btn) {
            // The agreement check replies through a callback with an untyped value, which is cast
            // to Boolean. Login proceeds only when it is true.
            protocolView!!.isAgreed(activity) {
                if (it as Boolean) {
                    mLastLoginInfo?.let { info ->
                        handleLoginImp(info)
                    }
                    // This event is reported whenever the user agrees, even when no account was
                    // loaded.
                    EventTracker.reportEvent("2", "zcdl_scdl_lyhyjdl")

                }
            }
        } else if (vId == R.id.test_c_guide_more_login_tv) {
            clearStatus()
            // The config is a shared singleton, so these changes stay for later readers. The phone
            // fields are blanked so that LoginActivity gets no prefilled number.
            val config = LoginConfigController.getInstanceLazy().config
            config.isTitleLeftBackIcon = true
            config.isIgnoreLastLoginInfo = true
            config.phone = ""
            config.phoneMask = ""
            config.autoSendSms = false
            config.lastLogPhoneCode = ""
            LoginActivity.startLoginWithConfig(AppContextHolder.getContext(), config)
            EventTracker.reportEvent("2", "zcdl_scdl_dlqtzh")
        }
    }

    /**
     * 清除所有协议勾选状态
     */
    private fun clearStatus() {
        protocolView?.clearStatus()
    }

    /**
     * 处理上次登录信息
     */
    private fun handleLoginImp(info: AccountInfo) {
        try {
            // The shared config may still hold a phone from an earlier flow. It is cleared for every
            // branch, and only the phone branch below puts this account's phone back.
            val config = LoginConfigController.getInstanceLazy().config
            config.phone = ""
            config.phoneMask = ""
            config.autoSendSms = false
            config.lastLogPhoneCode = ""
            //手机号
            if (info.isPhoneAccount) {
                clearStatus()
                info.username?.let { phone ->
                    if (!StringUtils.isNull(phone) && !phone.contains("*")) {
                        config.phoneMask = info.usernameMask
                        config.phone = phone
                        config.lastLogPhoneCode = info.nationCode
                        config.autoSendSms = true
                    }
                }

                config.isTitleLeftBackIcon = true
                config.isFromLastLogin = true
                config.isJumpPhoneLogin = true
                config.abLoginText = abLoginText
                LoginActivity.startLoginWithConfig(AppContextHolder.getContext(), config)
            }
            else if (info.isEmailType) {
                clearStatus()
                //邮箱
                val params: MutableMap<String, String> = LinkedHashMap()
                if (StringUtils.isNotEmpty(info.username)) {
                    params["lastLoginEmail"] = info.username!!
                }
                if (!StringUtils.isNull(abLoginText)) {
                    params["abLoginText"] = abLoginText!!
                }
                // Email accounts leave the shared config untouched apart from the phone fields
                // cleared above, and open the email login route instead.
                QuavolixDilutions.getInstance().openWithMap("oblatia", "/login/account/email", params)
            }// QQ/微信/微博
            else if (info.isThirdParty) {
                // Known platforms map to share types: defaultPlatform to QQ_ZONE, typeWeibo to
                // SINA and typeWechat to WX_FRIENDS. These three branches do not clear the
                // protocol status.
                when (info.platform) {
                    AccountInfo.defaultPlatform -> {
                        loginThirdController?.loginByShare(ShareType.QQ_ZONE)
                    }
                    AccountInfo.typeWeibo -> {
                        loginThirdController?.loginByShare(ShareType.SINA)
                    }
                    AccountInfo.typeWechat -> {
                        loginThirdController?.loginByShare(ShareType.WX_FRIENDS)
                    }
                    else -> {
                        // An unknown platform falls back to the phone-login screen with no
                        // prefilled number, because the phone fields were cleared above.
                        LogUtils.m(TAG, "这种是异常备选流1，除非登录类型出错，否则不会走到此分支")
                        clearStatus()
                        config.isTitleLeftBackIcon = true
                        config.isFromLastLogin = true
                        config.isJumpPhoneLogin = true
                        config.abLoginText = abLoginText
                        LoginActivity.startLoginWithConfig(AppContextHolder.getContext(), config)
                    }
                }
            } else {
                // Same fallback as above, except that config.abLoginText is not assigned here, so
                // it keeps whatever value the shared config already holds.
                LogUtils.m(TAG, "这种是异常备选流1，除非登录类型出错，否则不会走到此分支")
                clearStatus()
                config.isTitleLeftBackIcon = true
                config.isFromLastLogin = true
                config.isJumpPhoneLogin = true
                LoginActivity.startLoginWithConfig(AppContextHolder.getContext(), config)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置登录提示语
     */
    fun setAbLoginText(abLoginText: String?) {
        // Must be called before initView to affect the tip view; handleLoginImp reads the current
        // value at tap time.
        this.abLoginText = abLoginText
    }
}
