/*
 * Runs the login guide screen: a main button (WeChat authorization when WeChat is installed, SMS
 * otherwise), QQ, Weibo, Taobao and account entries, a skip button, and an agreement checkbox
 * whose text links open the protocol pages. Clicks on registered views enter onClick, pass the
 * AnnaReceiver hooks and onClickAdvice, and reach onClickBody, which routes them into jumpLogin.
 * jumpLogin lets only the SMS and account routes through without the agreement. Social and Taobao
 * authorizations fill info and call NewRegisterLoginPresenter.platLogin. The presenter's reply
 * arrives in onPlatLoginSuccess, is parsed into platFormResult and finished by
 * processPlatformLogin, which either hands off to phone binding or stores the session and user and
 * calls loginCallback to open MainActivity.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.controllers.LoginSuccessController;
import com.quasalia.controllers.StartAppInfoController;
import com.quasalia.manager.AppStateManager;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.base.BaseLoginActivity;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.presenter.NewRegisterLoginPresenter;
import com.quasalia.ui.account.presenter.iview.INewRegisterLoginView;
import com.quasalia.ui.account.utils.ThirdPartyAppChecker;
import com.quasalia.ui.account.utils.TipPopupHelper;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.ui.task.TaskPopupInfo;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.SuperUserUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.view.dialog.result.DialogResultDispatcher;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.DeviceUtil;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as its own click listener, as the layout-change listener of the background and as the
 * INewRegisterLoginView of the presenter; only the platform-login and ShareSdk callbacks do work
 * here, while the account, check-code and server-time callbacks have empty bodies.
 */
public class RegisterGuideLoginActivity extends BaseLoginActivity implements View.OnClickListener, View.OnLayoutChangeListener, INewRegisterLoginView {


    /**
     * The fl_background container; each of its layout changes repositions the agreement tip
     * through onLayoutChange.
     */
    private View mFl;

    private Button mBtnJump;

    private LinearLayout mLlLogin;
    private ImageView mIvLoginIcon;
    private Button mBtnLogin;

    // 其他手机号登录
    private RelativeLayout mRlOtherLogin;
    private LinearLayout mLlIcons;
    private TextView mTvOtherLogin;
    private LinearLayout mLlAgree;
    // 用户协议相关
    private ImageView mIvAgree;
    private Button mBtnQQ;
    private Button mBtnTaobao;
    private Button mBtnWeibo;
    private Button mBtnAccount;

    /**
     * One loading dialog, created in initializeViews and reused for every attempt; it is shown by
     * startLoginWaitProgress and set to null in onDestroyBody after being dismissed.
     */
    private Dialog mLoginWaitProgress;
    private ShareSdkUtils shareSdkUtils;
    /**
     * Platform profile of the current attempt, filled from a ShareSdk or Taobao result;
     * processPlatformLogin later passes it to phone binding and uploadPlatformInfo, so it has to
     * stay set until that finishes.
     */
    private PlatFormInfo info;

    private ToastHelper errorToast;
    private NewRegisterLoginPresenter mPresenter;
    private MaterialDialog errorDialog;
    /**
     * 用户头像
     */
    private String userIcon;

    /**
     * 平台id
     */
    private String platId;

    /**
     * 是否已勾选协议
     */
    private boolean mSelectedAgreement;
    /**
     * Set once in prepareData; it decides whether the main button means WeChat or SMS and whether
     * the agreement row is visible.
     */
    private boolean mWeChatInstalled;

    private View mLoginTopBar;
    private ImageView mTopBarBack;
    /**
     * Created while the activity object is constructed, so it posts to the main thread's looper;
     * it is used only to delay the skip action.
     */
    private Handler mHandler = new Handler();
    /**
     * Tip popups by key; jumpLogin shows the agreement reminder, and changeAgree and
     * onLayoutChange read it back under key 1, while onDestroyBody dismisses every entry.
     */
    private Map<Integer, TaskPopupInfo> mPopWindowMap = new HashMap<Integer, TaskPopupInfo>();
    /**
     * Parsed server reply of the last platform login; it is kept so that onActivityResultBody can
     * resume it after phone verification.
     */
    private LoginResult platFormResult;
    /**
     * Last created instance, set in onCreate and returned by getInstance.
     */
    private static RegisterGuideLoginActivity instance;

    public static RegisterGuideLoginActivity getInstance() {
        return instance;
    }

