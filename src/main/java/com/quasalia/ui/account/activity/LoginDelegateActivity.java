/*
 * Routes a login, register or phone-bind request, without inflating a layout of its own, either to
 * the one-click SDK page or to fallback screens: SMS/account login, bind phone or register guide.
 * The choice comes from the "openLoginType" and "come_from" extras and from LoginManager's
 * one-click support. Outcomes arrive through the SDK callback, the HTTP replies of phoneLogin and
 * phoneBind, the platform-login callbacks, and onActivityResult from the fallback screens. Each
 * success path fills a User and the Session, then calls loginCallback, whose authCallBack picks
 * the next screen from comeFrom. The static mILoginResult set by enterActivity is the caller's
 * listener, and most branches clear it after reporting. prepareData creates configUiUtil, which
 * initializeData and initializeViews dereference, so it has to run before them.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.controllers.LoginSuccessController;
import com.quasalia.controllers.StartAppInfoController;
import com.quasalia.entity.BottomTip;
import com.quasalia.manager.AppStateManager;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.account.callback.LoginModelCallBack;
import com.quasalia.ui.account.callback.PlatformLoginCallBack;
import com.quasalia.ui.account.model.BindResult;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.utils.FhIxrenixSdkUtils;
import com.quasalia.ui.account.utils.ConfigUiUtil;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.SuperUserUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.HashMap;

public class LoginDelegateActivity extends AbsAppCompatActivity implements PlatformLoginCallBack, LoginModelCallBack {

    /**
     * Prefix for every log line written here, joined as TAG + "==>...".
     */
    String TAG = "LoginDelegateActivity";
    /**
     * Set to true when the SDK page is launched or reports a token, and reset to false when the
     * SDK reports an exception.
     */
    boolean isOpenSdk = false;
    /**
     * Read only by finish(), where it decides whether an h5 caller is told onFail.
     */
    boolean isUserClose = false;
    /**
     * Caller tag taken from "come_from", or from "umeng_come_from" when the first is missing or
     * invalid. It selects the branch in initViewDelegate, onActivityResult, authCallBack,
     * notifityUpdateShaiDanLike, updateCurTabFlag and finish.
     */
    private String comeFrom;
    private PlatformLoginController platformLoginController;
    /**
     * Third-party platform data, loaded from the intent or from result intents only while still
     * null, or replaced in processPlatLoginSuccess. It is kept so that a bind started midway can
     * later finish the platform login.
     */
    PlatFormInfo platFormInfo;
    /**
     * Server reply of a third-party login. Its token is the first source getToken tries, and its
     * NeedBindMobile value decides whether processPlatLoginSuccess detours into binding.
     */
    LoginResult platFormLoginResult;
    /**
     * Holds one of the OPEN_WITH_* values once a flow starts. It picks stats labels, bind versus
     * login in the SDK token callback, the fallback used after an SDK exception, and the
     * transition animation.
     */
    private String openStyle;
    private ConfigUiUtil configUiUtil;
    /**
     * Shows error and server messages from HTTP callbacks through showToastOnMainThread, so the
     * callbacks can run off the main thread.
     */
    private ToastHelper errorToast;
    /**
     * Guide value forwarded to MainActivity as "REGISTER_GUIDE". It starts at 1 and is overwritten
     * from "new_register_guide_value" in startMainActivity.
     */
    private int registerValue = 1;

    /**
     * Accepted values of the "openLoginType" extra. initViewDelegate maps anything else, including
     * a missing extra, to OPEN_WITH_LOGIN.
     */
    public static String OPEN_WITH_REGISTER = "open_with_register";
    public static String OPEN_WITH_BIND = "open_with_bind";
    public static String OPEN_WITH_LOGIN = "open_with_login";

    /**
     * Result codes that the fallback screens return, dispatched by onActivityResultDelegate. Any
     * other code, for example RESULT_CANCELED, falls into the session-check branch there.
     */
    public static int LOGIN_RESULT_CODE_COLSE = 1124;
    public static int LOGIN_RESULT_CODE_ONE_CLICK_LOGIN = 1125;
    public static int LOGIN_RESULT_CODE_SUCCESS = 1126;
    public static int LOGIN_RESULT_CODE_BIND_SUCCESS = 1127;
    public static int LOGIN_RESULT_CODE_PLATFORM_SUCCESS = 1128;
    public static int LOGIN_RESULT_CODE_ACCOUNT_SUCCESS = 1129;

    /**
     * Filled from the "cgfData" extra only in the two "ninepointnine_*" branches of authCallBack,
     * just before finish.
     */
    private BottomTip mBottomTip;


    /**
     * Static so that enterActivity can hand the listener to the instance it is about to start. It
     * is shared by every instance, and most branches set it to null right after onFinish or
     * onFail, so those branches report once.
     */
    public static ILoginResult mILoginResult;
    long mLastBackTime = 0;

    /**
     * Left empty on purpose: no layout is set, and everything the user sees is the SDK page or
     * another activity.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Flag of the base class, assigned before super.onCreate so it is already set when the
        // base creation steps run.
        isUseCustomAnimation = true;
        super.onCreate(bundle);
    }

    @Override
    protected void initializeData() {
        // Intent extras are read only while comeFrom is not valid text. For example, an intent
        // carrying only "umeng_come_from"="313" gives comeFrom "313", and authCallBack then just
        // finishes.
        if (!TextFormatUtils.isValidText(comeFrom)) {
            if (getIntent() != null) {
                comeFrom = getIntent().getStringExtra("come_from");
                if (!TextFormatUtils.isValidText(comeFrom)) {
                    comeFrom = getIntent().getStringExtra("umeng_come_from");
                }
            }
        }
        // The platform reply and info are loaded from the intent only when not already held, so
        // values set earlier in this instance are kept.
        if (platFormLoginResult == null) {
            LogUtil.d(TAG + "==>initializeData platFormLoginResult:");
            platFormLoginResult = (LoginResult) getIntent().getSerializableExtra("platform_login_response");
            if (platFormLoginResult != null) {
                LogUtil.d(TAG + "==>initializeData platFormLoginResult:" + platFormLoginResult.getMsg());
            }
        }

        if (platFormInfo == null) {
            LogUtil.d(TAG + "==>initializeData platFormInfo:");
            platFormInfo = (PlatFormInfo) getIntent().getSerializableExtra("platform_login_info");
            if (platFormInfo != null) {
                LogUtil.d(TAG + "==>initializeData platFormInfo:" + platFormInfo.platform);
            }
        }
        // Passes the caller tag to the UI helper. configUiUtil is created in prepareData and is
        // dereferenced here without a null check.
        configUiUtil.setFromPage(comeFrom);
        // Prepares ShareSdkUtils platforms during setup, before onLogin can start a platform
        // authorization.
        ShareSdkUtils.getInstance().initPlatform();
    }

    @Override
    protected void initializeViews() {
        // Chooses and opens the first screen, the SDK page or a fallback, from comeFrom and
        // "openLoginType".
        initViewDelegate();
    }

    /**
     * 新人引导page2
     */
    public void startMainActivity() {
        // Closes the SDK page, opens MainActivity with the guide value and finishes. If
        // "new_register_guide_value" is missing, the default 1 is passed as "REGISTER_GUIDE".
        AuthHelper.closeLoginActivity();
        registerValue = getIntent().getIntExtra("new_register_guide_value", 1);
        Intent intent = new Intent(LoginDelegateActivity.this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought up and the
        // activities above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("REGISTER_GUIDE", registerValue);
        startActivity(intent);
        finish();
    }

    /**
     * 授权成功后回调
     */
    private void authCallBack() {
        // Final navigation after a successful login, reached through loginCallback. The start-info
        // upload runs first on every path.
        LogUtil.d("platLogin==>authCallBack:comeFrom:" + comeFrom);
        uploadStartAppInfo();
        // Guide callers reuse the incoming intent, with all its extras, retargeted at
        // MainActivity, instead of building a new one as startMainActivity does.
        if ("new_register_guide".equals(comeFrom)) {//新人引导
            AuthHelper.closeLoginActivity();
            Intent intent = getIntent();
            intent.setClass(LoginDelegateActivity.this.mActivity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            AuthHelper.closeLoginActivity();
            // Tab refresh, event posts and hiding the keyboard all run before the
            // comeFrom-specific exit below.
            this.updateCurTabFlag();
            EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
            SoftInputUtils.hideSoftInput(this);
            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_my_ab_info");
            if (comeFrom != null) {
                // "new_register_guide_account" callers leave through startMainActivity, which also
                // forwards the guide value.
                if ("new_register_guide".equals(comeFrom) || comeFrom.equals("new_register_guide_account")) {
                    this.startMainActivity();
                } else if ("313".equals(comeFrom)) {
                    // "313" callers finish with no result set and without notifying the listener.
                    finish();
                } else if ("ninepointnine_from_tab".equals(comeFrom)) {
                    // Both "ninepointnine" branches store the BottomTip from "cgfData" into
                    // mBottomTip and then finish.
                    mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                    finish();
                } else if ("ninepointnine_from_find".equals(comeFrom)) {
                    mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                    finish();
                } else if ("brand_fan".equals(comeFrom)) {
                    Intent intent = getIntent();
                    intent.putExtra("brand_fan", true);
                    // Success is signalled through the boolean extra ("brand_fan", "all_store",
                    // "h5_common" or "if_login"), while the result code itself stays
                    // RESULT_CANCELED.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if ("all_store".equals(comeFrom)) {
                    Intent intent = getIntent();
                    intent.putExtra("all_store", true);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if ("login_come_from_h5".equals(comeFrom)) {
                    // h5 callers get onFinish with their own tag, and the listener is cleared so
                    // it cannot be called again from here.
                    if (mILoginResult != null) {
                        mILoginResult.onFinish(comeFrom);
                        mILoginResult = null;
                    }
                    finish();
                } else if ("h5_common".equals(comeFrom)) {
                    Intent intent = getIntent();
                    intent.putExtra("h5_common", true);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if ("cart_tab".equals(comeFrom)) {
                    Intent intent = getIntent();
                    intent.putExtra("if_login", true);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else {
                    // Any other tag gets "if_login"=true on the result and onFinish with an empty
                    // string.
                    Intent intent = getIntent();
                    intent.putExtra("if_login", true);
                    setResult(RESULT_CANCELED, intent);
                    if (mILoginResult != null) {
                        mILoginResult.onFinish("");
                        mILoginResult = null;
                    }
                    finish();
                }

            } else {
                // A null comeFrom is handled the same way as an unknown tag.
                Intent intent = getIntent();
                intent.putExtra("if_login", true);
                setResult(RESULT_CANCELED, intent);
                if (mILoginResult != null) {
                    mILoginResult.onFinish("");
                    mILoginResult = null;
                }
                finish();
            }
        }
    }


    /**
     * 跳转窗口
     *
     * @param mActivity
     */
    public static void enterActivity(Activity mActivity, ILoginResult iLoginResult, String from) {
        // The listener is stored statically before startActivity, so it reaches the new instance,
        // which reads mILoginResult. This entry always opens in login mode.
        Intent intent = new Intent(mActivity, LoginDelegateActivity.class);
        mILoginResult = iLoginResult;
        intent.putExtra("come_from", from);
        intent.putExtra("openLoginType", OPEN_WITH_LOGIN);
        mActivity.startActivity(intent);
    }

    private boolean isOpenSdkMode() {
        String loginMethod = Session.getInstance().getLastLoginMethod();
        // True only when one-click is supported and the last login method is empty or "10", the
        // value phoneLogin stores. Example: after an SMS login stored "8", this returns false and
        // the SMS/account screen opens instead of the SDK page.
        return LoginManager.getInstance().isOneClickSupported() && (!TextFormatUtils.isValidText(loginMethod) || "10".equals(loginMethod)); //自己手机是否能开启sdk模式
    }


    /**
     * Guide callers always go to the SDK page in whichever mode the extra asks for. Other callers
     * go to the SDK page for register or bind, and use startLoginActivityNew(true) for login.
     */
    private void initViewDelegate() {
        if ("new_register_guide".equals(comeFrom)) {
            Intent intent = getIntent();
            if (intent != null) {
                openStyle = intent.getStringExtra("openLoginType");
                LogUtil.d(TAG + "==>openStyle:" + openStyle);
                //注册
                if (OPEN_WITH_REGISTER.equals(openStyle)) {
                    configUiUtil.initRegisterMode();
                } else if (OPEN_WITH_BIND.equals(openStyle)) {//绑定
                    configUiUtil.initBindMode();
                } else {//登录
                    // A missing or unknown "openLoginType" is normalized to OPEN_WITH_LOGIN so
                    // that later checks of openStyle see login.
                    openStyle = OPEN_WITH_LOGIN;
                    configUiUtil.initLoginMode();
                }
            }else {
                // A null intent in the guide branch also falls back to login mode.
                openStyle = OPEN_WITH_LOGIN;
                configUiUtil.initLoginMode();
            }

            startJiYanLoginActivity(LoginDelegateActivity.this);

        } else {
            Intent intent = getIntent();
            if (intent != null) {
                openStyle = intent.getStringExtra("openLoginType");
                LogUtil.d(TAG + "==>openStyle:" + openStyle);
            }
            // In this branch openStyle may stay null when there is no intent; that case reaches
            // the login path below.
            if (OPEN_WITH_REGISTER.equals(openStyle)) {//注册
                configUiUtil.initRegisterMode();
                startJiYanLoginActivity(LoginDelegateActivity.this);

            } else if (OPEN_WITH_BIND.equals(openStyle)) {//绑定
                configUiUtil.initBindMode();
                startJiYanLoginActivity(LoginDelegateActivity.this);

            } else {
                //登录页面
                startLoginActivityNew(true);
            }
        }


    }

    /**
     * 打开登录页面
     */
    private void startLoginActivity() {
        // Fallback login screen: the SDK page is closed and the current intent is forwarded with
        // request code 1026. The reply comes back through onActivityResult. Exceptions are only
        // printed, and the activity stays open.
        try {
            //关闭sdk
            AuthHelper.closeLoginActivity();
            Intent intent = getIntent();
            // setClass changes getIntent() itself, so the forwarded intent carries every incoming
            // extra, such as "come_from" and the platform data.
            intent.setClass(LoginDelegateActivity.this.mActivity, SMSAndAccountLoginActivity.class);

            startActivityForResult(intent, 1026);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开登录页面新
     */
    private void startLoginActivityNew(boolean checkLastLogin) {
        try {
            // checkLastLogin is true on first open. It is false when the fallback returns
            // LOGIN_RESULT_CODE_ONE_CLICK_LOGIN, so the user's explicit one-click choice ignores
            // the last login method.
            boolean isOpenSDKAuthorize = checkLastLogin ? isOpenSdkMode() : LoginManager.getInstance().isOneClickSupported();
            // openStyle is set to login before branching, so the SDK callback and the animation
            // both treat this as a login.
            openStyle = OPEN_WITH_LOGIN;
            if (isOpenSDKAuthorize) {//sdk
                configUiUtil.initLoginMode();
                startJiYanLoginActivity(LoginDelegateActivity.this.mActivity);
            } else {
                //关闭sdk
                AuthHelper.closeLoginActivity();
                Intent intent = getIntent();
                intent.setClass(LoginDelegateActivity.this.mActivity, SMSAndAccountLoginActivity.class);

                startActivityForResult(intent, 1026);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开绑定页面
     */
    private void startBindActivity() {
        // Fallback bind screen opened with request code 1025. For guide callers, onActivityResult
        // treats that code as a bind result and checks "verify_success".
        try {
            //关闭sdk
            AuthHelper.closeLoginActivity();
            Intent intent = getIntent();
            intent.setClass(LoginDelegateActivity.this.mActivity, BindPhoneNumberActivity.class);

            startActivityForResult(intent, 1025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开绑定页面新
     */
    private void startBindActivityNew() {
        try {
            // Uses the SDK page in bind mode when one-click is supported, and otherwise the same
            // BindPhoneNumberActivity path as startBindActivity.
            boolean isOpenSDKAuthorize = LoginManager.getInstance().isOneClickSupported();
            if (isOpenSDKAuthorize) {//sdk
                openStyle = OPEN_WITH_BIND;
                configUiUtil.initBindMode();
                startJiYanLoginActivity(LoginDelegateActivity.this.mActivity);
            } else {
                //关闭sdk
                AuthHelper.closeLoginActivity();
                Intent intent = getIntent();
                intent.setClass(LoginDelegateActivity.this.mActivity, BindPhoneNumberActivity.class);

                startActivityForResult(intent, 1025);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开sdk页面 模式登录 模式绑定手机号
     */
    private void startJiYanLoginActivity(Activity context) {
        // Marks the SDK flow as started before the launch attempt.
        isOpenSdk = true;
        if (OPEN_WITH_LOGIN.equals(openStyle)) {

            // The exposure event is tracked only for login mode; register and bind opens are not
            // counted here.
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_phone", "login_phone_uv");

        }
        // tryStartLogin reports whether the SDK page opened. The callback below receives the phone
        // token, the close and switch-account clicks, and SDK errors.
        boolean started = FhIxrenixSdkUtils.Companion.getInstance().tryStartLogin(context, null, new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {
                isOpenSdk = true;

                // Click stats are labelled by mode: register uses "login_guide_v2", bind uses
                // "login_bind", and everything else counts as a phone login.
                if (OPEN_WITH_REGISTER.equals(openStyle)) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_guide_v2", "login_phone");
                } else if (OPEN_WITH_BIND.equals(openStyle)) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind");
                } else {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_phone", "login_phone_go");
                }

                LogUtil.d(TAG + "==>oneClickLoginCompletion token:" + token);
                //模式绑定手机号
                if (OPEN_WITH_BIND.equals(openStyle)) {
                    String userToken = LoginDelegateActivity.this.getToken();
                    phoneBind(token, userToken);
                } else {//模式登录
                    phoneLogin(token);
                }

            }

            @Override
            public void clickedSwitchAccountButton() {
                // Switch-account clicks are only logged, and the SDK page stays as it is.
                LogUtil.d(TAG + "==>clickedSwitchAccountButton");

            }

            @Override
            public void clickedCloseButton() {
                LogUtil.d(TAG + "==>clickedCloseButton");
                // The SDK close button follows the same path as a back press: it finishes in login
                // mode and cancels the bind in bind mode.
                sdkBackPressed();

            }

            @Override
            public void aExceptionOccurred(JiYanException e) {
                // On an SDK error the flow switches to the matching fallback. Register opens
                // RegisterGuideLoginActivity with startActivity, so no result returns here; bind
                // and login use the request-code screens.
                isOpenSdk = false;
                if (OPEN_WITH_REGISTER.equals(openStyle)) {
                    AuthHelper.closeLoginActivity();
                    Intent intent = getIntent();
                    intent.setClass(LoginDelegateActivity.this.mActivity, RegisterGuideLoginActivity.class);
                    startActivity(intent);
                } else if (OPEN_WITH_BIND.equals(openStyle)) {
                    LoginDelegateActivity.this.startBindActivity();
                } else {
                    LoginDelegateActivity.this.startLoginActivity();
                }
            }
        });

        //打开失败则关闭，否则设置转场动画
        if (!started) {
            finish();
        } else {
            if (OPEN_WITH_LOGIN.equals(openStyle) || OPEN_WITH_BIND.equals(openStyle)) {
                context.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
            } else {
                context.overridePendingTransition(R.anim.slide_left_in, R.anim.no_anim);
            }
        }
    }

    private void sdkBackPressed() {
        // Login mode closes the SDK page and finishes. Bind mode hands the cancel to configUiUtil.
        // Any other mode value leaves this activity as it is.
        if (configUiUtil != null) {
            if ("login_mode".equals(configUiUtil.getLoginMode())) {
                AuthHelper.closeLoginActivity();
                finish();
            }
            if ("bind_mode".equals(configUiUtil.getLoginMode())) {
                configUiUtil.onBindCancelFromBack();
            }
        }
    }


    /**
     * 9.9等页面登录 绑定是统一按照此处闭环的
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResultDelegate(int requestCode, int resultCode, Intent data) {
        // requestCode is only logged here, and routing depends on resultCode alone. A null data
        // intent skips straight to the session check at the end.
        LogUtil.d(TAG + "==>onActivityResultDelegate requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (data != null) {
            // Close: the activity finishes and the listener gets onClose. This branch does not set
            // the listener to null.
            if (resultCode == LOGIN_RESULT_CODE_COLSE) {  //点击关闭按钮
                this.finish();

                if (mILoginResult != null) {
                    mILoginResult.onClose();
                }

            } else if (resultCode == LOGIN_RESULT_CODE_ONE_CLICK_LOGIN) {//之前已经登录过的用户，点击一键登录按钮
                // Reopens the SDK page without the last-login check, because the user asked for
                // one-click on the fallback screen.
                this.startLoginActivityNew(false);

            } else if (resultCode == LOGIN_RESULT_CODE_SUCCESS) {//短信登录 封装用户信息
                // SMS and account logins both read their LoginResult from the
                // "platform_login_response" extra of the returned data.
                LoginResult loginResult = this.getLoginResult(data);
                this.smsLoginSuccess(loginResult);

            } else if (resultCode == LOGIN_RESULT_CODE_ACCOUNT_SUCCESS) {//账号登录 封装用户信息
                LoginResult loginResult = this.getLoginResult(data);
                this.accountLoginSuccess(loginResult);

            } else if (resultCode == LOGIN_RESULT_CODE_PLATFORM_SUCCESS) {//第三方登录成功返回数据
                // Only missing platform values are taken from the data. setIntent(data) then makes
                // later getIntent() calls, in authCallBack and updateCurTabFlag, read the returned
                // extras.
                if (platFormLoginResult == null) {
                    platFormLoginResult = (LoginResult) data.getSerializableExtra("platform_login_response");
                }

                if (platFormInfo == null) {
                    platFormInfo = (PlatFormInfo) data.getSerializableExtra("platform_login_info");
                }
                this.setIntent(data);
                processPlatLoginSuccess(platFormLoginResult, platFormInfo);

            } else if (resultCode == LOGIN_RESULT_CODE_BIND_SUCCESS) {//第三方登录绑定成功返回数据或者信息数据
                if (platFormLoginResult == null) {
                    platFormLoginResult = (LoginResult) data.getSerializableExtra("platform_login_response");
                }

                if (platFormInfo == null) {
                    platFormInfo = (PlatFormInfo) data.getSerializableExtra("platform_login_info");
                }


                // With both platform pieces present, NeedBindMobile is forced to "False" so
                // processPlatLoginSuccess skips the bind detour and completes the platform login.
                if (platFormLoginResult != null && platFormInfo != null) {//服务器没有一步绑定成功


                    platFormLoginResult.setNeedBindMobile("False");
                    this.setIntent(data);
                    processPlatLoginSuccess(platFormLoginResult, platFormInfo);
                    finish();
                } else {//异常 静默授权萬一處理
                    if (Session.getInstance().isLogin()) {
                        if (mILoginResult != null) {
                            mILoginResult.onFinish(comeFrom);
                            mILoginResult = null;
                        }

                        setResult(RESULT_CANCELED, data);
                        finish();
                    } else {
                        if (mILoginResult != null) {
                            mILoginResult.onFail();
                            mILoginResult = null;
                        }

                        setResult(resultCode);
                        finish();
                    }

                }

            } else {//异常 静默授权萬一處理

                if (Session.getInstance().isLogin()) {
                    if (mILoginResult != null) {
                        mILoginResult.onFinish(comeFrom);
                        mILoginResult = null;
                    }

                    setResult(RESULT_CANCELED, data);
                    finish();
                } else {
                    if (mILoginResult != null) {
                        mILoginResult.onFail();
                        mILoginResult = null;
                    }

                    setResult(resultCode);
                    finish();
                }

            }
        } else {//异常 静默授权萬一處理
            if (Session.getInstance().isLogin()) {
                if (mILoginResult != null) {
                    mILoginResult.onFinish(comeFrom);
                    mILoginResult = null;
                }

                setResult(RESULT_CANCELED, data);
                finish();
            } else {
                if (mILoginResult != null) {
                    mILoginResult.onFail();
                    mILoginResult = null;
                }

                setResult(resultCode);
                finish();
            }

        }

    }

    /**
     * Returns null when the extra is missing or is not a LoginResult, since the cast exception is
     * caught. Callers then finish without saving.
     */
    private LoginResult getLoginResult(Intent data) {
        LoginResult result = null;
        try {
            result = (LoginResult) data.getSerializableExtra("platform_login_response");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 短信登录成功回调
     */
    private void smsLoginSuccess(LoginResult loginResult) {
        try {
            if (loginResult != null) {
                final int rt = loginResult.getRt();
                if (rt == 1) {
                    String userToken = loginResult.getToken();
                    QuasaliaApplication.getInstance().setBindTbId(loginResult.isBindTbId());
                    String userId = loginResult.getUserId();
                    int successionNum = loginResult.getSuccessionNum();
                    int jinBi = loginResult.getJinBi();
                    int fanGou = loginResult.getTip();

                    if (TextFormatUtils.isValidText(userToken)) {
                        {
                            User user = new User();
                            user.setUserId(userId);
                            user.setUserName(loginResult.getUserName());
                            user.setToken(userToken);
                            user.setFanCreditsOfMall(fanGou);
                            user.setIsSigned(loginResult.getIsSigned());
                            user.setSuccessionNum(successionNum);
                            user.setGoldNum(jinBi);

                            // Order matters: the token and user go into the session before the
                            // device id submit, the cache clean and the config service run after
                            // them.
                            final Session session = Session.newInstance(LoginDelegateActivity.this.mActivity);
                            session.setToken(userToken);
                            session.setLastLoginMethod("8");
                            session.setLastPhoneNum(loginResult.getPhoneNum());
                            session.setLastUserName("");
                            session.setIsSigned(user.getIsSigned());
                            session.setSuccessionNum(successionNum);
                            session.setJinBi(jinBi);
                            session.updateUserInfo(user);

                            this.updateCurTabFlag();

                            DeviceUtils2.fetchServerTimeIfAbsent(LoginDelegateActivity.this.mActivity, userToken);
                            //更新用户信息
                            UserDTOController.addOrUpdate(user);

                            submitDeviceId();

                            Session.getInstance().cleanAllCacheData();

                            NewConfigUtil.getInstance().startService(LoginDelegateActivity.this.mActivity);//启动配置信息更新组建

                            //通知更新点赞状态
                            notifityUpdateShaiDanLike();
                            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");

                        }
                    }
                    //跳转页面
                    loginCallback();

                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // Any exception during saving is printed and the activity finishes without notifying
            // the listener.
            e.printStackTrace();
            finish();
        }

    }


    /**
     * 账号登录成功回调
     */
    private void accountLoginSuccess(LoginResult loginResult) {
        try {
            if (loginResult != null) {
                final int rt = loginResult.getRt();
                if (rt == 1) {
                    String userToken = loginResult.getToken();
                    QuasaliaApplication.getInstance().setBindTbId(loginResult.isBindTbId());
                    String userId = loginResult.getUserId();
                    int successionNum = loginResult.getSuccessionNum();
                    int jinBi = loginResult.getJinBi();
                    int fanGou = loginResult.getTip();

                    if (TextFormatUtils.isValidText(userToken)) {
                        {
                            User user = new User();
                            user.setUserId(userId);
                            user.setUserName(loginResult.getUserName());
                            user.setToken(userToken);
                            user.setFanCreditsOfMall(fanGou);
                            user.setIsSigned(loginResult.getIsSigned());
                            user.setSuccessionNum(successionNum);
                            user.setGoldNum(jinBi);

                            final Session session = Session.newInstance(LoginDelegateActivity.this.mContext);
                            session.setToken(userToken);
                            // The account path stores "9" and keeps the user name, so
                            // isOpenSdkMode returns false on the next login open.
                            session.setLastLoginMethod("9");
                            session.setLastPhoneNum("");
                            session.setLastUserName(loginResult.getUserName());
                            session.setIsSigned(user.getIsSigned());
                            session.setSuccessionNum(successionNum);
                            session.setJinBi(jinBi);
                            session.updateUserInfo(user);

                            this.updateCurTabFlag();

                            DeviceUtils2.fetchServerTimeIfAbsent(LoginDelegateActivity.this.mContext, userToken);
                            //更新用户信息
                            UserDTOController.addOrUpdate(user);

                            submitDeviceId();

                            Session.newInstance(LoginDelegateActivity.this.mContext).cleanAllCacheData();

                            NewConfigUtil.getInstance().startService(LoginDelegateActivity.this.mActivity);//启动配置信息更新组建

                            //通知更新点赞状态
                            notifityUpdateShaiDanLike();
                            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");

                            UmengEventTracker.onLoginSuccess(LoginDelegateActivity.this.mActivity, "8", comeFrom);
                        }
                    }
                    //跳转页面
                    loginCallback();
                    // The account-success stat is tracked after loginCallback has already started
                    // navigation.
                    StatsTracker.trackSimpleWithLabel("", "login_feedback", "login_account_success");

                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }


    /**
     * 跳转页面
     */
    private void loginCallback() {

        // Shared post-login steps for all success paths: refresh account data, start authorize,
        // run the login-success handler, then navigate.
        SuperUserUtil.requestSuperUser();
        AccountInfoUtil.refreshAccountInfo();

        // authorize gets a lambda that leads to handleAuthResult. authCallBack below is called
        // right after authorize returns, whenever that lambda ends up running.
        AuthentionController.getInstance().authorize(mContext, isSuccess -> handleAuthResult(isSuccess));
        LoginSuccessController.getInstance().onLoginSuccess(mActivity);//登录成功后处理

        authCallBack();

    }

    private void notifityUpdateShaiDanLike() {
        // Only "home_evaluation_list_like" callers get the like-refresh event, and it carries the
        // whole current intent.
        if ("home_evaluation_list_like".equals(comeFrom)) {
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_shai_dan_like", getIntent());
        }
    }

    private void handleAuthResult(boolean isSuccess) {
        // Runs the same two steps, AB-test init with a refresh post and the push service start,
        // whatever isSuccess is.
        HomeABTestController.getInstance().init(result -> EventBusHelper2.getInstance().postChaoGaoFanRefresh());
        uploadDeviceInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG + "==>onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (!"new_register_guide".equals(comeFrom)) {
            onActivityResultDelegate(requestCode, resultCode, data);
            return;
        }


        // The SDK page is closed before any guide outcome is processed.
        AuthHelper.closeLoginActivity();
        if (data != null) {
            // Request 1025 is the bind screen, and success is read from its boolean
            // "verify_success" extra, which defaults to false.
            if (requestCode == 1025) {//绑定成功
                boolean verifySuccess = data.getBooleanExtra("verify_success", false);
                if (verifySuccess) {

                    if (platFormLoginResult == null) {
                        platFormLoginResult = (LoginResult) data.getSerializableExtra("platform_login_response");
                    }

                    if (platFormInfo == null) {
                        platFormInfo = (PlatFormInfo) data.getSerializableExtra("platform_login_info");
                    }

                    // Same completion as the delegate: force NeedBindMobile to "False", adopt the
                    // returned intent and finish the platform login.
                    if (platFormLoginResult != null && platFormInfo != null) {//服务器没有一步绑定成功
                        platFormLoginResult.setNeedBindMobile("False");
                        this.setIntent(data);
                        processPlatLoginSuccess(platFormLoginResult, platFormInfo);
                        finish();
                    } else {//异常
                        if (Session.getInstance().isLogin()) {
                            if (mILoginResult != null) {
                                mILoginResult.onFinish(comeFrom);
                                mILoginResult = null;
                            }
                        } else {
                            if (mILoginResult != null) {
                                mILoginResult.onFail();
                                mILoginResult = null;
                            }
                        }

                        // On this abnormal path the result is RESULT_CANCELED with data whether
                        // the session is logged in or not; only the listener call differs.
                        setResult(RESULT_CANCELED, data);
                        mActivity.finish();
                    }

                } else {
                    if (mILoginResult != null) {
                        mILoginResult.onFail();
                        mILoginResult = null;
                    }

                    setResult(resultCode);
                    finish();
                }

            } else {


                // Other request codes, such as 1026 from the login screen, fall back to the
                // session check.
                if (Session.getInstance().isLogin()) {
                    if (mILoginResult != null) {
                        mILoginResult.onFinish(comeFrom);
                        mILoginResult = null;
                    }

                    setResult(RESULT_CANCELED, data);
                    finish();
                } else {
                    if (mILoginResult != null) {
                        mILoginResult.onFail();
                        mILoginResult = null;
                    }

                    setResult(resultCode);
                    finish();
                }
            }
        } else {
            // Null data here always gives onFail, even if a session exists; this differs from the
            // delegate's null-data branch.
            if (mILoginResult != null) {
                mILoginResult.onFail();
                mILoginResult = null;
            }

            setResult(resultCode);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG + "==>onDestroy");
        // Dismisses any dialogs configUiUtil still shows, so they do not outlive the activity.
        if (configUiUtil != null) {
            configUiUtil.dismissDialogs();
        }

    }

    @Override
    public void finish() {
        // After finishing, h5 callers get onFail only when isUserClose is true. The listener is
        // not set to null here.
        super.finish();
        if ("login_come_from_h5".equals(comeFrom)) {
            if (mILoginResult != null && isUserClose) {
                mILoginResult.onFail();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 一键绑定所需的用户token：第三方登录结果、intent、当前会话依次取
     */
    public String getToken() {
        String token;
        if (platFormLoginResult != null) {
            token = platFormLoginResult.getToken();
            if (EmptyCheckUtil.isNotEmpty(token)) {
                return token;
            }
        } else {
            token = "";
        }
        if (getIntent() != null) {
            token = getIntent().getStringExtra("USER_TOKEN");
            if (EmptyCheckUtil.isNotEmpty(token)) {
                return token;
            }
        }
        // Any null or empty value reaching this line is replaced by the current session token.
        return !EmptyCheckUtil.isNotEmpty(token) ? Session.getInstance().getToken() : token;
    }


    /**
     * Sends the SDK phone token to the phone-login URL. It goes in the "UserName" field, with
     * Platform "0" marking a one-click login.
     */
    private void phoneLogin(String token) {
        HashMap<String, Object> params = new HashMap<>();

        String code = "";
        String channel = ChannelUtil.getChannel(this.mActivity);
        String authCode = "";

        try {
            // An auth code is added only for the OperatorType.CTCC operator type; any exception
            // leaves it as an empty string.
            if (NetworkInfo.getOperatorType() == OperatorType.CTCC) { //中国电信
                authCode = GlobalAuthInfo.getAuthCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //运营商
        String operatorType = OperatorType.getString(NetworkInfo.getOperatorType());

        // A null auth code from the SDK is replaced by the empty code, so the parameter is never
        // null.
        params.put("PhoneCheckCode", authCode != null ? authCode : code);
        params.put("Channel", channel);
        params.put("UserName", token);
        params.put("Carrier", operatorType);
        params.put("Platform", "0");//一键登录参数
        params.put("SdkVersion", AuthHelper.getSDKVersion());//sdk版本号


        //登录
        configUiUtil.showLoadingDialog();
        HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().getPhoneLoginUrl(), params, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // Network or HTTP failure: show a toast, then open the SMS/account fallback
                // screen.
                errorToast.showToastOnMainThread(LoginDelegateActivity.this.mActivity, "一键登录失败，请使用短信验证码登录");
                configUiUtil.hideLoadingDialog();
                //打开登录页面
                startLoginActivity();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                configUiUtil.hideLoadingDialog();
                if (TextFormatUtils.isValidText(response)) {
                    LoginResult loginResult = JsonUtil.fromJson(response, LoginResult.class);
                    if (loginResult != null) {
                        final int rt = loginResult.getRt();
                        final String msg = loginResult.getMsg();
                        String isSigned = loginResult.getIsSigned();
                        if (rt == 1) {

                            // On rt 1, the SDK's preLogin is run and the success stat recorded
                            // before the user is saved.
                            FhIxrenixSdkUtils.Companion.getInstance().preLogin(null);
                            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_feedback", "login_phone_success");

                            {
                                String userToken = loginResult.getToken();
                                QuasaliaApplication.getInstance().setBindTbId(loginResult.isBindTbId());
                                String userId = loginResult.getUserId();
                                int successionNum = loginResult.getSuccessionNum();
                                int jinBi = loginResult.getJinBi();
                                int fanGou = loginResult.getTip();

                                if (TextFormatUtils.isValidText(userToken)) {
                                    {
                                        User user = new User();
                                        user.setUserId(userId);
                                        user.setToken(userToken);
                                        user.setFanCreditsOfMall(fanGou);
                                        user.setIsSigned(isSigned);
                                        user.setSuccessionNum(successionNum);
                                        user.setGoldNum(jinBi);
                                        final Session session = Session.getInstance();
                                        session.setToken(userToken);
                                        // "10" marks one-click as the last method, which keeps
                                        // isOpenSdkMode true for the next open.
                                        session.setLastLoginMethod("10");
                                        session.setLastUserName("");
                                        session.setLastPhoneNum("");
                                        session.setIsSigned(user.getIsSigned());
                                        session.setSuccessionNum(successionNum);
                                        session.setJinBi(jinBi);
                                        session.updateUserInfo(user);

                                        updateCurTabFlag();

                                        DeviceUtils2.fetchServerTimeIfAbsent(LoginDelegateActivity.this.mActivity, userToken);
                                        //更新用户信息
                                        UserDTOController.addOrUpdate(user);

                                        submitDeviceId();

                                        Session.getInstance().cleanAllCacheData();

                                        NewConfigUtil.getInstance().startService(LoginDelegateActivity.this.mActivity);//启动配置信息更新组建

                                        //通知更新点赞状态
                                        notifityUpdateShaiDanLike();

                                    }
                                }
                                //跳转页面
                                loginCallback();

                            }

                        } else {
                            // When the server rejects the login, its message is shown and the
                            // SMS/account fallback opens.
                            errorToast.showToastOnMainThread(LoginDelegateActivity.this.mContext, msg);
                            LoginDelegateActivity.this.startLoginActivity();
                        }

                    } else {
                        // Unparseable or empty replies also open the fallback, but without a
                        // toast.
                        LoginDelegateActivity.this.startLoginActivity();
                    }
                } else {
                    LoginDelegateActivity.this.startLoginActivity();
                }
            }
        });
    }


    /**
     * Saves a one-click style LoginResult the same way phoneLogin's success branch does. Any
     * failure, a null result or rt other than 1, notifies onFail, closes the SDK page and
     * finishes.
     */
    private void processLoginSuccess(LoginResult result) {
        if (result != null) {
            final int rt = result.getRt();
            final String msg = result.getMsg();
            String isSigned = result.getIsSigned();
            if (rt == 1) {


                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_feedback", "login_phone_success");


                {
                    String userToken = result.getToken();
                    QuasaliaApplication.getInstance().setBindTbId(result.isBindTbId());
                    String userId = result.getUserId();
                    int successionNum = result.getSuccessionNum();
                    int jinBi = result.getJinBi();
                    int fanGou = result.getTip();

                    if (TextFormatUtils.isValidText(userToken)) {
                        {
                            User user = new User();
                            user.setUserId(userId);
                            user.setToken(userToken);
                            user.setFanCreditsOfMall(fanGou);
                            user.setIsSigned(isSigned);
                            user.setSuccessionNum(successionNum);
                            user.setGoldNum(jinBi);
                            final Session session = Session.getInstance();
                            session.setToken(userToken);
                            session.setLastLoginMethod("10");
                            session.setLastUserName("");
                            session.setLastPhoneNum("");
                            session.setIsSigned(user.getIsSigned());
                            session.setSuccessionNum(successionNum);
                            session.setJinBi(jinBi);
                            session.updateUserInfo(user);

                            updateCurTabFlag();

                            DeviceUtils2.fetchServerTimeIfAbsent(LoginDelegateActivity.this.mActivity, userToken);
                            //更新用户信息
                            UserDTOController.addOrUpdate(user);

                            submitDeviceId();

                            Session.getInstance().cleanAllCacheData();

                            NewConfigUtil.getInstance().startService(LoginDelegateActivity.this.mActivity);//启动配置信息更新组建

                            //通知更新点赞状态
                            notifityUpdateShaiDanLike();

                        }
                    }
                    //跳转页面
                    loginCallback();

                }

            } else {
                if (mILoginResult != null) {
                    mILoginResult.onFail();
                    mILoginResult = null;
                }
                AuthHelper.closeLoginActivity();
                finish();
            }
        } else {
            if (mILoginResult != null) {
                mILoginResult.onFail();
                mILoginResult = null;
            }
            AuthHelper.closeLoginActivity();
            finish();
        }
    }


    /**
     * Binds the SDK phone token to the current account, whose token is passed as userToken.
     */
    private void phoneBind(String token, String userToken) {
        //{'ValidateToken':'闪验token','Token':'用户token','Carrier':'认证服务商','AuthCode':'授权码','SdkVersion':'参数'}

        if (!NetUtil.isNetworkAvailable(LoginDelegateActivity.this.mActivity)) {
            // Without a network, only a toast appears: no request is sent and no fallback opens.
            ToastUtil.getInstance().showShort(LoginDelegateActivity.this.getString(R.string.no_network));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("ValidateToken", token);
        // The account token is sent only when it is valid text, so an empty token leaves "Token"
        // out of the request.
        if (TextFormatUtils.isValidText(userToken)) {
            params.put("Token", userToken);
        }
        //运营商
        params.put("Carrier", OperatorType.getString(NetworkInfo.getOperatorType()));
        // AuthCode is always sent empty, unlike phoneLogin, which may fill it for one operator
        // type.
        params.put("AuthCode", "");
        params.put("SdkVersion", AuthHelper.getSDKVersion());//sdk版本号

        //绑定
        configUiUtil.showLoadingDialog();
        HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance2().getPhoneBindUrl(), params, new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // Request failure: show a toast, then open the BindPhoneNumberActivity fallback
                // with request 1025.
                errorToast.showToastOnMainThread(LoginDelegateActivity.this.mActivity, "一键绑定失败，请使用短信验证码绑定");
                configUiUtil.hideLoadingDialog();
                //打开绑定页面
                startBindActivity();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                configUiUtil.hideLoadingDialog();
                if (TextFormatUtils.isValidText(response)) {
                    try {
                        BindResult bindResult = JsonUtil.fromJson(response, BindResult.class);
                        String defaultMsg = "绑定失败，请重试";
                        if (bindResult != null) {
                            String msg = bindResult.getMsg();
                            defaultMsg = TextFormatUtils.isValidText(msg) ? msg : defaultMsg;
                            // A toast appears for every parsed reply, success included, using the
                            // server message or the default text.
                            errorToast.showToastOnMainThread(LoginDelegateActivity.this.mActivity, defaultMsg);
                            //绑定成功
                            if (bindResult.getRt() == 1 && "100".equals(bindResult.getCode())) {
                                FhIxrenixSdkUtils.Companion.getInstance().preLogin(null);

                                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_bind", "login_bind_success");

                                //回传绑定成功
                                if ("new_register_guide".equals(comeFrom)) {
                                    if (getIntent() != null) {
                                        if (platFormLoginResult != null && platFormInfo != null) {//服务器没有一步绑定成功
                                            platFormLoginResult.setNeedBindMobile("False");
                                            processPlatLoginSuccess(platFormLoginResult, platFormInfo);
                                        } else {
                                            LoginDelegateActivity.this.startMainActivity();
                                        }
                                    } else {
                                        startMainActivity();
                                    }
                                } else {
                                    // Other callers pull any missing platform data from the
                                    // intent, mark "verify_success" and adopt the intent before
                                    // completing.
                                    Intent data = getIntent();
                                    if (data != null) {
                                        if (platFormLoginResult == null) {
                                            platFormLoginResult = (LoginResult) data.getSerializableExtra("platform_login_response");
                                        }

                                        if (platFormInfo == null) {
                                            platFormInfo = (PlatFormInfo) data.getSerializableExtra("platform_login_info");
                                        }
                                    }

                                    data.putExtra("verify_success", true);
                                    LoginDelegateActivity.this.setIntent(data);
                                    if (platFormLoginResult != null && platFormInfo != null) {//服务器没有一步绑定成功
                                        platFormLoginResult.setNeedBindMobile("False");
                                        processPlatLoginSuccess(platFormLoginResult, platFormInfo);
                                    } else {//异常

                                        // Without platform data, the caller gets RESULT_CANCELED
                                        // with the intent, and the SDK page and this activity
                                        // close; the listener is not notified here.
                                        setResult(RESULT_CANCELED, getIntent());
                                        AuthHelper.closeLoginActivity();
                                        mActivity.finish();
                                    }

                                }

                            } else if ("102".equals(bindResult.getCode())) {
                                FhIxrenixSdkUtils.Companion.getInstance().preLogin(null);
                                startBindActivity();
                            }
                        } else {

                            errorToast.showToastOnMainThread(LoginDelegateActivity.this.mActivity, "绑定失败，请重试");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        errorToast.showToastOnMainThread(LoginDelegateActivity.this.mActivity, "一键绑定失败，请使用短信验证码绑定");
                        //打开绑定页面
                        startBindActivity();
                    }
                } else {
                    //打开绑定页面
                    LoginDelegateActivity.this.startBindActivity();
                }
            }
        });
    }


    @Override
    protected void prepareData() {
        // Creates the helpers that the other hooks use. Both controllers report back to this
        // activity through its callback interfaces.
        configUiUtil = new ConfigUiUtil(this);
        platformLoginController = new PlatformLoginController(this);
        platformLoginController.setLoginCallBack(this);
        configUiUtil.setCallBack(this);
        errorToast = new ToastHelper();

    }

    @Override
    public void onLogin(String platFormType) {
        // Maps type names to authorize codes: "qq"→2, "wechat"→7, "taobao"→1, "weibo"→3. An
        // unknown type is ignored, and no wait dialog is shown for it.
        if ("qq".equals(platFormType)) { //qq登录
            configUiUtil.showWaitDialog();
            platformLoginController.loginAuthorize(2);
        } else if ("wechat".equals(platFormType)) { //微信登录
            configUiUtil.showWaitDialog();
            platformLoginController.loginAuthorize(7);
        } else if ("taobao".equals(platFormType)) { //淘宝登录
            configUiUtil.showWaitDialog();
            platformLoginController.loginAuthorize(1);
        } else if ("weibo".equals(platFormType)) { //微博
            configUiUtil.showWaitDialog();
            platformLoginController.loginAuthorize(3);
        }
    }

    /**
     * 更新信息->内部返回
     */
    private void updateCurTabFlag() {
        // Only "my-home" callers post a tab refresh. Presence is checked on "tab_index", while the
        // value posted is "tab_position", which defaults to 0.
        if ("my-home".equals(comeFrom)) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("tab_index")) {
                int mCurTabFlag = intent.getIntExtra("tab_position", 0);
                EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_cur_tab_flag", mCurTabFlag);
            }
        }
    }

    /**
     * 反馈本次启动信息事件
     */
    private void uploadStartAppInfo() {
        // Called from authCallBack, so the start-info upload happens once per completed login
        // there.
        StartAppInfoController.getInstance().upload();
    }


    /**
     * 提交用户token以及设备信息
     */
    private void submitDeviceId() {
        // Called after the new token is in the session on every save path.
        AppStateManager.getInstance().submitDeviceId(mActivity);
    }

    private void uploadDeviceInfo() {
        // Starts the push service, reached through handleAuthResult after authorize.
        PushStateManager.getInstance().startPushService(mActivity);
    }

    @Override
    public void onPlatformLoginSuccess(int statusCode, String response, PlatFormInfo result) {
        // Hides the dialog opened in onLogin. A reply that does not parse gives a null result, and
        // processPlatLoginSuccess then finishes.
        configUiUtil.hideWaitDialog();
        platFormLoginResult = JsonUtil.fromJson(response, LoginResult.class);
        processPlatLoginSuccess(platFormLoginResult, result);

    }

    @Override
    public void onPlatformLoginFailure(int statusCode, String response, Throwable error) {
        // Failure only hides the dialog; the activity stays and the user can choose again.
        configUiUtil.hideWaitDialog();
    }


    /**
     * 处理第三方用户登录成功逻辑
     */
    private void processPlatLoginSuccess(LoginResult result, PlatFormInfo mPlatFormInfo) {
        // Both values are stored first, so a bind started from here can later finish this login
        // with them.
        platFormLoginResult = result;
        platFormInfo = mPlatFormInfo;
        if (result != null) {
            final int rt = result.getRt();
            final String msg = result.getMsg();
            if (rt == 1) {
                String userToken = result.getToken();
                // The session token is set before the bind check, so it holds even while a phone
                // bind is still required.
                Session.getInstance().setToken(userToken);
                QuasaliaApplication.getInstance().setBindTbId(result.isBindTbId());
                // NeedBindMobile "True" sends the user to binding: after 500 ms on a Handler tied
                // to the calling thread's Looper, the SDK page opens in bind mode, or
                // openBindPhone when one-click is unsupported. The early return skips
                // loginCallback.
                if ("True".equals(result.getNeedBindMobile())) { //需要绑定手机号
                    //处理绑定手机号逻辑

                    //模式绑定手机号
                    AuthHelper.closeLoginActivity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoginManager.getInstance().isOneClickSupported()) {
                                configUiUtil.initBindMode();
                                openStyle = OPEN_WITH_BIND;
                                //启动绑定页面
                                LoginDelegateActivity.this.startJiYanLoginActivity(LoginDelegateActivity.this.mActivity);
                            } else {
                                LoginManager.getInstance().openBindPhone(LoginDelegateActivity.this.mActivity, result, mPlatFormInfo);
                            }
                        }
                    }, 500);

                    return;
                }
                {
                    String userToken1 = result.getToken();

                    QuasaliaApplication.getInstance().setBindTbId(result.isBindTbId());

                    int fanGou = result.getTip();
                    int successionNum = result.getSuccessionNum();
                    String isSigned1 = result.getIsSigned();
                    String userId = result.getUserId();
                    int jinBi = result.getJinBi();

                    if (TextFormatUtils.isValidText(userToken1)) {
                        {
                            User user = new User();
                            user.setUserId(userId);
                            user.setUserName(result.getUserName());
                            // The icon is copied only when platform info exists; otherwise the
                            // user has no icon set.
                            if (mPlatFormInfo != null) {
                                user.setIcon(mPlatFormInfo.userIcon);
                            }

                            user.setFanCreditsOfMall(fanGou);
                            user.setIsSigned(isSigned1);
                            user.setToken(userToken1);
                            user.setSuccessionNum(successionNum);
                            user.setGoldNum(jinBi);
                            final Session session = Session.newInstance(LoginDelegateActivity.this.mActivity);
                            session.setToken(userToken1);
                            session.setIsSigned(isSigned1);
                            session.setSuccessionNum(successionNum);
                            session.setJinBi(jinBi);
                            session.updateUserInfo(user);
                            if (mPlatFormInfo != null) {
                                // The platform string becomes the last login method, so
                                // isOpenSdkMode returns false next time unless it is empty or
                                // "10".
                                session.setLastLoginMethod(mPlatFormInfo.platform);
                                if ("3".equals(mPlatFormInfo.platform)) { //weibo登录
                                    mSession.setWeiboLogin(true);
                                }
                            }
                            session.setLastUserName("");
                            session.setLastPhoneNum("");

                            //更新用户信息
                            UserDTOController.addOrUpdate(user);

                            DeviceUtils2.fetchServerTimeIfAbsent(LoginDelegateActivity.this.mActivity, userToken1);

                            AccessTokenManager.getInstance().uploadPlatformInfo(LoginDelegateActivity.this.mActivity, mPlatFormInfo);

                            SecurityUtil.getSecurity(LoginDelegateActivity.this.mActivity, userId, result.getUserName());

                            submitDeviceId();

                            Session.newInstance(LoginDelegateActivity.this.mActivity).cleanAllCacheData();

                            NewConfigUtil.getInstance().startService(LoginDelegateActivity.this.mActivity);//启动配置信息更新组建

                            //通知更新点赞状态
                            notifityUpdateShaiDanLike();
                        }
                    }

                    // The label defaults to the wechat one for any platform value other than "1",
                    // "2" or "3", including an empty one. Example: platform "2" gives
                    // "login_qq_success".
                    String platform = "";
                    if (mPlatFormInfo != null) {
                        platform = mPlatFormInfo.platform;
                    }
                    String actionLabel = "login_wechat_success";  //默认是微信
                    if ("1".equals(platform)) {//淘宝
                        actionLabel = "login_taobao_success";
                    } else if ("2".equals(platform)) {//qq
                        actionLabel = "login_qq_success";
                    } else if ("3".equals(platform)) { //weibo
                        actionLabel = "login_weibo_success";
                    }
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_feedback", actionLabel);
                }
            } else {
                // On rt other than 1, the server message is shown and the activity finishes
                // without notifying the listener or calling loginCallback.
                errorToast.showToastOnMainThread(LoginDelegateActivity.this.mActivity, msg);
                finish();
                return;
            }
            //跳转页面
            loginCallback();
        } else {
            // A null result, for example from JSON that did not parse, just finishes.
            finish();
        }
    }

}
