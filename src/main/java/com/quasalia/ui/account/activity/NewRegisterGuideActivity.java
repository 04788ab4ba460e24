/*
 * Runs a guide screen shown before sign-in. From it the user can skip to MainActivity, type a
 * phone number to start registration, open the separate phone or account login screens, authorize
 * through ShareSdkUtils or TaobaoUtil, or use an inline account panel that may require an image
 * check code. User actions go through NewRegisterLoginPresenter, which answers through the
 * INewRegisterLoginView callbacks implemented here. A successful account login or platform login
 * writes the token and user into Session and the local database, refreshes ad caches and the push
 * alias, then calls loginCallback to open MainActivity. The state shared across callbacks is info,
 * checkCodeInfo and the jumpToLogin flag read by the broadcast receiver.
 */
package com.quasalia.ui.account.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.db.UserDbHelper;
import com.quasalia.manager.AppStateManager;
import com.quasalia.service.ServiceBroadcaster;
import com.quasalia.statistics.ClickTracker;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.base.BaseLoginActivity;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.ui.account.auth.AuthManager;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.ui.account.manager.ThirdAccountManager;
import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.presenter.NewRegisterLoginPresenter;
import com.quasalia.ui.account.presenter.iview.INewRegisterLoginView;
import com.quasalia.ui.account.utils.ThirdPartyAppChecker;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AdCacheManager;
import com.quasalia.utils.AppBootstrapper;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.CryptoUtil;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.ErrorToast;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.TokenUtil;
import com.quasalia.utils.UserAnalytics;
import com.quasalia.utils.UserLoginTrackUtil;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.view.QrCodeUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener, layout-change listener and presenter view. A single onClick
 * switch on view ids handles every control registered with setOnClickListener(this) here, and
 * onLayoutChange serves both the scroll view and the fl_background container.
 */
public class NewRegisterGuideActivity extends BaseLoginActivity implements View.OnClickListener, View.OnLayoutChangeListener,INewRegisterLoginView {
    /**
     * Main-thread Handler used only through postDelayed, with delays of 100 or 400 ms, so
     * navigation, toasts and scrolling run after the current click or layout pass has finished.
     * Social-login results do not use it; they go to the presenter's own Handler.
     */
    private Handler mHandler = new Handler();
    private ImageView mTopBarBack;
    private View mLoginTopBar;
    private ImageView mImgRegisterBg;
    private EditText mEtEnterPhoneNumber;
    private Button mBtnJump, mBtnPhoneNumLogin, mBtnQqLogin, mBtnTaobaoLogin, mBtnSinaLogin, mBtnAccountLogin, mBtnLoginMode;
    private LinearLayout mLlLoginMode, mLlNotLogin, mLlRegisterLogin,mAcountLoginLl;
    private FrameLayout.LayoutParams params;
    private FragmentManager fragmentManager;
    private OAuthLoginFragment oAuthLoginFragment;
    private TextView mTvLogin, mTvLoginUserName, mTvOtherLogin, mTvPhoneNumLogin;
    private ScrollView mScroll;
    private View mFl,mRlBackGround;
    private EditText mACheckCodeEt;
    private EditText mAPasswordEt;
    private EditText mAUserNameEt;
    private ImageView mAClearAUserNameIv;
    private ImageView mAClearAPasswordIv;
    private ImageView mAClearACheckCodeIv;
    private Button mALoginBtn;
    private View mRlCheckCodeLayout;
    private ImageView mIvCheckCode;
    private ImageView mImgShowPwd;
    private TextView mTvForgetPwd;
    private ShareSdkUtils shareSdkUtils;
    private MaterialDialog dialog, errorDialog;
    /**
     * Describes the platform account currently being logged in. It is filled by alibcLogin, by
     * TaobaoLoginReceiver or by onShareSdkLoginSuccess. onPlatLoginSuccess later passes it to
     * ThirdAccountManager.savePlatformInfo, so it must still describe the same login when the
     * server replies.
     */
    private PlatFormInfo info;

    /**
     * Platform id that every Taobao path sends to platLogin and stores in info.platform. It is a
     * public static non-final field, so any code that changes it changes all later Taobao logins.
     */
    public static String TAOBAO_PLATID = "1";
    /**
     * Set to true by onPlatLoginStart and back to false by either platform-login result callback.
     */
    private boolean isRunning = false;
    private Dialog mAuthWaitProgress;
    private Bitmap codeBitmap;
    private ErrorToast errorToast;

    /**
     * Current state of the show-password toggle in onClick; false means the password field uses
     * the masked input type.
     */
    private boolean hasShowPwd = false;
    /**
     * Trimmed text of the phone field, captured by the btn_register click; showTipDialog formats
     * it into its message and pre-fills the login screen with it.
     */
    private String phoneNum;

    private TaobaoLoginReceiver taobaoLoginReceiver;
    /**
     * Set to true when the user heads to the phone or account login screen and reset in onResume.
     * While it is true, TaobaoLoginReceiver ignores login broadcasts, so a login finished on those
     * screens is not also processed here.
     */
    private boolean jumpToLogin = false;

    private FrameLayout mFlTaobaoLogin;
    private Session mSession;
    private NewRegisterLoginPresenter mPresenter;
    /**
     * Null until the first onGetCheckCodeSuccess, then replaced by every response, including an
     * unparsable one (null) or one with rt other than 1. doAccountLogin treats null, or any status
     * other than 1, as no check code required.
     */
    CheckCodeInfo checkCodeInfo;

    private RelativeLayout mLlRegisterOtherLogin;

    /**
     * Origin string from StringUtils.getOrigin, sent with the display event in initializeViews.
     */
    String origin;