    /**
     * Reposts ShareSdk results to the presenter's handler: what 1 carries a PlatFormInfo and what
     * 2 an error string, the same obj types that onShareSdkLoginSuccess and onShareSdkLoginFailure
     * cast back. When the presenter has no handler, the result is dropped.
     */
    ShareSdkUtils.ISocialLoginCallBack iSocialLoginCallBack = new ShareSdkUtils.ISocialLoginCallBack() {

        @Override
        public void onFail(String msg, Throwable throwable, int platId) {
            Handler mHandler = mPresenter.getHandler();
            if (mHandler == null) {
                return;
            }
            Message message = new Message();
            message.obj = msg;
            message.what = 2;
            mHandler.sendMessage(message);

        }

        @Override
        public void onSucceed(PlatFormInfo platFormInfo) {
            Handler mHandler = mPresenter.getHandler();
            if (mHandler == null) {
                return;
            }
            Message message = new Message();
            message.obj = platFormInfo;
            message.what = 1;
            mHandler.sendMessage(message);
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register_guide_login);
    }

    @Override
    protected void prepareData() {
        // The presenter gets this activity both as context and as its view, so its results come
        // back through the on...Success and on...Failure methods below.
        mPresenter = new NewRegisterLoginPresenter(RegisterGuideLoginActivity.this, this);
        // initViews reads this flag, so prepareData has to run before initializeViews.
        mWeChatInstalled = ThirdPartyAppChecker.isWeChatAvailable(mContext);
    }

    @Override
    protected void initializeData() {
        // Sets up the shared ShareSdkUtils instance that clickThirdPlatfromAuthorizeEvent later
        // uses for loginAuthorize.
        ShareSdkUtils.getInstance().initPlatform();
    }

    String origin;

    @Override
    protected void initializeViews() {
        mSession = Session.getInstance();
        initToolBar();
        initAgreement();
        // initViews has to come before the listener registrations below, which dereference the
        // views it looks up; initToolBar likewise assigns mTopBarBack before setting its listener.
        initViews();
        mLoginWaitProgress = DialogUtil.createLoadingDialog(this, getString(R.string.login_wait_process), true);
        errorToast = new ToastHelper();
        initABStyle();
        // From here on, every layout pass of the background calls onLayoutChange, which re-anchors
        // the agreement tip.
        mFl.addOnLayoutChangeListener(this);
        mBtnJump.setOnClickListener(this);
        mLlLogin.setOnClickListener(this);
        mBtnQQ.setOnClickListener(this);
        mBtnTaobao.setOnClickListener(this);
        mBtnWeibo.setOnClickListener(this);
        mBtnAccount.setOnClickListener(this);
        mTvOtherLogin.setOnClickListener(this);
        mIvAgree.setOnClickListener(this);
        setKeyboardStateListener();

    }


    @Override
    protected ScrollView getScrollView() {
        return null;
    }

    @Override
    protected View getOutSideView() {
        return findViewById(R.id.fl_background);
    }


    private void initShowSoftInput() {
    }


