/*
 * Runs the login screen: phone login with an SMS code, account and password login with an optional
 * image check code, and third-party login through QQ, Weibo, WeChat and Taobao. Once a token is
 * obtained, it routes the user onward. Most requests go through LoginPresenter, which reports back
 * through the ILoginView callbacks implemented here; a few paths call HttpClientUtil directly.
 * Each successful login handler stores the token and a User in Session, UserDbHelper and
 * TokenUtil, resets caches, runs data sync, then calls loginCallback, which leads to authCallBack
 * routing by comeFrom. askLoginCode carries the SMS sign into doMsgLogin, checkCodeInfo carries
 * the image-code state into doAccountLogin, and info holds the third-party profile until it is
 * saved. prepareData must create the presenter before initializeViews runs.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.db.UserDbHelper;
import com.quasalia.entity.BottomTip;
import com.quasalia.manager.AppStateManager;
import com.quasalia.service.ServiceBroadcaster;
import com.quasalia.statistics.ClickTracker;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.base.BaseInputMethonActivity;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.ui.account.auth.AuthManager;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.ui.account.utils.ThirdPartyAppChecker;
import com.quasalia.ui.account.utils.CountDownButtonHelper;
import com.quasalia.ui.account.model.AskLoginCode;
import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.presenter.LoginPresenter;
import com.quasalia.ui.account.presenter.iview.ILoginView;
import com.quasalia.ui.account.manager.ThirdAccountManager;
import com.quasalia.utils.AdCacheManager;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.AppBootstrapper;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.CryptoUtil;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.ErrorToast;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.TokenUtil;
import com.quasalia.utils.UserAnalytics;
import com.quasalia.utils.UserLoginTrackUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.view.QrCodeUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.UnbindCheckCodeEntry;
import com.talvotix.entity.VerifyEntry;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.context.AppContextHolder;
import com.calrovel.CustomerServiceHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 登录页
 */