    /**
     * Must list, in child order, the ids of the even-indexed children of mLlRegisterOtherLogin.
     * setDynamicLayout aligns the odd child at index i to ids[(i - 1) / 2], so child 3 aligns to
     * ids[1] and child 5 to ids[2].
     */
    int[] ids = {R.id.btn_phone_num_login, R.id.btn_qq_login, R.id.btn_taobao_login,
            R.id.btn_sina_login, R.id.btn_account_login};

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_new_register_guide);
    }

    /**
     * The presenter must exist before initializeViews runs, because that method ends with
     * checkIsNeedCheckCode, which calls mPresenter directly.
     */
    @Override
    public void prepareData() {
        mPresenter = new NewRegisterLoginPresenter(this,this);
    }

    @Override
    public void initializeViews() {
        // The session object is kept for the phone text saved and restored in onPause and
        // onResume, and for the user and register-guide ids sent with events.
        mSession = Session.newInstance(this);
        //新增顶部自定义bar
        initToolBar();
        initAgreement();
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mFl = findViewById(R.id.fl_background);
        mRlBackGround = findViewById(R.id.rl_background);
        mImgRegisterBg = (ImageView) findViewById(R.id.img_new_register_bg);
        mBtnJump = (Button) findViewById(R.id.btn_jump);
        mEtEnterPhoneNumber = (EditText) findViewById(R.id.et_enter_phone_number);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mFlTaobaoLogin = (FrameLayout) findViewById(R.id.login_fl_taobao);
        mFlTaobaoLogin.setVisibility(View.GONE);
        // initBtnView must run before the listener calls below, because it is what assigns
        // mLlLoginMode, mLlNotLogin, mTvOtherLogin and the login buttons.
        initBtnView();
        findViewById(R.id.btnReset).setOnClickListener(this);

        // The wait dialog is created once and reused by startAuthWaitProgress and
        // stopAuthWaitProgress; onDestroy sets it to null, after which both helpers do nothing.
        mAuthWaitProgress = DialogUtil.createProgressDialog(this,getString(R.string.auth_wait_process),true);
        errorToast = new ErrorToast();

        origin = StringUtils.getOrigin();
        getIntent().putExtra("origin", origin); // handed on through the register screens (JumpUtil.openRegister)
        //获取缓存的启动页广告图片
        if(BitmapUtil.loadLocalAdBitmap(this,6) != null){
            // When a cached ad bitmap exists, it becomes the background and the display event
            // carries the session's register-guide id; otherwise the bundled drawable is shown and
            // the event carries "1".
            mImgRegisterBg.setImageBitmap(BitmapUtil.loadLocalAdBitmap(this,
                    6));
            AccountApi.getInstance().reportEvent(AccountApi.EVENT_REGISTER_GUIDE, mSession.getUserId(), String.valueOf(mSession.getRegisterGuideId()),
                    "", "introbanner", "", "display", origin);
        }else{
            mImgRegisterBg.setImageResource(R.drawable.new_reg_guide_bg);
            AccountApi.getInstance().reportEvent(AccountApi.EVENT_REGISTER_GUIDE, mSession.getUserId(),"1",
                    "", "introbanner", "", "display", origin);
        }

        // Both containers report to onLayoutChange, which switches on the view id: changes on the
        // scroll view detect the soft keyboard, and changes on fl_background resize the background
        // image.
        mFl.addOnLayoutChangeListener(this);
        mScroll.addOnLayoutChangeListener(this);

        mEtEnterPhoneNumber.setOnClickListener(this);
        mBtnJump.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mLlLoginMode.setOnClickListener(this);
        mLlNotLogin.setOnClickListener(this);
        mTvOtherLogin.setOnClickListener(this);
        mBtnPhoneNumLogin.setOnClickListener(this);
        mBtnQqLogin.setOnClickListener(this);
        mBtnTaobaoLogin.setOnClickListener(this);
        mBtnSinaLogin.setOnClickListener(this);
        mBtnAccountLogin.setOnClickListener(this);
        // initAccountLogin has to run before checkIsNeedCheckCode, because the check-code response
        // shows or hides mRlCheckCodeLayout and sets IME options on the fields that
        // initAccountLogin looks up.
        initAccountLogin();
        initMsgLogin();
        // The receiver registered here is unregistered in onDestroy; the two calls form the only
        // register/unregister pair for it.
        registerTaobaoLoginReceiver();
        checkIsNeedCheckCode();
    }

    /**
     * @MethodName: initAccountLogin
     * @Description: 初始化账号登录
     * @ReturnType void
     */
    private void initAccountLogin(){
        mAcountLoginLl = (LinearLayout) findViewById(R.id.account_login_ll);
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

        mAUserNameEt.addTextChangedListener(mAUserNameWatcher);
        // Each field pairs a focus listener with a TextWatcher. The watcher shows the clear icon
        // for any non-empty text, while the focus listener tests the trimmed text. A field holding
        // only spaces therefore shows the icon while typing and hides it when focus returns.
        mAUserNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus
                        && StringUtil.isNotEmpty(mAUserNameEt.getText().toString()
                                .trim())) {
                    mAClearAUserNameIv.setVisibility(View.VISIBLE);
                } else {
                    mAClearAUserNameIv.setVisibility(View.GONE);
                }
            }
        });
        mAPasswordEt.addTextChangedListener(mAPasswordWatcher);
        mAPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus
                        && StringUtil.isNotEmpty(mAPasswordEt.getText().toString()
                                .trim())) {
                    mAClearAPasswordIv.setVisibility(View.VISIBLE);
                } else {
                    mAClearAPasswordIv.setVisibility(View.GONE);
                }
            }
        });
        mACheckCodeEt.addTextChangedListener(mACheckCodeWatcher);
        mACheckCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus
                        && StringUtil.isNotEmpty(mACheckCodeEt.getText().toString()
                                .trim())) {
                    mAClearACheckCodeIv.setVisibility(View.VISIBLE);
                } else {
                    mAClearACheckCodeIv.setVisibility(View.GONE);
                }
            }
        });
        // The Done action on either the password field or the check-code field submits the login.
        // onGetCheckCodeSuccess decides which of the two carries Done: the password field when no
        // code is needed, the code field when one is. Returning true marks the action as consumed.
        mAPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doAccountLogin();
                    handled = true;
                }

                return handled;
            }
        });
        mACheckCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doAccountLogin();
                    handled = true;
                }
                return handled;
            }
        });

        // Pre-fills the last username stored in Session and moves the caret to its end.
        String lastUserName = Session.newInstance(this).getLastUserName();
        if (StringUtil.isNotEmpty(lastUserName)) {
            mAUserNameEt.setText(lastUserName);
            mAUserNameEt.setSelection(lastUserName.length());
        }
        mImgShowPwd.setOnClickListener(this);
        mAClearAUserNameIv.setOnClickListener(this);
        mAClearAPasswordIv.setOnClickListener(this);
        mIvCheckCode.setOnClickListener(this);
        mAClearACheckCodeIv.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mALoginBtn.setOnClickListener(this);

    }

    /**
    * @MethodName: initToolBar
    * @Description: 初始化自定义bar
    * @ReturnType void
    */
    private void initToolBar(){
        mLoginTopBar = findViewById(R.id.mLoginTopBar);
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);

        mTopBarBack.setImageDrawable(getResources().getDrawable(R.drawable.login_close_bg));

        // Gives the close icon a 24 dp square size, centres it vertically and adds a 10 dp left
        // margin, with DensityUtil converting each dp value to pixels for this screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 24), DensityUtil.dip2px(this, 24));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtil.dip2px(this, 10), 0, 0, 0);
        mTopBarBack.setLayoutParams(params);
    }

    /**
    * @MethodName: initAgreement
    * @Description: 初始化用户协议和隐私政策
    * @ReturnType void
    */
    private void initAgreement(){
        String  protocolPolicy = getResources().getString(R.string.register_guide_protocol_policy);
        // Each link starts one character before the position where its phrase is found and covers
        // six characters, with the end exclusive. For example, a phrase found at index 10 gets a
        // span from 9 to 15.
        int userProtocolIntevalStart = protocolPolicy.indexOf(getResources().getString(R.string.user_protocol)) - 1; // 需要-1
        int userPolicIntevalStart = protocolPolicy.indexOf(getResources().getString(R.string.user_policy)) - 1;  // 需要-1
        SpannableStringBuilder builder = new SpannableStringBuilder(protocolPolicy);

        // setSpan throws when a range falls outside the text. The catch prints the exception, so
        // any span not yet applied is skipped, but the text is still set on the TextView below.
        try {
            if (userProtocolIntevalStart != -1) {
                builder.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        JumpUtil.openRegisterRule(mContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.tv_agreement_back_color));
                    }
                }, userProtocolIntevalStart, userProtocolIntevalStart + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (userPolicIntevalStart != -1) {
                builder.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        JumpUtil.openPrivacy(mActivity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.tv_agreement_back_color));
                    }
                }, userPolicIntevalStart, userPolicIntevalStart + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView agreeProtocolTv = (TextView) findViewById(R.id.tv_agree);
        // LinkMovementMethod is what makes taps reach the ClickableSpan objects; without it the
        // coloured phrases would not respond.
        agreeProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeProtocolTv.setText(builder);
    }

    /**
    * @MethodName: initBtnView
    * @Description: 初始化button按钮视图
    * @ReturnType void
    */
    private void initBtnView(){
        mBtnLoginMode = (Button) findViewById(R.id.btn_login_mode);
        mLlLoginMode = (LinearLayout) findViewById(R.id.ll_login_mode);
        mLlRegisterLogin = (LinearLayout) findViewById(R.id.ll_register_login);
        mTvLoginUserName = (TextView) findViewById(R.id.tv_login_username);
        mLlNotLogin = (LinearLayout) findViewById(R.id.ll_not_login);
        mTvOtherLogin = (TextView) findViewById(R.id.other_login);
        mLlRegisterOtherLogin = (RelativeLayout) findViewById(R.id.ll_register_other_login);
        mBtnPhoneNumLogin = (Button) findViewById(R.id.btn_phone_num_login);
        mTvPhoneNumLogin = (TextView) findViewById(R.id.tv_phone_num_login);
        mBtnQqLogin = (Button) findViewById(R.id.btn_qq_login);
        mBtnTaobaoLogin = (Button) findViewById(R.id.btn_taobao_login);
        mBtnSinaLogin = (Button) findViewById(R.id.btn_sina_login);
        mBtnAccountLogin = (Button) findViewById(R.id.btn_account_login);
        // When ThirdPartyAppChecker reports WeChat available, only the expander text changes.
        // Otherwise the mode button is relabelled phone_num_to_login with a phone icon and colour.
        // Because onClick starts WeChat authorization only when this label equals login_mode, the
        // relabelled button opens phone login instead.
        if(ThirdPartyAppChecker.isWeChatAvailable(mContext)){
            if(mTvOtherLogin != null){
                mTvOtherLogin.setText(R.string.phone_num_or_other_mode);
            }
        }else{
            if(mLlLoginMode != null && mBtnLoginMode != null){
                mBtnLoginMode.setText(R.string.phone_num_to_login);
                mTvLoginUserName.setCompoundDrawables(DrawableUtil.getDrawable(this,R.drawable.login_phone),null,null,null);
                mBtnLoginMode.setTextColor(getResources().getColor(R.color.btn_login_mode_phone_num_color));
            }
            // Hiding this button and its label before setDynamicLayout runs keeps the pair out of
            // the width and spacing calculation.
            if(mBtnPhoneNumLogin != null && mTvPhoneNumLogin != null){
                mBtnPhoneNumLogin.setVisibility(View.GONE);
                mTvPhoneNumLogin.setVisibility(View.GONE);
            }
            if(mTvOtherLogin != null){
                mTvOtherLogin.setText(R.string.other_login);
            }
        }

        // This call must stay last, after every visibility change above, because setDynamicLayout
        // measures only the children that are not GONE.
        setDynamicLayout();
    }

    /**
     * 描述: 动态设置布局
     */
    private void setDynamicLayout() {
        // Spreads the visible even-indexed children of mLlRegisterOtherLogin across the device
        // width. It then shifts each visible odd-indexed child so it is centred on the even child
        // before it, aligned to that child's id from ids. Children that are GONE are skipped in
        // both passes, so a hidden pair takes no share of the width.
        int defaultValue = 0;
        int tempMaxWidth;
        int tempLastVolue;
        int totalWidth;
        //记录可见组件数量
        int resultNum;
        //记录右侧组件左边距的序号
        int tempIndex = defaultValue;
        RelativeLayout.LayoutParams itemParams;

        final int specAuto = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // temps holds one horizontal offset per odd child and is sized to half the child count, so
        // 10 children give 5 slots. It is filled in the order the visible odd children appear.
        int viewChildCount = mLlRegisterOtherLogin.getChildCount();
        //记录左边距数组
        int[] temps = new int[viewChildCount / 2];

        resultNum = defaultValue;
        totalWidth = defaultValue;
        tempLastVolue = defaultValue;
        for (int k = defaultValue; k < viewChildCount; k++) {
            View view = mLlRegisterOtherLogin.getChildAt(k);

            if (view.getVisibility() != View.GONE) {
                resultNum++;
                view.measure(specAuto, specAuto);
                tempMaxWidth = view.getMeasuredWidth();

                // An even child adds its measured width to totalWidth and records it in
                // tempLastVolue. An odd child stores half the difference between that last even
                // width and its own width. Widths of 120 and 80 px give 20; a 160 px child under a
                // 120 px one gives -20, pulling it left so it stays centred.
                if (k % 2 == defaultValue) {
                    totalWidth += tempMaxWidth;
                    tempLastVolue = tempMaxWidth;
                } else {
                    temps[tempIndex] = ((tempLastVolue - tempMaxWidth) / 2);
                    tempIndex++;
                }
            }

        }

        //计算组合组件间距
        float tempMargins = (Session.getInstance().getDevWidth() - totalWidth)
                / (float) (resultNum / 2 + 1);

        //记录当前左边界位置
        int tempLeftPos = defaultValue;

        // The gap is (device width minus the sum of even widths) divided by (visible count / 2 +
        // 1), which gives one more gap than there are pairs. With a 1080 px width and four visible
        // pairs whose even children are 120 px, that is (1080 - 480) / 5 = 120 px. The integer
        // division rounds an odd visible count down.
        for (int i = defaultValue; i < viewChildCount; i++) {
            View view = mLlRegisterOtherLogin.getChildAt(i);

            //设置改组件的marginLeft，使其在父组件居中
            if (view.getVisibility() != View.GONE) {
                itemParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Every visible even child gets the same left margin. tempLeftPos counts visible
                // odd children, so the k-th visible odd child reads temps[k], matching the order
                // in which the first loop filled temps.
                if (i % 2 == 0) {
                    itemParams.leftMargin = (int) tempMargins;
                } else {
                    if(tempLeftPos < temps.length){
                        // Here i is the absolute child index, so the odd child at index 5 aligns
                        // to ids[2] whether or not earlier pairs are visible.
                        itemParams.addRule(RelativeLayout.ALIGN_LEFT, ids[(i - 1) / 2]);
                        itemParams.leftMargin = temps[tempLeftPos];
                        tempLeftPos++;
                    }
                }
                view.setLayoutParams(itemParams);
            }
        }
    }

    /**
    * @MethodName: doAccountLogin
    * @Description: 账号登录
    * @ReturnType void
    */
    private void doAccountLogin(){
        // Outcomes depend on checkCodeInfo. If it is null or its status is not 1, the login goes
        // straight to the server-time request. If the status is 1, a typed code must be checked
        // locally first; with no code typed, the method only reports what is missing and never
        // logs in.
        String checkCode = mACheckCodeEt.getText().toString().toLowerCase();
        if(checkCodeInfo == null){
            GetServerTimeAndLogin(this);
        }else if(checkCodeInfo.getStatus() == 1){
            if(StringUtil.isNotEmpty(checkCode)){//验证码登录
                // A code must be exactly four characters and is compared without regard to case.
                // Typing "AbC1" becomes "abc1" and matches a decrypted "ABC1"; any mismatch shows
                // an error and requests a fresh code image.
                if(checkCode.length() == 4){
                    // This decrypts the same secret that onGetCheckCodeSuccess draws into
                    // mIvCheckCode, so the typed code is checked against what the image shows.
                    String localCheckCode = CryptoUtil.decrypt(checkCodeInfo.getSecretCode(),
                            "CHECK_CODE_SECRET_KEY",
                            "lgapp");
                    if(localCheckCode != null && checkCode.equals(localCheckCode.toLowerCase())){
                        GetServerTimeAndLogin(this);
                    }else{
                        errorToast.show(this,"验证码错误，请重试");
                        checkIsNeedCheckCode();
                    }
                }else{
                    errorToast.show(this,"验证码错误，请重试");
                    checkIsNeedCheckCode();
                }

            }else{//账号密码登录
                // This branch reports the first empty item, username then password; when both are
                // filled it asks for the check code.
                String userName = mAUserNameEt.getText().toString().trim();
                String password = mAPasswordEt.getText().toString().trim();
                if(!StringUtil.isNotEmpty(userName)){
                    errorToast.show(this, "账号不能为空");
                }else if(!StringUtil.isNotEmpty(password)){
                    errorToast.show(this, "密码不能为空");
                }else{
                    errorToast.show(this, "请输入验证码");
                }
            }
        }else{
            GetServerTimeAndLogin(this);
        }
    }
    
    
    /**
     * Needs a network connection. The presenter replies through onGetServerTimeAndLoginSuccess or
     * onGetServerTimeAndLoginFailure, and both continue into accountLogin with either the server
     * time or the local clock.
     */
    public void GetServerTimeAndLogin(Context context) {
        if (NetUtil.isNetworkAvailable(context,true)) {
            mPresenter.loadServerTimeAndLogin();
        } else {
            errorToast.show(context, getResources().getString(R.string.show_not_network_tip));
        }
    }
    
    /**
     * @MethodName: defaultLogin
     * @Description: 直接登录
     * @ReturnType void
     */
    private void defaultLogin(){
        // Fallback used when no server time is available; it sends the local
        // System.currentTimeMillis() as the request time. Only the password is checked for
        // emptiness here; the username is sent trimmed as it is.
        String userName = mAUserNameEt.getText().toString().trim();
        String password = mAPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            errorToast.show(mContext, "密码不能为空");
        } else {
            ShopClickTracker.trackLogin(mContext, "自己平台", "new_register_guide");
            // The progress shown here is dismissed by onAccountLoginSuccess when the body is
            // non-empty, or by onAccountLoginFailure.
            startProgress();
            accountLogin(userName, password, "false", String.valueOf(System.currentTimeMillis()));
        }
    }
    
    /**
     * @MethodName: accountLogin
     * @Description: 账号登录
     * @ReturnType void
     */
    private void accountLogin(String userName, String password, String isDynamicCode,
            String requestTime) {
        // Not the same as accountLogin(int), which only opens the account login screen. This
        // overload sends the check-code text as typed, without lowercasing, together with the
        // current checkCodeInfo.
        if (NetUtil.isNetworkAvailable(mContext,true)) {
            String checkCode = mACheckCodeEt.getText().toString();
            mPresenter.accountLogin(userName, password, isDynamicCode, requestTime, checkCodeInfo, checkCode);
        } else {
            errorToast.show(mContext, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
    * @MethodName: checkIsNeedCheckCode
    * @Description: 检查是否需要验证码
    * @ReturnType void
    */
    private void checkIsNeedCheckCode() {

        // Starts a chain of calls. onCheckIsNeedCheckCodeSuccess or onCheckIsNeedCheckCodeFailure
        // requests the code, and onGetCheckCodeSuccess stores checkCodeInfo and shows or hides the
        // code row. When offline, only the row is hidden and checkCodeInfo keeps its last value.
        if (NetUtil.isConnected(this)) {
            mPresenter.checkIsNeedCheckCode();
        } else {
            mRlCheckCodeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * @MethodName: initErrorDialog
     * @Description: 初始化登录错误对话框
     * @ReturnType void
     */
    private void initErrorDialog(String tip) {

        // Builds a new confirm dialog into errorDialog, and the caller must call show on it. The
        // positive button logs "wjmm" and opens the forgot-password web page; the negative button
        // only closes the dialog.
        if(errorDialog != null){
            errorDialog = null;
        }
        errorDialog = DialogUtil.createConfirmDialog(this, tip, R.color.black,
                "取消", R.color.material_dialog_left_text_color,
                "找回密码", R.color.common_main_color, new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        StatisticsUtil.onEvent(NewRegisterGuideActivity.this, "wjmm");
                        JumpUtil.jumpToWeb(NewRegisterGuideActivity.this, AccountApi.getInstance().getForgetPasswordUrl(), "");
                    }
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, true);
    }

    /**
     * The login button is enabled only when username and password are both non-empty and, while
     * the check-code row is visible, the code is too. Visibility is read when a field changes, so
     * showing or hiding the row has no effect on the button until the next edit.
     */
    private void setAccountLoginBtnStatus(String userName,
            String password, String checkCode) {
        if (StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(password)) {
            if (mRlCheckCodeLayout.getVisibility() == View.VISIBLE) {
                if (StringUtil.isNotEmpty(checkCode)) {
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
     * onTextChanged receives the new text of the field being edited and reads the other two fields
     * from their EditTexts, so the button state always reflects all three current values.
     */
    private TextWatcher mAUserNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            setAccountLoginBtnStatus(s.toString(),
                    mAPasswordEt.getText().toString(), mACheckCodeEt
                            .getText().toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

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

    private TextWatcher mAPasswordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            setAccountLoginBtnStatus(mAUserNameEt.getText().toString(),
                    s.toString(), mACheckCodeEt.getText().toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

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

    private TextWatcher mACheckCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // 验证码更改，登录按钮是否可以点击还根据用户名和密码
            setAccountLoginBtnStatus(mAUserNameEt.getText().toString(),
                    mAPasswordEt.getText().toString(), s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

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

    @Override
    public void initializeData() {

    }

    //注册淘宝登录广播
    private void registerTaobaoLoginReceiver() {
        // The action string comes from AppSettingUtil.getTbLoginFlag, and TaobaoLoginReceiver
        // compares against the same value.
        taobaoLoginReceiver = new TaobaoLoginReceiver();
        IntentFilter intentFilter = new IntentFilter(
                AppSettingUtil.getInstance().getTbLoginFlag());
        // From API 33, receivers registered for non-system broadcasts must declare an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(taobaoLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(taobaoLoginReceiver, intentFilter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login://登录，输入手机号登录
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initCloseSoftInput();
                    }
                }, 100);

                // The phone login screen opens 400 ms after the tap.
                phoneNumLogin(400);
                break;

            case R.id.btn_phone_num_login://用户手机登录
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others",
                        "login_phone");
                // jumpToLogin keeps TaobaoLoginReceiver idle until onResume clears it after the
                // user comes back.
                jumpToLogin = true;
                phoneNumLogin(100);
                break;

            case R.id.btn_qq_login://点击qq平台
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others",
                        "login_qq");
                // The account label goes to ShopClickTracker and the mode number to
                // ShareSdkUtils.authorize. The result comes back through iSocialLoginCallBack.
                clickThirdPlatfromAuthorizeEvent("qq帐号", 2);
                break;

            case R.id.btn_taobao_login://点击淘宝平台
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others",
                        "login_taobao");
                ShopClickTracker.trackLogin(this, "淘宝帐号", "new_register_guide");
                // This path uses TaobaoUtil rather than ShareSdkUtils, and its result reaches
                // platLogin directly from the callback in alibcLogin.
                alibcLogin();
                break;

            case R.id.btn_sina_login://点击微博平台
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others",
                        "login_weibo");
                clickThirdPlatfromAuthorizeEvent("微博帐号", 3);
                break;

            case R.id.btn_account_login://账号登录
                jumpToLogin = true;
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others",
                        "login_account");
                // Calls the int overload, which opens the account login screen after 100 ms, not
                // the inline account panel.
                accountLogin(100);
                break;

            case R.id.ll_not_login://跳过
                // Opens MainActivity with the register_guide extra after 100 ms and finishes this
                // screen.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        StatisticsUtil.onEvent(NewRegisterGuideActivity.this, "zhuceyindao_pass");
                        Intent intent = new Intent(NewRegisterGuideActivity.this, MainActivity.class);
                        intent.putExtra("register_guide", "register_guide");
                        startActivity(intent);
                        finish();
                    }
                }, 100);
                break;

            case R.id.btn_jump://跳过
                ClickTracker.trackSimple(ClickTracker.PAGE_LOGIN,"skip");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initCloseSoftInput();
                    }
                }, 100);

                // The navigation here waits 400 ms, longer than the 100 ms task posted just before
                // it.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        StatisticsUtil.onEvent(NewRegisterGuideActivity.this, "zhuceyindao_pass");
                        Intent intent = new Intent(NewRegisterGuideActivity.this, MainActivity.class);
                        intent.putExtra("register_guide", "register_guide");
                        startActivity(intent);
                        finish();
                    }
                }, 400);
                break;

            case R.id.btnReset://重置为一个点击其他方式登录控件
                // Collapses the other-login row back to its expander text.
                mTvOtherLogin.setVisibility(View.VISIBLE);
                mLlRegisterOtherLogin.setVisibility(View.GONE);
                break;

            case R.id.other_login://展开其他登录方式
                // Runs only while the expander is visible, so taps after the row has opened do
                // nothing. The expander slides out over 250 ms; when that ends it becomes GONE and
                // the row fades in over 1000 ms.
                if(mTvOtherLogin.getVisibility() == View.VISIBLE){
                    AlphaAnimation aa = new AlphaAnimation(0f, 1.0f); 
                    aa.setDuration(1000);
                    Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_half_right_out);
                    animation.setDuration(250);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mTvOtherLogin.setVisibility(View.GONE);
                            mTvOtherLogin.clearAnimation();
                            mLlRegisterOtherLogin.setVisibility(View.VISIBLE);
                            mLlRegisterOtherLogin.startAnimation(aa);
                        }
                    });
                    mTvOtherLogin.startAnimation(animation);
                }
                break;

            case R.id.mTopBarBack://关闭自定顶bar
                // Closing the top bar clears the password. When the Taobao frame is visible, its
                // fragment gets the first chance to handle the back action. When the inline
                // account panel is visible, the panel slides away.
                KeyboardUtil.hideSoftInput(this);
                mAPasswordEt.setText("");
                if (oAuthLoginFragment != null
                        && mFlTaobaoLogin.getVisibility() == View.VISIBLE) {
                    if (!oAuthLoginFragment.handleBack()) {
                        taoBaoGoBackPressed();
                    }
                }
                if(mAcountLoginLl != null && mAcountLoginLl.getVisibility() == View.VISIBLE){
                    showAccountLogin(false);
                }

                break;

            case R.id.ll_login_mode://点击登录方式，更换登录方式
                String modeText = mBtnLoginMode.getText().toString().trim();
                // The label set by initBtnView picks the branch: the login_mode text starts WeChat
                // authorization with mode 7, and any other text opens phone login.
                if (StringUtil.isNotEmpty(modeText) && modeText.equals(getString(R.string.login_mode))) {

                    ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "login_wechat", "login_wechat");
                    clickThirdPlatfromAuthorizeEvent("微信帐号", 7);

                } else {//点击手机号登录
                    phoneNumLogin(100);
                }
                break;

            case R.id.btn_register://引导到注册页面
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initCloseSoftInput();
                    }
                }, 100);
                // Hides the cursor and restores the hint before reading the trimmed number. Only a
                // non-empty numeric value goes on to request an SMS code.
                mEtEnterPhoneNumber.setCursorVisible(false);
                mEtEnterPhoneNumber.setHint(R.string.input_phone_hint);
                phoneNum = mEtEnterPhoneNumber.getText().toString().trim();

                if (StringUtil.isNotEmpty(phoneNum)) {//判断手机号是否为空
                    if (StringUtils.isNumeric(phoneNum)) {//判断输入的手机号是否为数字

                        /**调用网络请求前判断是否快速点击，然后进行相应的逻辑判断**/
                        if (ClickUtil.isFastClick()) {
                            return;
                        } else {
                            getCheckCode(phoneNum);
                        }

                    } else {//手机号非法
                        // Both input-error toasts appear 400 ms after the tap.
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.getInstance(NewRegisterGuideActivity.this).
                                        showShort(getResources().getString(R.string.input_phone_format_fault));
                            }
                        }, 400);

                    }
                } else {//手机号为空
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                    .show(getResources().getString(R.string.input_phone_hint),
                                            1500);
                        }
                    }, 400);

                }
                break;

            case R.id.et_enter_phone_number://激活手机号输入

                mEtEnterPhoneNumber.setCursorVisible(true);

                break;

            case R.id.tv_forget_pwd://忘记密码
                ClickTracker.trackEvent(ClickTracker.PAGE_LOGIN, "phone_others",
                        "find_password");
                StatisticsUtil.onEvent(this, "wjmm");
                JumpUtil.jumpToWeb(this, AccountApi.getInstance().getForgetPasswordUrl(), "");
                break;

            case R.id.img_show_pwd://显示输入的密码

                // Switching the input type resets the caret, which is why the selection is moved
                // back to the end after either change.
                if (!hasShowPwd) {//显示密码
                    hasShowPwd = true;
                    mImgShowPwd.setImageResource(R.drawable.login_mima_show_new);
                    mAPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    hasShowPwd = false;
                    mImgShowPwd.setImageResource(R.drawable.login_mima_miss_new);
                    mAPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 切换后将EditText光标置于末尾
                Selection.setSelection(mAPasswordEt.getText(), mAPasswordEt
                        .getText().length());

                break;

            case R.id.a_clear_username://清除用户名
                if (StringUtil.isNotEmpty(mAUserNameEt.getText()
                        .toString())) {
                    mAUserNameEt.setText("");
                }
                break;

            case R.id.a_clear_password://清除密码

                if (StringUtil.isNotEmpty(mAPasswordEt.getText()
                        .toString())) {
                    mAPasswordEt.setText("");
                }

                break;

            case R.id.img_show_check_code://更新验证码
                // Refreshing the code image reruns the whole check-code chain, which also replaces
                // checkCodeInfo.
                checkIsNeedCheckCode();
                break;

            case R.id.a_clear_check_code://清除验证码
                if (StringUtil.isNotEmpty(mACheckCodeEt.getText()
                        .toString())) {
                    mACheckCodeEt.setText("");
                }
                break;

            case R.id.a_login_btn://账号密码验证码登录
                // The same entry point as the Done key on the password and check-code fields.
                doAccountLogin();
                break;
            default:
                break;
        }
    }

    //引导到授权登陆界面
    private void alibcLogin() {
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                String userId = TaobaoUtil.getInstance().getTbUserId();
                String userName = TaobaoUtil.getInstance().getTbUserName();
                String userIcon = TaobaoUtil.getInstance().getTbUserAvatarUrl();
                // Continues only when both the user id and the user name are non-empty; otherwise
                // nothing happens and no wait dialog is shown. info is reused when present and
                // overwritten with the Taobao values.
                if (StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(userName)) {
                    if (info == null) {
                        info = new PlatFormInfo();
                    }
                    info.userIcon = userIcon;
                    info.userId = userId;
                    info.userName = userName;
                    info.platform = TAOBAO_PLATID;
                    startAuthWaitProgress();
                    if(mPresenter != null){
                        mPresenter.platLogin(userId, userName, userIcon, TAOBAO_PLATID, null);
                    }
                }

            }

            @Override
            public void onFailure(int i, String s) {
                // On failure, the wait dialog is dismissed, an error toast is shown, and the
                // status code and message are logged as a statistics event.
                stopAuthWaitProgress();
                errorToast.show(NewRegisterGuideActivity.this, "登录失败，请重试");
                StatisticsUtil.onEvent(mActivity, StatisticsUtil.EVENT_TAOBAO_LOGIN_FAILURE, "taobao_login===>onFailure===>statusCode:" + i + ",responseJson:" + s);
            }
        });
    }

    private void showAccountLogin(boolean isShow){
        // The panel is made visible before either animation so the slide-out plays on a visible
        // view; only the slide-out listener sets it to GONE when the animation ends.
        mAcountLoginLl.setVisibility(View.VISIBLE);
        Animation pullUpEnter = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        final Animation pushDownOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        pullUpEnter.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The username is refilled from Session each time the panel slides in, or cleared
                // when no name is stored.
                String lastUserName = Session.newInstance(NewRegisterGuideActivity.this).getLastUserName();
                if(StringUtil.isNotEmpty(lastUserName)){
                    mAUserNameEt.setText(lastUserName);
                    mAUserNameEt.setSelection(lastUserName.length());
                }else{
                    mAUserNameEt.setText("");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        pushDownOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAcountLoginLl.setVisibility(View.GONE);
            }
        });
        mAcountLoginLl.startAnimation(isShow ? pullUpEnter:pushDownOut);

        // Hiding the panel also hides the top bar and shows the skip button again, matching what
        // taoBaoGoBackPressed does.
        if (!isShow && mLoginTopBar.getVisibility() == View.VISIBLE) {
            mLoginTopBar.setVisibility(View.GONE);
            mBtnJump.setVisibility(View.VISIBLE);
        }
    }

    public void taobaoOauthLogin() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        oAuthLoginFragment = new OAuthLoginFragment();
        fragmentTransaction.replace(R.id.login_fl_taobao, oAuthLoginFragment);
        // commitAllowingStateLoss avoids the exception a normal commit throws after the activity
        // state has been saved, at the cost of losing this change if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        //切换到淘宝登录，所以显示淘宝登陆界面
        mFlTaobaoLogin.setVisibility(View.VISIBLE);
    }

    //第三方平台授权登录
    private void clickThirdPlatfromAuthorizeEvent(String account, int mode) {
        // Fast repeat clicks are ignored. The wait dialog is shown before authorization starts and
        // is dismissed in onShareSdkLoginSuccess, onShareSdkLoginFailure or onResume.
        if (!ClickUtil.isFastClick()) {
            startAuthWaitProgress();
            ShopClickTracker.trackLogin(mContext, account, "new_register_guide");
            shareSdkUtils = ShareSdkUtils.getInstance(mActivity);
            shareSdkUtils.authorize(mActivity, mode, iSocialLoginCallBack);
        }
    }

    /**
     * Shows the wait dialog while the presenter's platform login is in progress.
     */
    @Override
    public void onPlatLoginStart() {
        isRunning = true;
        startAuthWaitProgress();
    }

    /**
     * Runs for any platform login the presenter completes. A body with rt 1 and a non-empty token
     * becomes the session user. A body with rt other than 1 shows the server message. An empty or
     * unparsable body only dismisses the progress dialogs at the end.
     */
    @Override
    public void onPlatLoginSuccess(int statusCode, String responseJson,String headImgUrl,String pageParam) {
        isRunning = false;
        LogUtil.d("platLogin:onSuccess");
        if (StringUtil.isNotEmpty(responseJson)) {
            LogUtil.d("platLogin:" + statusCode);
            LoginResult loginResult = JsonUtil.fromJson(responseJson, LoginResult.class);
            if (loginResult != null) {
                int rt = loginResult.getRt();
                String msg = loginResult.getMsg();
                if (rt == 1) {
                    String token = loginResult.getToken();
                    int creditsOfMall = loginResult.getTip();
                    int continuous_check_in_num = loginResult.getSuccessionNum();
                    String isSigned = loginResult.getIsSigned();
                    String userId = loginResult.getUserId();
                    int jinBi = loginResult.getJinBi();
                    // The token is stored before anything that depends on the logged-in session.
                    // submitDeviceId reads the user id from Session, so it is called only after
                    // updateUserInfo has received the new user. cleanAllCacheData and the
                    // AppBootstrapper init follow it.
                    if (StringUtil.isNotEmpty(token)) {
                        User user = new User();
                        user.setUserId(userId);
                        user.setUserName(loginResult.getUserName());
                        user.setIcon(headImgUrl);
                        user.setFanCreditsOfMall(creditsOfMall);
                        user.setIsSigned(isSigned);
                        user.setToken(token);
                        user.setSuccessionNum(continuous_check_in_num);
                        user.setGoldNum(jinBi);
                        Session session = Session.newInstance(this);
                        session.setToken(token);
                        session.setIsSigned(isSigned);
                        session.setSuccessionNum(continuous_check_in_num);
                        session.setJinBi(jinBi);
                        session.updateUserInfo(user);
                        // Ad caches are reset so that ads are loaded again for the new user.
                        ReLoadAd(session);
                        UserDbHelper.saveUser(user);
                        TokenUtil.syncToken(this, token);
                        ThirdAccountManager.getInstance().savePlatformInfo(this, info);
                        UserAnalytics.onLogin(this, userId, loginResult.getUserName());
                        submitDeviceId();
                        Session.newInstance(this).cleanAllCacheData();
                        AppBootstrapper.getInstance().init(this);

                        // 重置超高返首页显示状态
                        EventBusHelper.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                        // 重置9k9排序规则
                        EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");

                        DataSyncUtil.loginDataSync(this);
                        UmengEventTracker.onLoginSuccess(mActivity, pageParam, "new_register_guide");
                        EventBusHelper.getInstance().notifyLogin();
                    }

                    // The success event name comes from pageParam: "1" gives login_taobao_success,
                    // "2" gives login_qq_success, "3" gives login_weibo_success, and any other
                    // value gives login_wechat_success.
                    ClickTracker.trackEvent("", "phone_others",
                            "1".equals(pageParam) ? "login_taobao_success" :
                                    "2".equals(pageParam) ? "login_qq_success" :
                                            "3".equals(pageParam) ? "login_weibo_success"
                                                    : "login_wechat_success");
                } else {
                    errorToast.show(this, msg);
                }
                // loginCallback runs for every rt of 1, even when the token was empty and no user
                // was stored.
                if (rt == 1) {
                    loginCallback();
                }
            }
        }
        stopProgress();
        stopAuthWaitProgress();
    }

    /**
     * Only clears the running flag and dismisses both progress dialogs; no message is shown.
     */
    @Override
    public void onPlatLoginFailure(int statusCode, String responseJson, Throwable error) {
        isRunning = false;
        stopProgress();
        stopAuthWaitProgress();
    }

    /**
     * Forwards ShareSdkUtils results to the presenter's Handler: a PlatFormInfo with what 1 on
     * success, or the failure message string with what 2. onShareSdkLoginSuccess and
     * onShareSdkLoginFailure cast message.obj to exactly these types.
     */
    ShareSdkUtils.SocialLoginCallback iSocialLoginCallBack = new ShareSdkUtils.SocialLoginCallback() {
        @Override
        public void onSucceed(PlatFormInfo info) {
            // This local Handler belongs to the presenter and hides the activity field of the same
            // name. If getHandler returns null, the result is dropped.
            Handler mHandler = mPresenter.getHandler();
            if (mHandler != null) {
                Message message = new Message();
                message.obj = info;
                message.what = 1;
                mHandler.sendMessage(message);
            }

        }

        @Override
        public void onFail(String msg, Throwable throwable, int flag) {
            Handler mHandler = mPresenter.getHandler();
            if (mHandler != null) {
                Message message = new Message();
                message.obj = msg;
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }

    };

    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    long mLastBackTime = 0L;

    /**
     * Replaces info with the authorized account from the message and dismisses the wait dialog.
     * platLogin then runs with the account's open id; onPlatLoginStart shows the dialog again if
     * the presenter calls it.
     */
    @Override
    public void onShareSdkLoginSuccess(Message message) {
        if (info != null) {
            info = null;
        }
        stopAuthWaitProgress();
        info = (PlatFormInfo) message.obj;
        if (info != null) {
            if(mPresenter != null){
                mPresenter.platLogin(info.userId, info.userName, info.userIcon, info.platform,
                        info.openId);
            }
            LogUtil.d(
                    "info.userId:" + info.userId + ",info.userId:" + info.userName + ",platform:"
                            + info.platform);
        }
    }

    /**
     * The message object is the failure text posted by iSocialLoginCallBack and is shown as a
     * toast.
     */
    @Override
    public void onShareSdkLoginFailure(Message message) {
        stopAuthWaitProgress();
        String msg = (String) message.obj;
        errorToast.show(mContext, msg);
    }

    /**
     * Reads field "t" from the response and converts it with ClickUtil.convertTime. A non-empty
     * result is used as the request time. An empty body or a JSONException ends here with no login
     * attempt and no toast.
     */
    @Override
    public void onGetServerTimeAndLoginSuccess(int statusCode, String responseJson) {
        if (StringUtil.isNotEmpty(responseJson)) {
            try {
                Object objcetMain = new JSONTokener(responseJson).nextValue();
                // This cast assumes the body is a JSON object.
                String serverTime = ((JSONObject) objcetMain).getString("t");
                serverTime = ClickUtil.convertTime(serverTime);
                if (StringUtil.isNotEmpty(serverTime)) {
                    String userName = mAUserNameEt.getText().toString().trim();
                    String password = mAPasswordEt.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        errorToast.show(mContext, "密码不能为空");
                    } else {
                        ShopClickTracker.trackLogin(mContext, "自己平台", "new_register_guide");
                        startProgress();
                        accountLogin(userName, password, "false", serverTime);
                    }
                } else {
                    // When conversion gives an empty string, the login falls back to the local
                    // clock.
                    defaultLogin();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetServerTimeAndLoginFailure(int statusCode, String responseJson, Throwable error) {
        // A failed server-time request still logs in, using the local clock as the request time.
        defaultLogin();
    }

    /**
     * Field "t" of the response is passed to getCheckCode as is. An empty body or a parse error
     * requests no code, so the row keeps its current state.
     */
    @Override
    public void onCheckIsNeedCheckCodeSuccess(int statusCode, String responseJson) {
        if (StringUtil.isNotEmpty(responseJson)) {
            try {
                Object objcetMain = new JSONTokener(responseJson).nextValue();
                if (objcetMain instanceof JSONObject) {
                    String time = ((JSONObject) objcetMain).getString("t");
                    mPresenter.getCheckCode(time);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a server time, the local millisecond clock is converted with ClickUtil.convertTime
     * before the code is requested. The success path, by contrast, passes "t" without conversion.
     */
    @Override
    public void onCheckIsNeedCheckCodeFailure(int statusCode, String responseJson, Throwable error) {
        String time = String.valueOf(System.currentTimeMillis());
        time = ClickUtil.convertTime(time);
        mPresenter.getCheckCode(time);
    }

    @Override
    public void onGetCheckCodeSuccess(int statusCode, String responseJson) {
        if (StringUtil.isNotEmpty(responseJson)) {
            // checkCodeInfo is replaced even when parsing yields null or rt is not 1. In those
            // cases the row is left as it is, and doAccountLogin then skips the local code check.
            checkCodeInfo = JsonUtil.fromJson(responseJson, CheckCodeInfo.class);
            if (checkCodeInfo != null && checkCodeInfo.getRt() == 1) {
                if (checkCodeInfo.getStatus() == 1) {
                    // 显示验证码

                    mRlCheckCodeLayout.setVisibility(View.VISIBLE);
                    // 输入框回车事件
                    mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    mACheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // The secret is decrypted and drawn with QrCodeUtil into the code image. If
                    // decryption returns null, the previous image stays.
                    String secretCode = checkCodeInfo.getSecretCode();
                    if (StringUtil.isNotEmpty(secretCode)) {
                        secretCode = CryptoUtil.decrypt(secretCode, "CHECK_CODE_SECRET_KEY", "lgapp");
                        if (secretCode != null) {
                            codeBitmap = QrCodeUtil.getInstance().createCodeBitmap(secretCode);
                            mIvCheckCode.setImageBitmap(codeBitmap);
                        }
                    }
                } else {
                    // 隐藏验证码
                    mRlCheckCodeLayout.setVisibility(View.GONE);
                    // With the code row hidden, Done on the password field submits the login.
                    mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
            }
        }
    }

    @Override
    public void onGetCheckCodeFailure(int statusCode, String responseJson, Throwable error) {
        // On failure only the row is hidden; checkCodeInfo keeps its last value.
        mRlCheckCodeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAccountLoginSuccess(String userName, int statusCode, String responseJson) {
        // An empty body does nothing, so the progress dialog started by the login request stays on
        // screen.
        if (StringUtil.isNotEmpty(responseJson)) {
            stopProgress();
            stopAuthWaitProgress();
            if (StringUtil.isNotEmpty(responseJson)) {
                LogUtil.d("onSuccess Login:" + statusCode);
                LoginResult loginResult = JsonUtil.fromJson(responseJson, LoginResult.class);
                if (loginResult != null) {
                    StatisticsUtil.onEvent(this, StatisticsUtil.EVENT_ACCOUNT_LOGIN);
                    int rt = loginResult.getRt();
                    String msg = loginResult.getMsg();
                    String isSigned = loginResult.getIsSigned();
                    if (rt == 1) {
                        String token = loginResult.getToken();
                        String userId = loginResult.getUserId();
                        int continuous_check_in_num = loginResult.getSuccessionNum();
                        int jinBi = loginResult.getJinBi();
                        int tip = loginResult.getTip();
                        if (StringUtil.isNotEmpty(token)) {
                            User user = new User();
                            user.setUserId(userId);
                            user.setUserName(userName);
                            user.setToken(token);
                            user.setFanCreditsOfMall(tip);
                            user.setIsSigned(isSigned);
                            user.setSuccessionNum(continuous_check_in_num);
                            user.setGoldNum(jinBi);
                            Session session = Session.newInstance(mContext);
                            session.setToken(token);
                            // The stored last username is what initAccountLogin and
                            // showAccountLogin pre-fill next time.
                            session.setLastUserName(userName);
                            session.setIsSigned(user.getIsSigned());
                            session.setSuccessionNum(continuous_check_in_num);
                            session.setJinBi(jinBi);
                            session.updateUserInfo(user);
                            ReLoadAd(session);
                            TokenUtil.syncToken(mContext, token);
                            UserDbHelper.saveUser(user);
                            submitDeviceId();
                            Session.newInstance(mContext).cleanAllCacheData();
                            AppBootstrapper.getInstance().init(this);
                            // These calls run only when a token came back. After them,
                            // loginCallback still runs for every rt of 1.
                            ClickUtil.handleLoginJump(mActivity, 1, null);
                            DataSyncUtil.loginDataSync(mActivity);

                            EventBusHelper.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                            EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");
                            UmengEventTracker.onLoginSuccess(mActivity, "8", "new_register_guide");
                            // 保存登录成功信息
                            UserLoginTrackUtil.trackLogin(this,userId,token,jinBi,continuous_check_in_num,userName);
                        }
                        loginCallback();
                        ClickTracker.trackEvent("", "phone_others",
                                "login_account_success");
                    } else {
                        // Every rejected login clears the typed code. Most cases show the server
                        // message and fetch a new code image, because the old code may no longer
                        // be valid.
                        mACheckCodeEt.setText("");
                        if (rt == 0) {
                            // When an rt 0 message contains either of the two phrases, the error
                            // dialog with a forgot-password button is shown instead of a toast,
                            // and no new code is requested.
                            if (msg != null
                                    && (msg.contains("已被锁定")
                                    || msg.contains("可以输入"))) {

                                initErrorDialog(msg);
                                errorDialog.show();
                            } else {
                                errorToast.show(mContext, msg);
                                checkIsNeedCheckCode();
                            }

                        } else if (rt == 2) {
                            errorToast.show(mContext, msg);
                            checkIsNeedCheckCode();
                        } else {
                            errorToast.show(mContext, msg);
                            checkIsNeedCheckCode();
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onAccountLoginFailure(int statusCode, String responseJson, Throwable error) {
        stopProgress();
        stopAuthWaitProgress();
        // Logs the status, the body and the error message as a statistics event, then shows a
        // generic failure toast.
        StatisticsUtil.onEvent(mContext, "login_failure", "statusCode:" + statusCode
                                                          + ",responseJson:" + responseJson + ",error:" + error.getMessage());
        errorToast.show(mContext, "登录失败，请重新登录");
    }

    /**
     * @Title: ReLoadAd
     * @Description: 登录后重置广告缓存并通知重新加载
     */
    private void ReLoadAd(Session session) {
        // Clears the reload flag and sets the popup ad id to -1.
        session.setIsReLoadAd(false);
        session.setPopAdId(-1);
        // The two cached files in getFilesDir are deleted; File.delete simply returns false when a
        // file is missing.
        File file = new File(getFilesDir(), "DialogAd");
        file.delete();
        File fileBack = new File(getFilesDir(), "DialogBackImg");
        fileBack.delete();
        AdCacheManager.getInstance().clear();
        // After the in-memory ad cache is cleared, the ad service is started and the reload action
        // is broadcast, so listeners rebuild their ads from empty caches.
        ServiceBroadcaster.startService(mActivity, ServiceBroadcaster.TYPE_AD,
                ServiceBroadcaster.KEY_AD, ServiceBroadcaster.VALUE_AD);
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置标记
        mIntent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        sendBroadcast(mIntent);
    }

    /**
     * @MethodName: submitDeviceId
     * @Description: 绑定推送别名并通知刷新
     * @ReturnType void
     */
    private void submitDeviceId() {
        // 绑定小米push别名
        if (StringUtil.isNotEmpty(Session.newInstance(this).getUserId())) {
            // The push alias is bound only when Session holds a non-empty user id; its value is
            // "push-v1-" followed by that id.
            MiPushClient.setAlias(this,
                    "push-v1-" + Session.newInstance(this).getUserId(), null);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置标记
        intent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        sendBroadcast(intent);
        ServiceBroadcaster.startService(mActivity, ServiceBroadcaster.TYPE_DEVICE,
                ServiceBroadcaster.KEY_DEVICE, ServiceBroadcaster.VALUE_DEVICE);
    }

    //延时跳转到手机号登录
    private void phoneNumLogin(int time) {
        // Opens the login screen after the given delay, tagged new_register_guide as its come_from
        // value.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatisticsUtil.onEvent(NewRegisterGuideActivity.this, "zhuceyindao_yiyouzhanghao");
                JumpUtil.openLogin(NewRegisterGuideActivity.this, false, 0,
                        "come_from",
                        "new_register_guide", null);
            }
        }, time);
    }

    //延时跳转到账号登录
    private void accountLogin(int time) {
        // Same delayed navigation as phoneNumLogin, tagged new_register_guide_account.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JumpUtil.openLogin(NewRegisterGuideActivity.this, false, 0,
                        "come_from",
                        "new_register_guide_account", null);
            }
        }, time);
    }

    @Override
    public void onResume() {
        // Restores the phone number saved by onPause. jumpToLogin is cleared so
        // TaobaoLoginReceiver handles broadcasts again.
        if (StringUtil.isNotEmpty(mSession.getNewRegisterEtText())) {
            mEtEnterPhoneNumber.setText(mSession.getNewRegisterEtText());
        }
        jumpToLogin = false;
        KeyboardUtil.hideSoftInput(this);
        // Without full-screen mode, the background image is as tall as the display minus the
        // status bar; a 1920 px display with a 72 px status bar gives 1848 px. With full-screen
        // mode it matches its parent.
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        int outSideHeight = getWindowManager().getDefaultDisplay().getHeight();
        if (ActionRouter.useFullScreenBackground(this)) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, outSideHeight - statusBarHeight);
        }
        mImgRegisterBg.setLayoutParams(params);
        KeyboardUtil.hideSoftInput(this);
        //清空授权等待框
        stopAuthWaitProgress();
        // The wait dialog is dismissed before super.onResume, which covers a return from a
        // third-party authorization screen that never reported back.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only non-empty text is saved, so clearing the field does not erase the previous saved
        // value, and onResume restores it.
        if (StringUtil.isNotEmpty(mEtEnterPhoneNumber.getText().toString())) {
            mSession.setNewRegisterEtText(mEtEnterPhoneNumber.getText().toString());
        }
        super.onPause();
    }

    private void initCloseSoftInput() {
    }

    //软键盘弹出时将内容滚动到底部
    private void initShowSoftInput() {
        // Scrolls to the bottom 100 ms after the keyboard appears, so the new layout is in place
        // first. Scroll height 1200 with content 2000 gives y = 800; content of 1000 gives -200,
        // which is clamped to 0.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mScroll != null && mFl != null) {
                    int y = mFl.getMeasuredHeight() - mScroll.getHeight();
                    y = y < 0 ? 0 : y;
                    mScroll.scrollTo(0, y);
                }
            }
        }, 100);
    }

    //获取短信验证码
    public void getCheckCode(String mobileNo) {
        // Signs the mobile number together with the sign salt followed by the version name, then
        // sends a GET to the check-code URL. Without a network connection, only a toast is shown.
        if (NetUtil.isNetworkAvailable(this,true)) {
            String checkCodeUrl = AccountApi.getInstance().getCheckCodeUrl();
            String time = SignatureUtil.getSignSalt() + mSession.getVersionName();
            List<String> sign = new ArrayList<>();
            sign.add(mobileNo);
            sign.add(time);
            String signature = SignatureUtil.sign(sign);
            RequestParams params = new RequestParams();
            params.put("mobileNo", mobileNo);
            params.put("signature", signature);
            LogUtil.d("checkCodeUrl:" + checkCodeUrl);
            HttpClientUtil.getInstance().get(this, checkCodeUrl,
                    params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                            if (StringUtil.hasContent(responseBytes)) {
                                String responseString = new String(responseBytes);
                                if (StringUtil.isNotEmpty(responseString)) {
                                    LogUtil.d("onSuccess:" + responseString);
                                    Result register = JsonUtil.fromJson(responseString, Result.class);
                                    if (register != null) {
                                        // With rt 1 the register screen opens for this number.
                                        // Otherwise the code chooses the toast: "101" gives the
                                        // format error, "102" and "103" give the
                                        // already-registered text, and any other code gives the
                                        // server message.
                                        if (register.getRt() == 1) {
                                            JumpUtil.openRegister(NewRegisterGuideActivity.this, mobileNo,
                                                    "new_register_guide", null);
                                        } else {
                                            String code = register.getCode();
                                            LogUtil.d("code:" + code);
                                            if ("101".equals(code)) {
                                                ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                                        .show(getResources().
                                                                getString(R.string.input_phone_format_fault), 1500);
                                            } else if ("102".equals(code)) {
                                                ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                                        .show(getResources().
                                                                getString(R.string.input_phone_register), 1500);

                                            } else if ("103".equals(code)) {
                                                ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                                        .show(getResources().
                                                                getString(R.string.input_phone_register), 1500);
                                            } else {
                                                String message = register.getMsg();
                                                ToastUtil.getInstance(NewRegisterGuideActivity.this).show(message, 1500);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                                Throwable error) {
                            // Logs the response bytes and asks the user to try again.
                            StringUtil.logBytes("onFailure:", responseBytes);
                            ToastUtil.getInstance(NewRegisterGuideActivity.this).
                                    showShort("提交失败，请重新发送");
                        }
                    });
        } else {
            ToastUtil.getInstance(this)
                    .showShort("网络连接失败");
        }
    }

    //显示确认手机号对话框
    private void showTipDialog(int title, int msg, int canceResid,int notSureResid) {

        // The message resource is formatted with phoneNum, so it should contain one placeholder.
        // The positive button opens the login screen pre-filled with that number.
        dialog = DialogUtil.createDialog(this, getResources().getString(title), R.color.black,
                 String.format(getResources().getString(msg), phoneNum), R.color.material_dialog_content_text_color,
                 getResources().getString(canceResid), R.color.material_dialog_left_text_color,
                 getResources().getString(notSureResid), R.color.common_main_color
                , new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        JumpUtil.openLogin(NewRegisterGuideActivity.this, false, 0,
                                "come_from",
                                "new_register_guide", phoneNum);
                    }
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, false);

        // The dialog is shown only while the activity is not finishing and the dialog is not
        // already on screen.
        if (!isFinishing()) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Repeats Activity's default dispatch: onUserInteraction on touch down, then the window's
     * views, then onTouchEvent when no view consumed the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * For the back key, the keyboard is hidden and the password cleared. Then one of three things
     * happens: the Taobao fragment or panel is closed, the account panel slides out, or a double
     * press exits. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            KeyboardUtil.hideSoftInput(this);
            mAPasswordEt.setText("");
            if (oAuthLoginFragment != null
                    && mFlTaobaoLogin.getVisibility() == View.VISIBLE) {
                // When handleBack returns true, the fragment has consumed the press, and control
                // falls through to super.onKeyDown.
                if (!oAuthLoginFragment.handleBack()) {
                    taoBaoGoBackPressed();
                    return true;
                }
            } else {
                if(mAcountLoginLl != null && mAcountLoginLl.getVisibility() == View.VISIBLE){
                    showAccountLogin(false);
                    return true;
                }
                long currentTime = System.currentTimeMillis();
                // A press at 10,000 ms shows the exit toast and stores 10,000. A second press at
                // 11,500 ms, under 2000 ms later, finishes every activity. A press at 12,500 ms
                // instead shows the toast again and restarts the window.
                if (mLastBackTime == 0 || currentTime - mLastBackTime >= 2000) {
                    ToastUtil.getInstance(this).
                            showShort(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                    mLastBackTime = currentTime;
                    return true;
                } else {
                    finish();
                    QuasaliaApplication.getInstance().finishAll();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //从淘宝登录页面返回时处理逻辑
    private void taoBaoGoBackPressed() {
        // Drops the fragment reference along with hiding its frame, so later back presses skip the
        // fragment branch. The top bar is hidden and the skip button shown again.
        if (mFlTaobaoLogin.getVisibility() == View.VISIBLE) {
            mFlTaobaoLogin.setVisibility(View.GONE);
            oAuthLoginFragment = null;
        }
        if (mLoginTopBar.getVisibility() == View.VISIBLE) {
            mLoginTopBar.setVisibility(View.GONE);
            mBtnJump.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (v.getId()) {
            case R.id.scroll:
                // A shrink of the scroll view's bottom by more than a third of the display height
                // is treated as the soft keyboard opening. With a 1920 px display the threshold is
                // 640, so 1800 to 1000 triggers the scroll. A first layout with an old bottom of 0
                // is ignored.
                if (oldBottom != 0 && bottom != 0
                        && (oldBottom - bottom) > (getWindowManager()
                        .getDefaultDisplay().getHeight() / 3)) {
                    initShowSoftInput();
                } else if (oldBottom != 0
                        && bottom != 0
                        && (bottom - oldBottom) > (getWindowManager()
                        .getDefaultDisplay().getHeight() / 3)) {

                }
                break;

            case R.id.fl_background:
                // In full-screen mode, each layout change of the container resets the image to the
                // display height minus the status bar, replacing the MATCH_PARENT height set in
                // onResume.
                if (ActionRouter.useFullScreenBackground(this)) {
                    int statusBarHeight = DensityUtil.getStatusBarHeight(this);
                    int outSideHeight = getWindowManager().getDefaultDisplay().getHeight();
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, outSideHeight - statusBarHeight);
                    mImgRegisterBg.setLayoutParams(params);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Whatever checkAuth reports, the callback dismisses progress, refreshes app state and opens
     * MainActivity with FLAG_ACTIVITY_CLEAR_TOP and REGISTER_GUIDE 1, then finishes this screen.
     */
    @Override
    public void loginCallback() {
        AuthManager.getInstance().checkAuth(mContext, new AuthManager.AuthCallback() {
            @Override
            public void onResult(boolean isAuthSuccess) {
                stopProgress();
                AppStateManager.getInstance().refresh();
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Returns the same container this class watches for layout changes.
     */
    @Override
    public View getOutSideView() {
        return findViewById(R.id.fl_background);
    }

    @Override
    public ScrollView getScrollView() {
        return mScroll;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuthWaitProgress();
        mAuthWaitProgress = null;
        // Pairs with registerTaobaoLoginReceiver in initializeViews. The presenter is destroyed
        // last, after the dialogs have been released.
        unregisterReceiver(taobaoLoginReceiver);
        KeyboardUtil.hideSoftInput(this);
        if(errorDialog != null){
            if(errorDialog.isShowing()){
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
        mPresenter.destroy();
    }

    /**
     * Has no body, so the default finish on back never runs from here; all back handling happens
     * in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    private void startAuthWaitProgress() {
        // Shows the dialog only while the activity is alive and after onDestroy has not yet set
        // the dialog to null.
        if (mContext != null && !isFinishing() && mAuthWaitProgress != null) {
            mAuthWaitProgress.show();
        }
    }

    private void stopAuthWaitProgress() {
        // Dismisses only a dialog that is currently showing, so extra calls from several callbacks
        // do nothing.
        if (mContext != null && !isFinishing() && mAuthWaitProgress != null && mAuthWaitProgress.isShowing()) {
            mAuthWaitProgress.dismiss();
        }
    }

    /**
     * Turns a login broadcast carrying a serialized User under the "user" extra into a Taobao
     * platform login. It is ignored while jumpToLogin is true.
     */
    private class TaobaoLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(AppSettingUtil.getInstance().getTbLoginFlag()) && !jumpToLogin) {
                User user = (User) intent.getSerializableExtra("user");
                if (user != null) {
                    // Closes the Taobao frame and the top bar, then fills info the same way
                    // alibcLogin does.
                    mFlTaobaoLogin.setVisibility(View.GONE);
                    if (mLoginTopBar.getVisibility() == View.VISIBLE) {
                        mLoginTopBar.setVisibility(View.GONE);
                        mBtnJump.setVisibility(View.VISIBLE);
                    }
                    if (info == null) {
                        info = new PlatFormInfo();
                    }
                    info.userIcon = user.getIcon();
                    info.userId = user.getUserId();
                    info.userName = user.getUserName();
                    info.platform = TAOBAO_PLATID;
                    startAuthWaitProgress();
                    // Unlike alibcLogin, this call sends an empty icon string to platLogin,
                    // although info.userIcon holds the user's icon.
                    mPresenter.platLogin(user.getUserId(), user.getUserName(), "", TAOBAO_PLATID, null);
                }
            }
        }
    }
}