    private void initAgreement() {
        String text = getResources().getString(R.string.register_guide_login_protocol_policy_new);
        String protocolUser = getResources().getString(R.string.user_service_protocol);
        String protocolPrivacy = getResources().getString(R.string.user_policy);

        // Links are added only when both names are non-empty; otherwise tv_agree is left without
        // text or links.
        if (EmptyCheckUtil.isNotEmpty(protocolUser) && EmptyCheckUtil.isNotEmpty(protocolPrivacy)) {
            // Each span starts one character before the matched name and, with the +2 below, ends
            // one character after it. For example, a name of length 4 found at index 10 gives
            // indexUser 9 and a span from 9 to 15, which covers indexes 9 through 14. A name found
            // at index 0 gives -1 and gets no span.
            int indexUser = text.indexOf(protocolUser) - 1;
            int indexPrivacy = text.indexOf(protocolPrivacy) - 1;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // setSpan throws on a range outside the text; the catch absorbs that, so the text is
            // still set with whatever spans were added before the failure.
            try {
                if (indexUser != -1) {
                    ClickableSpan userSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Only the color is set and super is not called, so the link is drawn
                            // without the default underline.
                            ds.setColor(ContextCompat.getColor(mContext, R.color.register_login_user_protocol_color));
                        }

                        @Override
                        public void onClick(View widget) {
                            // When onMethodEnter returns true, the click goes to onIntercept and
                            // the protocol page is not opened; otherwise onMethodExit is reported
                            // after opening it.
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.RegisterGuideLoginActivity$1", this, "onClick", new Object[]{widget}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.RegisterGuideLoginActivity$1", this, "onClick", new Object[]{widget}, "V");
                                return;
                            }
                            PageJumpUtil.openProtocolWithText(mContext, "user_protocol");
                            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.RegisterGuideLoginActivity$1", this, "onClick", new Object[]{widget}, "V");
                        }
                    };
                    builder.setSpan(userSpan, indexUser, indexUser + protocolUser.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (indexPrivacy != -1) {
                    ClickableSpan policySpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.register_login_user_protocol_color));
                        }

                        @Override
                        public void onClick(View widget) {
                            // Same hook pattern as the user-protocol span, here guarding the
                            // privacy-policy page.
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.RegisterGuideLoginActivity$2", this, "onClick", new Object[]{widget}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.RegisterGuideLoginActivity$2", this, "onClick", new Object[]{widget}, "V");
                                return;
                            }
                            PageJumpUtil.openProtocolWithText(mContext, "pravicy_policy");
                            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.RegisterGuideLoginActivity$2", this, "onClick", new Object[]{widget}, "V");
                        }
                    };
                    builder.setSpan(policySpan, indexPrivacy, indexPrivacy + protocolPrivacy.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView agreeText = (TextView) findViewById(R.id.tv_agree);
            // LinkMovementMethod is what makes a TextView deliver touches to
            // ClickableSpan.onClick.
            agreeText.setMovementMethod(LinkMovementMethod.getInstance());
            agreeText.setText(builder);
        }
    }


    @Override
    protected void loginCallback() {
        SuperUserUtil.requestSuperUser();
        uploadStartAppInfo();
        // authBack opens MainActivity whatever isSuccess is, so a failed authorization still
        // completes the navigation after login.
        AuthentionController.getInstance().authorize(mContext, new AuthentionController.AuthentionCallback() {
            @Override
            public void authBack(boolean isSuccess) {
                PushStateManager.getInstance().startPushService(mActivity);
                stopProgress();
                int abTest = RegisterGuideLoginActivity.this.getABTestValue();
                HomeABTestController.getInstance().init(null);
                Intent i = new Intent(mActivity, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task; the
                // REGISTER_GUIDE extra carries getABTestValue, which returns 1.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("REGISTER_GUIDE", abTest);
                startActivity(i);
                finish();
            }
        });
        // Runs as soon as authorize returns and does not wait for authBack.
        LoginSuccessController.getInstance().onLoginSuccess(mActivity);
    }

    /**
     * Platform id sent for Taobao logins; processPlatformLogin maps the same value "1" to the
     * Taobao success label.
     */
    public static String TAOBAO_PLATID = "1";

    private void initViews() {
        mFl = (View) findViewById(R.id.fl_background);
        mBtnJump = (Button) findViewById(R.id.btn_jump);
        mLlLogin = (LinearLayout) findViewById(R.id.ll_login);
        mIvLoginIcon = (ImageView) findViewById(R.id.iv_login_icon);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mRlOtherLogin = (RelativeLayout) findViewById(R.id.rl_other_login);
        mLlIcons = (LinearLayout) findViewById(R.id.ll_icons);
        mTvOtherLogin = (TextView) findViewById(R.id.tv_other_login);
        mIvAgree = (ImageView) findViewById(R.id.iv_agree);
        mBtnQQ = (Button) findViewById(R.id.btn_qq);
        mBtnTaobao = (Button) findViewById(R.id.btn_taobao);
        mBtnWeibo = (Button) findViewById(R.id.btn_weibo);
        mBtnAccount = (Button) findViewById(R.id.btn_account);
        mLlAgree = (LinearLayout) findViewById(R.id.ll_agree);

        // With WeChat, the main button starts WeChat authorization and the agreement row is shown.
        // Without WeChat, the main button opens SMS login, which jumpLogin lets through without
        // the agreement, and the row is hidden. The exposure labels match the click labels used in
        // onClickBody.
        if (mWeChatInstalled) {
            mIvLoginIcon.setBackgroundResource(R.drawable.ico_weixin_btn);
            mBtnLogin.setText(getString(R.string.login_mode));
            mLlAgree.setVisibility(View.VISIBLE);
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_guide_v2", "login_uv_b_wechat");
        } else {
            mIvLoginIcon.setBackgroundResource(R.drawable.ico_sms_btn);
            mBtnLogin.setText(getString(R.string.login_sms));
            mLlAgree.setVisibility(View.GONE);
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_guide_v2", "login_uv_b_msg");
        }
    }

    private void initABStyle() {
        origin = StringUtils.getOrigin();
    }


    public int getABType() {
        // Takes the remainder by 2 of StringUtils.stringToAscii applied to the device id, giving a
        // two-way split keyed on the device.
        return StringUtils.stringToAscii(DeviceUtil.getOUDID()) % 2;
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, the click goes to onIntercept and everything after is
        // skipped, including onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.RegisterGuideLoginActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.RegisterGuideLoginActivity", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // The join point records this activity as this and target and v as its single argument;
        // onClickAdvice reads v back from it.
        JoinPoint joinPoint = Factory.makeJP(joinPointClick, this, this, v);
        onClickAdvice(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.RegisterGuideLoginActivity", this, "onClick", new Object[]{v}, "V");
    }

    private void jumpLogin(int type, String umType, int loginType, String mobileName, String mobileType) {

        // Types 1 (SMS) and 6 (account) pass without the agreement. Every other type first needs
        // mSelectedAgreement; when it is false, the reminder tip is anchored to mIvAgree and
        // nothing else happens.
        if (!mSelectedAgreement && 1 != type && 6 != type) {
            TipPopupHelper.showTip(mContext, mPopWindowMap, mIvAgree, getString(R.string.sms_login_tip), 1, 0);
        } else {
            // Tracked only when both labels are given; the tv_other_login route passes empty
            // labels because it tracks its own event before calling here.
            if (EmptyCheckUtil.isNotEmpty(mobileName) && EmptyCheckUtil.isNotEmpty(mobileType)) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, mobileName, mobileType);
            }
            int abtest = RegisterGuideLoginActivity.this.getABTestValue();
            // type picks the route; umType and loginType are used only by types 2, 4 and 5, where
            // loginType is passed to loginAuthorize as given by onClickBody.
            switch (type) {
                case 1:
                    // 短信
                    PageJumpUtil.openSmsTabRegisterForResult(this, abtest, false, 0, "come_from",
                            "new_register_guide", null, 0, true);
                    break;
                case 2:
                case 4:
                case 5:
                    // 微信
                    // qq
                    // 微博
                    clickThirdPlatfromAuthorizeEvent(umType, loginType);
                    break;
                case 3:
                    // 淘宝
                    UmengEventTracker.onLogin(this, "淘宝帐号", "new_register_guide");
                    alibcLogin();
                    break;
                // SMS and account open the same registration screen for result; the only
                // difference is the argument 0 or 1 before the last.
                case 6:
                    // 帐号
                    PageJumpUtil.openSmsTabRegisterForResult(this, abtest, false, 0, "come_from",
                            "new_register_guide", null, 1, true);
                    break;
            }
        }
    }


    private void alibcLogin() {
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                // After success, TaobaoUtil holds the signed-in user; only a non-empty user id
                // continues, otherwise the callback ends without a server login or any message.
                String openId = TaobaoUtil.getInstance().getTbUserId();
                String nickName = TaobaoUtil.getInstance().getTbUserName();
                String icon = TaobaoUtil.getInstance().getTbUserAvatarUrl();
                if (TextFormatUtils.isNotEmpty(openId)) {
                    // An existing info object is reused and overwritten field by field.
                    if (null == info) {
                        info = new PlatFormInfo();
                    }
                    info.userIcon = icon;
                    info.userId = openId;
                    info.userName = nickName;
                    info.platform = TAOBAO_PLATID;
                    startLoginWaitProgress();
                    if (mPresenter != null) {
                        // Taobao passes null as the last argument, where ShareSdk logins pass
                        // their openId.
                        mPresenter.platLogin(openId, nickName, icon, TAOBAO_PLATID, null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                stopLoginWaitProgress();
                errorToast.showToastOnMainThread(RegisterGuideLoginActivity.this, "登录失败，请重试");
                StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "taobao_login===>onFailure===>statusCode:" + code + ",responseJson:" + msg);

                clearAgree();
            }
        });
    }


    private void clickThirdPlatfromAuthorizeEvent(String umType, int loginType) {
        // A true result from BaseUtil.isFastClick ends the attempt before the dialog or
        // authorization starts.
        if (BaseUtil.isFastClick()) {
            return;
        }
        // The wait dialog is shown before authorization starts; it is closed by
        // onShareSdkLoginSuccess, onShareSdkLoginFailure, onResume or onDestroy.
        startLoginWaitProgress();
        UmengEventTracker.onLogin(mContext, umType, "new_register_guide");
        shareSdkUtils = ShareSdkUtils.getInstance();
        shareSdkUtils.loginAuthorize(loginType, iSocialLoginCallBack);
    }

    /**
     * Returns 1; it is sent as REGISTER_GUIDE to MainActivity and as the abtest argument of the
     * registration screen.
     */
    public int getABTestValue() {
        return 1;
    }

    /**
     * 点击协议切换选择
     */
    private void changeAgree() {
        mSelectedAgreement = !mSelectedAgreement;
        // 更改协议控件样式
        mIvAgree.setBackgroundResource(mSelectedAgreement ?
                R.drawable.btn_slected_login : R.drawable.btn_noslected_login);
        // Ticking the box dismisses the reminder tip stored under key 1, if jumpLogin has created
        // one.
        if (mSelectedAgreement && mPopWindowMap.get(1) != null) {
            TipPopupHelper.dismissPopup(mPopWindowMap.get(1).getPopupWindow());
        }
    }

    private void clearAgree() {
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Nothing happens until jumpLogin has created the tip. After that, every layout change of
        // fl_background dismisses the tip if it is showing and then shows it again, so it follows
        // mIvAgree to its new position.
        if (v.getId() == R.id.fl_background) {
            if (mPopWindowMap == null) {
                return;
            }
            TaskPopupInfo popupInfo = mPopWindowMap.get(1);
            if (popupInfo == null) {
                return;
            }
            PopupWindow mPopWindow = popupInfo.getPopupWindow();
            if (mPopWindow != null && mPopWindow.isShowing()) {
                TipPopupHelper.dismissPopup(mPopWindowMap.get(1).getPopupWindow());
            }
            TipPopupHelper.showTip(mContext, mPopWindowMap, mIvAgree, getString(R.string.sms_login_tip), 1, 0);
        }
    }

    private void uploadStartAppInfo() {
        StartAppInfoController.getInstance().upload();
    }

    private void initToolBar() {
        mLoginTopBar = (View) findViewById(R.id.mLoginTopBar);
        mTopBarBack = (ImageView) this.findViewById(R.id.mTopBarBack);

        mTopBarBack.setOnClickListener(this);
        mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.login_close_bg));
        // The close icon is 24dp square, vertically centered, with a 10dp left margin, each size
        // converted to pixels for this screen's density.
        RelativeLayout.LayoutParams topBarLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 24),
                DensityUtil.dip2px(this, 24));
        topBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topBarLayoutParams.setMargins(DensityUtil.dip2px(this, 10), 0, 0, 0);
        mTopBarBack.setLayoutParams(topBarLayoutParams);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    long mLastBackTime = 0;

    // back key is handled in onKeyDown
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            SoftInputUtils.hideSoftInput(this);
            long time = System.currentTimeMillis();
            // A second press within 2000 ms exits. Example: a press at 10000 shows the toast and
            // stores 10000; a press at 11500 (1500 ms later) runs finish and
            // QuasaliaApplication.finishAll; a press at 12500 instead shows the toast again and
            // stores 12500.
            if (0 == mLastBackTime || time - mLastBackTime >= 2 * 1000) {
                ToastUtil.getInstance(this).showShort(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = time;
            } else {
                finish();
                QuasaliaApplication.getInstance().finishAll();
            }
            // Returning true consumes every back key, so the base class never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startLoginWaitProgress() {
        // The dialog is not shown on a finishing activity, and after onDestroyBody has set it to
        // null this call does nothing.
        if (mContext != null && !isFinishing() && mLoginWaitProgress != null) {
            mLoginWaitProgress.show();
        }
    }

    private void stopLoginWaitProgress() {
        // Dismisses only a dialog that is actually showing, so calling this repeatedly is
        // harmless.
        if (mContext != null && !isFinishing()) {
            if (mLoginWaitProgress != null && mLoginWaitProgress.isShowing()) {
                mLoginWaitProgress.dismiss();
            }
        }
    }


    private void processPlatformLogin() {
        if (platFormResult != null) {
            // rt 1 is the only success value; any other value shows the server message and returns
            // without loginCallback.
            int state = platFormResult.getRt();
            String msg = platFormResult.getMsg();
            if (state == 1) {
                // The token is stored in the shared Session before the bind check, so it is
                // already set when the phone-binding flow opens.
                Session.getInstance().setToken(platFormResult.getToken());
                QuasaliaApplication.getInstance().setBindTbId(platFormResult.isBindTbId());
                String bindPhone = platFormResult.getNeedBindMobile();
                // Compared against the exact string "True". The bind path returns without
                // loginCallback; onActivityResultBody comes back here after verification with the
                // flag set to "False".
                if ("True".equals(bindPhone)) {
                    LoginManager.getInstance().openBindPhoneOrLogin(mActivity, platFormResult, info);
                    return;
                } else {
                    String oldToken = platFormResult.getToken();
                    QuasaliaApplication.getInstance().setBindTbId(platFormResult.isBindTbId());
                    int ncions = platFormResult.getTip();
                    int succession = platFormResult.getSuccessionNum();
                    String isSigned = platFormResult.getIsSigned();
                    String oldUserId = platFormResult.getUserId();
                    int jinbi = platFormResult.getJinBi();
                    // User and session are written only when a token came back; loginCallback
                    // below still runs without one.
                    if (TextFormatUtils.isNotEmpty(oldToken)) {
                        User user = new User();
                        user.setUserId(oldUserId);
                        user.setUserName(platFormResult.getUserName());
                        // The icon comes from the presenter callback saved in onPlatLoginSuccess,
                        // not from info.
                        user.setIcon(userIcon);
                        user.setFanCreditsOfMall(ncions);
                        user.setIsSigned(isSigned);
                        user.setToken(oldToken);
                        user.setSuccessionNum(succession);
                        user.setGoldNum(jinbi);

                        Session session = Session.newInstance(this);
                        session.setLastLoginMethod(platId);
                        session.setLastPhoneNum("");
                        session.setLastUserName("");
                        session.setToken(oldToken);
                        session.setIsSigned(isSigned);
                        session.setSuccessionNum(succession);
                        session.setJinBi(jinbi);
                        session.updateUserInfo(user);
                        UserDTOController.addOrUpdate(user);
                        DeviceUtils2.fetchServerTimeIfAbsent(this, oldToken);
                        AccessTokenManager.getInstance().uploadPlatformInfo(this, info);
                        // 获取安全组件
                        SecurityUtil.getSecurity(this, oldUserId, platFormResult.getUserName());
                        submitDeviceId();
                        Session.newInstance(this).cleanAllCacheData();
                        NewConfigUtil.getInstance().startService(this);
                        // These flags are posted after the session and user are written, so any
                        // subscriber that reads the session sees the new token.
                        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_chao_gao_fan_first_page");
                        EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
                        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");
                        UmengEventTracker.onLoginSuccess(mActivity, platId, "new_register_guide");
                        EventBusHelper2.getInstance().postLoginSuccess();
                        // Weibo logins, platId "3", are also flagged on mSession.
                        if ("3".equals(platId)) {
                            mSession.setWeiboLogin(true);
                        }
                    }
                }
                // platId "1" maps to Taobao, "2" to QQ and "3" to Weibo; any other value,
                // including null, is counted as WeChat.
                String umValue = "1".equals(platId) ? "login_taobao_success"
                        : "2".equals(platId) ? "login_qq_success"
                        : "3".equals(platId) ? "login_weibo_success"
                        : "login_wechat_success";
                StatsTracker.trackSimpleWithLabel("", "phone_others", umValue);
            } else {
                errorToast.showToastOnMainThread(RegisterGuideLoginActivity.this, msg);
                return;
            }
            // Reached for every rt 1 result that did not need phone binding.
            loginCallback();
        }
    }

    @Override
    public void onPlatLoginSuccess(int showLoginPop, String result, String userIcon, String platId) {
        LogUtil.d("platLogin:onSuccess");
        // userIcon and platId are saved before parsing because processPlatformLogin reads both.
        this.userIcon = userIcon;
        this.platId = platId;
        // An empty result skips login handling and only closes the dialogs.
        if (TextFormatUtils.isNotEmpty(result)) {
            LogUtil.d("platLogin:" + result);
            platFormResult = JsonUtil.fromJson(result, LoginResult.class);
            processPlatformLogin();
        }
        // Both dialogs are closed after processing, even when loginCallback has already started
        // MainActivity.
        stopProgress();
        stopLoginWaitProgress();
    }

    @Override
    public void onPlatLoginStart() {
        startLoginWaitProgress();
    }

    @Override
    public void onPlatLoginFailure(int showLoadingPop, String message, Throwable error) {
        stopProgress();
        stopLoginWaitProgress();
    }

    @Override
    public void onAccountLoginSuccess(String result, int showLoginPop, String userIcon) {

    }

    @Override
    public void onAccountLoginFailure(int showLoadingPop, String message, Throwable error) {

    }

    @Override
    public void onCheckIsNeedCheckCodeSuccess(int isSuccess, String result) {

    }

    @Override
    public void onCheckIsNeedCheckCodeFailure(int isSuccess, String message, Throwable error) {

    }

    @Override
    public void onGetCheckCodeSuccess(int isSuccess, String result) {

    }

    @Override
    public void onGetCheckCodeFailure(int isSuccess, String message, Throwable error) {

    }

    @Override
    public void onGetServerTimeAndLoginSuccess(int success, String result) {

    }

    @Override
    public void onGetServerTimeAndLoginFailure(int success, String message, Throwable error) {

    }


    @Override
    public void onShareSdkLoginSuccess(Message msg) {
        // info is replaced by the message's PlatFormInfo; a null obj leaves info null and no
        // server login is made.
        if (info != null) {
            info = null;
        }
        stopLoginWaitProgress();
        PlatFormInfo user = (PlatFormInfo) msg.obj;
        info = user;
        if (user != null) {
            if (mPresenter != null) {
                // The server login uses the userId, name, icon, platform id and openId from the
                // authorization.
                mPresenter.platLogin(user.userId, user.userName, user.userIcon, user.platform, user.openId);
            }
            LogUtil.d("info.userId:" + info.userId + "," + "info.userId:"
                    + info.userName + "," + "platform:" + info.platform);
        }
    }


    @Override
    public void onShareSdkLoginFailure(Message msg) {
        stopLoginWaitProgress();
        // obj is the error string that iSocialLoginCallBack.onFail put into the message.
        String errorMsg = (String) msg.obj;
        errorToast.showToastOnMainThread(mContext, errorMsg);
        clearAgree();
    }

    private void submitDeviceId() {
        AppStateManager.getInstance().submitDeviceId(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Static body methods cannot call super directly, so they go through this instance method.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDestroy() {
        // The teardown runs inside onDestroyAdvice through onDestroyBody, which reaches
        // super.onDestroy via superOnDestroy.
        JoinPoint joinPoint = Factory.makeJP(joinPointDestroy, this, this);
        onDestroyAdvice(this, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onResume() {
        // Returning from an external authorization app passes through here, so a wait dialog left
        // over from that attempt is closed.
        SoftInputUtils.hideSoftInput(this);
        stopLoginWaitProgress();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getInstance already returns this activity while the base
        // class is creating it.
        instance = this;
        setFit(false);
        // Translucency is turned off only on API levels up to LOLLIPOP (21).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentSelf(false);
        }
        StatusBarUtil.setFullScreenNoStatus(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is ACTION_DOWN, so onUserInteraction is reported once at the start of each
        // gesture.
        if (ev.getAction() == 0) {
            onUserInteraction();
        }
        // The window's views get the event first, with onTouchEvent as the fallback;
        // super.dispatchTouchEvent is not called, so any base-class version is bypassed.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoinPoint joinPoint = Factory.makeJP(joinPointActivityResult, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultAdvice(this, requestCode, resultCode, data, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onActivityResultBody(RegisterGuideLoginActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        // super runs first; the branches below then decide whether this screen stays open.
        activity.superOnActivityResult(requestCode, resultCode, data);
        // Without data, the child's result code is passed up and this screen closes, whatever the
        // request code.
        if (data != null) {
            // Results for request code 1025 carry verify_success. When it is true and a platform
            // result is pending, NeedBindMobile is forced to "False" so that processPlatformLogin
            // takes the full-login branch instead of reopening binding.
            if (requestCode == 1025) {
                boolean result = data.getBooleanExtra("verify_success", false);
                if (result) {
                    if (activity.platFormResult != null) {
                        activity.platFormResult.setNeedBindMobile("False");
                        activity.setIntent(data);
                        activity.processPlatformLogin();
                    } else {
                        // With no pending platform result, the data is passed up with result code
                        // 0, the value of RESULT_CANCELED, and the screen closes.
                        activity.setResult(0, data);
                        activity.finish();
                    }
                } else {
                    activity.setResult(resultCode);
                    activity.finish();
                }
            } else {
                // Other requests with data pass the result up but keep this screen open.
                activity.setResult(resultCode, data);
            }
        } else {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    private static final Object onActivityResultAdvice(RegisterGuideLoginActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint, AspectJFix aspectjFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        // The body runs before the shared routing below, so super.onActivityResult and this
        // screen's own handling come first, even if the body has already called finish.
        onActivityResultBody(activity, requestCode, resultCode, data, proceedingJoinPoint);
        try {
            try {
                int reqCode, respCode;
                Intent it;
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                    }
                }
                reqCode = 0;
                respCode = 0;
                it = null;
                // The arguments come back boxed from the join point; with the three recorded in
                // onActivityResult, reqCode, respCode and it equal the method's parameters, and
                // with fewer the defaults 0, 0 and null remain.
                if (args != null && args.length >= 1) {
                    reqCode = (Integer) args[0];
                    if (args.length == 3) {
                        respCode = (Integer) args[1];
                        it = (Intent) args[2];
                    }
                }
                Object target = proceedingJoinPoint.getTarget();
                if (target instanceof Activity) {
                    Activity act = (Activity) target;
                    if (act != null) {
                        // Request code 2020 is also routed to FloatViewUtil; every request reaches
                        // the search dialog and DialogResultDispatcher.
                        if (2020 == reqCode) {
                            FloatViewUtil.getInstance().onActivityResult(act);
                        }
                        ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(act, reqCode, respCode, it);
                        DialogResultDispatcher.getInstance().onActivityResult(act, reqCode, respCode, it);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null to match the void method; an Exception is printed, and any other
            // Throwable is caught without output.
            return null;
        } catch (Throwable throwable) {
        }
        return null;
    }

    private static final void onClickBody(RegisterGuideLoginActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.btn_jump:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_guide_v2", "skip");
                // The skip event is tracked at once, and RegisterGuidePassRunnable runs on the
                // main thread 400 ms later.
                activity.mHandler.postDelayed(new RegisterGuidePassRunnable(activity), 400);
                break;
            case R.id.ll_login:
                if (activity.mWeChatInstalled) {
                    // WeChat goes as type 2 with loginType 7; without WeChat the main button is
                    // the SMS route, type 1.
                    activity.jumpLogin(2, "微信帐号", 7, "login_guide_v2", "login_uv_b_wechat");
                } else {
                    activity.jumpLogin(1, "", 0, "login_guide_v2", "login_uv_b_msg");
                }
                break;
            // Always the SMS route, with its click event tracked here instead of inside jumpLogin.
            case R.id.tv_other_login:
                if (activity.mWeChatInstalled) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_guide_v2", "login_others_wechat");
                } else {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_guide_v2", "login_others_sms");
                }
                activity.jumpLogin(1, "", 0, "", "");
                break;
            case R.id.iv_agree:
                activity.changeAgree();
                break;
            case R.id.btn_qq:
                activity.jumpLogin(4, "qq帐号", 2, "login_guide_v2", "login_qq");
                break;
            case R.id.btn_taobao:
                try {
                    // Taobao login is attempted only when isTaoBaoInstalled reports true;
                    // otherwise only a toast appears, and a failure of the check is printed and
                    // ignored.
                    if (AppUriUtils.Companion.isTaoBaoInstalled(AppContextHolder.getContext())) {
                        activity.jumpLogin(3, "", 0, "login_guide_v2", "login_taobao");
                    } else {
                        ToastUtils.showToast(AppContextHolder.getContext(), activity.getString(R.string.sms_taobao_not_install));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_weibo:
                activity.jumpLogin(5, "微博帐号", 3, "login_guide_v2", "login_weibo");
                break;
            case R.id.btn_account:
                activity.jumpLogin(6, "", 0, "login_guide_v2", "login_account");
                break;
            default:
                break;
        }
    }

    private static final Object onClickAdvice(RegisterGuideLoginActivity activity, View v, JoinPoint joinPoint, AspectJFix aspectjFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // objs[0] is v, the single argument recorded when onClick built the join point.
        Object[] objs = proceedingJoinPoint.getArgs();
        View view = (View) objs[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (view != null) {
            int viewId = view.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + viewId);
            // the Taobao auth "see more" button opens the authorization notice page in-app
            if (R.id.top_open_auth_see_more_btn == viewId) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        // Every click except the see-more button reaches the normal dispatch.
        onClickBody(activity, v, proceedingJoinPoint);
        return null;
    }


    private static final void onDestroyBody(RegisterGuideLoginActivity activity, JoinPoint joinPoint) {
        // super.onDestroy runs first, and this activity's dialogs, presenter and popups are
        // released after it.
        activity.superOnDestroy();
        activity.stopLoginWaitProgress();
        // Setting the dialog to null makes any later startLoginWaitProgress call do nothing.
        activity.mLoginWaitProgress = null;
        SoftInputUtils.hideSoftInput(activity);
        if (activity.errorDialog != null) {
            if (activity.errorDialog.isShowing()) {
                activity.errorDialog.dismiss();
            }
            activity.errorDialog = null;
        }
        // Requires mPresenter, which prepareData creates.
        activity.mPresenter.destroy();
        TipPopupHelper.dismissAllWindows(activity.mPopWindowMap);
    }

    private static final Object onDestroyAdvice(RegisterGuideLoginActivity activity, JoinPoint joinPoint, AspectJFix aspectjFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        onDestroyBody(activity, proceedingJoinPoint);
        try {
            // After the body, FastClickUtil and DialogManager are told to recycle whatever they
            // hold for this activity; failures are printed and ignored.
            Object target = proceedingJoinPoint.getTarget();
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initJoinPoints() {
        // The modifier strings follow java.lang.reflect.Modifier: "1" is public for onClick and
        // "4" is protected for onDestroy and onActivityResult. Parameter types and names are
        // colon-separated lists.
        Factory factory = new Factory("RegisterGuideLoginActivity.java", RegisterGuideLoginActivity.class);
        joinPointClick = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.quasalia.ui.account.activity.RegisterGuideLoginActivity", "android.view.View", "v", "", "void"),
                327);
        joinPointDestroy = factory.makeSJP("method-execution", factory.makeMethodSig("4",
                "onDestroy", "com.quasalia.ui.account.activity.RegisterGuideLoginActivity", "", "", "", "void"), 804);
        joinPointActivityResult = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult",
                        "com.quasalia.ui.account.activity.RegisterGuideLoginActivity", "int:int:android.content.Intent",
                        "requestCode:resultCode:data", "", "void"), 864);
    }

    private static JoinPoint.StaticPart joinPointDestroy;
    private static JoinPoint.StaticPart joinPointActivityResult;
    private static JoinPoint.StaticPart joinPointClick;


    static {
        // Runs when the class loads, so the static parts exist before any onClick, onDestroy or
        // onActivityResult call passes them to Factory.makeJP.
        initJoinPoints();
    }


}
