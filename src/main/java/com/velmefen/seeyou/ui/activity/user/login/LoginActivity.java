/*
 * Shows the login screen and either picks a login fragment or hands off to a last-login page. The
 * static starters go through buildIntent, which puts the callback in the static sLoginCallback and
 * the config in the LoginConfigController singleton. onCreate retains that controller, merges the
 * intent extras into the config and may ask LastLoginManager for the previous account. initPage
 * then builds the title bar, and initFragment shows one-key login or the phone form, or navigates
 * to the last-login route and finishes. Back and close paths meet in cancelLogin, handleClose and
 * finishLogin, and onDestroy clears the static callback and releases the controller.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AccountSwitch;
import com.velmefen.seeyou.account.sso.SsoController;
import com.velmefen.seeyou.account.util.EventTracker;
import com.velmefen.seeyou.account.util.LoginWayTracker;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.model.AccountInfo;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.event.ActionEvent;
import com.velmefen.seeyou.ui.event.LoginLeaveEvent;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.model.LegacyBaseModel;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.trace.LoginTraceManager;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.period.base.activity.PeriodBaseFragment;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends PeriodBaseActivity {

    /**
     * Boolean extra read by readIntentExtras; true skips the last-login lookup and rules out
     * one-key login in initFragment.
     */
    public static final String JUMP_LOGIN_KEY = "jump_login_key";

    private static final String TAG = "LoginActivity";

    /**
     * 登录回调
     */
    public static LegacyBaseModel sLoginCallback;

    /**
     * 是否为无登录模式
     */
    boolean noLoginMode;

    private TextView rightButton;

    /**
     * Its icon and click listener are set again each time initPageTitleBar runs.
     */
    private ImageView leftButton;

    /**
     * Taken from the http_logic_code extra, and -1 when that extra is absent; a value of 7 makes
     * cancelLogin return early for a matching logic code.
     */
    private int httpLogicCode = -1;

    /**
     * onBackClick passes this value to cancelLogin, which compares it with its argument.
     */
    private int logicCode = 0;

    /**
     * Read again from the intent on every readIntentExtras call, then raised to true if the config
     * asks for phone login.
     */
    private boolean jumpPhoneLogin;

    /**
     * Only ever raised from false to true by readIntentExtras, so once a config sets it, later
     * intents on this instance keep skipping the last-login lookup.
     */
    private boolean ignoreLastLogin;

    /**
     * The most recently shown login fragment; switchToOneKeyIfMatch checks it so a one-key
     * fragment is not replaced by another.
     */
    private PeriodBaseFragment currentFragment;

    /**
     * The previous account given to initFragment; null when none was found or the lookup was
     * skipped.
     */
    private AccountInfo lastLoginModel;

    /**
     * Set from the close_web_when_no_login int extra, where only 1 means true. finishLogin then
     * also closes a WebViewActivity that the page tracker reports at position 1, if the user is
     * still logged out.
     */
    private boolean closeWebWhenNoLogin = false;

    /**
     * 启动登录弹窗
     *
     * @param context
     */
    public static void startLogin(Context context) {
        // A null context falls back to the application context; the FLAG_ACTIVITY_NEW_TASK added
        // by buildIntent lets startActivity work from that non-activity context.
        if (context == null){
            context  =AppContextHolder.getContext();
        }

        context.startActivity(buildIntent(context, new LoginConfig(),null));

    }

    /**
     * 启动登录弹窗
     *
     * @param context
     * @param loginConfig
     */
    public static void startLoginWithConfig(Context context, @NonNull LoginConfig loginConfig) {
        if (context == null){
            context =AppContextHolder.getContext();
        }

        context.startActivity(buildIntent(context, loginConfig,null));
    }

    /**
     * 启动登录弹窗
     *
     * @param context
     * @param loginConfig
     * @param callBack
     */
    public static void startLoginWithCallback(Context context, @NonNull LoginConfig loginConfig, LegacyBaseModel callBack) {
        if (context == null){
            context =AppContextHolder.getContext();
        }

        context.startActivity(buildIntent(context, loginConfig,callBack));
    }

    /**
     * 启动登录弹窗
     *
     * @param context
     * @param callBack
     */
    @Deprecated
    public static void startLoginWithLegacyCallback(Context context, @NonNull LegacyBaseModel callBack) {
        if (context == null){
            context =AppContextHolder.getContext();
        }

        context.startActivity(buildIntent(context, new LoginConfig(),callBack));
    }

    /**
     * @param context
     * @param jumpPhoneLogin 是否不使用一键登录跳转手机登录 <br/>
     * jumpPhoneLogin=true，则不使用一键登录<br/>
     * jumpPhoneLogin=false，则使用一键登录
     */
    public static void startLoginWithFlag(Context context,boolean jumpPhoneLogin) {
        if (context == null){
            context =AppContextHolder.getContext();
        }
        // buildIntent adds no extras, so the flag is put on the returned intent here and read back
        // under JUMP_LOGIN_KEY.
        Intent intent = buildIntent(context,new LoginConfig(),null);
        intent.putExtra(JUMP_LOGIN_KEY,jumpPhoneLogin);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param jumpPhoneLogin 是否跳转手机登录，jumpPhoneLogin==true跳转手机登录
     * @param callback       回调
     */
    @Deprecated
    public static void startLoginWithFlagAndCallback(Context context, boolean jumpPhoneLogin, LegacyBaseModel callback) {
        if (context == null){
            context =AppContextHolder.getContext();
        }

        context.startActivity(buildIntent(context, new LoginConfig(jumpPhoneLogin),callback));
    }

    public static void enterActivity(Context context) {
        startLogin(context);
    }

    public static void enterActivity(Context context, LoginParams params, LegacyBaseModel callback) {
        // LoginParams is passed where a LoginConfig is expected, so its fromGuide and
        // skipActivation values are copied into the config fields. isFromGuide then drives
        // updateNoLoginState and LoginWayTracker. params must not be null.
        params.isFromGuide = params.fromGuide;
        params.hideUnionLogin = params.skipActivation;
        startLoginWithCallback(context, params, callback);
    }

    /**
     * Call join point for SocialService.prepare, built once in the static initializer and used by
     * initPage.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Makes the real prepare call for the aspect; the LoginActivity and join point arguments go
     * unused.
     */
    static final SocialService prepareSocialService(LoginActivity activity, SocialService socialService, Activity activ, JoinPoint jp) {
        return socialService.prepare(activ);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "prepare", "com.oblatia.framework.share.SocialService", "android.app.Activity", "activity", "", "com.oblatia.framework.share.SocialService"), 210);
    }

    /**
     * 构建登录页的 Intent
     *
     * @param context
     * @return
     */
    public static Intent buildIntent(Context context,@NonNull LoginConfig loginConfig,LegacyBaseModel callback) {
        // Overwrites the static callback even with null, so a later launch without a callback
        // drops an earlier one. LastLoginActivity.callbackHolder, cancelLogin and onDestroy all
        // work on this shared value.
        sLoginCallback = callback;
        // The config goes into the singleton before the activity starts, so onCreate reads it from
        // there; the intent carries only its class and flag.
        LoginConfigController.Companion.getInstance().setConfig(loginConfig);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, LoginActivity.class);
        LoginTraceManager.getInstance().trace("LoginActivity getIntent");
        return intent;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent nothing is read, and every flag keeps its current value.
        if (intent == null) {
            return;
        }

        // The extra is reset on the same Intent that getIntent returns. Later reads of that Intent
        // then get -1 instead of the old code.
        this.httpLogicCode = intent.getIntExtra("http_logic_code", -1);
        intent.putExtra("http_logic_code", -1);
        jumpPhoneLogin = intent.getBooleanExtra(JUMP_LOGIN_KEY, false);
        if (intent.hasExtra("close_web_when_no_login")) {
            // Any value other than 1, such as 0 or 2, leaves the flag false.
            closeWebWhenNoLogin = intent.getExtras().getInt("close_web_when_no_login", 0) == 1;
        }

        LoginConfig configLogin = LoginConfigController.Companion.getInstance().getConfig();
        if (configLogin != null) {
            // The config flag counts only when the extra did not already ask for phone login, and
            // it is reset after use so the next launch does not inherit it.
            if (!jumpPhoneLogin) {
                jumpPhoneLogin = configLogin.isJumpPhoneLogin;
                configLogin.isJumpPhoneLogin = false;
            }
            // Taken once and reset in the config the same way.
            if (!ignoreLastLogin) {
                ignoreLastLogin = configLogin.isIgnoreLastLoginInfo;
                configLogin.isIgnoreLastLoginInfo = false;
            }
            // The http_logic_code extra was just written, so getExtras() returns a bundle here
            // rather than null.
            configLogin.mExtras.putAll(intent.getExtras());
            LogUtils.s(TAG,"intent :"+ intent.getExtras().toString());
            boolean isCloseWebWhenNoLoginTemp = intent.hasExtra("closepage");
            boolean isFromWebView = intent.hasExtra("isFromWebView");
            boolean isNewUser = intent.hasExtra("isFromRN");
            // Only the presence of these keys matters, not their values: closepage or
            // isFromWebView clears bEnterMain, and isFromRN clears isEnterMainNewUser.
            if (isCloseWebWhenNoLoginTemp || isFromWebView) {
                configLogin.bEnterMain = false;
            }
            if (isNewUser) {
                configLogin.isEnterMainNewUser = false;
            }

            // Tracking is turned on or off by isFromGuide of the same shared config.
            LoginWayTracker.enabled = LoginConfigController.Companion.getInstance().getConfig().isFromGuide;
        }
    }

    public static Intent createDefaultIntent(Context context) {

        return buildIntent(context,new LoginConfig(),null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login;
    }

    private void initStatusBar(){
        StatusBarController.getInstance().initStatusBar(this);

        View mContainersView = findViewById(R.id.td_status_bar);
        // The layout may lack the status-bar placeholder; when it is present, it is made visible
        // and given the device's status-bar height.
        if (mContainersView != null) {
            mContainersView.setVisibility(View.VISIBLE);
            mContainersView.getLayoutParams().height =  DeviceUtils.getStatusBarHeight(this);
        }

        StatusBarController.getInstance().applyStatusBarStyle(this,true,true);
    }

    private void initPage(AccountInfo lastLoginModel){
        try {
            // All setup runs before initFragment, because initFragment may navigate away and
            // finish this activity.
            initStatusBar();
            SsoController.getInstance().preloadLoginAuth();
            // The bottom slide-in plays only when bUseCustomAnimation is set, and onCreate ties
            // that to the close-icon style.
            overrideAnimation(R.anim.activity_bottom_in, R.anim.activity_animation_none);
            SocialService socialService = SocialService.getInstance();
            // The aspect gets a closure holding this activity, the service and a call join point
            // for prepare; its result is cast back to SocialService.
            socialService = (SocialService) AspectjUtil.aspectOf().handleSDKInit(new LoginActivitySocialLoginClosure(new Object[]{this,
                    socialService,
                    this,
                    Factory.makeJP(joinPoint, this, socialService, this)}).linkClosureAndJoinPoint(4112));

            initPageTitleBar();
            getParentView().setBackgroundDrawable(null);
            initFragment(lastLoginModel);
            //设置根布局背景色
            setRootBackground();
        } catch (Throwable throwable) {
            // Any Throwable from this setup, checked or not, propagates unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    private void handlePhoneEvent(){
        try {
            LogUtils.s(TAG,"handlePhoneEvent");

            // With no stored model, the last-login lookup runs again. A null result passes the
            // null field on, which ends in switchToOneKeyIfMatch's printed-exception path.
            if (lastLoginModel == null) {
                LastLoginManager.Companion.getInstanceLazy().hasLastLoginInfo(new CommomCallBack() {
                    @Override
                    public void onResult(@org.jetbrains.annotations.Nullable Object o) {
                        if (o == null) {
                            switchToOneKeyIfMatch(lastLoginModel);
                        } else {
                            AccountInfo queryLastLoginModel = (AccountInfo) o;
                            switchToOneKeyIfMatch(queryLastLoginModel);
                        }
                    }
                });
            } else {
                switchToOneKeyIfMatch(lastLoginModel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断上次手机登录号码和本机号码比较，相等就切换到一键登录
     */
    private void switchToOneKeyIfMatch(AccountInfo lastLoginModel) {
        try {
            // Switches only when the shown fragment is not already one-key. The masked phone must
            // also equal the fetched masked phone and isPreLoginValid() must be true. Any exception is printed and ignored.
            if(currentFragment != null && !(currentFragment instanceof LoginOneKeyFragment)) {
                String maskPhone = lastLoginModel.getUsernameMask();
                if (!StringUtils.isNull(maskPhone) && !StringUtils.isNull(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone())) {
                    if (maskPhone.equals(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone()) && com.ixrenix.jiyansdk.GlobalAuthInfo.isPreLoginValid()) {
                        showOneKeyFragment();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setRootBackground(){
        try {
            findViewById(R.id.rlRoot).setBackgroundColor(getResources().getColor(R.color.black_f));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Decision order. A phone record whose mask equals the fetched masked phone, with isPreLoginValid() true, shows one-key
     * login. Any other record goes to the last-login page and finishes here. With no record,
     * one-key is used when isPreLoginValid() is true, the fetched masked phone is set and jumpPhoneLogin is false. Otherwise the
     * phone form is shown.
     */
    private void initFragment(AccountInfo lastLoginModel) {

        // Stored so handlePhoneEvent can reuse it instead of querying again.
        this.lastLoginModel = lastLoginModel;
        if (lastLoginModel != null){
            LogUtils.s(TAG,"上次登录方式："+lastLoginModel.getPlatform()+" "+lastLoginModel.getUsernameMask()+" Constant.CURRENT_PHONE:"+ com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone());
            if (lastLoginModel.isPhoneAccount()){
                String maskPhone = lastLoginModel.getUsernameMask();
                if (!StringUtils.isNull(maskPhone) && !StringUtils.isNull(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone())){
                    // Example: a phone record masked the same as the fetched masked phone, with
                    // pre-login still valid, shows one-key. The same mask with pre-login expired
                    // goes to the last-login page instead.
                    if (maskPhone.equals(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone()) && com.ixrenix.jiyansdk.GlobalAuthInfo.isPreLoginValid()){
                        LogUtils.s(TAG,"initFragment 一键登录 LoginOneKeyFragment 11");
                        showOneKeyFragment();
                    }else {
                        HashMap<String, Object> params = new HashMap<>(1);
                        // updateNoLoginState also refreshes noLoginMode as a side effect of
                        // building these params.
                        params.put("isToIdentifyUi", shouldShowIdentify());
                        params.put("isCloseToIdentifyUi", updateNoLoginState());
                        params.put("isCloseWebWhenNoLogin", closeWebWhenNoLogin);
                        String abLoginText = LoginConfigController.Companion.getInstance().getConfig().abLoginText;
                        if (!StringUtils.isNull(abLoginText)){
                            params.put("abLoginText",abLoginText);
                        }
                        params.put("isFromStartAb", LoginConfigController.Companion.getInstance().getConfig().isFromStartAb);
                        // The callback is handed over before finishLogin, because onDestroy later
                        // clears the static field.
                        LastLoginActivity.callbackHolder.setCallback(sLoginCallback);
                        QuavolixDilutions.getInstance().navigate("oblatia:///account/last_login",params,null);
                        // This activity finishes right after navigating, so it shows no fragment
                        // in this case.
                        finishLogin();
                    }
                }else {
                    HashMap<String, Object> params = new HashMap<>(1);
                    params.put("isToIdentifyUi", shouldShowIdentify());
                    params.put("isCloseToIdentifyUi", updateNoLoginState());
                    params.put("isCloseWebWhenNoLogin", closeWebWhenNoLogin);
                    String abLoginText = LoginConfigController.Companion.getInstance().getConfig().abLoginText;
                    if (!StringUtils.isNull(abLoginText)){
                        params.put("abLoginText",abLoginText);
                    }
                    params.put("isFromStartAb", LoginConfigController.Companion.getInstance().getConfig().isFromStartAb);
                    LastLoginActivity.callbackHolder.setCallback(sLoginCallback);
                    QuavolixDilutions.getInstance().navigate("oblatia:///account/last_login",params,null);
                    finishLogin();
                }
            }else{

                // Every non-phone record takes the last-login route with the same params.
                HashMap<String, Object> params = new HashMap<>(1);
                params.put("isToIdentifyUi", shouldShowIdentify());
                params.put("isCloseToIdentifyUi", updateNoLoginState());
                params.put("isCloseWebWhenNoLogin", closeWebWhenNoLogin);
                String abLoginText = LoginConfigController.Companion.getInstance().getConfig().abLoginText;
                if (!StringUtils.isNull(abLoginText)){
                    params.put("abLoginText",abLoginText);
                }
                params.put("isFromStartAb", LoginConfigController.Companion.getInstance().getConfig().isFromStartAb);
                LastLoginActivity.callbackHolder.setCallback(sLoginCallback);
                QuavolixDilutions.getInstance().navigate("oblatia:///account/last_login",params,null);
                finishLogin();
            }
        }else {
            // With no record, one-key needs a valid pre-login, a fetched masked phone and no
            // request for phone login.
            if (com.ixrenix.jiyansdk.GlobalAuthInfo.isPreLoginValid() && !StringUtils.isNull(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone()) && !jumpPhoneLogin){
                LoginConfig loginConfig = LoginConfigController.Companion.getInstance().getConfig();
                // A config phone narrows the choice: a matching mask gives one-key, and any other
                // mask gives the phone form filled from the config. No config phone means one-key.
                if (loginConfig != null && !StringUtils.isNull(loginConfig.phone)){
                    LastLoginManager manager = LastLoginManager.Companion.getInstanceLazy();
                    // The config phone is masked before comparing, since the fetched masked phone is compared
                    // elsewhere against masked numbers.
                    if (manager.maskPhone(loginConfig.phone).equals(com.ixrenix.jiyansdk.GlobalAuthInfo.getSecurityPhone())){
                        LogUtils.s(TAG,"1 initFragment 一键登录 LoginOneKeyFragment");
                        showOneKeyFragment();
                    }else {
                        LogUtils.s(TAG,"1 initFragment 手机登录 LoginPhoneFragment");
                        showPhoneLoginFragment(true);
                    }
                }else {
                    LogUtils.s(TAG,"2 initFragment 一键登录 LoginOneKeyFragment");
                    showOneKeyFragment();
                }
            }else {
                LogUtils.s(TAG,"2 initFragment 手机登录 LoginPhoneFragment");
                // jumpPhoneLogin set to true, an expired pre-login or no fetched masked phone all
                // land here.
                showPhoneLoginFragment(true);
            }
        }

    }

    private void showOneKeyFragment(){
        try {
            // A new fragment replaces whatever is in frameContainer. commitAllowingStateLoss lets
            // the commit go through even after the activity state was saved, but that change is
            // then not kept in the saved state.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            LoginOneKeyFragment fragment = new LoginOneKeyFragment();
            fragment.setAbLoginText(LoginConfigController.Companion.getInstance().getConfig().abLoginText);
            fragment.setFromStartAb(LoginConfigController.Companion.getInstance().getConfig().isFromStartAb);
            currentFragment = fragment;
            transaction.replace(R.id.frameContainer, fragment);
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public so other code can switch to the phone form. isFirst set to true copies the config's
     * last phone, mask, code and autoSendSms into the arguments, while false shows the form
     * without them. Unlike showOneKeyFragment, exceptions are not caught here.
     */
    public void showPhoneLoginFragment( boolean isFirst) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LoginPhoneFragment fragment = new LoginPhoneFragment();
        fragment.setAbLoginText(LoginConfigController.Companion.getInstance().getConfig().abLoginText);
        fragment.setFromStartAb(LoginConfigController.Companion.getInstance().getConfig().isFromStartAb);
        currentFragment = fragment;
        final LoginConfig loginConfig = LoginConfigController.Companion.getInstance().getConfig();
        if (loginConfig != null  && isFirst){
            Bundle bundle = new Bundle();
            bundle.putString("lastLogPhone",loginConfig.phone);
            bundle.putString("lastLogPhoneMask", loginConfig.phoneMask);
            bundle.putString("lastLogPhoneCode", loginConfig.lastLogPhoneCode);
            bundle.putBoolean("autoSendSms", loginConfig.autoSendSms);
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.frameContainer, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        // Only the what value 16 closes the page; other account events are ignored.
        if (event.what == 16) {
            finishLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Cost
    public void onThirdLoginStatusEvent(ActionEvent event) {
        int actionType = event.getWhat();
        // Types 2, 3 and 4 are posted again as LoginLeaveEvent; the annotation makes delivery
        // happen on the main thread.
        if(actionType == 2
                ||actionType == 3
                ||actionType == 4){
            EventBus.getDefault().post(new LoginLeaveEvent());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so SocialService receives results for requests started through it.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // retain is balanced by release in onDestroy. It and the two flags come before
        // super.onCreate so they are in place when the base class creates the page.
        LoginConfigController.Companion.getInstance().retain();
        // Custom slide animations are used only with the close icon, not the back icon.
        bUseCustomAnimation = !LoginConfigController.Companion.getInstance().getConfig().isTitleLeftBackIcon;
        mNoSetStatusColor = true;
        super.onCreate(savedInstanceState);

        readIntentExtras();
        // Either flag skips the lookup; otherwise initPage waits for LastLoginManager's callback
        // with the stored account or null.
        if (jumpPhoneLogin || ignoreLastLogin) {
            initPage(null);
        }else {
            LastLoginManager.Companion.getInstanceLazy().hasLastLoginInfo(new CommomCallBack() {
                @Override
                public void onResult(@org.jetbrains.annotations.Nullable Object o) {
                    if (o == null) {
                        initPage(null);
                    } else {
                        AccountInfo queryLastLoginModel = (AccountInfo) o;
                        initPage(queryLastLoginModel);
                    }
                }
            });
        }
    }

    /**
     * 初始化标题栏
     */
    private void initPageTitleBar() {
        LoginConfig loginConfig = LoginConfigController.Companion.getInstance().getConfig();
        titleBarCommon.setCustomTitleBar(-1);
        leftButton = findViewById(R.id.iv_email_left);
        rightButton = findViewById(R.id.tv_email_right);
        // Called here so noLoginMode is current before CloseClickListener, which reads it, is
        // attached.
        updateNoLoginState();
        if (loginConfig.isTitleLeftBackIcon) {
            leftButton.setImageResource(R.drawable.nav_btn_back_black);
        } else {
            leftButton.setImageResource(R.drawable.login_top_close);
        }
        rightButton.setText("遇到问题");
        // The listeners get the activity and this config; each call replaces the previous ones.
        leftButton.setOnClickListener(new CloseClickListener(this, loginConfig));
        rightButton.setOnClickListener(new RetrieveClickListener(this));
    }

    private boolean updateNoLoginState() {
        LoginConfig loginConfig = LoginConfigController.Companion.getInstance().getConfig();
        // Example: isFromGuide false and isShowNoLogin true give true, while both false give
        // false.
        noLoginMode = loginConfig.isFromGuide || loginConfig.isShowNoLogin;
        return noLoginMode;
    }

    final boolean shouldShowIdentify() {
        LoginConfig loginConfig = LoginConfigController.Companion.getInstance().getConfig();
        // True only in no-login mode with the close icon shown.
        return updateNoLoginState() && loginConfig != null && !loginConfig.isTitleLeftBackIcon;
    }

    final void handleClose(boolean isFinishActivity, boolean isShouldShowIdentify) {

        // The identify page opens only when the account switch is enabled too. When
        // isFinishActivity is false the caller must finish the page, as cancelLogin does.
        if (AccountSwitch.getInstance().isEnabled() && isShouldShowIdentify) {
            EventTracker.reportEvent("2", "dly_zbdl");
            showIdentifyUi();
        }
        if (isFinishActivity) {
            finishLogin();
        }
    }

    /**
     * 覆盖转场动画
     *
     * @param bIn
     * @param bOut
     */
    private void overrideAnimation(int bIn, int bOut) {
        // Both entry and exit transitions go through this gate.
        if (bUseCustomAnimation) {
            overridePendingTransition(bIn, bOut);
        }
    }

    private void showIdentifyUi() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isNotUseDefualtAnim", true);
        QuavolixDilutions.getInstance().navigate("oblatia:///identify", params, null);
    }

    public HashMap<String, Object> buildLoginGaExtra() {
        HashMap<String, Object> loginGaExtra = super.buildGaExtra();
        loginGaExtra.put("login_value", "1");
        return loginGaExtra;
    }

    public void safeDump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        try {
            // Exceptions thrown while dumping are printed instead of propagating.
            super.dump(prefix, fd, writer, args);
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭登录
     */
    public void finishLogin() {
        super.finish();
        // The activity finishes first. Then, if closeWebWhenNoLogin is set and the user is still
        // not logged in, a WebViewActivity at page-tracker position 1 is finished as well.
        if (closeWebWhenNoLogin && !UserController.getInstance().isLoggedIn(LoginActivity.this)) {
            Activity activity = PageWatcher.getInstance().getPageTracker().getActivityAt(1);
            if (activity instanceof WebViewActivity) {
                activity.finish();
            }
        }
        // Set after finish, as overridePendingTransition requires, and only when
        // bUseCustomAnimation is set.
        overrideAnimation(R.anim.activity_animation_none, R.anim.activity_bottom_out);
    }

    @Override
    public void onBackClick() {
        cancelLogin(logicCode);
    }

    public void cancelLogin(int logic) {

        // Example: with httpLogicCode 7, onBackClick passes logicCode 0, which matches 0, so the
        // method returns and back leaves the page open. With the default -1 the page closes.
        if (httpLogicCode == 7 &&
                logic == logicCode) {
            return;
        }

        if (sLoginCallback != null) {
            // The callback's init runs before closing; the callback is not cleared here, because
            // onDestroy does that.
            sLoginCallback.init();
        }

        DeviceUtils.hideKeyboard(LoginActivity.this);
        // false keeps handleClose to the identify check, so finishLogin runs once, right after.
        handleClose(false, shouldShowIdentify());
        finishLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback shared with buildIntent, and release balances the retain from
        // onCreate.
        sLoginCallback = null;
        currentFragment = null;
        LoginConfigController.Companion.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtils.hideKeyboard(LoginActivity.this);
    }

    /**
     * Keeps the new intent, reads its extras and rebuilds the title bar and fragment. Status bar,
     * SSO preload and social setup are not repeated. Exceptions are printed and ignored.
     */
    protected void handleNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before readIntentExtras so getIntent returns the new intent's extras.
        setIntent(intent);

        try {
            LogUtils.s(TAG,"onNewIntent");
            readIntentExtras();
            // The same branching as onCreate, but only the title bar and fragment are rebuilt.
            if (jumpPhoneLogin || ignoreLastLogin) {
                initPageTitleBar();
                initFragment(null);
            }else {
                LastLoginManager.Companion.getInstanceLazy().hasLastLoginInfo(new CommomCallBack() {
                    @Override
                    public void onResult(@org.jetbrains.annotations.Nullable Object o) {
                        if (o == null) {
                            initPageTitleBar();
                            initFragment(null);
                        } else {
                            AccountInfo queryLastLoginModel = (AccountInfo) o;
                            initPageTitleBar();
                            initFragment(queryLastLoginModel);
                        }
                    }
                });
            }
            //设置根布局背景色
            setRootBackground();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException type lets call sites write throw, so the
        // compiler treats the catch block as ending.
        throw (T) thrown;
    }

}