public class LoginActivity extends BaseInputMethonActivity implements View.OnClickListener,
        ILoginView {

    /**
     * Marks a third-party login request in flight: set to true when the request starts (onStart or
     * onPlatLoginStart) and back to false when its success or failure callback arrives.
     */
    private boolean isRunning = false;

    /**
     * 各登录方式按钮
     **/

    private Button mBtnTaobao, mBtnPhone, mBtnQQ, mBtnSina, mBtnAccount, mBtnWeixin;
    /*** 手机登陆***/
    private EditText mEdtUserPhoneNo, mMsgCheckCodeEt;
    /**
     * These clear icons are shown only while their field has focus and holds non-blank text. Both
     * the focus listeners and the text watchers toggle them.
     */
    private ImageView mImgClearEdtUserPhoneNo, mImgClearEditCheckCode; // 清除电话
    /**
     * Progress dialog for third-party authorization, created in initializeViews.
     * startAuthWaitProgress and stopAuthWaitProgress are the only places that show or dismiss it.
     * onDestroy sets it to null.
     */
    private Dialog mAuthWaitProgress;

    /**
     * mBtnGetcode is driven by countDownButtonHelper while a countdown runs. mBtnLogin is enabled
     * by setLoginBtnStatus.
     */
    private Button mBtnGetcode, mBtnLogin;

    // 第三方用户信息
    private PlatFormInfo info;
    private TextView mTvAccountLogin, mTvQQLogin, mTvSinaLogin;
    /**
     * Source screen key that decides routing in authCallBack, onBackPressed and processExtraData,
     * for example "user_info", "register_guide" or "h5_common". It is filled only once, from the
     * "come_from" or "umeng_come_from" extra, and stays null when neither is present.
     */
    private String comeFrom;
    private BottomTip mBottomTip;
    private boolean findNine;
    private TextView voiceCheckCodeview;
    private ImageView mIvSelect;
    /**
     * Created in prepareData. It must exist before initializeViews, which calls
     * checkIsNeedCheckCode and therefore mPresenter right away.
     */
    LoginPresenter mPresenter;
    private ShareSdkUtils shareSdkUtils;

    /**
     * 淘宝登录fragment对象
     **/
    public OAuthLoginFragment oAuthLoginFragment;

    // 淘宝
    public static String TAOBAO_PLATID = "1";
    private String userName;
    /**
     * Registered in initializeViews and unregistered unconditionally in onDestroy. Unregistering a
     * receiver that was never registered throws IllegalArgumentException, so the two must stay
     * paired.
     */
    private TaobaoLoginReceiver taobaoLoginReceiver;
    /**
     * Read from the "tab_index" extra; it is -1 when the extra is absent.
     */
    private int tabIndex;
    private RelativeLayout mRlOtherLogin;
    private View mFlOtherLogin, mLoginIvBar;
    /**
     * Loaded lazily and shared by showPhoneLogin and showAccountLogin. Each call replaces the
     * listeners, so only the listeners set by the latest call run.
     */
    private Animation animationIn;
    private Animation animationOut;
    /**
     * Latest image-code response. It stays null until the first response arrives, and while it is
     * null doAccountLogin logs in without any image-code check. It is also passed to the presenter
     * with every account login.
     */
    CheckCodeInfo checkCodeInfo;

    private TextView mTvForgetPwd;
    private Button mALoginBtn;
    private EditText mAUserNameEt, mAPasswordEt, mACheckCodeEt;
    private ImageView mAClearAUserNameIv, mAClearAPasswordIv, mAClearACheckCodeIv, mImgShowPwd;
    private ImageView mIvCheckCode;
    /**
     * The visibility of this row is what setAccountLoginBtnStatus checks to decide whether an
     * image code is required before enabling the login button.
     */
    private View mRlCheckCodeLayout;
    /**
     * The phone and SMS-code panel. onBackPressed tests its visibility first, to close it before
     * anything else.
     */
    private View mLVerifyCodeLogin;
    /**
     * The account and password panel. onBackPressed checks it after the phone panel.
     */
    private View mAContent;
    private TextView mTvLoginTitle;
    private ImageView mIvLogo;
    /**
     * A single ErrorToast instance, used for every error and status message on this screen.
     */
    private ErrorToast errorToast;

    /**
     * The policy agreement row. processExtraData hides it in "user_info" mode and shows it for the
     * plain login entry.
     */
    private RelativeLayout mRlProtocol;
    View blankView;
    private ImageView mTopBarBack;
    private TextView mTopBarRight;
    private TextView mTopBarText;
    /**
     * Latest SMS-code response. Its sign is required by doMsgLogin, so a phone login cannot
     * proceed until a code request has succeeded in parsing.
     */
    AskLoginCode askLoginCode;
    /**
     * Container for OAuthLoginFragment. It starts hidden and is shown only by taobaoOauthLogin.
     * onBackPressed hides it before closing the screen.
     */
    private FrameLayout mTaobaoLogin;

    private FragmentManager fragmentManager;
    /**
     * Counts down on mBtnGetcode. It is started only when the server answers rt 1 with code 100,
     * and while it runs the phone watcher leaves the button's enabled state alone.
     */
    private CountDownButtonHelper countDownButtonHelper;
    /**
     * Rebuilt by initErrorDialog for each lock or retry-count message, then shown by
     * onAccountLoginSuccess.
     */
    private MaterialDialog errorDialog;
    //账号密码被锁定
    private MaterialDialog lockDialog;
    /**
     * Install prompt built by isWXAppInstalledAndSupported. onDestroy dismisses it.
     */
    private Dialog dialog;
    /**
     * Bitmap drawn from the decrypted image code and shown in mIvCheckCode. It is replaced each
     * time a new code arrives.
     */
    private Bitmap codeBitmap;
    /**
     * Password visibility toggle state: true means the password field currently shows plain text.
     */
    private Boolean hasShowPwd = false;

    // 其它登录方式中各列首个按钮的id，用于对齐下一行按钮
    private int[] ids = {R.id.btn_phone_num_login, R.id.btn_qq_login, R.id.btn_taobao_login, R.id.btn_sina_login,
            R.id.btn_account_login};

    /**
     * Static so that enterActivity can set it before the activity exists. Only one callback is
     * held at a time, so a later enterActivity call replaces the earlier one. It receives onFinish
     * after an h5 or eco login, and onFail on back from h5.
     */
    private static ILoginResult mILoginResult;
    //是否选择了个人信息政策
    private boolean isSelected = false;
    /**
     * Built only by initPolicyDialog and shown by showPolicyDialog when not already showing.
     */
    private Dialog policyDialog;

    @Override
    public void setContentView() {
        // Registering with EventBusHelper here lets onEventMainThread receive the close events.
        // onDestroy unregisters it.
        setContentView(R.layout.activity_login2);
        EventBusHelper.register(this);
    }

    @Override
    public void prepareData() {
        // The presenter gets this activity both as its context and as its ILoginView, so its
        // responses arrive in the on...Success and on...Failure methods below.
        mPresenter = new LoginPresenter(this, this);
    }

    /**
     * Binds the views of the phone panel, the account panel and the third-party row, wires their
     * listeners, then starts the image-code check. The order matters. The isShow... calls hide
     * buttons before initBtns measures the row. processExtraData reads comeFrom and adjusts the
     * panels only after they are bound. registerTaobaoLoginReceiver pairs with the unregister in
     * onDestroy.
     */
    @Override
    public void initializeViews() {
        setKeyboardStateListener();
        initilizeTopBar();
        initLockDialog();

        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        TextView tvPhoneAgreement = (TextView) findViewById(R.id.tv_phone_agreement);
        TextView tvAccountAgreement = (TextView) findViewById(R.id.tv_account_agreement);
        // All three agreement labels go through initAgreement. Each call also re-binds the
        // voice-code label, so that label ends up with the same text after any of them.
        initAgreement(tvAgreement, getResources().getString(R.string.register_guide_protocol_policy));
        initAgreement(tvPhoneAgreement, getResources().getString(R.string.login_phone_protocol_policy));
        initAgreement(tvAccountAgreement, getResources().getString(R.string.register_guide_protocol_policy));

        mIvSelect = (ImageView) findViewById(R.id.iv_select);
        mBtnWeixin = (Button) findViewById(R.id.login_btn_weixin);
        mBtnPhone = (Button) findViewById(R.id.btn_phone_num_login);
        mBtnQQ = (Button) findViewById(R.id.btn_qq_login);
        mBtnAccount = (Button) findViewById(R.id.btn_account_login);
        mTvAccountLogin = (TextView) findViewById(R.id.tv_account_login);
        mTvQQLogin = (TextView) findViewById(R.id.tv_qq_login);
        mBtnTaobao = (Button) findViewById(R.id.btn_taobao_login);
        mBtnSina = (Button) findViewById(R.id.btn_sina_login);
        mTvSinaLogin = (TextView) findViewById(R.id.tv_sina_login);
        mRlOtherLogin = (RelativeLayout) findViewById(R.id.rl_register_other_login);
        mFlOtherLogin = findViewById(R.id.fl_other_login);
        mLoginIvBar = findViewById(R.id.login_iv_bar);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);

        //手机登陆
        mEdtUserPhoneNo = (EditText) findViewById(R.id.login_et_phoneno);
        mImgClearEdtUserPhoneNo = (ImageView) findViewById(R.id.img_clear_edit_username);
        mMsgCheckCodeEt = (EditText) findViewById(R.id.login_check_code);
        mImgClearEditCheckCode = (ImageView) findViewById(R.id.img_clear_check_code_edit);
        mBtnGetcode = (Button) findViewById(R.id.get_check_code);
        mBtnLogin = (Button) findViewById(R.id.login_btn_login);
        mTaobaoLogin = (FrameLayout) findViewById(R.id.login_fl_taobao);
        // Hidden until taobaoOauthLogin places the OAuth fragment in it.
        mTaobaoLogin.setVisibility(View.GONE);
        mTvLoginTitle = (TextView) findViewById(R.id.tv_login_title);
        blankView = findViewById(R.id.login_blank);
        mIvSelect.setImageResource(R.drawable.noslected);
        mEdtUserPhoneNo.addTextChangedListener(mEditUserNameWatcher);
        mEdtUserPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 监听输入框的焦点的改变
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change on the phone field shows blankView, whichever way focus moved.
                blankView.setVisibility(View.VISIBLE);
                // The clear icon appears only when the field gains focus and already holds
                // non-blank text. Losing focus always hides it.
                if (hasFocus && StringUtil.isNotEmpty(mEdtUserPhoneNo.getText().toString().trim())) {
                    // 此处为得到焦点时的处理内容
                    mImgClearEdtUserPhoneNo.setVisibility(View.VISIBLE);
                } else { // 此处为失去焦点时的处理内容
                    mImgClearEdtUserPhoneNo.setVisibility(View.GONE);
                }
            }
        });
        // The SMS code field is watched by mEditPwdWatcher, which keeps the login button state and
        // the code clear icon in step with it.
        mMsgCheckCodeEt.addTextChangedListener(mEditPwdWatcher);
        mMsgCheckCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() { // 监听输入框的焦点的改变
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                blankView.setVisibility(View.VISIBLE);
                if (hasFocus && StringUtil.isNotEmpty(mMsgCheckCodeEt.getText().toString().trim())) {
                    // 此处为得到焦点时的处理内容
                    mImgClearEditCheckCode.setVisibility(View.VISIBLE);
                } else { // 此处为失去焦点时的处理内容
                    mImgClearEditCheckCode.setVisibility(View.GONE);
                }
            }
        });
        mBtnLogin.setOnClickListener(this);
        mImgClearEdtUserPhoneNo.setOnClickListener(this);
        mImgClearEditCheckCode.setOnClickListener(this);
        mIvSelect.setOnClickListener(this);
        mLoginIvBar.setOnClickListener(this);
        mBtnWeixin.setOnClickListener(this);
        mBtnPhone.setOnClickListener(this);
        mBtnQQ.setOnClickListener(this);
        mBtnTaobao.setOnClickListener(this);
        mBtnSina.setOnClickListener(this);
        mBtnAccount.setOnClickListener(this);
        //账户登录
        mAContent = findViewById(R.id.account_login_ll);
        mAUserNameEt = (EditText) findViewById(R.id.a_login_et_username);
        mAPasswordEt = (EditText) findViewById(R.id.a_login_et_pwd);
        mAClearAUserNameIv = (ImageView) findViewById(R.id.a_clear_username);
        mAClearAPasswordIv = (ImageView) findViewById(R.id.a_clear_password);
        mRlCheckCodeLayout = findViewById(R.id.rl_login_check_code);
        mIvCheckCode = (ImageView) findViewById(R.id.img_show_check_code);
        mACheckCodeEt = (EditText) findViewById(R.id.login_et_check_code);
        mAClearACheckCodeIv = (ImageView) findViewById(R.id.a_clear_check_code);
        mImgShowPwd = (ImageView) findViewById(R.id.img_show_pwd);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mALoginBtn = (Button) findViewById(R.id.a_login_btn);
        mLVerifyCodeLogin = findViewById(R.id.ll_verify_code_login);
        mRlProtocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        mAUserNameEt.addTextChangedListener(mAUserNameWatcher);
        mAUserNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The same rule as the phone field: show the clear icon only while focused with
                // non-blank text. Here it is written as one conditional expression.
                mAClearAUserNameIv.setVisibility(hasFocus && StringUtil.isNotEmpty(mAUserNameEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        mAPasswordEt.addTextChangedListener(mAPasswordWatcher);
        mAPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mAClearAPasswordIv.setVisibility(hasFocus && StringUtil.isNotEmpty(mAPasswordEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        mACheckCodeEt.addTextChangedListener(mACheckCodeWatcher);
        mACheckCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mAClearACheckCodeIv.setVisibility(hasFocus && StringUtil.isNotEmpty(mACheckCodeEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });

        mImgShowPwd.setOnClickListener(this);
        mAClearAUserNameIv.setOnClickListener(this);
        mAClearAPasswordIv.setOnClickListener(this);
        mIvCheckCode.setOnClickListener(this);
        mAClearACheckCodeIv.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mALoginBtn.setOnClickListener(this);
        tabIndex = getIntent().getIntExtra("tab_index", -1);
        // One progress dialog is reused for every third-party authorization wait.
        mAuthWaitProgress = DialogUtil.createProgressDialog(this, getString(R.string.auth_wait_process), true);
        //密码输入框事件监听
        mAPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME "done" action starts account login from the password field or the
                // image-code field. onGetCheckCodeSuccess decides which of the two carries DONE,
                // depending on whether the image-code row is shown.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doAccountLogin();
                    return true;
                }
                return false;
            }
        });
        mACheckCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doAccountLogin();
                    return true;
                }
                return false;
            }
        });
        // One ErrorToast instance serves every message on this screen.
        errorToast = new ErrorToast();
        // Starts the asynchronous chain checkIsNeedCheckCode → onCheckIsNeedCheckCodeSuccess →
        // getCheckCode → onGetCheckCodeSuccess, which fills checkCodeInfo.
        checkIsNeedCheckCode();
        // When isQuasaliaApp is false, the QQ, Weibo and account buttons and their labels are
        // hidden here. This must happen before initBtns, because setOtherLoginLayout only measures
        // visible children.
        isShowQQ();
        isShowSina();
        isShowAccount();
        // The countdown helper wraps the get-code button. Its finish listener does nothing extra.
        countDownButtonHelper = new CountDownButtonHelper(mBtnGetcode, "重新获取", false, 60, 1);
        countDownButtonHelper.setOnFinishListener(
                new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                    }
                });
        // Pre-fills the account name with the last user name stored in Session, and puts the
        // cursor at the end.
        String fUserName = Session.newInstance(this).getLastUserName();
        if (StringUtil.isNotEmpty(fUserName)) {
            mAUserNameEt.setText(fUserName);
            mAUserNameEt.setSelection(fUserName.length());
        }
        initLoginLogo();

        // Reads extras such as phone_number and come_from, and opens the panel that comeFrom asks
        // for.
        processExtraData();
        registerTaobaoLoginReceiver();
        // Runs last, because it lays out the third-party row using the visibility set above.
        initBtns();
    }

    private void initLoginLogo() {
        // The logo depends on which app variant isQuasaliaApp reports.
        if (AppSettingUtil.getInstance().isQuasaliaApp()) {
            mIvLogo.setImageResource(R.drawable.icon_login_logo);
        } else {
            mIvLogo.setImageResource(R.drawable.icon_flk_login_logo);
        }
    }

    /**
     * Subscribes onBtnGetCodeClick to clicks through RxView with throttleFirst of 500 ms. The
     * first tap goes through, and any further taps within the next 500 ms are dropped. It then
     * shapes the third-party row according to whether WeChat is installed and whether the user
     * expanded the row before.
     */
    private void initBtns() {
        // 获取验证码按钮点击防抖
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnGetcode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onBtnGetCodeClick);
        // Without WeChat, the WeChat button and the expand bar are hidden, and the other-login row
        // is shown at once. The logo and the row get fixed top margins of 78 dp and 100 dp.
        if (!ThirdPartyAppChecker.isWeChatInstalled(mContext)) {
            // 未安装微信的处理
            mBtnWeixin.setVisibility(View.GONE);
            mLoginIvBar.setVisibility(View.GONE);
            mRlOtherLogin.setVisibility(View.VISIBLE);
            mFlOtherLogin.setVisibility(View.GONE);
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) mIvLogo.getLayoutParams();
            logoParams.topMargin = DensityUtil.dip2px(this, 78.f);
            RelativeLayout.LayoutParams otherLoginBtnsParams = (RelativeLayout.LayoutParams) mRlOtherLogin.getLayoutParams();
            otherLoginBtnsParams.topMargin = DensityUtil.dip2px(this, 100.f);
        } else {
            // 已安装微信的处理
            if (mSession.getShowOtherLogin()) {
                // The session flag is set when the user tapped the expand bar in an earlier visit,
                // so the row opens already expanded.
                mLoginIvBar.setVisibility(View.GONE);
                mRlOtherLogin.setVisibility(View.VISIBLE);
            }
        }
        // 重新调整其它方式登录登录组件的布局
        setOtherLoginLayout();
    }

    /**
     * 获取短信验证码
     */
    final void onBtnGetCodeClick(Void aVoid) {
        // Validates the phone number before asking for a code: it must be non-blank and must pass
        // StringUtils.checkMobile. The progress dialog is shown before the presenter call, and
        // onGetMsgCheckCodeSuccess or onGetMsgCheckCodeFailure dismisses it.
        String phoneNumber = mEdtUserPhoneNo.getText().toString().trim();
        if (!StringUtil.isNotEmpty(phoneNumber)) {
            errorToast.show(this, mContext.getResources().getString(R.string.registhint));
        } else if (!StringUtils.checkMobile(phoneNumber)) {
            errorToast.show(this, "请输入正确手机号");
        } else {
            startProgress();
            // In "user_info" mode the code is requested for phone verification (the unbind flow)
            // and is not tracked as a login code request.
            if (comeFrom != null && "user_info".equals(comeFrom)) {
                mPresenter.getUnbindMsgCheckCode(phoneNumber);
            } else {
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "login_phone_auth");
                mPresenter.getMsgCheckCode(phoneNumber);
            }
        }
    }

    /**
     * 重新调整其它方式登录登录组件的布局
     */
    private void setOtherLoginLayout() {
        // The UNSPECIFIED measure specs let each child report its natural size, since the row may
        // not be laid out yet. The method spaces the visible buttons evenly across the screen
        // width and centres each label under its button.
        int minWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int minHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        int lastWidth = 0;
        int visibleLoginIconCount = 0;
        // Child 0 is skipped. From child 1 on, children alternate button, label, button, label.
        // For example, with 11 children, verticalBtnCount is 10 and there are 5 pairs.
        int verticalBtnCount = mRlOtherLogin.getChildCount() - 1;
        // Holds one left offset per pair. Offsets are filled only for visible labels, in order,
        // and the second loop reads them back in the same order.
        int[] verticalBtnLeftOffsets = new int[verticalBtnCount / 2];
        int rowIndex = 0;
        for (int i = 0; i < verticalBtnCount; ++i) {
            if (i + 1 < mRlOtherLogin.getChildCount()) {
                View btnIv = mRlOtherLogin.getChildAt(i + 1);
                if (btnIv.getVisibility() != View.GONE) {
                    ++visibleLoginIconCount;
                    btnIv.measure(minWidth, minHeight);
                    int width = btnIv.getMeasuredWidth();
                    // Even i is a button: its width adds to maxWidth and is remembered for the
                    // label that follows. Odd i is that button's label.
                    if (i % 2 == 0) {
                        maxWidth += width;
                        lastWidth = width;
                    } else {
                        // This offset centres the label under its button. For a 120 px button and
                        // a 160 px label it is (120 - 160) / 2 = -20, so the label starts 20 px
                        // left of the button.
                        verticalBtnLeftOffsets[rowIndex] = (lastWidth - width) / 2;
                        ++rowIndex;
                    }
                }
            }
        }
        // The gap is the free width divided by one more than the number of visible pairs. For a
        // 1080 px screen with five visible 120 px buttons: (1080 - 600) / (10 / 2 + 1) = 480 / 6 =
        // 80 px.
        float interval = (Session.getInstance().getDevWidth() - maxWidth) / ((visibleLoginIconCount / 2) + 1.f);
        rowIndex = 0;
        for (int i = 0; i < verticalBtnCount; ++i) {
            if (i + 1 < mRlOtherLogin.getChildCount()) {
                View btnIv = mRlOtherLogin.getChildAt(i + 1);
                if (btnIv.getVisibility() != View.GONE) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnIv.getLayoutParams();
                    if (i % 2 == 0) {
                        // Each visible button's left margin is set to the gap computed above.
                        int leftMargin = (int) interval;
                        params.leftMargin = leftMargin;
                    } else {
                        // The guard stops a read past the offsets array if more labels are visible
                        // here than were counted in the first pass.
                        if (rowIndex < verticalBtnLeftOffsets.length) {
                            // Child i maps to ids[(i - 1) / 2]. For example, i = 3 gives ids[1],
                            // so the label is aligned to the left edge of that column's button and
                            // then shifted by its offset.
                            int idIndex = (i - 1) / 2;
                            params.addRule(RelativeLayout.ALIGN_LEFT, ids[idIndex]);
                            params.leftMargin = verticalBtnLeftOffsets[rowIndex];
                            ++rowIndex;
                        }
                    }
                    btnIv.setLayoutParams(params);
                }
            }
        }
    }


    /**
     * 是否显示微信登录按钮
     */
    private void isShowWeChat() {
        // Shows the WeChat button and the login_ll container only when ThirdPartyAppChecker finds
        // WeChat installed, and hides both otherwise.
        if (ThirdPartyAppChecker.isWeChatInstalled(mContext)) {
            mBtnWeixin.setVisibility(View.VISIBLE);
        } else {
            mBtnWeixin.setVisibility(View.GONE);
        }
        findViewById(R.id.login_ll).setVisibility(ThirdPartyAppChecker.isWeChatInstalled(mContext) ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示QQ登录按钮
     */
    private void isShowQQ() {
        // Outside the app variant that isQuasaliaApp reports, the QQ button and its label are
        // hidden. Null checks cover calls made before the views are bound.
        if (!AppSettingUtil.getInstance().isQuasaliaApp()) {
            if (mTvQQLogin != null) {
                mTvQQLogin.setVisibility(View.GONE);
            }
            if (mBtnQQ != null) {
                mBtnQQ.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示新浪微博登录按钮
     */
    private void isShowSina() {
        // Same rule as isShowQQ, applied to the Weibo button and its label.
        if (!AppSettingUtil.getInstance().isQuasaliaApp()) {
            if (mTvSinaLogin != null) {
                mTvSinaLogin.setVisibility(View.GONE);
            }
            if (mBtnSina != null) {
                mBtnSina.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示账户登录按钮
     */
    private void isShowAccount() {
        // Same rule as isShowQQ, applied to the account-login button and its label.
        if (!AppSettingUtil.getInstance().isQuasaliaApp()) {
            if (mTvAccountLogin != null) {
                mTvAccountLogin.setVisibility(View.GONE);
            }
            if (mBtnAccount != null) {
                mBtnAccount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化用户协议和隐私政策的内容设置
     * @param tvProtocol 协议提示控件
     * @param content 内容
     */
    private void initAgreement(TextView tvProtocol, String content) {
        // Each clickable span starts one character before the matched title and covers six
        // characters. A match at index 10 gives a span from 9 to 15.
        int userProtocolIndex = content.indexOf(getResources().getString(R.string.user_protocol)) - 1;
        int userPolicyIndex = content.indexOf(getResources().getString(R.string.user_policy)) - 1;
        SpannableStringBuilder spanProtocolText = new SpannableStringBuilder(content);
        // If an index lies outside the text, setSpan throws. The exception is caught and printed,
        // and the text is still shown, without that link.
        try {
            if (userProtocolIndex != -1) {
                spanProtocolText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overriding updateDrawState sets the link colour only; the default
                        // underline is not applied here.
                        ds.setColor(getResources().getColor(R.color.color_login_blue));
                    }

                    @Override
                    public void onClick(View widget) {
                        // 用户协议
                        JumpUtil.openRegisterRule(mContext);
                    }
                }, userProtocolIndex, userProtocolIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (userPolicyIndex != -1) {
                spanProtocolText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.color_login_blue));
                    }

                    @Override
                    public void onClick(View widget) {
                        // 隐私政策
                        JumpUtil.openPrivacy(mActivity);
                    }
                }, userPolicyIndex, userPolicyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick. The transparent
        // highlight removes the tap background.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(spanProtocolText);
        tvProtocol.setHighlightColor(ActivityCompat.getColor(AppContextHolder.getContext(), R.color.transparent));
        // The span covers the last seven characters of this fixed label and colours them red.
        SpannableStringBuilder spanText = new SpannableStringBuilder("没收到短信？点此获取语音验证码");
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_red));
            }

            @Override
            public void onClick(View widget) {
            }
        }, spanText.length() - 7, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same view is looked up and re-texted on each of the three initAgreement calls.
        voiceCheckCodeview = (TextView) findViewById(R.id.tv_voice_code);
        voiceCheckCodeview.setMovementMethod(LinkMovementMethod.getInstance());
        voiceCheckCodeview.setText(spanText);
    }


    /**
     * The 100 ms delay lets the pending layout pass finish before scrolling, so the target offset
     * is valid.
     */
    public void scrollVertical(final ScrollView pScrollView, final int pY) {
        pScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pScrollView.scrollTo(0, pY);
            }
        }, 100);
    }

    @Override
    public void onKeyBoardShow() {
        // blankView is shown while the keyboard is up, and onKeyBoardHide hides it.
        blankView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyBoardHide() {
        blankView.setVisibility(View.GONE);
    }

    /**
     * Watches the phone field. onTextChanged updates the login button. afterTextChanged toggles
     * the clear icon and, unless a countdown is running, enables the get-code button whenever a
     * number is present.
     */
    private TextWatcher mEditUserNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The SMS code field is passed as both the second and the third argument, so the login
            // button enables once the phone and the code are both non-empty.
            setLoginBtnStatus(s.toString(), mMsgCheckCodeEt.getText().toString(), mMsgCheckCodeEt.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                mImgClearEdtUserPhoneNo.setVisibility(View.VISIBLE);
            } else {
                mImgClearEdtUserPhoneNo.setVisibility(View.GONE);
            }
            // During a countdown the button's enabled state belongs to countDownButtonHelper, so
            // typing must not re-enable it.
            if (countDownButtonHelper == null || !countDownButtonHelper.isRunning()) {
                //获取验证码
                mBtnGetcode.setEnabled(StringUtil.isNotEmpty(s.toString()));
            }

        }
    };
    /**
     * Watches the SMS code field. It re-checks the login button with the phone number, and shows
     * the code clear icon only while the field holds text.
     */
    private TextWatcher mEditPwdWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBtnStatus(mEdtUserPhoneNo.getText().toString(), s.toString(), mMsgCheckCodeEt.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                mImgClearEditCheckCode.setVisibility(View.VISIBLE);
            } else {
                mImgClearEditCheckCode.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A check-code watcher that feeds setLoginBtnStatus with the typed text as the third argument.
     * It does nothing after the text changes.
     */
    private TextWatcher mEditCheckCodeWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBtnStatus(mEdtUserPhoneNo.getText().toString(), mMsgCheckCodeEt.getText().toString(), s.toString());
        }

        public void afterTextChanged(Editable edit) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * Watches the account name. Every change re-checks the account login button with the current
     * password and image code, and toggles the name's clear icon.
     */
    private TextWatcher mAUserNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setAccountLoginBtnStatus(s.toString(), mAPasswordEt.getText().toString(), mACheckCodeEt.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                mAClearAUserNameIv.setVisibility(View.VISIBLE);
            } else {
                mAClearAUserNameIv.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Watches the password field and re-checks the account login button the same way, using the
     * current name and image code.
     */
    private TextWatcher mAPasswordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setAccountLoginBtnStatus(mAUserNameEt.getText().toString(), s.toString(), mACheckCodeEt.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                mAClearAPasswordIv.setVisibility(View.VISIBLE);
            } else {
                mAClearAPasswordIv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Watches the image-code field, so the login button can enable once a code is typed while the
     * code row is visible.
     */
    private TextWatcher mACheckCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setAccountLoginBtnStatus(mAUserNameEt.getText().toString(), mAPasswordEt.getText().toString(), s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                mAClearACheckCodeIv.setVisibility(View.VISIBLE);
            } else {
                mAClearACheckCodeIv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 获取短信验证码
     */
    public void getMsgCheckCode(String mobile) {
        // Requests an SMS code with a direct HTTP call, and handles the response the same way
        // onGetMsgCheckCodeSuccess does. Without network it only shows the no-network tip.
        if (NetUtil.checkNetwork(mContext, true)) {
            RequestParams params = new RequestParams();
            params.add("mobile", mobile);
            HttpClientUtil.getInstance().get(this, AccountApi.getInstance().getMsgCheckCodeUrl(), params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringUtil.hasContent(responseBody)) {
                        askLoginCode = JsonUtil.parse(new String(responseBody), AskLoginCode.class);
                        if (askLoginCode != null) {
                            int code = askLoginCode.getCode();
                            int rt = askLoginCode.getRt();
                            String toastContent = "请求验证码失败，请重试";
                            // rt 1 with code 100 is the only success: it shows the sent notice and
                            // starts the countdown. For rt other than 1, codes 200 and 202 get
                            // specific texts, and everything else keeps the generic failure text.
                            if (rt == 1) {
                                if (code == 100) {
                                    toastContent = "验证码已发送，请查收短信";
                                    mMsgCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                    countDownButtonHelper.start();
                                }
                            } else {
                                switch (code) {
                                    case 200:
                                        toastContent = "请输入正确手机号";
                                        break;
                                    case 201:
                                    case 203:
                                    case 204:
                                        toastContent = "请求验证码失败，请重试";
                                        break;
                                    case 202:
                                        toastContent = "请求验证码过于频繁，请于明日再次重试";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // A toast appears for every parsed response, and the code field's IME
                            // action is left as DONE afterwards.
                            errorToast.show(mContext, toastContent);
                            mMsgCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    errorToast.show(mContext, "请求验证码失败，请重试");
                    StatisticsUtil.reportTryCatchException(mContext, error);
                }
            });
        } else {
            errorToast.show(mContext, getResources().getString(R.string.show_not_network_tip));
        }
    }

    @Override
    public void initializeData() {
    }

    /**
     * Turns the top bar into a close button: a 24 dp square icon, vertically centred, with a 10 dp
     * left margin. The right-hand action is hidden.
     */
    private void initilizeTopBar() {
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarRight = (TextView) findViewById(R.id.mTopBarRight);
        mTopBarRight.setVisibility(View.GONE);
        mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.login_close_bg));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 24.f), DensityUtil.dip2px(this, 24.f));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtil.dip2px(this, 10.f), 0, 0, 0);
        mTopBarBack.setLayoutParams(params);
        mTopBarRight.setOnClickListener(this);
    }

    /**
     * 第三方平台登录
     */
    public void platLogin(final String outerUserId, final String outerUserName, final String userIcon, final String userSource, final String openId) {
        // Sends a third-party login straight to the server. BaseUtil.isFastClick(1000) drops
        // repeats within one second. On rt 1 with a token it stores the session exactly as
        // onPlatLoginSuccess does.
        if (BaseUtil.isFastClick(1000)) {
            return;
        }
        String channel = ChannelUtil.getChannel(this);
        String sessionDeviceId = Session.newInstance(this).getDeviceId();
        // When the session holds no device id, the id comes from g.p() instead.
        String deviceId = !StringUtil.isNotEmpty(sessionDeviceId) ? com.wbtech.ums.g.p() : sessionDeviceId;
        RequestParams params = new RequestParams();
        params.put("OuterUserId", outerUserId);
        params.put("OuterUserName", outerUserName);
        params.put("UserSource", userSource);
        params.put("UserIcon", userIcon);
        params.put("channel", channel);
        params.put("deviceid", deviceId);
        params.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
        // OpenId is sent only for user source "7", which onClick uses for WeChat.
        if (String.valueOf(7).equals(userSource)) {
            params.put("OpenId", openId);
        }
        LogUtil.log("platLogin:beforeStart");
        HttpClientUtil.getInstance().post(this, AccountApi.getInstance().getPlatLoginUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // onStart shows the auth progress before the response arrives.
                isRunning = true;
                startAuthWaitProgress();
                LogUtil.log("platLogin:onStart");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                isRunning = false;
                LogUtil.log("platLogin:onSuccess");
                if (StringUtil.hasContent(responseBody)) {
                    String content = new String(responseBody);
                    if (StringUtil.hasContent(responseBody)) {
                        LogUtil.log("platLogin:" + statusCode);
                        LoginResult bean = JsonUtil.parse(content, LoginResult.class);
                        if (bean != null) {
                            int rt = bean.getRt();
                            String msg = bean.getMsg();
                            if (rt == 1) {
                                String token = bean.getToken();
                                int tip = bean.getTip();
                                int succession = bean.getSuccessionNum();
                                String isSigned = bean.getIsSigned();
                                String userId = bean.getUserId();
                                int goldNum = bean.getJinBi();
                                // A success response without a token stores nothing, yet
                                // loginCallback below still runs because rt is 1.
                                if (StringUtil.isNotEmpty(token)) {
                                    User user = new User();
                                    user.setUserId(userId);
                                    user.setUserName(bean.getUserName());
                                    user.setIcon(userIcon);
                                    user.setFanCreditsOfMall(tip);
                                    user.setIsSigned(isSigned);
                                    user.setToken(token);
                                    user.setSuccessionNum(succession);
                                    user.setGoldNum(goldNum);
                                    Session sess = Session.newInstance(LoginActivity.this);
                                    sess.setToken(token);
                                    sess.setIsSigned(isSigned);
                                    sess.setSuccessionNum(succession);
                                    sess.setJinBi(goldNum);
                                    sess.updateUserInfo(user);
                                    UserDbHelper.saveUser(user);
                                    TokenUtil.syncToken(LoginActivity.this, token);
                                    // Persists the current third-party profile held in info
                                    // alongside the new login.
                                    ThirdAccountManager.getInstance().savePlatformInfo(LoginActivity.this, info);
                                    UserAnalytics.onLogin(LoginActivity.this, userId, bean.getUserName());
                                    submitDeviceId();
                                    Session.newInstance(LoginActivity.this).cleanAllCacheData();
                                    AppBootstrapper.getInstance().init(LoginActivity.this);
                                    notifityUpdateShaiDanLike();
                                    EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");
                                    DataSyncUtil.loginDataSync(LoginActivity.this);
                                    UmengEventTracker.onLoginSuccess(mActivity, userSource, comeFrom);
                                    EventBusHelper.getInstance().notifyLogin();
                                }
                            } else {
                                errorToast.show(LoginActivity.this, msg);
                            }
                            if (rt == 1) {
                                loginCallback();
                            }
                        }
                    }
                }
                // Both progress dialogs are dismissed after every success response, whatever rt
                // was.
                stopProgress();
                stopAuthWaitProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isRunning = false;
                stopProgress();
                stopAuthWaitProgress();
                StringUtil.logBytes("onFailure:", responseBody);
            }
        });
    }

    /**
     * 统一处理登录回调结果
     */
    private void loginCallback() {
        // AuthManager.checkAuth runs first. authCallBack follows whatever the result, since the
        // lambda ignores the authorized flag.
        AuthManager.getInstance().checkAuth(mContext, authorized -> authCallBack());
    }

    /**
     * When Taobao authorization is enabled in the session and no Alibc login exists yet, it asks
     * TaobaoUtil to log in. Every outcome, success or failure, continues to authCallBack.
     */
    private void taeLogin() {
        if (isTbAuth()) {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                authCallBack();
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult) {
                        authCallBack();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        authCallBack();
                    }
                });
            }
        } else {
            authCallBack();
        }
    }

    /**
     * The plan flag comes from the session held by the base activity.
     */
    private boolean isTbAuth() {
        return mSession.getTbAuthorizationPlan();
    }

    /**
     * 登录完成后根据来源页面处理跳转和返回结果
     */
    private void authCallBack() {
        // Refreshes the tab flag, ads, the first-page feed and app state, then leaves the screen
        // in the way comeFrom asks. Each branch dismisses progress except the two "ninepointnine"
        // branches, which hand off to ClickUtil.handleLoginJump instead.
        updateCurTabFlag();
        ReLoadAd(Session.getInstance());
        EventBusHelper.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
        KeyboardUtil.hideKeyboard(this);
        AppStateManager.getInstance().refresh();
        if (comeFrom != null) {
            if ("register_guide".equals(comeFrom)
                    || "new_register_guide".equals(comeFrom)
                    || "new_register_guide_account".equals(comeFrom)) {
                stopProgress();
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP with REGISTER_GUIDE set to 1 returns to an existing
                // MainActivity, clearing the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);
                finish();
            } else if ("313".equals(comeFrom)) {
                stopProgress();
                finish();
            } else if ("ninepointnine_from_tab".equals(comeFrom)) {
                // These two branches do not finish here. The screen closes when onEventMainThread
                // receives a map holding one of the two "login_nine" keys.
                mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                ClickUtil.handleLoginJump(this, 2, mBottomTip);
            } else if ("ninepointnine_from_find".equals(comeFrom)) {
                mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                ClickUtil.handleLoginJump(this, 3, mBottomTip);
            } else if ("brand_fan".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("brand_fan", true);
                // The result is always RESULT_CANCELED. Callers must look for the marker extra
                // ("brand_fan", "all_store", "h5_common" or "if_login") rather than for the result
                // code.
                setResult(RESULT_CANCELED, intent);
                finish();
            } else if ("all_store".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("all_store", true);
                setResult(RESULT_CANCELED, intent);
                finish();
            } else if ("login_come_from_h5".equals(comeFrom)) {
                stopProgress();
                // The static callback receives comeFrom, and only if enterActivity set one.
                if (mILoginResult != null) {
                    mILoginResult.onFinish(comeFrom);
                }
                finish();
            } else if ("h5_common".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("h5_common", true);
                setResult(RESULT_CANCELED, intent);
                finish();
            } else if ("eco".equals(comeFrom)) {
                stopProgress();
                if (mILoginResult != null) {
                    mILoginResult.onFinish(comeFrom);
                }
                finish();
            } else if ("cart_tab".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("if_login", true);
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                // Any other comeFrom sets "if_login" and also notifies the static callback with an
                // empty string.
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("if_login", true);
                setResult(RESULT_CANCELED, intent);
                if (mILoginResult != null) {
                    mILoginResult.onFinish("");
                }
                finish();
            }
        } else {
            // With no comeFrom at all, only the "if_login" marker is returned.
            stopProgress();
            Intent intent = getIntent();
            intent.putExtra("if_login", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }


    @Override
    public void onMsgLoginSuccess(String phone, int statusCode, String content) {
        stopProgress();
        stopAuthWaitProgress();
        if (StringUtil.isNotEmpty(content)) {
            LogUtil.log("onSuccess Login:" + statusCode);
            LoginResult msgbean = JsonUtil.parse(content, LoginResult.class);
            if (msgbean != null) {
                int rt = msgbean.getRt();
                String msg = msgbean.getMsg();
                String isSigned = msgbean.getIsSigned();
                if (rt == 1) {
                    // Success statistics are chosen by the text of the message: a login-success or
                    // a registration-success event.
                    if (StringUtil.isNotEmpty(msg)) {
                        // 登录、注册成功统计
                        if (msg.contains("登录成功")) {
                            StatisticsUtil.onEvent(this, StatisticsUtil.PHONE_LOGIN_SUCCESS);
                        } else if (msg.contains("注册成功")) {
                            StatisticsUtil.onEvent(this, StatisticsUtil.PHONE_REGISTER_SUCCESS);
                        }
                    }
                    ClickTracker.trackEvent("", "phone_others", "login_phone_success");
                    String token = msgbean.getToken();
                    String userId = msgbean.getUserid();
                    int succesionNum = msgbean.getSuccessionNum();
                    int goldNum = msgbean.getJinBi();
                    int fanCreditsOfMall = msgbean.getTip();
                    // The phone number becomes the user name. The session is filled before the
                    // token sync and the cache reset that follow.
                    if (StringUtil.isNotEmpty(token)) {
                        User user = new User();
                        user.setUserId(userId);
                        user.setUserName(phone);
                        user.setToken(token);
                        user.setFanCreditsOfMall(fanCreditsOfMall);
                        user.setIsSigned(isSigned);
                        user.setSuccessionNum(succesionNum);
                        user.setGoldNum(goldNum);
                        Session sess = Session.newInstance(this);
                        sess.setToken(token);
                        // Saving the phone as the last user name makes showAccountLogin and
                        // initializeViews pre-fill it next time.
                        sess.setLastUserName(phone);
                        sess.setIsSigned(user.getIsSigned());
                        sess.setSuccessionNum(succesionNum);
                        sess.setJinBi(goldNum);
                        sess.updateUserInfo(user);
                        updateCurTabFlag();
                        TokenUtil.syncToken(this, token);
                        UserDbHelper.saveUser(user);
                        submitDeviceId();
                        Session.getInstance().cleanAllCacheData();
                        AppBootstrapper.getInstance().init(this);
                        // The jump type 1 is the phone and account login case. The "ninepointnine"
                        // routes use 2 and 3.
                        ClickUtil.handleLoginJump(this, 1, null);

                        DataSyncUtil.loginDataSync(this);
                        // 分享登录完成之后，更新我的分享点赞，晒单点赞状态
                        notifityUpdateShaiDanLike();
                        // 更新淘宝9.9的排序
                        EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");

                        UserLoginTrackUtil.trackLogin(this, userId, token, goldNum, succesionNum, phone);
                    }
                    //统一处理登录回调结果
                    loginCallback();
                } else if (rt == 0) { // 根据错误码显示提示
                    // Code 200 keeps the typed code. Codes 201, 202, 300 and 203 also clear the
                    // SMS code field so a new code can be entered. Any other code gets the generic
                    // login failure text.
                    int code = msgbean.getCode();
                    String toastContent;
                    switch (code) {
                        case 200:
                            toastContent = "请输入正确手机号";
                            break;
                        case 201:
                            toastContent = "验证码错误，请检查";
                            mMsgCheckCodeEt.setText("");
                            break;
                        case 202:
                        case 300:
                            toastContent = "验证码不可用，请重新获取";
                            mMsgCheckCodeEt.setText("");
                            break;
                        case 203:
                            toastContent = "验证码已过期,请重新获取";
                            mMsgCheckCodeEt.setText("");
                            break;
                        default:
                            toastContent = "登录失败，请重试";
                            break;
                    }
                    errorToast.show(mContext, toastContent);
                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "msg_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                } else if (rt == 2) {
                    // rt 2 and any other non-zero rt show the server message and log the raw
                    // response as a login error.
                    errorToast.show(this, msg);
                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "msg_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                } else { // 其它异常显示后端给定的错误提示
                    errorToast.show(this, msg);
                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "msg_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                }
            }
        }
    }

    /**
     * 分享登录完成之后，更新我的分享点赞，晒单点赞状态
     */
    private void notifityUpdateShaiDanLike() {
        // Only the "home_evaluation_list_like" origin posts the refresh event, and it carries the
        // launch intent as its data.
        if ("home_evaluation_list_like".equals(comeFrom)) {
            EventBusHelper.getInstance().postWithData("event_bus_key_refresh_shai_dan_like", getIntent());
        }
    }

    @Override
    public void onMsgLoginFailure(int statusCode, String content, Throwable error) {
        stopProgress();
        stopAuthWaitProgress();
        errorToast.show(this, "登录失败，请重试");
    }


    @Override
    public void onVerifySuccess(String mobile, int statusCode, String content) {
        KeyboardUtil.hideKeyboard(this);
        stopProgress();
        if (StringUtil.isNotEmpty(content)) {
            VerifyEntry verify = JsonUtil.parse(content, VerifyEntry.class);
            if (verify != null) {
                if (verify.getRt() == 1) {
                    Handler handler = new Handler();
                    errorToast.showDelayed(mContext, getString(R.string.login_verify_success), handler, 1000L);
                    Intent intent = getIntent();
                    intent.putExtra("verify_success", true);
                    intent.putExtra("mobile", mobile);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else {
                    String msg = verify.getMsg();
                    errorToast.show(mContext, msg);
                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "unbind_verify===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                }
            }
        }
    }

    @Override
    public void onRegisterFailure(int statusCode, String content, Throwable error) {
        if (StringUtil.isNotEmpty(content)) {
            VerifyEntry verify = JsonUtil.parse(content, VerifyEntry.class);
            if (verify != null) {
                String msg = verify.getMsg();
                errorToast.show(mContext, msg);
            }
        }
    }

    @Override
    public void onGetMsgCheckCodeSuccess(int statusCode, String content) {
        stopProgress();
        if (StringUtil.isNotEmpty(content)) {
            askLoginCode = JsonUtil.parse(content, AskLoginCode.class);
            if (askLoginCode != null) {
                int code = askLoginCode.getCode();
                int rt = askLoginCode.getRt();
                String toastContent = "请求验证码失败，请重试";
                if (rt == 1) {// 请求成功
                    if (code == 100) {
                        toastContent = "验证码已发送，请查收短信";
                        mMsgCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        countDownButtonHelper.start();
                    } else {
                        StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "get_checkcode===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                    }
                } else {// 请求异常的处理
                    // For rt other than 1, the code is recorded under the "login_msg_success"
                    // event name before it is mapped to a message.
                    StatisticsUtil.onEvent(mActivity, "login_msg_success", String.valueOf(code));
                    switch (code) {
                        case 200: // 手机号格式不正确时给用户的提示语
                            toastContent = "请输入正确手机号";
                            break;
                        case 201:
                        case 203:
                        case 204:
                            toastContent = "请求验证码失败，请重试";
                            break;
                        case 202: // 请求验证码过于频繁
                            toastContent = "请求验证码过于频繁，请于明日再次重试";
                            break;
                        default:
                            break;
                    }
                }
                // The LOGIN_ERROR event is recorded for every parsed response, including
                // successful ones.
                StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "get_checkcode===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                errorToast.show(mContext, toastContent);
                mMsgCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    @Override
    public void onGetMsgCheckCodeFailure(int statusCode, String content, Throwable error) {
        stopProgress();
        errorToast.show(mContext, "请求验证码失败，请重试");
        StatisticsUtil.onEvent(mActivity, "login_msg_fail", String.valueOf(statusCode));
    }

    @Override
    public void onRegisterSuccess(int statusCode, String content) {
        stopProgress();
        if (StringUtil.isNotEmpty(content)) {
            UnbindCheckCodeEntry entry = JsonUtil.parse(content, UnbindCheckCodeEntry.class);
            if (entry != null) {
                int code = entry.getCode();
                int rt = entry.getRt();
                String toastContent = "请求验证码失败，请重试";
                if (rt == 1) {
                    if (code == 100) {
                        toastContent = "验证码已发送，请查收短信";
                        mMsgCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        countDownButtonHelper.start();
                    } else {
                        StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "get_unbind_msg===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                    }
                } else {
                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "get_unbind_msg===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                }
                errorToast.show(mContext, toastContent);
                mMsgCheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    @Override
    public void onVerifyFailure(int statusCode, String content, Throwable error) {
        errorToast.show(mContext, "请求验证码失败，请重试");
    }

    @Override
    public void onGetServerTimeAndLoginSuccess(int statusCode, String content) {
        if (StringUtil.isNotEmpty(content)) {
            try {
                JSONTokener jsonParser = new JSONTokener(content);
                // If "t" is missing, getString throws JSONException. It is caught below, so no
                // login starts and no message is shown.
                String t = ((JSONObject) jsonParser.nextValue()).getString("t");
                t = ClickUtil.convertTime(t);
                if (StringUtil.isNotEmpty(t)) {
                    String userName = mAUserNameEt.getText().toString().trim();
                    String password = mAPasswordEt.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        errorToast.show(mContext, "密码不能为空");
                    } else {
                        if (comeFrom != null) {
                            ShopClickTracker.trackLogin(mContext, "自己平台", comeFrom);
                        }
                        startProgress();
                        // The third argument marks this as a non-third-party login, and t is the
                        // converted server time.
                        accountLogin(userName, password, "false", t);
                    }
                } else {
                    defaultLogin();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetServerTimeAndLoginFailure(int statusCode, String content, Throwable error) {
        // A failed time request still logs in, using local time through defaultLogin.
        defaultLogin();
    }

    @Override
    public void onCheckIsNeedCheckCodeSuccess(int statusCode, String content) {
        if (StringUtil.isNotEmpty(content)) {
            try {
                JSONTokener jsonParser = new JSONTokener(content);
                Object json = jsonParser.nextValue();
                if (json instanceof JSONObject) {
                    String t = ((JSONObject) json).getString("t");
                    mPresenter.getCheckCode(t);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckIsNeedCheckCodeFailure(int statusCode, String content, Throwable error) {
        String t = ClickUtil.convertTime(String.valueOf(System.currentTimeMillis()));
        mPresenter.getCheckCode(t);
    }

    @Override
    public void onGetCheckCodeSuccess(int statusCode, String content) {
        if (StringUtil.isNotEmpty(content)) {
            checkCodeInfo = JsonUtil.parse(content, CheckCodeInfo.class);
            if (checkCodeInfo != null) {
                int rt = checkCodeInfo.getRt();
                if (rt == 1) {
                    int status = checkCodeInfo.getStatus();
                    if (status == 1) {
                        String str = "";
                        mRlCheckCodeLayout.setVisibility(View.VISIBLE);
                        mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        mACheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        str = checkCodeInfo.getSecretCode();
                        // 解密验证码数据
                        if (StringUtil.isNotEmpty(str)) {
                            // When decryption returns null, the row stays visible but the image is
                            // not updated.
                            str = CryptoUtil.decrypt(str, "YOUR_CHECK_CODE_DECRYPT_KEY", "YOUR_SIGN_KEY");
                            if (str != null) {
                                // The decrypted code text is rendered to a bitmap by QrCodeUtil
                                // and replaces the previous image.
                                codeBitmap = QrCodeUtil.getInstance().createBitmap(str);
                                mIvCheckCode.setImageBitmap(codeBitmap);
                            }
                        }
                    } else {
                        mRlCheckCodeLayout.setVisibility(View.GONE);
                        mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                }
            }
        }

    }

    @Override
    public void onGetCheckCodeFailure(int statusCode, String content, Throwable error) {
        mRlCheckCodeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAccountLoginSuccess(String userName, int statusCode, String content) {
        if (StringUtil.isNotEmpty(content)) {
            stopProgress();
            stopAuthWaitProgress();
            if (StringUtil.isNotEmpty(content)) {
                LogUtil.log("onSuccess Login:" + statusCode);
                LoginResult msgbean = JsonUtil.parse(content, LoginResult.class);
                if (msgbean != null) {
                    StatisticsUtil.onEvent(this, StatisticsUtil.ACCOUNT_LOGIN_RESULT);
                    int rt = msgbean.getRt();
                    String msg = msgbean.getMsg();
                    String isSigned = msgbean.getIsSigned();
                    if (rt == 1) {
                        String token = msgbean.getToken();
                        String userId = msgbean.getUserId();
                        int succesionNum = msgbean.getSuccessionNum();
                        int goldNum = msgbean.getJinBi();
                        int fanCreditsOfMall = msgbean.getTip();
                        if (StringUtil.isNotEmpty(token)) {
                            User user = new User();
                            user.setUserId(userId);
                            user.setUserName(userName);
                            user.setToken(token);
                            user.setFanCreditsOfMall(fanCreditsOfMall);
                            user.setIsSigned(isSigned);
                            user.setSuccessionNum(succesionNum);
                            user.setGoldNum(goldNum);
                            Session sess = Session.newInstance(mContext);
                            sess.setToken(token);
                            // Remembering the account name pre-fills the account field on the next
                            // visit.
                            sess.setLastUserName(userName);
                            sess.setIsSigned(user.getIsSigned());
                            sess.setSuccessionNum(succesionNum);
                            sess.setJinBi(goldNum);
                            sess.updateUserInfo(user);
                            updateCurTabFlag();
                            TokenUtil.syncToken(mContext, token);
                            UserDbHelper.saveUser(user);
                            submitDeviceId();
                            Session.newInstance(mContext).cleanAllCacheData();
                            AppBootstrapper.getInstance().init(this);
                            ClickUtil.handleLoginJump(mActivity, 1, null);

                            // After data sync, this path reports source "8" to UmengEventTracker;
                            // the third-party paths pass their platform's userSource.
                            DataSyncUtil.loginDataSync(mActivity);
                            // 分享登录完成之后，更新我的分享点赞，晒单点赞状态
                            notifityUpdateShaiDanLike();
                            // 刷新9k9排序
                            EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");

                            //登陆成功用统计
                            UmengEventTracker.onLoginSuccess(mActivity, "8", comeFrom);
                            UserLoginTrackUtil.trackLogin(this, userId, token, goldNum, succesionNum, userName);
                        }
                        //统一处理登录回调结果
                        loginCallback();
                        ClickTracker.trackEvent("", "phone_others", "login_account_success");
                    } else {
                        // Any failure clears the typed image code, because a fresh code is
                        // requested right after.
                        mACheckCodeEt.setText("");
                        if (rt == 0) { // 账号被锁定或提示剩余输入次数时弹框，否则提示错误
                            // A lock or remaining-attempts message is detected by its text. It
                            // opens a dialog offering password recovery instead of a toast.
                            if (msg != null && (msg.contains("已被锁定") || msg.contains("可以输入"))) {
                                initErrorDialog(msg);
                                errorDialog.show();
                            } else {
                                errorToast.show(mContext, msg);
                                checkIsNeedCheckCode();
                            }
                        } else if (rt == 2) {
                            errorToast.show(mContext, msg);
                            checkIsNeedCheckCode();
                        } else { //其它异常后端给定的错误提示，跟0处理方式一致
                            errorToast.show(mContext, msg);
                            checkIsNeedCheckCode();
                        }
                        StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "account===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                    }
                }
            }
        }
    }

    @Override
    public void onAccountLoginFailure(int statusCode, String content, Throwable error) {
        stopProgress();
        stopAuthWaitProgress();
        errorToast.show(mContext, "登录失败，请重新登录");
    }

    /**
     * Receives the Taobao user delivered by broadcast, fills info with platform "1", and starts a
     * third-party login through the presenter.
     */
    private class TaobaoLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts whose action is not the Taobao login flag are ignored.
            if (intent == null
                    || !intent.getAction().equals(
                    AppSettingUtil.getInstance().getTbLoginFlag())) {
                return;
            }
            final Serializable userSerial = intent.getSerializableExtra("user");
            // The "user" extra must be a User. Without it nothing happens and the Taobao frame
            // stays as it was.
            if (userSerial != null) {
                mTaobaoLogin.setVisibility(View.GONE);
                User user = (User) userSerial;

                // info is created only when absent; otherwise its fields are overwritten, so the
                // latest platform user always replaces the earlier one.
                if (LoginActivity.this.info == null) {
                    LoginActivity.this.info = new PlatFormInfo();
                }
                LoginActivity.this.info.userIcon = user.getIcon();
                LoginActivity.this.info.userId = user.getUserId();
                LoginActivity.this.info.userName = user.getUserName();
                LoginActivity.this.info.platform = TAOBAO_PLATID;

                startAuthWaitProgress();

                if (mPresenter != null) {
                    // This path sends an empty icon and a null openId.
                    mPresenter.platLogin(user.getUserId(), user.getUserName(), "", TAOBAO_PLATID, null);
                }
            }
        }
    }

    /**
     * Registers the receiver for the Taobao login action. onDestroy unregisters it.
     */
    private void registerTaobaoLoginReceiver() {
        taobaoLoginReceiver = new TaobaoLoginReceiver();
        IntentFilter loginFilter = new IntentFilter(AppSettingUtil.getInstance().getTbLoginFlag());
        // From Android 13 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
        // this receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(taobaoLoginReceiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(taobaoLoginReceiver, loginFilter);
        }
    }

    /**
     * 检查微信是否已安装且支持当前API，未安装时弹出安装提示
     */
    public boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // Support is reported as true only when WeChat is both installed and supports the API. If
        // it is missing, an install dialog is built; if it is outdated, an upgrade toast is shown.
        boolean isSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!api.isWXAppInstalled()) {
            dialog = DialogUtil.createConfirmDialog(this, getString(R.string.not_install_weixin_toast), "",
                    getString(R.string.cancel), getString(R.string.install),
                    new DialogUtil.OnLeftClickListener() {
                        @Override
                        public void onLeftClick() {// 取消

                        }
                    }, new DialogUtil.OnRightClickListener() {
                        @Override
                        public void onRightClick() {// 安装
                            Uri weixin = Uri
                                    .parse("http://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&fr=&lang=zh_CN&check=false&t=w_down");
                            Intent intent = new Intent(Intent.ACTION_VIEW, weixin);
                            startActivity(intent);
                            // Choosing install opens the download page and closes the login
                            // screen.
                            finish();
                        }
                    }, true);
        } else if (!api.isWXAppSupportAPI()) {
            errorToast.show(this, "对不起,当前版本不支持微信登录,请升级微信");
        }
        return isSupported;
    }

    /**
     * 检查微信是否已经绑定
     */
    public void checkBindWeixin(final String unionId, final String nickName, final String headImgUrl, final String UserSource, final String openId) {
        // Asks the server whether this WeChat account is already bound. rt 1 with isBind "1" logs
        // in as source "7". Otherwise UserSetActivity opens with the WeChat profile, and this
        // screen finishes.
        RequestParams params = new RequestParams();
        params.put("OuterUserId", unionId);
        params.put("OuterUserName", nickName);
        params.put("UserSource", UserSource);
        HttpClientUtil.getInstance().post(this, AccountApi.getInstance().getCheckBindWeixinUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (StringUtil.hasContent(responseBody)) {
                    String content = new String(responseBody);
                    if (StringUtil.isNotEmpty(content)) {
                        LogUtil.log("onSuccess:" + content);
                        LoginResult msgbean = JsonUtil.parse(
                                content, LoginResult.class);
                        if (msgbean != null) {
                            int rt = msgbean.getRt();
                            String msg = msgbean.getMsg();
                            String isBind = msgbean.getIsBind();
                            if (rt == 1) {
                                if ("1".equals(isBind)) {// 已经绑定交平台登录
                                    platLogin(unionId, nickName,
                                            headImgUrl, String.valueOf(7), openId);
                                } else {
                                    // The unbound case forwards nickname, unionid, headimgurl,
                                    // come_from and the current info to UserSetActivity.
                                    Intent intent = new Intent(
                                            LoginActivity.this,
                                            UserSetActivity.class);
                                    intent.putExtra("nickname", nickName);
                                    intent.putExtra("unionid", unionId);
                                    intent.putExtra("headimgurl", headImgUrl);
                                    intent.putExtra("come_from", comeFrom);

                                    intent.putExtra("unionInfo", info);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                errorToast.show(LoginActivity.this, msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed bind check only logs the response bytes; the screen shows nothing.
                StringUtil.logBytes("onFailure:", responseBody);

            }
        });
    }

    /**
     * Titles containing either marker set the AI Taobao flag and pass a fixed page title; other
     * titles jump without one.
     */
    private void switchToCommonProductActivity(Activity context, String title, BottomTip bottomTipBean) {
        if (title.contains("shop.example/home/loading") || title.contains("ai.m.taobao.com")) {
            bottomTipBean.setAiTaobao(true);
            JumpUtil.jumpToProduct(context, bottomTipBean, null, "come_from_h5", null, "搜索结果-淘宝网");
        } else {
            JumpUtil.jumpToProduct(context, bottomTipBean, null, "come_from_h5", null, null);
        }
    }

    /**
     * Either "login_nine" key in an event-bus map closes this screen. These keys end the two
     * "ninepointnine" login routes that authCallBack leaves open.
     */
    public void onEventMainThread(Map<String, Object> data) {
        if (data != null) {
            if (data.containsKey("event_bus_key_login_nine")) {
                stopProgress();
                finish();
            } else if(data.containsKey("event_bus_key_login_nine_from_find")){
                stopProgress();
                finish();
            }
        }
    }

    /**
     * Phone login is sent only when NetUtil reports a network; otherwise only the no-network tip
     * is shown.
     */
    private void msgLogin(String phone, String code, String sign) {
        if (NetUtil.checkNetwork(mContext, true)) {
            mPresenter.msgLogin(phone, code, sign);
        } else {
            errorToast.show(this, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * After login, registers the push alias "push-v1-" plus the user id when a user id exists. It
     * then broadcasts the about-tab action and starts the device service.
     */
    private void submitDeviceId() {
        if (StringUtil.isNotEmpty(Session.newInstance(this).getUserId())) {
            // 小米推送
            MiPushClient.setAlias(this, "push-v1-" + Session.newInstance(this).getUserId(), null);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK set on a broadcast intent has no effect on delivery; only the
        // action matters here.
        intent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        sendBroadcast(intent);
        ServiceBroadcaster.startService(mActivity, ServiceBroadcaster.TYPE_DEVICE,
                ServiceBroadcaster.KEY_DEVICE,
                ServiceBroadcaster.VALUE_DEVICE);
    }

    /**
     * Dispatches every click registered in initializeViews and initilizeTopBar. Third-party
     * buttons pass fixed user-source ids: QQ 2, Weibo 3 and WeChat 7. Taobao goes through
     * alibcLogin, which uses platform id "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account_login:
                //   点击进入账号登陆
                KeyboardUtil.hideKeyboard(this);
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "login_account");
                showAccountLogin(true);
                break;
            case R.id.btn_phone_num_login:
                //   点击进入手机号登陆
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "login_phone");
                KeyboardUtil.hideKeyboard(this);
                showPhoneLogin(true);
                break;
            case R.id.btn_qq_login:
                //qq登陆
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "login_qq");
                clickThirdPlatfromAuthorizeEvent("qq帐号", 2);
                break;
            case R.id.btn_sina_login:
                //微博登陆
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "login_weibo");
                clickThirdPlatfromAuthorizeEvent("微博帐号", 3);
                break;
            case R.id.btn_taobao_login:
                // 调用alibc SDK 淘宝授权登录
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "login_taobao");
                alibcLogin();
                break;
            case R.id.login_btn_weixin:
                //微信登陆
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "login_wechat", "login_wechat");
                clickThirdPlatfromAuthorizeEvent("微信帐号", 7);
                break;
            // Skipping setText on an already empty field avoids firing its watchers for no change.
            case R.id.img_clear_edit_username: // 清空手机号
                if (StringUtil.isNotEmpty(mEdtUserPhoneNo.getText().toString()))
                    mEdtUserPhoneNo.setText("");
                break;
            case R.id.img_clear_check_code_edit:
                if (StringUtil.isNotEmpty(mMsgCheckCodeEt.getText().toString()))
                    mMsgCheckCodeEt.setText("");
                break;
            case R.id.iv_select:
                //选择政策
                switchSelect();
                break;
            case R.id.login_btn_login:
                StatisticsUtil.onEvent(this, StatisticsUtil.MSG_LOGIN_CLICK);
                doMsgLogin();
                break;
            case R.id.login_iv_bar:

                // Saving the flag makes initBtns show the other-login row directly on later
                // visits.
                mSession.setShowOtherLogin(true);

                startOtherLoginAnimation();
                break;
            case R.id.a_clear_check_code: // 清空验证码
                if (StringUtil.isNotEmpty(mACheckCodeEt.getText().toString()))
                    mACheckCodeEt.setText("");
                break;
            case R.id.a_clear_password:// 清空密码
                if (StringUtil.isNotEmpty(mAPasswordEt.getText().toString()))
                    mAPasswordEt.setText("");
                break;
            case R.id.a_clear_username:// 清空用户名
                if (StringUtil.isNotEmpty(mAUserNameEt.getText().toString()))
                    mAUserNameEt.setText("");
                break;
            case R.id.a_login_btn:// 登录
                doAccountLogin();
                break;
            case R.id.img_show_check_code:// 显示验证码
                // Tapping the code image requests a new code through the same chain that runs at
                // start.
                checkIsNeedCheckCode();
                break;
            case R.id.img_show_pwd:// 显示密码
                // Switches between visible-password input and text password input, and swaps the
                // eye icon to match.
                if (!hasShowPwd) {
                    hasShowPwd = true;
                    mImgShowPwd.setImageResource(R.drawable.login_mima_show_new);
                    mAPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    hasShowPwd = false;
                    mImgShowPwd.setImageResource(R.drawable.login_mima_miss_new);
                    mAPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码
                }
                // Changing the input type can reset the cursor, so it is moved back to the end of
                // the text.
                Selection.setSelection(mAPasswordEt.getText(), mAPasswordEt.getText().length());
                break;
            case R.id.tv_forget_pwd: // 找回密码
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others", "find_password");
                StatisticsUtil.onEvent(this, "wjmm");
                // Forgot-password opens the web page from AccountApi, the same page the error
                // dialog uses.
                String param = AccountApi.getInstance().getFindPasswordUrl();
                JumpUtil.jumpToWeb(this, param, "");
                break;
            case R.id.mTopBarBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 切换同意政策的选择
     */
    private void switchSelect() {
        // Toggles policy consent. doMsgLogin refuses phone login until this is true.
        isSelected = !isSelected;
        mIvSelect.setImageResource(isSelected ? R.drawable.slected : R.drawable.noslected);
    }

    /**
     * Fades out the expand bar over 500 ms, then hides it and fades in the other-login row over
     * another 500 ms.
     */
    private void startOtherLoginAnimation() {

        AlphaAnimation alpha_in_view = new AlphaAnimation(0.0f, 1.0f);
        alpha_in_view.setDuration(500);

        AlphaAnimation alpha_out_view = new AlphaAnimation(1.0f, 0.0f);
        alpha_out_view.setDuration(500);


        alpha_out_view.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLoginIvBar.setVisibility(View.GONE);
                mLoginIvBar.clearAnimation();
                mRlOtherLogin.setVisibility(View.VISIBLE);
                mRlOtherLogin.startAnimation(alpha_in_view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLoginIvBar.startAnimation(alpha_out_view);
    }

    /**
     * Slides the phone panel in or out. The panel is made visible first, so an outgoing animation
     * has something to play on. The out-animation listener hides it again and restores the close
     * icon.
     */
    private void showPhoneLogin(boolean visible) {
        mLVerifyCodeLogin.setVisibility(View.VISIBLE);
        if (animationIn == null) {
            animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        }
        if (animationOut == null) {
            animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        }
        // Both show methods share animationIn and animationOut and replace their listeners here,
        // so the icon and visibility changes follow the latest caller.
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.login_close_bg));
                mLVerifyCodeLogin.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        mLVerifyCodeLogin.startAnimation(visible ? animationIn : animationOut);
    }

    /**
     * Slides the account panel in or out, like showPhoneLogin. When it slides in, the name field
     * is reset to the last saved user name, or to empty.
     */
    private void showAccountLogin(boolean visible) {
        mAContent.setVisibility(View.VISIBLE);
        if (animationIn == null) {
            animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        }
        if (animationOut == null) {
            animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        }
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The name is refilled each time the panel opens, so edits from a previous opening
                // are discarded.
                String fUserName = Session.newInstance(LoginActivity.this).getLastUserName();
                if (StringUtil.isNotEmpty(fUserName)) {
                    mAUserNameEt.setText(fUserName);
                    mAUserNameEt.setSelection(fUserName.length());
                } else {
                    mAUserNameEt.setText("");
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.login_close_bg));
                mAContent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        mAContent.startAnimation(visible ? animationIn : animationOut);
    }

    /**
     * Starts account login by fetching the server time through the presenter. The answer arrives
     * in onGetServerTimeAndLoginSuccess or onGetServerTimeAndLoginFailure.
     */
    public void GetServerTimeAndLogin(Context context) {
        if (NetUtil.checkNetwork(context, true)) {
            mPresenter.loadServerTimeAndLogin();
        } else {
            errorToast.show(context, getResources()
                    .getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Logs in using the local clock in milliseconds. Unlike onCheckIsNeedCheckCodeFailure, it does
     * not pass that value through ClickUtil.convertTime. An empty password stops here with a
     * toast.
     */
    private void defaultLogin() {
        String userName = mAUserNameEt.getText().toString().trim();
        String password = mAPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            errorToast.show(mContext, "密码不能为空");
        } else {
            if (comeFrom != null) {
                ShopClickTracker.trackLogin(mContext, "自己平台", comeFrom);
            }
            startProgress();
            accountLogin(userName, password, "false", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Sends the account login through the presenter with the current checkCodeInfo and the raw
     * image-code text. Without network it only shows the tip.
     */
    private void accountLogin(String userName, String password, String isThirdParty, String t) {
        if (NetUtil.checkNetwork(mContext, true)) {
            // The code is read unchanged here, whereas doAccountLogin lowercases it only to
            // compare.
            String code = mACheckCodeEt.getText().toString();
            mPresenter.accountLogin(userName, password, isThirdParty, t, checkCodeInfo, code);
        } else {
            errorToast.show(mContext, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Validates the image code locally before starting login. With no checkCodeInfo yet, or a
     * status other than 1, login starts at once. With status 1 the typed code must be four
     * characters and match the decrypted code, ignoring case.
     */
    private void doAccountLogin() {
        String code = mACheckCodeEt.getText().toString().toLowerCase();
        if (checkCodeInfo == null) {
            GetServerTimeAndLogin(this);
        } else {
            int status = checkCodeInfo.getStatus();
            if (status == 1) {
                if (StringUtil.isNotEmpty(code)) {
                    // Any length other than four fails without decrypting. For example, "abc"
                    // shows the error and requests a new code.
                    if (code.length() == 4) {
                        // Both sides are compared in lower case. Typing "AbCd" for a decrypted
                        // "ABCD" gives "abcd" = "abcd", which passes.
                        String c = CryptoUtil.decrypt(checkCodeInfo.getSecretCode(), "YOUR_CHECK_CODE_DECRYPT_KEY", "YOUR_SIGN_KEY");
                        if (c != null && code.equals(c.toLowerCase())) {
                            GetServerTimeAndLogin(this);
                        } else {
                            errorToast.show(this, "验证码错误，请重试");
                            checkIsNeedCheckCode();
                        }
                    } else {
                        errorToast.show(this, "验证码错误，请重试");
                        checkIsNeedCheckCode();
                    }
                } else {
                    // 验证码不能为空
                    String userName = mAUserNameEt.getText().toString().trim();
                    String password = mAPasswordEt.getText().toString().trim();
                    // With no code typed, the message names the first missing field, checked in
                    // order: account, then password, then code.
                    if (StringUtil.isNotEmpty(userName)) {
                        if (StringUtil.isNotEmpty(password)) {
                            errorToast.show(this, "请输入验证码");
                        } else {
                            errorToast.show(this, "密码不能为空");
                        }
                    } else {
                        errorToast.show(this, "账号不能为空");
                    }
                }
            } else {
                GetServerTimeAndLogin(this);
            }
        }
    }

    /**
     * With a network, the presenter checks whether an image code is needed. Offline, the code row
     * is simply hidden.
     */
    private void checkIsNeedCheckCode() {
        if (NetUtil.isNetworkAvailable(this)) {
            mPresenter.checkIsNeedCheckCode();
        } else {
            mRlCheckCodeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the image code with a direct HTTP request. t is encrypted with a fresh random value
     * and sent as "checkKey". The response is handled exactly as in onGetCheckCodeSuccess.
     */
    public void getCheckCode(String t) {
        t = CryptoUtil.encrypt(t, "YOUR_CHECK_KEY_ENCRYPT_KEY", RandomUtil.getRandom(), "YOUR_SIGN_KEY");
        RequestParams params = new RequestParams();
        params.add("checkKey", t);
        HttpClientUtil.getInstance().get(mContext, AccountApi.getInstance().getCheckCodeUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (StringUtil.hasContent(responseBody)) {
                    String content = new String(responseBody);
                    checkCodeInfo = JsonUtil.parse(content, CheckCodeInfo.class);
                    if (checkCodeInfo != null) {
                        int rt = checkCodeInfo.getRt();
                        if (rt == 1) {
                            int status = checkCodeInfo.getStatus();
                            if (status == 1) {
                                String str = "";
                                mRlCheckCodeLayout.setVisibility(View.VISIBLE);
                                mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                mACheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                str = checkCodeInfo.getSecretCode();
                                // 解密验证码数据
                                if (StringUtil.isNotEmpty(str)) {
                                    str = CryptoUtil.decrypt(str, "YOUR_CHECK_CODE_DECRYPT_KEY", "YOUR_SIGN_KEY");
                                    if (str != null) {
                                        codeBitmap = QrCodeUtil.getInstance().createBitmap(str);
                                        mIvCheckCode.setImageBitmap(codeBitmap);
                                    }
                                }
                            } else {
                                mRlCheckCodeLayout.setVisibility(View.GONE);
                                mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mRlCheckCodeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Phone login checks, in order: the phone is non-blank and the code is non-empty. Then
     * "user_info" mode goes to phone verification; otherwise policy consent is required, and then
     * the sign from askLoginCode.
     */
    private void doMsgLogin() {
        String msgCheckCode = mMsgCheckCodeEt.getText().toString().toLowerCase();
        String phone = mEdtUserPhoneNo.getText().toString().trim();
        if (!StringUtil.isNotEmpty(phone)) {
            errorToast.show(this, mContext.getResources().getString(R.string.registhint));
            return;
        } else if (!StringUtil.isNotEmpty(msgCheckCode)) {
            errorToast.show(this, mContext.getResources().getString(R.string.checkcodehint));
            return;
        }
        // The policy check is skipped in "user_info" mode, where the agreement row is hidden.
        if (comeFrom != null && "user_info".equals(comeFrom)) {
            unbindVerify(phone, msgCheckCode, mSession.getToken());
        } else if (!isSelected) {//未选择政策则弹出提示框
            showWarmTipDialog();
        } else {
            // Without a sign from a successful code request, login cannot be sent. The user is
            // told to fetch a code, and the typed code is cleared.
            if (askLoginCode != null && StringUtil.isNotEmpty(askLoginCode.getSign())) {
                msgLogin(phone, msgCheckCode, askLoginCode.getSign());
            } else {
                errorToast.show(this, mContext.getResources().getString(R.string.getcodehint));
                mMsgCheckCodeEt.setText("");
            }
        }
    }

    /**
     * Tells the user to accept the policy first. The only button closes the dialog, and touching
     * outside does not.
     */
    private void showWarmTipDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.login_warm_tip_title)
                .content(R.string.login_warm_tip_content)
                .positiveText(R.string.login_warm_tip_positive)
                .titleColorRes(R.color.black)
                .contentColorRes(R.color.black)
                .positiveColorRes(R.color.text_red)
                .backgroundColorRes(R.color.white)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {})
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Verifies the phone and code with the session token for the "user_info" flow. The result
     * arrives in onVerifySuccess or onVerifyFailure.
     */
    private void unbindVerify(String mobile, String checkcode, String token) {
        if (NetUtil.checkNetwork(mContext, true)) {
            mPresenter.verifyUnbindCode(mobile, checkcode, token);
        } else {
            errorToast.show(this, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Starts ShareSdk authorization for QQ, Weibo or WeChat. Fast repeat clicks are ignored.
     * Progress is shown before authorization and dismissed in onShareSdkLoginSuccess or
     * onShareSdkLoginFailure.
     */
    private void clickThirdPlatfromAuthorizeEvent(String platform, int sharePlatfromId) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        startAuthWaitProgress();
        if (comeFrom != null) {
            ShopClickTracker.trackLogin(this, platform, comeFrom);
        }
        shareSdkUtils = ShareSdkUtils.getInstance(this);
        shareSdkUtils.authorize(this, sharePlatfromId, iSocialLoginCallBack);
    }

    /**
     * 淘宝登录-oauth 授权登录
     */
    public void taobaoOauthLogin() {
        // Replaces the Taobao container's content with a new OAuthLoginFragment, then shows the
        // container and hides the top-bar action.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        oAuthLoginFragment = new OAuthLoginFragment();
        transaction.replace(R.id.login_fl_taobao, oAuthLoginFragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once state
        // has been saved.
        transaction.commitAllowingStateLoss();
        mTaobaoLogin.setVisibility(View.VISIBLE);
        mTopBarRight.setVisibility(View.GONE);
    }

    /**
     * 微信登录
     */
    private void weixinOauthLogin() {
        // Registers the app with the WeChat API and sends an auth request for user-info scope, but
        // only when isWXAppInstalledAndSupported allows it.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (isWXAppInstalledAndSupported(this, wxapi)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
        }
    }


    /**
     * Forwards ShareSdk results to the presenter's handler: what 1 carries a PlatFormInfo, and
     * what 2 carries an error string. These match the casts in onShareSdkLoginSuccess and
     * onShareSdkLoginFailure. With no handler, the result is dropped.
     */
    ShareSdkUtils.SocialLoginCallback iSocialLoginCallBack = new ShareSdkUtils.SocialLoginCallback() {
        @Override
        public void onSucceed(PlatFormInfo shareFlag) {
            Handler handler = mPresenter.getHandler();
            if (handler != null) {
                Message msg = new Message();
                msg.obj = shareFlag;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onFail(String pStr, Throwable throwable, int pI) {
            Handler handler = mPresenter.getHandler();
            if (handler != null) {
                Message msg = new Message();
                msg.obj = pStr;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onShareSdkLoginSuccess(Message msg) {
        if (info != null) {
            info = null;
        }
        stopAuthWaitProgress();
        Object obj = msg.obj;
        // msg.obj must be a PlatFormInfo here, or the cast throws.
        info = (PlatFormInfo) obj;
        if (info != null) {
            if (mPresenter != null) {
                mPresenter.platLogin(info.userId, info.userName, info.userIcon, info.platform, info.openId);
            }
            LogUtil.log("info.userId:" + info.userId + ",info.userId:" + info.userName + ",platform:" + info.platform);
        }
    }

    @Override
    public void onShareSdkLoginFailure(Message msg) {
        stopAuthWaitProgress();
        String errMsg = (String) msg.obj;
        errorToast.show(mContext, errMsg);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    /**
     * Applies launch extras. A phone_number extra pre-fills the phone field. comeFrom is read only
     * while it is still empty, so a later intent cannot change it.
     */
    private void processExtraData() {
        String phoneNumber = getIntent().getStringExtra("phone_number");
        if (StringUtil.isNotEmpty(phoneNumber)) {
            mEdtUserPhoneNo.setText(phoneNumber);
            mEdtUserPhoneNo.setSelection(phoneNumber.length());
        }
        if (!StringUtil.isNotEmpty(comeFrom)) {
            comeFrom = getIntent().getStringExtra("come_from");
            if (!StringUtil.isNotEmpty(comeFrom)) {
                comeFrom = getIntent().getStringExtra("umeng_come_from");
            }
        }
        // "user_info" opens the phone panel as a verification screen: a back icon, a different
        // title, a confirm button and no policy row. The two new-guide origins open the phone or
        // account panel. Any other origin shows the policy row.
        if (comeFrom != null && "user_info".equals(comeFrom)) {
            mLVerifyCodeLogin.setVisibility(View.VISIBLE);
            mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
            mTvLoginTitle.setText(R.string.login_verify_phone);
            mTvLoginTitle.setLineSpacing(DensityUtil.dip2px(this, 2.f), 1.f);
            mBtnLogin.setText(R.string.yes);
            mRlProtocol.setVisibility(View.GONE);
        } else if (comeFrom != null && "new_register_guide".equals(comeFrom)) {
            mLVerifyCodeLogin.setVisibility(View.VISIBLE);
        } else if (comeFrom != null && "new_register_guide_account".equals(comeFrom)) {
            mAContent.setVisibility(View.VISIBLE);
        } else {
            mRlProtocol.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stopProgress();
        stopAuthWaitProgress();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        unregisterReceiver(taobaoLoginReceiver);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
        if (lockDialog != null) {
            if (lockDialog.isShowing()) {
                lockDialog.dismiss();
            }
            lockDialog = null;
        }
        // The progress dialog is released after the stop attempt, so later start and stop calls do
        // nothing.
        stopAuthWaitProgress();
        mAuthWaitProgress = null;
        KeyboardUtil.hideKeyboard(this);

        if (mPresenter != null) {
            mPresenter.destroy();
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Becomes true after onSaveInstanceState so that onBackPressed can skip super.onBackPressed
     * from then on.
     */
    private boolean afterOnSaveInstanceState = false;

    @Override
    public void onSaveInstanceState(Bundle oldInstanceState) {
        super.onSaveInstanceState(oldInstanceState);
        afterOnSaveInstanceState = true;
    }

    @Override
    public void onBackPressed() {
        mAPasswordEt.setText("");
        KeyboardUtil.hideKeyboard(this);
        if (mLVerifyCodeLogin.getVisibility() == View.VISIBLE) {
            if (comeFrom != null && "user_info".equals(comeFrom)) {
                errorToast.show(LoginActivity.this, getString(R.string.login_account_at_risk));
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
            } else if (comeFrom != null && "new_register_guide".equals(comeFrom)) {
                // For "new_register_guide" the guide is started but the method does not return, so
                // the checks below still run and finish this screen.
                Intent intent = new Intent(LoginActivity.this, NewRegisterGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                showPhoneLogin(false);
                return;
            }
        }

        // The account panel follows the same rule: the "new_register_guide_account" origin goes
        // back to the guide, and any other origin just slides the panel out.
        if (mAContent.getVisibility() == View.VISIBLE) {
            if (comeFrom != null && "new_register_guide_account".equals(comeFrom)) {
                Intent intent = new Intent(LoginActivity.this, NewRegisterGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                showAccountLogin(false);
                return;
            }
        }

        // The h5 caller is told the login failed whenever back gets this far.
        if ("login_come_from_h5".equals(comeFrom) && mILoginResult != null) {
            mILoginResult.onFail();
        }
        // A visible Taobao OAuth frame is only hidden, and the screen stays open.
        if (mTaobaoLogin.getVisibility() == View.VISIBLE) {
            mTaobaoLogin.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
            blankView.setVisibility(View.VISIBLE);
        } else {
            if (mTaobaoLogin.getVisibility() == View.GONE) {

                if (comeFrom != null && "register_guide".equals(comeFrom)) {
                    Intent intent = new Intent(LoginActivity.this, RegisterGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                if (comeFrom != null && ("new_register_guide".equals(comeFrom) || "new_register_guide_account".equals(comeFrom))) {
                    Intent intent = new Intent(LoginActivity.this, NewRegisterGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // For "searchSpecial" the caller receives "if_login" set to false.
                if ("searchSpecial".equals(comeFrom)) {
                    Intent intent = getIntent();
                    intent.putExtra("if_login", false);
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
            }
            // The reset below runs after finish as well.
            mTaobaoLogin.setVisibility(View.GONE);
            mTopBarRight.setVisibility(View.VISIBLE);
            oAuthLoginFragment = null;

            // super.onBackPressed may pop fragments, which throws IllegalStateException after the
            // state has been saved.
            if (!afterOnSaveInstanceState) {
                super.onBackPressed();
            }
        }
    }


    /**
     * 重新启动广告数据拉取
     *
     * @param session 当前会话
     */
    private void ReLoadAd(Session session) {
        // Clears the ad state so ads load again for the new user: session flags, the two cached
        // dialog-ad files, the memory cache, then restarts the ad service and broadcasts the
        // reload action. File.delete returns false when a file is missing, without throwing.
        session.setIsReLoadAd(false);
        session.setPopAdId(-1);
        File dialogAdFile = new File(getFilesDir(), "DialogAd");
        dialogAdFile.delete();
        File dialogBackAdFile = new File(getFilesDir(),
                "DialogBackImg");
        dialogBackAdFile.delete();
        AdCacheManager.getInstance().clear();
        ServiceBroadcaster.startService(mActivity, ServiceBroadcaster.TYPE_AD,
                ServiceBroadcaster.KEY_AD, ServiceBroadcaster.VALUE_AD);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        sendBroadcast(intent);
    }

    /**
     * Only for "my-home", and only when the intent has "tab_index", it posts "tab_position"
     * (default 0) as the current tab flag.
     */
    private void updateCurTabFlag() {
        if ("my-home".equals(comeFrom)) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("tab_index")) {
                int tabPos = intent.getIntExtra("tab_position", 0);
                EventBusHelper.getInstance().postWithData("event_bus_key_refresh_cur_tab_flag", tabPos);
            }
        }
    }

    /**
     * 输错密码之后提示的弹框
     */
    private void initErrorDialog(String msg) {
        // Builds a fresh confirm dialog for each message. The positive button opens the same
        // find-password page as tv_forget_pwd.
        if (errorDialog != null) {
            errorDialog = null;
        }
        errorDialog = DialogUtil.createConfirmDialog(this, msg, R.color.black,
                "取消", R.color.material_dialog_left_text_color,
                "找回密码", R.color.common_main_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        //找回密码
                        StatisticsUtil.onEvent(LoginActivity.this, "wjmm");
                        String param = AccountApi.getInstance().getFindPasswordUrl();
                        JumpUtil.jumpToWeb(LoginActivity.this, param, "");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, true);
    }

    /**
     * Built once during initializeViews. Its positive button opens customer service chat with the
     * source "登录".
     */
    private void initLockDialog() {
        lockDialog = DialogUtil.createConfirmDialog(this, "该账号已被锁定,请联系客服进行解锁", R.color.black,
                "取消", R.color.material_dialog_left_text_color,
                "联系客服", R.color.common_main_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        //联系客服
                        CustomerServiceHelper.getInstance().openChat(LoginActivity.this, null, "登录");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                    }
                }, true);
    }

    @Override
    public void onPlatLoginStart() {
        isRunning = true;
        startAuthWaitProgress();
    }

    @Override
    public void onPlatLoginSuccess(int statusCode, String content, String userIcon, String userSource) {
        isRunning = false;
        LogUtil.log("platLogin:onSuccess");
        if (StringUtil.isNotEmpty(content)) {
            LogUtil.log("platLogin:" + statusCode);
            LoginResult bean = JsonUtil.parse(content, LoginResult.class);
            if (bean != null) {
                int rt = bean.getRt();
                String msg = bean.getMsg();
                if (rt == 1) {
                    String token = bean.getToken();
                    int tip = bean.getTip();
                    int succession = bean.getSuccessionNum();
                    String isSigned = bean.getIsSigned();
                    String userId = bean.getUserId();
                    int goldNum = bean.getJinBi();

                    if (StringUtil.isNotEmpty(token)) {
                        User user = new User();
                        user.setUserId(userId);
                        user.setUserName(bean.getUserName());
                        user.setIcon(userIcon);
                        user.setFanCreditsOfMall(tip);
                        user.setIsSigned(isSigned);
                        user.setToken(token);
                        user.setSuccessionNum(succession);
                        user.setGoldNum(goldNum);
                        Session sess = Session.newInstance(this);
                        sess.setToken(token);
                        sess.setIsSigned(isSigned);
                        sess.setSuccessionNum(succession);
                        sess.setJinBi(goldNum);
                        sess.updateUserInfo(user);
                        UserDbHelper.saveUser(user);
                        // 缓存Token
                        TokenUtil.syncToken(this, token);
                        // Persists whichever profile info holds at this moment, which the
                        // authorization step that started this login set.
                        ThirdAccountManager.getInstance().savePlatformInfo(this, info);
                        UserAnalytics.onLogin(this, userId, bean.getUserName());
                        submitDeviceId();
                        Session.newInstance(this).cleanAllCacheData();
                        AppBootstrapper.getInstance().init(this);
                        // 登录成功后，更新我的分享点赞，晒单点赞状态
                        notifityUpdateShaiDanLike();
                        // 刷新9k9排序
                        EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");
                        DataSyncUtil.loginDataSync(this);
                        // 登录成功统计
                        UmengEventTracker.onLoginSuccess(mActivity, userSource, comeFrom);
                        EventBusHelper.getInstance().notifyLogin();
                    }
                    // Maps userSource to the event: "1" Taobao, "2" QQ, "3" Weibo, and anything
                    // else to WeChat. Source "7" therefore gives "login_wechat_success".
                    String eId = "1".equals(userSource) ? "login_taobao_success" : "2".equals(userSource) ? "login_qq_success" : "3".equals(userSource) ? "login_weibo_success" : "login_wechat_success";
                    ClickTracker.trackEvent("", "phone_others", eId);
                } else {
                    errorToast.show(LoginActivity.this, msg);
                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "plat_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + content);
                }
                // Routing runs only for rt 1, even when no token came back.
                if (rt == 1) {
                    loginCallback();
                }
            }
        }
        // Progress is dismissed after every response that reaches here, including empty ones.
        stopProgress();
        stopAuthWaitProgress();
    }

    @Override
    public void onPlatLoginFailure(int statusCode, String content, Throwable error) {
        isRunning = false;
        errorToast.show(LoginActivity.this, "登录失败，请重试");
        stopProgress();
        stopAuthWaitProgress();
    }

    @Override
    public void onLoginDataSuccess(int statusCode, String content, String unionId, String nickName, String headImgUrl, String userSource) {
        if (StringUtil.isNotEmpty(content)) {
            LogUtil.log("onSuccess:" + content);
            LoginResult msgbean = JsonUtil.parse(content, LoginResult.class);
            if (msgbean != null) {
                int rt = msgbean.getRt();
                String msg = msgbean.getMsg();
                String isBind = msgbean.getIsBind();
                if (rt == 1) {
                    if ("1".equals(isBind)) {// 已经绑定交平台登录
                        if (mPresenter != null) {
                            mPresenter.platLogin(unionId, nickName, headImgUrl, String.valueOf(7), userSource);
                        }
                    } else {
                        Intent intent = new Intent(LoginActivity.this, UserSetActivity.class);
                        intent.putExtra("nickname", nickName);
                        intent.putExtra("unionid", unionId);
                        intent.putExtra("headimgurl", headImgUrl);
                        intent.putExtra("come_from", comeFrom);
                        intent.putExtra("unionInfo", info);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    errorToast.show(this, msg);
                }
            }
        }
    }

    @Override
    public void onLoginDataFailure(int statusCode, String content, Throwable error) {
    }

    /**
     * Starts the login screen with a completion callback. The callback goes into the static
     * mILoginResult before the start, and comeFrom travels as the "come_from" extra.
     */
    public static void enterActivity(Activity context, ILoginResult iLoginResult, String comeFrom) {
        Intent intent = new Intent(context, LoginActivity.class);
        mILoginResult = iLoginResult;
        intent.putExtra("come_from", comeFrom);
        context.startActivity(intent);
    }

    /**
     * Callback for callers that need the login outcome. onFinish receives comeFrom or an empty
     * string from authCallBack, and onFail is called on back from "login_come_from_h5".
     */
    public interface ILoginResult extends Serializable {

        void onStart();

        void onFinish(String orderNumber);

        void onFail();
    }

    /**
     * Enables the account login button when the name and password are non-empty, and, while the
     * code row is visible, the image code too. For example, a name and password with a visible row
     * and an empty code leave it disabled.
     */
    private void setAccountLoginBtnStatus(String userName, String pwd, String verifyCode) {
        if (StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(pwd)) {
            if (mRlCheckCodeLayout.getVisibility() == View.VISIBLE) {
                if (StringUtil.isNotEmpty(verifyCode)) {
                    mALoginBtn.setEnabled(true);
                } else {
                    mALoginBtn.setEnabled(false);
                }
            } else {
                mALoginBtn.setEnabled(true);
            }
        } else {
            mALoginBtn.setEnabled(false);
        }
    }

    /**
     * Enables the phone login button only when all three values are non-empty. Any empty value
     * disables it.
     */
    private void setLoginBtnStatus(String phoneNumber, String verifyCode, String msgVerifyCode) {
        if (StringUtil.isNotEmpty(phoneNumber) && StringUtil.isNotEmpty(verifyCode)) {
            if (StringUtil.isNotEmpty(msgVerifyCode)) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    /**
     * Does nothing when the activity is finishing, since showing a dialog for a finishing window
     * can throw.
     */
    private void startAuthWaitProgress() {
        if (mContext == null || isFinishing()) {
            return;
        }
        if (mAuthWaitProgress != null) {
            mAuthWaitProgress.show();
        }
    }

    /**
     * Uses the same finishing guard as startAuthWaitProgress, and dismisses only a dialog that is
     * currently showing.
     */
    private void stopAuthWaitProgress() {
        if (mContext == null || isFinishing()) {
            return;
        }
        if (mAuthWaitProgress != null && mAuthWaitProgress.isShowing()) {
            mAuthWaitProgress.dismiss();
        }
    }

    /**
     * Logs in through the Taobao SDK, then reads the user id, name and avatar from TaobaoUtil. The
     * server login starts only when both id and name are non-empty, after filling info with
     * platform "1".
     */
    private void alibcLogin() {
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                String userId = TaobaoUtil.getInstance().getTbUserId();
                String name = TaobaoUtil.getInstance().getTbUserName();
                String imageUrl = TaobaoUtil.getInstance().getTbUserAvatarUrl();

                // If the id or the name is empty, nothing further happens on success.
                if (StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(name)) {
                    if (info == null) {
                        info = new PlatFormInfo();
                    }
                    info.userIcon = imageUrl;
                    info.userId = userId;
                    info.userName = name;
                    info.platform = TAOBAO_PLATID;

                    startAuthWaitProgress();

                    if (mPresenter != null) {
                        mPresenter.platLogin(userId, name, imageUrl, TAOBAO_PLATID, null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // SDK login failure dismisses progress, shows a retry message and records the code
                // and message as a login error.
                stopAuthWaitProgress();
                errorToast.show(LoginActivity.this, "登录失败，请重试");

                StatisticsUtil.onEvent(mActivity, StatisticsUtil.LOGIN_ERROR, "taobao_login===>onFailure===>statusCode:" + code + ",responseJson:" + msg);
            }
        });
    }

    /**
     * Builds the policy dialog. Its left button slides the phone panel out, and its right button
     * just dismisses the dialog.
     */
    private void initPolicyDialog() throws Throwable {
        policyDialog = DialogUtil.createPolicyDialog(mActivity, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onLeftClick(MaterialDialog dialog) {
                showPhoneLogin(false);
            }

            @Override
            public void onRightClick(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the policy dialog only after initPolicyDialog has built it, and only when it is not
     * already showing.
     */
    private void showPolicyDialog() {
        if (policyDialog != null && !policyDialog.isShowing()) {
            policyDialog.show();
        }
    }
}
