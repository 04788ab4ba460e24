/*
 * Runs a login screen with two forms that swap in place: phone number with SMS code, and account
 * with password plus an optional image code. It also offers third-party and one-click buttons, and
 * all of them send requests through SmsAndAccountPresenter. The presenter answers through the
 * ISMSAndAccountView callbacks, which parse the JSON into LoginResult, AskLoginCode or
 * CheckCodeInfo and pick the next step. For most callers a successful LoginResult is put on the
 * intent and returned with a LoginDelegateActivity result code. Only when come_from is
 * "new_register_guide" or from_protocol is set does this activity write the Session, store the
 * User and run loginCallback, which then routes on comeFrom and finishes. The login, get-code and
 * third-party buttons need the agreement box ticked (one-click excepted), and the tip popups kept
 * in mPopWindowMap are shown, hidden and re-anchored as the keyboard and navigation bar change.
 */
package com.quasalia.ui.account.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.controllers.LoginSuccessController;
import com.quasalia.controllers.StartAppInfoController;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.MyTab;
import com.quasalia.manager.AppStateManager;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.base.BaseInputMethonActivity;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.account.model.AskLoginCode;
import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.account.presenter.SmsAndAccountPresenter;
import com.quasalia.ui.account.presenter.iview.ISMSAndAccountView;
import com.quasalia.ui.account.utils.CountDownTextViewHelper;
import com.quasalia.ui.account.utils.ThirdPartyAppChecker;
import com.quasalia.ui.account.utils.TipPopupHelper;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.ui.task.TaskPopupInfo;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.AesUtils;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.SuperUserUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengEventTracker;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.view.QrCodeHelper;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SMSAndAccountLoginActivity extends BaseInputMethonActivity implements ISMSAndAccountView, View.OnLayoutChangeListener {

    String TAG = "SMSAndAccountLoginActivity";
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.flayout_login)
    FrameLayout mFlayoutLogin;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;
    @BindView(R.id.img_show_pwd)
    ImageView mImgShowPwd;
    @BindView(R.id.iv_agree)
    ImageView mIvAgree;
    @BindView(R.id.flayout_agree)
    FrameLayout mFlayoutAgree;
    @BindView(R.id.btn_weibo)
    Button mBtnWeibo;
    @BindView(R.id.btn_taobao)
    Button mBtnTaobao;
    @BindView(R.id.btn_qq)
    Button mBtnQq;
    @BindView(R.id.btn_wechat)
    Button mBtnWechat;
    @BindView(R.id.tv_problem)
    TextView mTvProblem;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.img_clear_edit_username)
    ImageView mImgClearEdtUserPhoneNo;
    @BindView(R.id.et_phoneno_login)
    EditText mEdtUserPhoneNo;
    @BindView(R.id.img_clear_check_code_edit)
    ImageView mImgClearEditCheckCode;
    @BindView(R.id.et_msg_check_code)
    EditText mEtMsgCheckCode;
    @BindView(R.id.ll_sms_login)
    LinearLayout mLlSMSLogin;
    @BindView(R.id.img_show_check_code)
    ImageView mIvCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView mTvGetCheckCode;
    @BindView(R.id.ll_login_check_code)
    LinearLayout mLlCheckCodeLayout;
    @BindView(R.id.a_login_et_username)
    EditText mAUserNameEt;
    @BindView(R.id.a_clear_username)
    ImageView mAClearAUserNameIv;
    @BindView(R.id.a_login_et_pwd)
    EditText mAPasswordEt;
    @BindView(R.id.a_clear_password)
    ImageView mAClearAPasswordIv;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.a_clear_check_code)
    ImageView mAClearACheckCodeIv;
    @BindView(R.id.login_et_check_code)
    EditText mACheckCodeEt;
    @BindView(R.id.ll_account_login)
    LinearLayout mLlAccountLogin;
    @BindView(R.id.tv_login_mode)
    TextView mTvLoginMode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.rl_icons)
    LinearLayout mRlIcons;
    @BindView(R.id.tv_last_login)
    TextView mTvLastLogin;
    @BindView(R.id.fl_background)
    FrameLayout mFl;
    @BindView(R.id.scroll)
    NestedScrollView mScroll;
    @BindView(R.id.login_blank)
    View blankView;
    @BindView(R.id.rl_weibo)
    RelativeLayout mRlWeibo;
    @BindView(R.id.rl_taobao)
    RelativeLayout mRlTaobao;
    @BindView(R.id.rl_qq)
    RelativeLayout mRlQq;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.rl_one_click)
    RelativeLayout mRlOneClick;
    @BindView(R.id.rl_other_login)
    LinearLayout mRlOtherLogin;
    @BindView(R.id.pwlogin_ll)
    LinearLayout mPwloginLl;
    private Unbinder mUnbinder;
    /**
     * Values for mCurrentTab: SMS_POSITION shows mLlSMSLogin and ACCOUNT_POSITION shows
     * mLlAccountLogin; initializeData resets any sms_tab_index outside 0..1 to 0.
     */
    public static final int SMS_POSITION = 0;
    public static final int ACCOUNT_POSITION = 1;
    /**
     * Static, so the same listener is seen by every instance of this activity; each path that
     * notifies it sets it back to null so that path cannot notify it a second time.
     */
    private static ILoginResult mILoginResult;
    private BottomTip mBottomTip;
    private int mCurrentTab;
    private String[] mTabTitles;
    /**
     * Caller tag from the come_from extra, or umeng_come_from when that is missing. It decides
     * whether a login is finished here or handed back, and which exit route authCallBack and
     * onBackPressed take.
     */
    private String comeFrom;
    private int mTabNum;
    /**
     * Third-party profile for the pending platform login, filled by onShareSdkLoginSuccess or
     * alibcLogin; it goes with platFormResult to phone binding, to uploadPlatformInfo and into the
     * caller's result intent.
     */
    private PlatFormInfo info;
    private SmsAndAccountPresenter mPresenter;
    /**
     * Platform id sent with Taobao logins; it is the same "1" that showLoginMethod maps to icon
     * index 1 and that processPlatformLogin turns into the taobao success stat.
     */
    public static String TAOBAO_PLATID = "1";
    private ToastHelper mCustomToastUtil;
    /**
     * Wait dialog for third-party logins, created in initializeViews; startLoginWaitProgress and
     * stopLoginWaitProgress leave it alone once the activity is finishing, and onDestroy drops the
     * reference.
     */
    private Dialog mLoginWaitProgress;
    /**
     * 是否勾选同意协议
     */
    boolean isAgree = false;
    /**
     * userIcon and platId are copied in onPlatLoginSuccess so that processPlatformLogin, which can
     * also run later from onActivityResult, still has the avatar and the platform to store as the
     * last login method.
     */
    private String userIcon;
    private String platId;
    private LoginResult platFormResult;
    /**
     * Latest image-code answer from onGetCheckCodeSuccess; while it is null, doAccountLogin logs
     * in without checking any code.
     */
    private CheckCodeInfo checkCodeInfo;
    /**
     * Set to true in onSaveInstanceState and never reset in this class, so every later back press
     * skips the superclass back handling.
     */
    private boolean afterOnSaveInstanceState = false;
    /**
     * 是否需要显示密码
     */
    private Boolean hasShowPwd = false;
    /**
     * Values sent with login requests, which are not always the field text: initializeData seeds
     * them from Session, the watchers update them only for valid text, and the clear icons reset
     * them to empty.
     */
    private String mPhoneNum;
    private String mAccount;
    /**
     * Tab that was current before the latest changeTab call; changeTab compares the new position
     * with it to decide whether to swap the forms.
     */
    private int mLastIndex;
    /**
     * Reply to the last get-code request; doMsgLogin refuses to log in unless it holds a valid
     * sign.
     */
    private AskLoginCode askLoginCode;
    /**
     * Built in initializeViews on the get-code TextView and started only after a get-code reply
     * with rt 1 and code 100; while it reports running, the phone watcher does not touch the
     * button's enabled state.
     */
    private CountDownTextViewHelper countDownTextViewHelper;
    /**
     * Created with the activity, so it posts to the thread that builds the activity; used for the
     * delayed scroll and the delayed re-show of the last-login tip.
     */
    private Handler mHandler = new Handler();
    private ShareSdkUtils shareSdkUtils;
    /**
     * Bitmap drawn by QrCodeHelper from the decrypted check-code secret and shown in mIvCheckCode.
     */
    private Bitmap codeBitmap;
    /**
     * 用于记录注册成功后指引页的value值
     */
    private int registerValue = 1;
    /**
     * Set on every back press; cleared only for "new_register_guide", which stops onBackLogic from
     * calling super.onBackPressed for that caller.
     */
    private boolean isFinishSelf = false;
    /**
     * Index into mRlIcons of the icon the last-login tip points at, or -1 for no tip;
     * showLoginMethod derives it from the stored login method.
     */
    private int mLastLoginPosition;
    /**
     * 用于控制隐私协议弹框是否已经显示
     */
    private boolean mShowLoginTip = false;
    /**
     * Dialog for account-lock messages; initErrorDialog builds a new one for each message, and
     * onDestroy dismisses it.
     */
    private MaterialDialog errorDialog;
    /**
     * 是否显示最后一次登录方式的提示
     */
    private boolean mShowOtherLoginLayout;
    /**
     * Set when the help page or forgot-password page is opened; onResume consumes it and unticks
     * the agreement box, so the user has to tick it again after returning.
     */
    private boolean isOpenOtherAct = false;
    /**
     * 用户是否从隐私协议进入登录页面
     */
    boolean fromProtocol = false;
    /**
     * 是否开通极验SDK
     */
    private boolean mOpenJiYanSDK;
    /**
     * Tip popups keyed by int: the showTip calls use key 1 for the agreement tip on mIvAgree and
     * key 2 for the last-login tip on an icon. TipPopupHelper fills the map, and the rest of the
     * class reads it.
     */
    private Map<Integer, TaskPopupInfo> mPopWindowMap = new HashMap<>();
    /**
     * Phone-field watcher that keeps the login button, the clear icon, the text style and the
     * get-code button in step with the typed number.
     */
    private TextWatcher mEditUserNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged, so the new text s is used here;
            // mPhoneNum is only updated below.
            setLoginBtnStatus(s.toString(), mEtMsgCheckCode.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // mPhoneNum is replaced only for valid text, so clearing the field by typing leaves
            // the old value; this is why the clear-icon handler sets it to an empty string itself.
            if (TextFormatUtils.isValidText(s.toString())) {
                mImgClearEdtUserPhoneNo.setVisibility(View.VISIBLE);
                mPhoneNum = s.toString().trim();
                setEditTextBold(mEdtUserPhoneNo, true);
            } else {
                mImgClearEdtUserPhoneNo.setVisibility(View.GONE);
                setEditTextBold(mEdtUserPhoneNo, false);
            }
            // During a countdown the helper controls the get-code button, so typing cannot enable
            // it early.
            if (countDownTextViewHelper == null || !countDownTextViewHelper.isRunning()) {
                mTvGetCheckCode.setEnabled(TextFormatUtils.isValidText(s.toString()));
            }
        }
    };

    /**
     * Watches the SMS code field and keeps the login button, clear icon and text style in step
     * with it.
     */
    private TextWatcher mEditPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The number comes from mPhoneNum, not from the phone field's current text.
            setLoginBtnStatus(mPhoneNum, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextFormatUtils.isValidText(s.toString())) {
                mImgClearEditCheckCode.setVisibility(View.VISIBLE);
                setEditTextBold(mEtMsgCheckCode, true);
            } else {
                mImgClearEditCheckCode.setVisibility(View.GONE);
                setEditTextBold(mEtMsgCheckCode, false);
            }
        }
    };

    /**
     * 账号登录用户名框的监听器
     */
    private TextWatcher mAUserNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button state comes from the new user name plus the current password and
            // image-code text.
            setAccountLoginBtnStatus(s.toString(), mAPasswordEt.getText().toString(), mACheckCodeEt.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextFormatUtils.isValidText(s.toString())) {
                mAClearAUserNameIv.setVisibility(View.VISIBLE);
                // As in the phone watcher, mAccount changes only for valid text, and the clear
                // icon resets it explicitly.
                mAccount = s.toString().trim();
                setEditTextBold(mAUserNameEt, true);
            } else {
                mAClearAUserNameIv.setVisibility(View.GONE);
                setEditTextBold(mAUserNameEt, false);
            }
        }
    };

    /**
     * 账号登录密码框的监听器
     */
    private TextWatcher mAPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The user name comes from mAccount, not from the field.
            setAccountLoginBtnStatus(mAccount, s.toString(), mACheckCodeEt.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextFormatUtils.isValidText(editable.toString())) {
                mAClearAPasswordIv.setVisibility(View.VISIBLE);
                setEditTextBold(mAPasswordEt, true);
            } else {
                mAClearAPasswordIv.setVisibility(View.GONE);
                setEditTextBold(mAPasswordEt, false);
            }
        }
    };


    /**
     * 账号登录验证码框的监听器
     */
    private TextWatcher mACheckCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The user name comes from mAccount and the password from its field, paired with the
            // new code text.
            setAccountLoginBtnStatus(mAccount, mAPasswordEt.getText().toString(), s.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextFormatUtils.isValidText(editable.toString())) {
                mAClearACheckCodeIv.setVisibility(View.VISIBLE);
            } else {
                mAClearACheckCodeIv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Forwards third-party authorization results to the presenter's handler as Messages: what 1
     * with the PlatFormInfo and what 2 with the error text, the same object types
     * onShareSdkLoginSuccess and onShareSdkLoginFailure cast msg.obj to. Nothing is sent when the
     * presenter has no handler.
     */
    ShareSdkUtils.ISocialLoginCallBack iSocialLoginCallBack = new ShareSdkUtils.ISocialLoginCallBack() {
        @Override
        public void onFail(String errorMessage, Throwable throwable, int what) {
            Handler handler = mPresenter.getHandler();
            if (handler == null) {
                return;
            }
            Message message = new Message();
            message.obj = errorMessage;
            message.what = 2;
            handler.sendMessage(message);
        }

        @Override
        public void onSucceed(PlatFormInfo platFormInfo) {
            Handler handler = mPresenter.getHandler();
            if (handler == null) {
                return;
            }
            Message message = new Message();
            message.obj = platFormInfo;
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the superclass's
        // onCreate runs.
        isUseCustomAnimation = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sms_and_account_login);
        // Binds the views right after inflation; every @BindView field is null until this call.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {
        mTabTitles = new String[]{
                getString(R.string.sms),
                getString(R.string.account_account_disc),
        };
        mTabNum = mTabTitles.length;
        // The presenter receives this activity twice: as its context and as the ISMSAndAccountView
        // that gets its callbacks.
        mPresenter = new SmsAndAccountPresenter(this, this);
    }

    @Override
    protected void initializeData() {
        Intent intent = getIntent();
        if (null != intent) {
            // comeFrom is read from the intent only while it is still unset, and come_from takes
            // precedence over umeng_come_from.
            if (!TextFormatUtils.isValidText(comeFrom)) {
                comeFrom = intent.getStringExtra("come_from");
                if (!TextFormatUtils.isValidText(comeFrom)) {
                    comeFrom = intent.getStringExtra("umeng_come_from");
                }
            }
            fromProtocol = intent.getBooleanExtra("from_protocol", false);
            mPhoneNum = Session.getInstance().getLastPhoneNum();
            // A stored mobile number is shown masked with its first three and last four digits
            // kept: 13800001234 is shown as 138****1234.
            if (StringUtils.checkMobile(mPhoneNum)) {
                String phoneNumStr = mPhoneNum.substring(0, 3) + "****" + mPhoneNum.substring(mPhoneNum.length() - 4);
                if (TextFormatUtils.isValidText(phoneNumStr)) {
                    mEdtUserPhoneNo.setText(phoneNumStr);
                    mEdtUserPhoneNo.setSelection(phoneNumStr.length());
                    mTvGetCheckCode.setEnabled(TextFormatUtils.isValidText(phoneNumStr));
                    mImgClearEdtUserPhoneNo.setVisibility(View.VISIBLE);
                    setEditTextBold(mEdtUserPhoneNo, true);
                } else {
                    setEditTextBold(mEdtUserPhoneNo, false);
                }
            } else {
                setEditTextBold(mEdtUserPhoneNo, false);
            }

            // The last account name is masked by type: email, mobile number or plain name.
            mAccount = Session.getInstance().getLastUserName();
            if (EmptyCheckUtil.isNotEmpty(mAccount)) {
                String userName;
                if (isEmail(mAccount)) {
                    userName = mAccount;
                    int pos = userName.indexOf("@");
                    if ((pos != -1) && (pos > 4)) {
                        String accountprefix = userName.substring(0, 2);
                        String accountsubfix = userName.substring(pos - 2);
                        userName = accountprefix + "***" + accountsubfix;
                    }
                } else if (StringUtils.checkMobile(mAccount)) {
                    String userNameOne = mAccount;
                    // A mobile-number account is masked like the phone field: first three and last
                    // four digits.
                    userName = userNameOne.substring(0, 3) + "****" + userNameOne.substring(userNameOne.length() - 4);
                } else {
                    userName = mAccount;
                    // Other names longer than four characters keep two characters at each end:
                    // johnsmith becomes jo***th. Names of four or fewer characters are shown as
                    // they are.
                    if (userName.length() > 4) {
                        String accountprefix = userName.substring(0, 2);
                        String accountsubfix = userName.substring(userName.length() - 2);
                        userName = accountprefix + "***" + accountsubfix;
                    }
                }
                if (EmptyCheckUtil.isNotEmpty(userName)) {
                    mAUserNameEt.setText(userName);
                    mAUserNameEt.setSelection(userName.length());
                    mAClearAUserNameIv.setVisibility(View.VISIBLE);
                    setEditTextBold(mAUserNameEt, true);
                } else {
                    setEditTextBold(mAUserNameEt, false);
                }
            } else {
                setEditTextBold(mAUserNameEt, false);
            }
            mOpenJiYanSDK = LoginManager.getInstance().isOneClickSupported();
            int smsTab;
            // An explicit sms_tab_index extra wins. Otherwise the account tab opens only when
            // Session's last method is "9", the value processAccountSuccess records.
            if (intent.hasExtra("sms_tab_index")) {
                smsTab = intent.getIntExtra("sms_tab_index", 0);
            } else {
                String loginMethod = mSession.getLastLoginMethod();
                //上次为账号登录时默认显示账号登录页
                if ("9".equals(loginMethod)) {
                    smsTab = 1;
                } else {
                    smsTab = 0;
                }
            }
            if (smsTab < 0 || smsTab >= 2) {
                smsTab = 0;
            }
            // On this first call mCurrentTab still holds its default 0, so changeTab(0) keeps the
            // inflated visibilities; only changeTab(1) swaps the forms and moves focus.
            changeTab(smsTab);
            // Must follow the mOpenJiYanSDK assignment above, because the mapping for stored
            // method "10" reads it.
            showLoginMethod();
        }
        ShareSdkUtils.getInstance().initPlatform();
    }

    @Override
    protected void initializeViews() {
        setKeyboardStateListener();
        initAgreement();
        initBtns();
        // Starts the server round trip that decides whether the account form shows an image code;
        // the result arrives in onGetCheckCodeSuccess.
        checkIsNeedCheckCode();
        mCustomToastUtil = new ToastHelper();
        mLoginWaitProgress = DialogUtil.createProgressDialog(this, getString(R.string.login_wait_process), true);
        mFl.addOnLayoutChangeListener(this);
        mScroll.addOnLayoutChangeListener(this);
        countDownTextViewHelper = new CountDownTextViewHelper(mTvGetCheckCode, "重新获取", false, 60, 1);
        mEdtUserPhoneNo.addTextChangedListener(mEditUserNameWatcher);
        mEdtUserPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_number");
                }
                // The clear icon is shown only while the field has focus and mPhoneNum holds valid
                // text.
                mImgClearEdtUserPhoneNo.setVisibility(hasFocus && TextFormatUtils.isValidText(mPhoneNum) ? View.VISIBLE : View.GONE);
            }
        });
        mEtMsgCheckCode.addTextChangedListener(mEditPwdWatcher);
        mEtMsgCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mImgClearEditCheckCode.setVisibility(hasFocus && TextFormatUtils.isValidText(mEtMsgCheckCode.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        mAUserNameEt.addTextChangedListener(mAUserNameWatcher);
        mAUserNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_account_input");
                }
                mAClearAUserNameIv.setVisibility(hasFocus && TextFormatUtils.isValidText(mAccount) ? View.VISIBLE : View.GONE);
            }
        });
        mAPasswordEt.addTextChangedListener(mAPasswordWatcher);
        mAPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_account_code");
                }
                mAClearAPasswordIv.setVisibility(hasFocus && TextFormatUtils.isValidText(mAPasswordEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        mACheckCodeEt.addTextChangedListener(mACheckCodeWatcher);
        mACheckCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mAClearACheckCodeIv.setVisibility(hasFocus && TextFormatUtils.isValidText(mACheckCodeEt.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
        // 6 is the value of EditorInfo.IME_ACTION_DONE, so the Done key on the password field
        // submits the account login; other actions are not consumed.
        mAPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                if (i == 6) {
                    doAccountLogin();
                    return true;
                }
                return false;
            }
        });
        // The image-code field submits the same way on Done; onGetCheckCodeSuccess gives it the
        // Done action when the code row is visible.
        mACheckCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                if (i == 6) {
                    doAccountLogin();
                    return true;
                }
                return false;
            }
        });
        // The unticked drawable matches the initial isAgree of false.
        mIvAgree.setBackgroundResource(R.drawable.btn_noslected_login);
        initTextHintSize();
        setStatusBarFix();
        // Focus is removed from both inputs, and the form containers become focusable in touch
        // mode so that they can hold focus instead.
        mEdtUserPhoneNo.clearFocus();
        mAUserNameEt.clearFocus();
        mLlSMSLogin.setFocusableInTouchMode(true);
        mLlAccountLogin.setFocusableInTouchMode(true);
    }

    /**
     * With the keyboard up, width*18 > height*10 selects compact margins. For 1080x1920 this is
     * 19440 > 19200, so compact; for 1080x2340 it is 19440 > 23400, false, so the taller screen
     * keeps the roomy margins even while typing.
     */
    private void initAspectRatioView(boolean fromKeyboardShow) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        if (fromKeyboardShow) {
            if (screenWidth * 18 > screenHeight * 10) {
                controlMarginView(true);
            } else {
                controlMarginView(false);
            }
        } else {
            controlMarginView(false);
        }
    }

    private RelativeLayout.LayoutParams loginModeLayoutParams;
    private RelativeLayout.LayoutParams flayoutLoginLayoutParams;
    private RelativeLayout.LayoutParams titleLayoutParams;

    /**
     * 针对不同尺寸的手机，适配view上下的间距
     */
    private void controlMarginView(boolean isShowKeyBoard) {
        // Layout params are fetched once and then reused; each branch changes those same objects
        // and sets them back on the views so the new margins take effect.
        if (loginModeLayoutParams == null) {
            loginModeLayoutParams = (RelativeLayout.LayoutParams) mTvLoginMode.getLayoutParams();
        }
        if (flayoutLoginLayoutParams == null) {
            flayoutLoginLayoutParams = (RelativeLayout.LayoutParams) mFlayoutLogin.getLayoutParams();
        }
        if (titleLayoutParams == null) {
            titleLayoutParams = (RelativeLayout.LayoutParams) mtvTitle.getLayoutParams();
        }
        // Keyboard up: login-mode bottom 10dp, login frame top 25dp, title top 15dp. Otherwise
        // these are 25dp, 50dp and 30dp, so the keyboard state only changes vertical spacing.
        if (isShowKeyBoard) {
            loginModeLayoutParams.setMargins(DensityUtil.dpToPx(mContext, 25), 0, DensityUtil.dpToPx(mContext, 30),
                    DensityUtil.dpToPx(mContext, 10));
            mTvLoginMode.setLayoutParams(loginModeLayoutParams);

            flayoutLoginLayoutParams.setMargins(DensityUtil.dpToPx(mContext, 30), DensityUtil.dpToPx(mContext, 25),
                    DensityUtil.dpToPx(mContext, 30), DensityUtil.dpToPx(mContext, 10));
            mFlayoutLogin.setLayoutParams(flayoutLoginLayoutParams);

            titleLayoutParams.setMargins(DensityUtil.dpToPx(mContext, 30), DensityUtil.dpToPx(mContext, 15),
                    DensityUtil.dpToPx(mContext, 30), 0);
            mtvTitle.setLayoutParams(titleLayoutParams);
        } else {
            loginModeLayoutParams.setMargins(DensityUtil.dpToPx(mContext, 25), 0, DensityUtil.dpToPx(mContext, 30),
                    DensityUtil.dpToPx(mContext, 25));
            mTvLoginMode.setLayoutParams(loginModeLayoutParams);

            flayoutLoginLayoutParams.setMargins(DensityUtil.dpToPx(mContext, 30), DensityUtil.dpToPx(mContext, 50),
                    DensityUtil.dpToPx(mContext, 30), DensityUtil.dpToPx(mContext, 10));
            mFlayoutLogin.setLayoutParams(flayoutLoginLayoutParams);

            titleLayoutParams.setMargins(DensityUtil.dpToPx(mContext, 30), DensityUtil.dpToPx(mContext, 30),
                    DensityUtil.dpToPx(mContext, 30), 0);
            mtvTitle.setLayoutParams(titleLayoutParams);
        }
    }

    /**
     * 判断是否是邮箱
     */
    public static boolean isEmail(String strEmail) {
        if (strEmail == null) {
            return false;
        }
        String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"; // 验证邮箱地址正则表达式
        // The pattern is compiled again on every call; null input has already returned false
        // above.
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 根据上次的登录方式显示最后一次登录的提示
     */
    private void showLoginMethod() {
        String method = mSession.getLastLoginMethod();
        // Maps the stored method to an icon index: "10" to 0 when one-click is on, "1" to 1, "7"
        // to 2, "2" to 3 and "3" to 4. "8" and "9", written by the SMS and account success
        // handlers, hide the tip. Any other value gives -1.
        switch (method) {
            case "1":
                mLastLoginPosition = 1;//淘宝登录
                mShowOtherLoginLayout = true;
                break;
            case "2":
                mLastLoginPosition = 3;//qq登录
                mShowOtherLoginLayout = true;
                break;
            case "3":
                // For "3", the Session flag that processPlatformLogin sets after a successful
                // platId "3" login turns the tip off (-1).
                if (mSession.getWeiboLogin()) {//weibo登录
                    mLastLoginPosition = -1;
                } else {
                    mLastLoginPosition = 4;
                }
                mShowOtherLoginLayout = true;
                break;
            case "7"://微信登录
                mLastLoginPosition = 2;
                mShowOtherLoginLayout = true;
                break;
            case "8"://短信登录
            case "9"://账号登录
                mShowOtherLoginLayout = false;
                break;
            case "10":
                mLastLoginPosition = mOpenJiYanSDK ? 0 : -1;
                mShowOtherLoginLayout = true;
                break;
            default:
                mLastLoginPosition = -1;
                mShowOtherLoginLayout = true;
                break;

        }
        // Every case ends here, so the tip is shown or dismissed according to the values chosen
        // above.
        showOtherLoginLayout(mShowOtherLoginLayout, mLastLoginPosition);
    }

    /**
     * Sends each tab's exposure stat only once, remembered through Session flags, so later
     * switches to the same tab send nothing.
     */
    private void uploadExposure(int position) {
        if (position == 0) {
            if (!mSession.getHasShownSMSLogin()) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_others", "login_others_message");
                mSession.setHasShownSMSLogin(true);
            }
        } else if (position == 1) {
            if (!mSession.getHasShownAccountLogin()) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "login_others", "login_others_account");
                mSession.setHasShownAccountLogin(true);
            }
        }
    }

    /**
     * 展示最后一次登录的方式
     *
     * @param isShow   是否显示
     * @param position 提示所在按钮的位置
     */
    private void showOtherLoginLayout(boolean isShow, int position) {
        if (isShow) {
            // The tip is shown only when the index is inside mRlIcons and that child is visible; a
            // gone icon gets no tip.
            if (position != -1) {
                if (position < mRlIcons.getChildCount()) {
                    if ((mRlIcons.getChildAt(position) == null)) {
                        return;
                    }
                    View view = mRlIcons.getChildAt(position);
                    if (view != null) {
                        if (view.getVisibility() == View.VISIBLE)
                            TipPopupHelper.showTip(mContext, mPopWindowMap, view, getString(R.string.sms_last_login), 2, 0);
                    }
                }
            } else {
                if (mPopWindowMap.get(2) != null) {
                    TipPopupHelper.dismissPopup(mPopWindowMap.get(1).getPopupWindow());
                }
            }
        } else {
            if (mPopWindowMap.get(2) != null) {
                TipPopupHelper.dismissPopup(mPopWindowMap.get(1).getPopupWindow());
            }
        }
    }

    private void initBtns() {
        mBtnLogin.setText(getString(R.string.login));
        mRlOneClick.setVisibility(mOpenJiYanSDK ? View.VISIBLE : View.GONE);
        // With one-click hidden, the WeChat item's left margin is set to zero.
        if (!mOpenJiYanSDK) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlWechat.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dpToPx(this, 0);
        }
        // Get-code taps go through RxBinding with throttleFirst, so only the first tap in each 500
        // ms window reaches requestMsgCheckCode.
        RxView.clicks(mTvGetCheckCode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::requestMsgCheckCode);
    }

    private void changeAgree() {
        // Flips isAgree and its drawable; ticking also dismisses the agreement tip and clears
        // mShowLoginTip so onKeyBoardHide does not bring the tip back.
        isAgree = !isAgree;
        mIvAgree.setBackgroundResource(isAgree ? R.drawable.btn_slected_login : R.drawable.btn_noslected_login);
        if (isAgree && mPopWindowMap.get(1) != null) {
            //隐藏协议提示popup
            TipPopupHelper.dismissPopup(mPopWindowMap.get(1).getPopupWindow());
            mShowLoginTip = false;
        }
    }

    private void checkAndChangeAgreeBtnStatus() {
        // Only ever unticks: changeAgree runs when isAgree is true, so the box always ends up
        // unticked.
        if (isAgree) {
            changeAgree();
        }
    }

    /**
     * 初始化TAB按钮
     */
    private void initLoginModeBtnView() {
        // The switch link names the other form: the SMS tab offers account login, and the account
        // tab offers phone login.
        if (mCurrentTab == SMS_POSITION) {
            mTvLoginMode.setText(getString(R.string.login_username_mode));
        } else {
            mTvLoginMode.setText(getString(R.string.login_phone_mode));
        }
    }

    private void changeTab(int position) {
        // mLastIndex keeps the old tab before the new one is stored, so the comparison below
        // detects a real change.
        mLastIndex = mCurrentTab;
        mCurrentTab = position;
        initLoginModeBtnView();
        uploadExposure(position);
        // Form swap, focus, keyboard and login-button state run only when the tab actually
        // changes; the link text and exposure stat are refreshed on every call.
        if (position != mLastIndex) {
            if (mCurrentTab == SMS_POSITION) {
                mEdtUserPhoneNo.requestFocus();
                SoftInputUtils.showSoftInput3(this, mEdtUserPhoneNo);
                setLoginBtnStatus(mPhoneNum, mEtMsgCheckCode.getText().toString());
                mLlSMSLogin.setVisibility(View.VISIBLE);
                mLlAccountLogin.setVisibility(View.GONE);
            } else if (mCurrentTab == ACCOUNT_POSITION) {
                mAUserNameEt.requestFocus();
                SoftInputUtils.showSoftInput3(this, mAUserNameEt);
                setAccountLoginBtnStatus(mAccount, mAPasswordEt.getText().toString(), mACheckCodeEt.getText().toString());
                mLlSMSLogin.setVisibility(View.GONE);
                mLlAccountLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setEditTextBold(EditText mEdt, boolean isBold) {
        // Valid text is shown at 18sp fake-bold and empty or invalid text at 15sp regular; the
        // watchers and initializeData pass the current validity.
        if (isBold) {
            mEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mEdt.getPaint().setFakeBoldText(true);
        } else {
            mEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mEdt.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * 手机快捷登录登陆按钮状态设置
     *
     * @param userName
     * @param checkCode 验证码
     */
    private void setLoginBtnStatus(String userName, String checkCode) {
        // Both values must pass isValidText; the number's length is not checked here but in
        // requestMsgCheckCode.
        if (TextFormatUtils.isValidText(userName)
                && TextFormatUtils.isValidText(checkCode)) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }


    /**
     * 自己账号登录按钮状态设置
     *
     * @param userName
     * @param password 密码
     * @param checkKey 验证码
     */
    private void setAccountLoginBtnStatus(String userName, String password, String checkKey) {
        if (TextFormatUtils.isValidText(userName)
                && TextFormatUtils.isValidText(password)) {
            // The code is required only while mLlCheckCodeLayout is visible, which
            // onGetCheckCodeSuccess sets from checkCodeInfo's status; the visibility is read at
            // call time.
            if (mLlCheckCodeLayout.getVisibility() == View.VISIBLE) {
                if (TextFormatUtils.isValidText(checkKey)) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            } else {
                mBtnLogin.setEnabled(true);
            }
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    /**
     * Called from onResume, so the navigation-bar observer is registered again on each resume;
     * both show and hide re-anchor the last-login tip. Any exception from the hook is printed and
     * ignored.
     */
    private void setNavigationListener() {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                com.quasalia.ui.account.utils.ScreenUtils.observeNavigationBar(getWindow().getDecorView().findViewById(android.R.id.content), new com.quasalia.ui.account.utils.ScreenUtils.NavigationListener() {
                    @Override
                    public void show() {
                        reShowLastLoginPop();
                    }

                    @Override
                    public void hide() {
                        reShowLastLoginPop();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestMsgCheckCode(Void v) {
        // Rejects only non-empty numbers shorter than 10 characters; an empty mPhoneNum passes
        // this check and goes on to the presenter.
        if (EmptyCheckUtil.isNotEmpty(mPhoneNum) && (mPhoneNum.length() < 10)) {
            mCustomToastUtil.showToastOnMainThread(this, "手机号输入错误，请重试");
            return;
        }
        try {
            if (!isAgree) {
                // Not agreed: with the keyboard up, the keyboard is closed and mShowLoginTip makes
                // onKeyBoardHide show the tip; otherwise the tip is shown now and the last-login
                // tip is hidden so the two do not overlap.
                if (isShowKeyBoard()) {
                    DeviceUtils.hideKeyboard(this);
                } else {
                    TipPopupHelper.showTip(mContext, mPopWindowMap, mIvAgree, getString(R.string.sms_login_tip), 1, 0);
                    hideLastLoginPop();
                }
                mShowLoginTip = true;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Progress starts before the request and stops in onGetMsgCheckCodeSuccess or
        // onGetMsgCheckCodeFailure.
        startProgress();
        mPresenter.getMsgCheckCode(mPhoneNum);
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_code");

    }

    /**
     * 自己平台账号登录
     */
    private void doAccountLogin() {
        // The typed code is lowercased so that it can be compared with the lowercased decrypted
        // secret below.
        String inputCheckCode = mACheckCodeEt.getText().toString().toLowerCase();
        // A null checkCodeInfo (no image-code answer yet) or a status other than 1 means no image
        // code is checked before the login.
        if (checkCodeInfo == null) {
            GetServerTimeAndLogin(this);
        } else if (checkCodeInfo.getStatus() == 1) {
            if (TextFormatUtils.isValidText(inputCheckCode)) {
                // With status 1 the input must be exactly four characters and equal the decrypted
                // secret, ignoring case. Any mismatch shows an error and fetches a new image code.
                if (inputCheckCode.length() == 4) {
                    String decrytStr = AesUtils.decryptWithSecret(checkCodeInfo
                            .getSecretCode(), "YOUR_CHECK_CODE_KEY", "lgapp");
                    if (decrytStr != null && inputCheckCode.equals(decrytStr.toLowerCase())) {
                        GetServerTimeAndLogin(this);
                    } else {
                        mCustomToastUtil.showToastOnMainThread(this, "验证码错误，请重试");
                        checkIsNeedCheckCode();
                    }
                } else {
                    mCustomToastUtil.showToastOnMainThread(this, "验证码错误，请重试");
                    checkIsNeedCheckCode();
                }
            } else {
                // Empty code field: the message names the first missing field, account before
                // password, and asks for the code only when both are filled.
                String userName = mAccount;
                String pwd = mAPasswordEt.getText().toString().trim();
                if (TextFormatUtils.isValidText(userName)) {
                    if (TextFormatUtils.isValidText(pwd)) {
                        mCustomToastUtil.showToastOnMainThread(this, "请输入验证码");
                    } else {
                        mCustomToastUtil.showToastOnMainThread(this, "密码不能为空");
                    }
                } else {
                    mCustomToastUtil.showToastOnMainThread(this, "账号不能为空");
                }
            }
        } else {
            GetServerTimeAndLogin(this);
        }
    }

    /**
     * 手机验证登录
     */
    private void doMsgLogin() {
        // The code is lowercased before it is sent; the phone number comes from mPhoneNum, not
        // from the field.
        String inputCheckCode = mEtMsgCheckCode.getText().toString().toLowerCase();
        String phoneNumber = mPhoneNum;
        //手机号
        if (!TextFormatUtils.isValidText(phoneNumber)) {
            mCustomToastUtil.showToastOnMainThread(this, mContext.getResources().getString(R.string.registhint));
        } else if (!TextFormatUtils.isValidText(inputCheckCode)) {
            mCustomToastUtil.showToastOnMainThread(this, mContext.getResources().getString(R.string.checkcodehint));
        } else {
            // A code typed before any get-code reply with a sign cannot be sent, so the field is
            // cleared and the user is asked to request a code.
            if ((askLoginCode == null) || (!TextFormatUtils.isValidText(askLoginCode.getSign()))) {
                mCustomToastUtil.showToastOnMainThread(this, mContext.getResources().getString(R.string.sms_get_code_hint));
                //自动清除验证码
                mEtMsgCheckCode.setText("");
            } else {
                msgLogin(phoneNumber, inputCheckCode, askLoginCode.getSign());
            }
        }
    }

    /**
     * 发送验证信息请求
     *
     * @param mobileNo
     * @param checkNum
     * @param sign
     */
    private void msgLogin(String mobileNo, String checkNum, String sign) {
        // Sends the SMS login only when NetUtil reports a network; otherwise shows the no-network
        // toast and makes no request.
        if (NetUtil.checkNetwork(mContext, true)) {
            mPresenter.msgLogin(mobileNo, checkNum, sign);
        } else {
            mCustomToastUtil.showToastOnMainThread(this, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * 帮助点击
     */
    private void helpClick() {
        UserInfo userInfo = TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class);
        String helpAndFeedbackDefUrl = QuasaliaApiUrls.getInstance2().getHelpAndFeedbackDefUrl();
        if (userInfo != null) {
            List<MyTab> appMyFuns = userInfo.getMyTabs();
            MyTab myTab;
            // The first tab with type 6 and a non-empty target URL replaces the default help URL;
            // without user info or such a tab, the default URL is opened.
            for (int i = 0, size = appMyFuns.size(); i < size; i++) {
                myTab = appMyFuns.get(i);
                if (myTab.getType() == 6 && EmptyCheckUtil.isNotEmpty(myTab.getTargetUrl())) {//帮助与反馈
                    helpAndFeedbackDefUrl = myTab.getTargetUrl();
                    break;
                }
            }
        }
        RouteUtil.openBrowserWithSearchPop(this, helpAndFeedbackDefUrl, "", 1);
        // Marks that another page was opened so onResume unticks the agreement box on return.
        isOpenOtherAct = true;
    }

    private void uploadStartAppInfo() {
        StartAppInfoController.getInstance().uploadStartAppInfo();
    }

    private void notifityUpdateShaiDanLike() {
        // Only for the home_evaluation_list_like caller: posts this activity's intent on the event
        // bus under the shai-dan refresh key.
        if ("home_evaluation_list_like".equals(comeFrom)) {
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_shai_dan_like", getIntent());
        }
    }

    /**
     * 账号密码登录
     *
     * @param res 返回结果
     */
    private void processAccountSuccess(LoginResult res) {
        try {
            // Only the new-register guide or a protocol entry completes the login here; every
            // other caller gets the LoginResult back as platform_login_response with
            // LOGIN_RESULT_CODE_ACCOUNT_SUCCESS.
            if ("new_register_guide".equals(comeFrom) || fromProtocol) {
                String token = res.getToken();
                QuasaliaApplication.getInstance().setBindTbId(res.isBindTbId());
                String userId = res.getUserId();
                String userName = res.getUserName();
                String isSigned = res.getIsSigned();
                int successionNum = res.getSuccessionNum();
                int jinBi = res.getJinBi();
                int tip = res.getTip();
                // Session, User storage and the refresh events run only when the response has a
                // valid token, but loginCallback runs either way.
                if (TextFormatUtils.isValidText(token)) {
                    User user = new User();
                    user.setUserId(userId);
                    user.setUserName(userName);
                    user.setToken(token);
                    user.setFanCreditsOfMall(tip);
                    user.setIsSigned(isSigned);
                    user.setSuccessionNum(successionNum);
                    user.setGoldNum(jinBi);
                    Session session = Session.newInstance(mContext);
                    session.setToken(token);
                    // Recording method "9" with the user name and an empty phone makes the next
                    // visit open the account tab with the masked name filled in.
                    session.setLastLoginMethod("9");
                    session.setLastPhoneNum("");
                    session.setLastUserName(userName);
                    session.setIsSigned(user.getIsSigned());
                    session.setSuccessionNum(successionNum);
                    session.setJinBi(jinBi);
                    session.updateUserInfo(user);
                    updateCurTabFlag();
                    DeviceUtils2.fetchServerTimeIfAbsent(mContext, token);
                    UserDTOController.addOrUpdate(user);
                    submitDeviceId();
                    Session.newInstance(mContext).cleanAllCacheData();
                    NewConfigUtil.getInstance().startService(this);
                    notifityUpdateShaiDanLike();
                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");
                    UmengEventTracker.onLoginSuccess(mActivity, "8", comeFrom);
                }
                // Runs after the Session writes, so the account refresh and the routing in
                // authCallBack see the new token.
                loginCallback();
                StatsTracker.trackSimpleWithLabel("", "login_feedback", "login_account_success");
            } else {
                // The caller receives the parsed result on this activity's own intent and
                // completes the login itself.
                Intent intent = getIntent();
                intent.putExtra("platform_login_response", res);
                setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_ACCOUNT_SUCCESS, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机验证码登录
     *
     * @param res 返回结果
     */

    private void processMsgSuccess(LoginResult res) {
        try {
            // Same split as processAccountSuccess: in-place handling for the register guide or
            // protocol entry, otherwise the result goes back with LOGIN_RESULT_CODE_SUCCESS.
            if ("new_register_guide".equals(comeFrom) || fromProtocol) {
                QuasaliaApplication.getInstance().setBindTbId(res.isBindTbId());
                String token = res.getToken();
                QuasaliaApplication.getInstance().setBindTbId(res.isBindTbId());
                String userId = res.getUserId();
                String userName = res.getUserName();
                String isSigned = res.getIsSigned();
                int successionNum = res.getSuccessionNum();
                int jinBi = res.getJinBi();
                int tip = res.getTip();
                if (TextFormatUtils.isValidText(token)) {
                    User user = new User();
                    user.setUserId(userId);
                    user.setUserName(userName);
                    user.setToken(token);
                    user.setFanCreditsOfMall(tip);
                    user.setIsSigned(isSigned);
                    user.setSuccessionNum(successionNum);
                    user.setGoldNum(jinBi);
                    Session session = Session.newInstance(this);
                    session.setToken(token);
                    // Method "8" with the phone number and an empty user name makes the next visit
                    // open the SMS tab, showing the number masked if it passes checkMobile.
                    session.setLastLoginMethod("8");
                    session.setLastPhoneNum(res.getPhoneNum());
                    session.setLastUserName("");
                    session.setIsSigned(user.getIsSigned());
                    session.setSuccessionNum(successionNum);
                    session.setJinBi(jinBi);
                    session.updateUserInfo(user);
                    updateCurTabFlag();
                    DeviceUtils2.fetchServerTimeIfAbsent(this, token);
                    UserDTOController.addOrUpdate(user);
                    submitDeviceId();
                    Session.getInstance().cleanAllCacheData();
                    NewConfigUtil.getInstance().startService(this);
                    notifityUpdateShaiDanLike();
                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");
                }
                loginCallback();
            } else {
                Intent intent = getIntent();
                intent.putExtra("platform_login_response", res);
                setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_SUCCESS, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方登录成功后的后续操作
     */
    private void processPlatformLogin() {
        // With no parsed platFormResult, nothing happens and loginCallback is not called.
        if (null != platFormResult) {
            int rt = platFormResult.getRt();
            String msg = platFormResult.getMsg();
            if (rt == 1) {
                // The token is stored in Session before the binding check, so it is already set
                // when the bind-phone route is taken.
                Session.getInstance().setToken(platFormResult.getToken());
                QuasaliaApplication.getInstance().setBindTbId(platFormResult.isBindTbId());

                // When the server asks for a phone binding, LoginManager takes over and neither
                // the session writes nor loginCallback run here; only the request-1025 branch of
                // onActivityResult clears this flag again.
                if ("True".equals(platFormResult.getNeedBindMobile())) {// 需要绑定手机
                    LoginManager.getInstance().openBindPhoneOrLogin(mActivity, platFormResult, info);
                    return;
                } else {
                    String token = platFormResult.getToken();
                    QuasaliaApplication.getInstance().setBindTbId(platFormResult.isBindTbId());
                    int userFanCredits = platFormResult.getTip();
                    int succession = platFormResult.getSuccessionNum();
                    String isSigned = platFormResult.getIsSigned();
                    String user = platFormResult.getUserId();
                    int jinBi = platFormResult.getJinBi();
                    if (TextFormatUtils.isValidText(token)) {
                        User loginUser = new User();
                        loginUser.setUserId(user);
                        loginUser.setUserName(platFormResult.getUserName());
                        loginUser.setIcon(userIcon);
                        loginUser.setFanCreditsOfMall(userFanCredits);
                        loginUser.setIsSigned(isSigned);
                        loginUser.setToken(token);
                        loginUser.setSuccessionNum(succession);
                        loginUser.setGoldNum(jinBi);

                        Session session = Session.newInstance(this);
                        // Storing platId as the last method is what lets showLoginMethod point the
                        // tip at this platform's icon on the next visit.
                        session.setLastLoginMethod(platId);//记录登陆方式
                        session.setLastPhoneNum("");
                        session.setLastUserName("");
                        session.setToken(token);
                        session.setIsSigned(isSigned);
                        session.setSuccessionNum(succession);
                        session.setJinBi(jinBi);
                        session.updateUserInfo(loginUser);

                        UserDTOController.addOrUpdate(loginUser);
                        DeviceUtils2.fetchServerTimeIfAbsent(this, token);
                        AccessTokenManager.getInstance().uploadPlatformInfo(this, info);
                        SecurityUtil.getSecurity(this, user, platFormResult.getUserName());
                        submitDeviceId();
                        Session.newInstance(this).cleanAllCacheData();
                        NewConfigUtil.getInstance().startService(this);
                        EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
                        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");

                        UmengEventTracker.onLoginSuccess(mActivity, platId, "new_register_guide");
                        EventBusHelper2.getInstance().postLoginSuccess();

                        // A platId "3" login sets the Session flag that later makes
                        // showLoginMethod suppress the tip for method "3".
                        if ("3".equals(platId)) {
                            mSession.setWeiboLogin(true);
                        }
                    }
                    // Stat label by platId: "1" taobao, "2" qq, "3" weibo, and any other value is
                    // counted as wechat.
                    StatsTracker.trackSimpleWithLabel("", "login_feedback", "1".equals(platId) ? "login_taobao_success" : ("2".equals(platId) ? "login_qq_success" : (("3".equals(platId) ? "login_weibo_success" : "login_wechat_success"))));

                }
            } else {
                // An rt other than 1 shows the server message and returns, leaving the activity
                // open.
                mCustomToastUtil.showToastOnMainThread(this, msg);
                return;
            }
            // Reached only for rt 1 without a binding requirement, whether or not the token was
            // valid.
            loginCallback();
        }
    }

    /**
     * 提交设备id到服务端
     */
    private void submitDeviceId() {
        AppStateManager.getInstance().reportDevice(mActivity);
    }

    /**
     * 第三方授权
     */
    private void clickThirdPlatfromAuthorizeEvent(String channalName, int what) {
        // Repeated taps within BaseUtil's fast-click window are ignored before any dialog or
        // request starts.
        if (BaseUtil.isFastClick()) {
            return;
        }
        startLoginWaitProgress();

        UmengEventTracker.onLogin(mContext, channalName, "new_register_guide");
        shareSdkUtils = ShareSdkUtils.getInstance();
        // The result comes back through iSocialLoginCallBack, which hands it to the presenter's
        // handler.
        shareSdkUtils.loginAuthorize(what, iSocialLoginCallBack);
    }

    /**
     * 打开一键登录
     */
    public void openOneClickLogin() {
        LogUtil.debug(TAG + "==>openOneClickLogin");
        // The new-register guide opens account login through LoginManager; every other caller gets
        // LOGIN_RESULT_CODE_ONE_CLICK_LOGIN and this activity finishes.
        if ("new_register_guide".equals(comeFrom)) {
            LoginManager.getInstance().openAccountLogin(this);
        } else {
            setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_ONE_CLICK_LOGIN, getIntent());
            finish();
        }
    }

    /**
     * 打开第三方登录方式
     *
     * @param loginMode 登录模块
     */
    private void jumpLogin(int loginMode, String channel, int what, String statKey, String statValue) {
        // The keyboard is closed first, so a tip shown below appears with the keyboard already
        // hidden.
        SoftInputUtils.hideSoftInput(this);
        // Continues when the box is ticked, or for mode 7 (one-click), which does not need it; the
        // stat is sent only when both key and value are non-empty.
        if (isAgree || 7 == loginMode) {
            if (EmptyCheckUtil.isNotEmpty(statKey) && EmptyCheckUtil.isNotEmpty(statValue)) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, statKey, statValue);
            }
            // Modes match the buttons in onViewClicked: 2 WeChat, 3 Taobao, 4 QQ, 5 Weibo, 7
            // one-click; the modes other than 3 and 7 share clickThirdPlatfromAuthorizeEvent.
            switch (loginMode) {
                //微信
                case 2: {
                    clickThirdPlatfromAuthorizeEvent(channel, what);
                    break;
                }
                //淘宝
                case 3:
                    UmengEventTracker.onLogin(this, "淘宝帐号", "new_register_guide");
                    alibcLogin();
                    break;
                case 4:
                case 5:
                    clickThirdPlatfromAuthorizeEvent(channel, what);
                    break;
                // One-click hides both tips, leaves through openOneClickLogin, then unticks the
                // box if it was ticked.
                case 7: {
                    hideAgreeTips();
                    hideLastLoginPop();
                    openOneClickLogin();
                    checkAndChangeAgreeBtnStatus();
                    break;
                }
            }
        } else {
            // Not agreed: blankView is GONE only while the keyboard is hidden, so the tip shows
            // now; with the keyboard up, mShowLoginTip makes onKeyBoardHide show it later.
            if (blankView != null && blankView.getVisibility() == View.GONE) {
                TipPopupHelper.showTip(mContext, mPopWindowMap, mIvAgree, getString(R.string.sms_login_tip), 1, 0);
                hideLastLoginPop();
            }
            mShowLoginTip = true;
        }
    }

    /**
     * 淘宝授权登录
     */
    private void alibcLogin() {
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure stops the wait dialog, reports the code and message, and unticks the
                // agreement so a retry needs the box ticked again.
                stopLoginWaitProgress();
                mCustomToastUtil.showToastOnMainThread(SMSAndAccountLoginActivity.this, "登录失败，请重试");
                StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "taobao_login===>onFailure===>statusCode:" + code + ",responseJson:" + msg);
                clearAgree();
            }

            @Override
            public void onSuccess(int code) {
                String userId = TaobaoUtil.getInstance().getTbUserId();

                String nikeName = TaobaoUtil.getInstance().getTbUserName();

                String userIcon = TaobaoUtil.getInstance().getTbUserAvatarUrl();
                // Without a valid user id nothing further happens. Otherwise info is filled with
                // TAOBAO_PLATID, and the platform login's reply comes back through
                // onPlatLoginSuccess or onPlatLoginFailure.
                if (TextFormatUtils.isValidText(userId)) {
                    if (info == null) {
                        info = new PlatFormInfo();
                    }
                    info.userIcon = userIcon;
                    info.userId = userId;
                    info.userName = nikeName;

                    info.platform = TAOBAO_PLATID;
                    startLoginWaitProgress();
                    if (mPresenter != null) {
                        mPresenter.platLogin(userId, nikeName, userIcon, TAOBAO_PLATID, null);
                    }
                }

            }
        });
    }

    private void hideAgreeTips() {
        // Only when an agreement-tip entry exists is the tip dismissed and the box unticked; with
        // no entry the checkbox keeps its state.
        if (mPopWindowMap.get(1) != null) {
            TipPopupHelper.dismissPopup(mPopWindowMap.get(1).getPopupWindow());
            mShowLoginTip = false;
            isAgree = false;
            mIvAgree.setBackgroundResource(R.drawable.btn_noslected_login);
        }
    }

    private void hideLastLoginPop() {
        // Clearing the flag also stops onKeyBoardHide from bringing the last-login tip back later.
        mShowOtherLoginLayout = false;
        if (mPopWindowMap.get(2) != null) {
            TipPopupHelper.dismissPopup(mPopWindowMap.get(2).getPopupWindow());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs and the keyboard are reset on every resume, which covers returning from
        // third-party, help and forgot-password screens.
        stopProgress();
        stopLoginWaitProgress();
        SoftInputUtils.hideSoftInput(this);
        // Returning from the help or forgot-password page unticks the agreement box once, then
        // clears the marker.
        if (isOpenOtherAct) {
            isOpenOtherAct = false;
            checkAndChangeAgreeBtnStatus();
        }
        setNavigationListener();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Follows the framework's default dispatch order: onUserInteraction on ACTION_DOWN, then
        // the window, then onTouchEvent if nothing consumed the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG + "==>onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Every branch below finishes this activity; they differ only in what mILoginResult is
        // told and which result is set.
        if (data != null) {
            // Request 1025 with verify_success and a pending platFormResult: setting
            // NeedBindMobile to "False" makes processPlatformLogin skip the binding branch and
            // finish the login. setIntent(data) makes later result intents build on the returned
            // data.
            if (requestCode == 1025) {
                if (data.getBooleanExtra("verify_success", false)) {
                    if (platFormResult != null) {
                        platFormResult.setNeedBindMobile("False");
                        setIntent(data);
                        processPlatformLogin();
                        finish();
                    } else {
                        // Verified without a pending platform result: the listener is told the
                        // login failed and result 0 is returned with the data.
                        if (mILoginResult != null) {
                            mILoginResult.onFail();
                            mILoginResult = null;
                        }
                        setResult(0, data);
                        finish();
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
                // Any other request code with data counts as a finished flow: the listener gets
                // onFinish with comeFrom, and the result is passed through unchanged.
                if (mILoginResult != null) {
                    mILoginResult.onFinish(comeFrom);
                    mILoginResult = null;
                }
                setResult(resultCode, data);
                finish();
            }
        } else {
            if (mILoginResult != null) {
                mILoginResult.onFail();
                mILoginResult = null;
            }
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.debug(TAG + "onBackPressed==>comeFrom:" + comeFrom);
        // The password is cleared and the keyboard closed before leaving.
        mAPasswordEt.setText("");
        SoftInputUtils.hideSoftInput(this);
        isFinishSelf = true;

        // H5 callers are told the login failed before the comeFrom routing below.
        if ("login_come_from_h5".equals(comeFrom) && (null != mILoginResult)) {
            mILoginResult.onFail();
        }
        if (null != comeFrom) {
            // The "user_info" caller gets a risk toast and finish here, and the steps below still
            // run.
            if ("user_info".equals(comeFrom)) {
                mCustomToastUtil.showToastOnMainThread(this, getString(R.string.login_account_at_risk));
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
            }
            // Both register-guide tags relaunch MainActivity with CLEAR_TOP and the guide value
            // (default 1); only "new_register_guide" clears isFinishSelf, so onBackLogic skips its
            // own super.onBackPressed for it.
            if ("new_register_guide".equals(comeFrom) || "new_register_guide_account".equals(comeFrom)) {
                registerValue = getIntent().getIntExtra("new_register_guide_value", 1);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", registerValue);
                if ("new_register_guide".equals(comeFrom)) {
                    isFinishSelf = false;
                }
                startActivity(intent);
            } else if ("searchSpecial".equals(comeFrom)) {
                Intent intent = getIntent();
                intent.putExtra("if_login", false);
                setResult(0, intent);
            }
        }
        // onBackLogic then sets LOGIN_RESULT_CODE_COLSE on the current intent for every caller
        // except "new_register_guide"; the latest setResult replaces any earlier one.
        onBackLogic();
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
        // Skipped once onSaveInstanceState has run, since the flag is never reset here.
        if (!afterOnSaveInstanceState) {
            super.onBackPressed();
        }
    }

    public void onBackLogic() {
        // Every caller except "new_register_guide" gets LOGIN_RESULT_CODE_COLSE with the current
        // intent and finishes.
        if (!"new_register_guide".equals(comeFrom)) {
            LogUtil.debug(TAG + "==>onBackLogic");
            setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_COLSE, getIntent());
            finish();
        }
        if (isFinishSelf) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every finish, from any path, plays the bottom slide-out exit transition.
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Recorded after the superclass has saved its state; onBackPressed reads it.
        afterOnSaveInstanceState = true;
    }

    public void GetServerTimeAndLogin(Context context) {
        // Entry point of every account login from doAccountLogin: with a network it asks the
        // presenter for the server time, and the server-time callbacks build the request; without
        // one it only shows a toast.
        if (NetUtil.checkNetwork(context, true)) {
            mPresenter.getServerTimeAndLogin();
        } else {
            mCustomToastUtil.showToastOnMainThread(context, getResources().getString(R.string.show_not_network_tip));
        }
    }

    private void updateCurTabFlag() {
        // Only for comeFrom "my-home" with a tab_index extra; it then posts the tab_position
        // extra, default 0, on the event bus.
        if ("my-home".equals(comeFrom)) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("tab_index")) {
                int tabPosition = intent.getIntExtra("tab_position", 0);
                EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_cur_tab_flag", tabPosition);
            }
        }
    }

    private void loginCallback() {
        // Order after a login: privilege request, account refresh, authorization whose callback
        // runs refreshAfterAuth, the global login-success hook, then authCallBack, which routes
        // and finishes.
        SuperUserUtil.requestSuperUser();
        AccountInfoUtil.refreshAccountInfo();
        AuthentionController.getInstance().authorize(mContext, new AuthentionController.AuthentionCallback() {
            @Override
            public void authBack(boolean success) {
                refreshAfterAuth(success);
            }
        });
        LoginSuccessController.getInstance().onLoginSuccess(mActivity);
        authCallBack();
    }

    /**
     * 登录完成后根据来源返回结果并关闭页面
     */
    private void authCallBack() {
        LogUtil.debug("platLogin==>authCallBack:comeFrom:" + comeFrom);
        // Every exit route first uploads start info, posts the tab flag and refresh events, and
        // closes the keyboard.
        uploadStartAppInfo();
        updateCurTabFlag();
        EventBusHelper2.getInstance().postFlag("event_bus_save_money_page");
        SoftInputUtils.hideSoftInput(this);
        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_my_ab_info");
        if (null != comeFrom) {
            // Register-guide tags relaunch MainActivity with CLEAR_TOP; "register_guide" always
            // passes 1, and the new-guide tags pass new_register_guide_value, default 1.
            if ("register_guide".equals(comeFrom)) {
                stopProgress();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);
                finish();
            } else if ("new_register_guide".equals(comeFrom) || "new_register_guide_account".equals(comeFrom)) {
                stopProgress();
                registerValue = getIntent().getIntExtra("new_register_guide_value", 1);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", registerValue);
                startActivity(intent);
                finish();
            } else if ("313".equals(comeFrom)) {
                stopProgress();
                finish();
            } else if ("ninepointnine_from_tab".equals(comeFrom)) {
                mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                finish();
            } else if ("ninepointnine_from_find".equals(comeFrom)) {
                mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                finish();
            } else if ("brand_fan".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("brand_fan", true);
                setResult(0, intent);
                finish();
            } else if ("all_store".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("all_store", true);
                setResult(0, intent);
                finish();
            } else if ("login_come_from_h5".equals(comeFrom)) {
                stopProgress();
                if (mILoginResult != null) {
                    mILoginResult.onFinish(comeFrom);
                    mILoginResult = null;
                }
                setResult(0, getIntent());
                finish();
            } else if ("h5_common".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("h5_common", true);
                setResult(0, intent);
                finish();
            } else if ("eco".equals(comeFrom)) {
                stopProgress();
                if (mILoginResult != null) {
                    mILoginResult.onFinish(comeFrom);
                    mILoginResult = null;
                }
                finish();
            } else if ("cart_tab".equals(comeFrom)) {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("if_login", true);
                setResult(0, intent);
                finish();
            } else {
                stopProgress();
                Intent intent = getIntent();
                intent.putExtra("if_login", true);
                setResult(0, intent);
                if (mILoginResult != null) {
                    mILoginResult.onFinish("");
                    mILoginResult = null;
                }
                finish();
            }
        } else {
            stopProgress();
            Intent intent = getIntent();
            intent.putExtra("if_login", true);
            setResult(0, intent);
            finish();
        }
    }

    @Override
    public void onShareSdkLoginSuccess(Message msg) {
        // The previous info is dropped and replaced by the message's PlatFormInfo; when that is
        // null no platform login is sent.
        if (info != null) {
            info = null;
        }
        stopLoginWaitProgress();
        info = (PlatFormInfo) msg.obj;

        if (info != null) {
            if (mPresenter != null) {
                mPresenter.platLogin(info.userId, info.userName, info.userIcon, info.platform, info.openId);
            }
            LogUtil.debug("info.userId:" + info.userId + ",info.userId:" + info.userName + ",platform:" + info.platform);
        }
    }

    @Override
    public void onShareSdkLoginFailure(Message msg) {
        stopLoginWaitProgress();
        String failureMessage = (String) msg.obj;
        mCustomToastUtil.showToastOnMainThread(mContext, failureMessage);

        // A failed authorization unticks the agreement, so a retry needs the box ticked again.
        clearAgree();
    }

    private void clearAgree() {
        try {
            isAgree = false;
            mIvAgree.setBackgroundResource(R.drawable.btn_noslected_login);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlatLoginStart() {
        startLoginWaitProgress();
    }

    @Override
    public void onPlatLoginSuccess(int statusCode, String responseJson, String userIcon, String platId) {
        LogUtil.debug("platLogin:onSuccess");
        // Avatar and platform are saved before parsing so processPlatformLogin, now or later from
        // onActivityResult, can record them.
        this.userIcon = userIcon;
        this.platId = platId;
        stopProgress();
        stopLoginWaitProgress();
        // An empty response leaves platFormResult unchanged, and nothing further happens.
        if (TextFormatUtils.isValidText(responseJson)) {
            LogUtil.debug("platLogin:" + responseJson);
            platFormResult = JsonUtil.fromJson(responseJson, LoginResult.class);
            processPlatformLoginDelegate();
        }
    }

    /**
     * 第三方登录处理
     */
    private void processPlatformLoginDelegate() {
        // Same split as the account and SMS handlers. Callers other than the register guide or
        // protocol entry receive both platform_login_response and platform_login_info with
        // LOGIN_RESULT_CODE_PLATFORM_SUCCESS.
        if ("new_register_guide".equals(comeFrom) || fromProtocol) {
            processPlatformLogin();
        } else {
            Intent intent = getIntent();
            intent.putExtra("platform_login_response", platFormResult);
            intent.putExtra("platform_login_info", info);
            setResult(LoginDelegateActivity.LOGIN_RESULT_CODE_PLATFORM_SUCCESS, intent);
            finish();
        }
    }


    @Override
    public void onPlatLoginFailure(int statusCode, String responseJson, Throwable throwable) {
        // Only the dialogs are stopped; no message is shown for a failed platform login.
        stopProgress();
        stopLoginWaitProgress();
    }

    /**
     * 自己平台登录（账号密码登录）
     */
    @Override
    public void onAccountLoginSuccess(String userName, int statusCode, String responseJson) {
        if (TextFormatUtils.isValidText(responseJson)) {
            stopProgress();
            stopLoginWaitProgress();
            if (TextFormatUtils.isValidText(responseJson)) {
                LogUtil.debug("onSuccess Login:" + statusCode + ":" + responseJson);
                LoginResult res = JsonUtil.fromJson(responseJson, LoginResult.class);
                if (res != null) {
                    CrashReporter.onEvent(this, StatEventUtil.PASSWORD_LOGIN_SUCCESS);
                    int rt = res.getRt();
                    String msg = res.getMsg();
                    res.getIsSigned();
                    // rt 1: the userName given to this callback replaces the response's name
                    // before Session and User are written.
                    if (rt == 1) {
                        res.setUserName(userName);
                        processAccountSuccess(res);
                    } else {
                        // Any other rt clears the image-code field. rt 0 with a message matching
                        // either lock phrase gets a dialog with a forgot-password button; all
                        // other failures get a toast and a new image code.
                        mACheckCodeEt.setText("");
                        if (rt == 0) {
                            if (msg != null && (msg.contains("已被锁定") || msg.contains("可以输入"))) {
                                //锁定展示弹窗，其他情况直接输出吐丝
                                initErrorDialog(msg);
                                errorDialog.show();
                            } else {
                                mCustomToastUtil.showToastOnMainThread(mContext, msg);
                                checkIsNeedCheckCode();
                            }

                        } else if (rt == 2) {
                            mCustomToastUtil.showToastOnMainThread(mContext, msg);
                            checkIsNeedCheckCode();
                        } else {
                            mCustomToastUtil.showToastOnMainThread(mContext, msg);
                            checkIsNeedCheckCode();
                        }
                        StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "account===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + responseJson);
                    }
                }
            }
        }
    }

    /**
     * 初始化弹窗
     */
    private void initErrorDialog(String msg) {
        if (errorDialog != null) {
            errorDialog = null;
        }
        // Built new for each message: the negative button just closes it, and the positive button
        // logs the wjmm event and opens the forgot-password page from LoginApi.
        errorDialog = DialogUtil.createSubtitleDialog(this, msg, R.color.black,
                "取消", R.color.material_dialog_left_text_color
                , "找回密码", R.color.common_main_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        CrashReporter.onEvent(SMSAndAccountLoginActivity.this, "wjmm");
                        RouteUtil.openForgetPwd(SMSAndAccountLoginActivity.this, LoginApi.getShared().getForgetPwdUrl(), "");
                    }
                },
                true);
    }

    @Override
    public void onAccountLoginFailure(int statusCode, String responseJson, Throwable throwable) {
        // A transport failure shows a generic toast; unlike a rejected login it does not fetch a
        // new image code.
        stopProgress();
        stopLoginWaitProgress();
        mCustomToastUtil.showToastOnMainThread(mContext, "登录失败，请重新登录");
    }

    /**
     * 手机验证码
     */
    @Override
    public void onMsgLoginSuccess(String account, int statusCode, String responseJson) {
        stopProgress();
        stopLoginWaitProgress();
        if (TextFormatUtils.isValidText(responseJson)) {
            LogUtil.debug("onSuccess Login:" + statusCode + ":" + responseJson);
            LoginResult res = JsonUtil.fromJson(responseJson, LoginResult.class);
            if (res != null) {
                int rt = res.getRt();
                String msg = res.getMsg();
                res.getIsSigned();
                // rt 1: a register or login stat chosen from the message text, then the phone
                // number from this callback is stored on the result before processMsgSuccess.
                if (rt == 1) {
                    if (TextFormatUtils.isValidText(msg)) {
                        if (msg.contains("登录成功")) {
                            CrashReporter.onEvent(this, StatEventUtil.MESSAGE_LOGIN_SUCCESS);
                        } else if (msg.contains("注册成功")) {
                            CrashReporter.onEvent(this, StatEventUtil.MESSAGE_ZHUCE_SUCCESS);
                        }
                    }
                    StatsTracker.trackSimpleWithLabel("", "login_feedback", "login_message_success");
                    res.setPhoneNum(account);
                    processMsgSuccess(res);
                } else if (rt == 0) {
                    // For rt 0 with code 201, 202, 203 or 300 the typed code is cleared; other
                    // codes keep it.
                    int code = res.getCode();
                    switch (code) {
                        case 201:
                        case 202:
                        case 203:
                        case 300:
                            mEtMsgCheckCode.setText("");//自动清除验证码
                            break;
                        default:
                            break;
                    }
                    StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "msg_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + responseJson);
                } else if (rt == 2) {
                    StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "msg_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + responseJson);
                } else {
                    StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "msg_login===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + responseJson);
                }
                // The server message is toasted for every parsed response, success included, after
                // the branch above has run.
                mCustomToastUtil.showToastOnMainThread(this, msg);
            }
        }
    }

    @Override
    public void onMsgLoginFailure(int statusCode, String responseJson, Throwable throwable) {
        stopProgress();
        stopLoginWaitProgress();
        mCustomToastUtil.showToastOnMainThread(this, "登录失败，请重试");
    }

    /**
     * 获取验证码
     */
    @Override
    public void onGetMsgCheckCodeSuccess(int statusCode, String responseJson) {
        stopProgress();
        if (TextFormatUtils.isValidText(responseJson)) {
            // askLoginCode is replaced by every parsed reply, so a failed request can leave it
            // without a sign and doMsgLogin will then ask for a new code.
            askLoginCode = JsonUtil.fromJson(responseJson, AskLoginCode.class);
            if (askLoginCode != null) {
                int code = askLoginCode.getCode();
                int rt = askLoginCode.getRt();
                String msg = askLoginCode.getMsg();
                if (EmptyCheckUtil.isNotEmpty(msg)) {
                    mCustomToastUtil.showToastOnMainThread(mContext, msg);
                }
                // The countdown starts only when rt is 1 and code is 100. Whatever the branch, the
                // code field ends with IME action Done from the last line.
                if (rt == 1) {
                    if (code == 100) {
                        mEtMsgCheckCode.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        countDownTextViewHelper.start();
                    } else {
                        StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "get_checkcode===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + responseJson);
                    }
                } else {
                    StatEventUtil.onEvent(mActivity, "login_msg_success", String.valueOf(code));
                }
                StatEventUtil.onEvent(mActivity, StatEventUtil.LOGIN_FAILURE, "get_checkcode===>onSuccess===>statusCode:" + statusCode + ",responseJson:" + responseJson);
                mEtMsgCheckCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    @Override
    public void onGetMsgCheckCodeFailure(int statusCode, String responseJson, Throwable throwable) {
        // On failure only progress stops; the countdown is not started, so the get-code button
        // stays as the watcher left it.
        stopProgress();
        mCustomToastUtil.showToastOnMainThread(mContext, "请求验证码失败，请重试");
    }

    /**
     * 判断是否需要显示验证码
     */
    @Override
    public void onCheckIsNeedCheckCodeSuccess(int statusCode, String responseJson) {
        if (TextFormatUtils.isValidText(responseJson)) {
            try {
                // The response is used only when it parses to a JSON object; its "t" string goes
                // to getCheckCode unchanged.
                Object jsonObject = new JSONTokener(responseJson).nextValue();
                if (jsonObject instanceof JSONObject) {
                    String TimeStamp = ((JSONObject) jsonObject).getString("t");
                    mPresenter.getCheckCode(TimeStamp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckIsNeedCheckCodeFailure(int statusCode, String responseJson, Throwable throwable) {
        // Without the server time, the local time in milliseconds is passed through
        // swapCharsFromEnds and sent instead.
        String milliseconds = String.valueOf(System.currentTimeMillis());
        String encrytTime = com.quasalia.utils.BaseUtil.swapCharsFromEnds(milliseconds);
        mPresenter.getCheckCode(encrytTime);
    }

    @Override
    public void onGetCheckCodeSuccess(int statusCode, String responseJson) {
        if (TextFormatUtils.isValidText(responseJson)) {
            try {
                // checkCodeInfo is replaced even when rt is not 1; in that case the code row keeps
                // its current visibility.
                checkCodeInfo = JsonUtil.fromJson(responseJson, CheckCodeInfo.class);
                if (checkCodeInfo == null || checkCodeInfo.getRt() != 1) {
                    return;
                }
                // Status 1 shows the code row, makes the password field's action Next and the code
                // field's Done, and draws the decrypted secret as the image.
                if (checkCodeInfo.getStatus() == 1) {
                    mLlCheckCodeLayout.setVisibility(View.VISIBLE);
                    mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    mACheckCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    String secretCode = checkCodeInfo.getSecretCode();
                    if (TextFormatUtils.isValidText(secretCode)) {
                        String aesCodeInfo = AesUtils.decryptWithSecret(secretCode, "YOUR_CHECK_CODE_KEY", "lgapp");
                        if (aesCodeInfo != null) {
                            codeBitmap = QrCodeHelper.getInstance().createBitmap(aesCodeInfo);
                            mIvCheckCode.setImageBitmap(codeBitmap);
                        }
                    }
                } else {
                    // Any other status hides the row and makes Done on the password field submit.
                    mLlCheckCodeLayout.setVisibility(View.GONE);
                    mAPasswordEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetCheckCodeFailure(int statusCode, String responseJson, Throwable throwable) {
        // A failed lookup hides the code row and leaves checkCodeInfo as it was.
        mLlCheckCodeLayout.setVisibility(View.GONE);
    }

    /**
     * 获取服务器时间，并且登录
     *
     * @param statusCode
     * @param responseJson
     */
    @Override
    public void onGetServerTimeAndLoginSuccess(int statusCode, String responseJson) {
        if (TextFormatUtils.isValidText(responseJson)) {
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(responseJson).nextValue();
                // The server's "t" goes through swapCharsFromEnds before it is sent as the login
                // time; if the result is not valid text, defaultLogin uses the local clock
                // instead.
                String TimeStamp = jsonObject.getString("t");
                TimeStamp = com.quasalia.utils.BaseUtil.swapCharsFromEnds(TimeStamp);
                if (TextFormatUtils.isValidText(TimeStamp)) {
                    String userName = mAccount;
                    String pwd = mAPasswordEt.getText().toString().trim();
                    // An empty password stops the login with a toast before any progress or
                    // request.
                    if (TextUtils.isEmpty(pwd)) {
                        mCustomToastUtil.showToastOnMainThread(mContext, "密码不能为空");
                        return;
                    }
                    if (comeFrom != null) {
                        UmengEventTracker.onLogin(mContext, "自己平台", comeFrom);
                    }
                    startFixProgress(getString(R.string.login_wait_process));
                    accountLogin(userName, pwd, "false", TimeStamp);
                } else {
                    defaultLogin();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果获取服务器时间失败，走正常登录流程
     *
     * @param statusCode
     * @param responseJson
     * @param throwable
     */
    @Override
    public void onGetServerTimeAndLoginFailure(int statusCode, String responseJson, Throwable throwable) {
        // Any failure to get the server time falls back to the local clock.
        defaultLogin();
    }

    private void defaultLogin() {
        String userName = mAccount;
        String pwd = mAPasswordEt.getText().toString().trim();
        // Same checks as the server-time path, but the time sent is System.currentTimeMillis as a
        // plain decimal string.
        if (TextUtils.isEmpty(pwd)) {
            mCustomToastUtil.showToastOnMainThread(mContext, "密码不能为空");
            return;
        }
        if (comeFrom != null) {
            UmengEventTracker.onLogin(mContext, "自己平台", comeFrom);
        }
        startFixProgress(getString(R.string.login_wait_process));
        accountLogin(userName, pwd, "false", String.valueOf(System.currentTimeMillis()));
    }

    private void accountLogin(String userName, String pwd, String isUserid, String nowTime) {
        if (NetUtil.checkNetwork(mContext, true)) {
            // The raw code text (not lowercased) and checkCodeInfo go to the presenter; both
            // callers pass "false" as isUserid.
            String inputCheckCode = mACheckCodeEt.getText().toString();
            mPresenter.accountLogin(userName, pwd, isUserid, nowTime, checkCodeInfo, inputCheckCode);
        } else {
            mCustomToastUtil.showToastOnMainThread(mContext, getResources().getString(R.string.show_not_network_tip));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what this activity holds: the wait dialog, the error dialog, the presenter and
        // the tip popups through TipPopupHelper.dismissAllWindows.
        super.onDestroy();
        stopLoginWaitProgress();
        mLoginWaitProgress = null;
        SoftInputUtils.hideSoftInput(this);
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.release();
        }
        TipPopupHelper.dismissAllWindows(mPopWindowMap);
    }

    private void refreshAfterAuth(boolean success) {
        // success is not read: the AB test init, with its refresh event on result, and the push
        // service start run either way.
        HomeABTestController.getInstance().init(new HomeABTestController.AbTestInitCalback() {
            @Override
            public void onResult2(boolean result) {
                EventBusHelper2.getInstance().postChaoGaoFanRefresh();
            }
        });
        PushStateManager.getInstance().startPushService(mActivity);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_problem, R.id.ll_outside, R.id.iv_close, R.id.tv_forget_pwd, R.id.btn_login, R.id.btn_weibo, R.id.btn_taobao, R.id.btn_qq, R.id.btn_wechat, R.id.btn_one_click,
            R.id.flayout_agree, R.id.et_phoneno_login, R.id.img_clear_check_code_edit, R.id.img_show_check_code, R.id.rl_background, R.id.img_show_pwd, R.id.img_clear_edit_username,
            R.id.a_clear_username, R.id.a_login_et_username, R.id.a_login_et_pwd, R.id.a_clear_check_code, R.id.a_clear_password, R.id.tv_login_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps outside the inputs only close the keyboard.
            case R.id.ll_outside:
            case R.id.rl_background: {
                SoftInputUtils.hideSoftInput(this);
                break;
            }
            case R.id.iv_close://关闭
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_close");
                onBackPressed();
                break;
            case R.id.btn_weibo://微博登陆
                // The third-party buttons pass jumpLogin a mode, a channel label, a value for
                // ShareSdkUtils and a stat label.
                jumpLogin(5, "微博帐号", 3, "login_others", "login_weibo");
                break;
            case R.id.btn_taobao://淘宝登陆
                try {
                    // Taobao login starts only when the app is installed; otherwise a toast
                    // explains it.
                    if (AppUriUtils.Companion.isTaoBaoInstalled(AppContextHolder.getContext())) {
                        jumpLogin(3, "", 0, "login_others", "login_taobao");
                    } else {
                        mCustomToastUtil.showToastOnMainThread(this, mContext.getResources().getString(R.string.sms_taobao_not_install));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_qq://qq登陆
                jumpLogin(4, "qq帐号", 2, "login_others", "login_qq");
                break;
            case R.id.btn_wechat://微信登陆
                // WeChat login needs ThirdPartyAppChecker to report WeChat available.
                if (ThirdPartyAppChecker.isWeChatAvailable(mContext)) {
                    jumpLogin(2, "微信帐号", 7, "login_others", "login_wechat");
                } else {
                    mCustomToastUtil.showToastOnMainThread(this, mContext.getResources().getString(R.string.sms_wechat_not_install));
                }
                break;
            case R.id.btn_one_click:
                // One-click uses mode 7, the only mode jumpLogin lets through without the
                // agreement box.
                jumpLogin(7, "", 0, "login_others", "login_phone");
                break;
            case R.id.flayout_agree:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_privacy");
                changeAgree();
                break;
            case R.id.img_show_pwd://密码可见
                // Shows or masks the password, swapping the icon with it.
                if (!hasShowPwd) {//密码可见
                    hasShowPwd = true;
                    mImgShowPwd.setImageResource(R.drawable.btn_visible_login);
                    mAPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    hasShowPwd = false;//密码不可见
                    mImgShowPwd.setImageResource(R.drawable.btn_hide_login);
                    mAPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end after the input type change.
                Selection.setSelection(mAPasswordEt.getText(), mAPasswordEt.getText().length());
                break;
            case R.id.img_clear_edit_username:
                // Clearing also resets mPhoneNum, because the watcher does not update it for empty
                // text.
                if (TextFormatUtils.isValidText(mPhoneNum)) {
                    mEdtUserPhoneNo.setText("");
                    mPhoneNum = "";
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_clean");
                }
                break;
            case R.id.a_clear_username:
                // Same for the account: mAccount is reset here because the watcher keeps its last
                // valid value.
                if (TextFormatUtils.isValidText(mAccount)) {
                    mAUserNameEt.setText("");
                    mAccount = "";
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_clean");
                }
                break;
            case R.id.a_clear_password:
                if (TextFormatUtils.isValidText(mAPasswordEt.getText().toString())) {
                    mAPasswordEt.setText("");
                }
                break;
            case R.id.a_clear_check_code:
                if (TextFormatUtils.isValidText(mACheckCodeEt.getText().toString())) {
                    mACheckCodeEt.setText("");
                }
                break;
            case R.id.tv_forget_pwd:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_forget");
                CrashReporter.onEvent(this, "wjmm");
                RouteUtil.openForgetPwd(this, LoginApi.getShared().getForgetPwdUrl(), "");
                // Marks that another page was opened so onResume unticks the agreement on return.
                isOpenOtherAct = true;
                break;
            case R.id.btn_login:
                SoftInputUtils.hideSoftInput(this);
                // Both forms need the agreement box; without it the tip shows now if the keyboard
                // is hidden, or after it hides through mShowLoginTip.
                if (isAgree) {
                    if (mCurrentTab == SMS_POSITION) {//手机验证码登陆
                        doMsgLogin();
                        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_message");

                    } else if (mCurrentTab == ACCOUNT_POSITION) {//自己平台账号登陆
                        doAccountLogin();
                        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_account");

                    }
                } else {
                    if (blankView != null && blankView.getVisibility() == View.GONE) {
                        TipPopupHelper.showTip(mContext, mPopWindowMap, mIvAgree, getString(R.string.sms_login_tip), 1, 0);
                        hideLastLoginPop();
                    }
                    mShowLoginTip = true;
                }
                break;
            case R.id.img_show_check_code://获取新的验证码
                // Tapping the code image fetches a new one through the same timestamp round trip.
                checkIsNeedCheckCode();
                break;
            case R.id.et_phoneno_login:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_number");
                break;
            case R.id.a_login_et_username:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_account_input");
                break;
            case R.id.a_login_et_pwd:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_account_code");
                break;
            case R.id.img_clear_check_code_edit:
                if (TextFormatUtils.isValidText(mEtMsgCheckCode.getText().toString())) {
                    mEtMsgCheckCode.setText("");
                }
                break;
            case R.id.tv_login_mode://切换登录方式
                // Switching forms unticks the agreement first, then hideAgreeTips dismisses an
                // agreement tip that is present.
                checkAndChangeAgreeBtnStatus();
                if (mCurrentTab == SMS_POSITION) {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_msg_account");
                    changeTab(ACCOUNT_POSITION);
                } else {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_account_msg");
                    changeTab(SMS_POSITION);
                }
                hideAgreeTips();
                break;
            case R.id.tv_problem://跳转帮助与反馈
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_others", "login_others_help");
                helpClick();
                break;
        }
    }

    private void checkIsNeedCheckCode() {
        // Offline, the code row is hidden and no request is made; checkCodeInfo keeps its last
        // value.
        if (NetUtil.isConnected(this)) {
            mPresenter.checkIsNeedCheckCode();
        } else {
            mLlCheckCodeLayout.setVisibility(View.GONE);
        }
    }

    private void startLoginWaitProgress() {
        // Showing or dismissing is skipped for a finishing activity, and mLoginWaitProgress is
        // null after onDestroy.
        if (mContext != null && !isFinishing()) {
            if (mLoginWaitProgress != null) {
                mLoginWaitProgress.show();
            }
        }
    }

    private void stopLoginWaitProgress() {
        if (mContext != null && !isFinishing()) {
            if (mLoginWaitProgress != null && mLoginWaitProgress.isShowing()) {
                mLoginWaitProgress.dismiss();
            }
        }
    }

    private void initTextHintSize() {
        // All five hints use size 14 through TextFormatUtils, while typed text switches between
        // 15sp and 18sp in setEditTextBold.
        TextFormatUtils.setHintWithSize(mEdtUserPhoneNo, getString(R.string.input_phone_hint), 14);
        TextFormatUtils.setHintWithSize(mEtMsgCheckCode, getString(R.string.input_checkcode), 14);
        TextFormatUtils.setHintWithSize(mAUserNameEt, getString(R.string.sms_account_login_hint), 14);
        TextFormatUtils.setHintWithSize(mAPasswordEt, getString(R.string.input_password), 14);
        TextFormatUtils.setHintWithSize(mACheckCodeEt, getString(R.string.input_checkcode), 14);
    }

    private void setStatusBarFix() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // From API 19 the status bar is tinted on devices that StatusBarUtil's two vendor checks
        // match, and on other devices only from API 23; below API 19 nothing changes.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu()) {
            } else if (currentApiVersion < 23) {
                return;
            }
            StatusBarUtil.setColor(SMSAndAccountLoginActivity.this, ContextCompat.getColor(mContext, R.color.color_FFF3F4F5), 0);
        }
    }

    /**
     * 协议点击
     */
    private void initAgreement() {
        String agreementText = getResources().getString(R.string.sms_and_account_loing_protocol_policy);
        String userProtocol = getResources().getString(R.string.user_service_protocol);
        String userPolicy = getResources().getString(R.string.user_policy);
        if (EmptyCheckUtil.isNotEmpty(userProtocol) && EmptyCheckUtil.isNotEmpty(userPolicy)) {
            // Each link span starts one character before its phrase and ends one character after
            // it: a 4-character phrase at index 10 gets a span from 9 to 15.
            int userProtocolStart = agreementText.indexOf(userProtocol) - 1;
            int policyStart = agreementText.indexOf(userPolicy) - 1;
            SpannableStringBuilder style = new SpannableStringBuilder(agreementText);
            // An exception from setSpan, such as an out-of-range index, is printed and the text is
            // still set without that link.
            try {
                if (userProtocolStart != -1) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            RouteUtil.openProtocolWithText(mContext, "user_protocol");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.color_ff333333));
                        }
                    }, userProtocolStart, userProtocolStart + userProtocol.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (policyStart != -1) {
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            RouteUtil.openProtocolWithText(mContext, "pravicy_policy");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.color_ff333333));
                        }
                    }, policyStart, policyStart + userPolicy.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // LinkMovementMethod is required for the ClickableSpans to receive taps.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
            mTvAgree.setText(style);
        }
    }

    @Override
    protected void onKeyBoardShow() {
        // blankView is VISIBLE while the keyboard is up, and other methods read its visibility as
        // the keyboard state; all tips are dismissed, the scroll view moves to the bottom and
        // compact margins are tried.
        if (blankView != null) {
            blankView.setVisibility(View.VISIBLE);
        }
        scrollToBottom();
        TipPopupHelper.dismissAll(mPopWindowMap);
        initAspectRatioView(true);
    }

    @Override
    protected void onKeyBoardHide() {
        if (blankView != null) {
            blankView.setVisibility(View.GONE);
            // A tip requested while the keyboard was up is shown now, and the last-login tip is
            // hidden.
            if (mShowLoginTip) {
                TipPopupHelper.showTip(mContext, mPopWindowMap, mIvAgree, getString(R.string.sms_login_tip), 1, 0);
                hideLastLoginPop();
            }
        }
        //键盘消失的回调，需要重新按判定规则，显示最后一次登录的方式
        if (mShowOtherLoginLayout && (mPopWindowMap.get(2) != null)) {
            if (mLastLoginPosition < mRlIcons.getChildCount()) {
                if (mRlIcons.getChildAt(mLastLoginPosition) != null) {
                    View view = mRlIcons.getChildAt(mLastLoginPosition);
                    if (view != null) {
                        if (view.getVisibility() == View.VISIBLE)
                            TipPopupHelper.showTip(mContext, mPopWindowMap, view, getString(R.string.sms_last_login), 2, 0);
                    }
                }
            }
        }
        // Restores the roomy margins.
        initAspectRatioView(false);
    }

    /**
     * 将滑动的位置滚动到底部方便查看登录按钮
     */
    private void scrollToBottom() {
        // Sizes are read when the runnable runs, 80 ms after the keyboard appears, not at the
        // moment it is reported.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScroll != null && mFl != null) {
                    // Scrolls to the bottom of the content: a 1500px frame in a 1000px scroll view
                    // scrolls to 500, and shorter content gives a negative offset that is clamped
                    // to 0.
                    int offset = mFl.getMeasuredHeight() - mScroll.getHeight();
                    if (offset < 0) {
                        offset = 0;
                    }
                    mScroll.scrollTo(0, offset);
                }
            }
        }, 80);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Registered on mFl and mScroll in initializeViews; it only logs changes of the background
        // frame and does nothing for the scroll view.
        switch (v.getId()) {
            case R.id.fl_background:
                LogUtil.debug(TAG + "onLayoutChange");
                break;
            case R.id.scroll:
                break;
        }
    }

    private void reShowLastLoginPop() {
        try {
            // Waits 150 ms before re-anchoring the tip; exceptions while posting are printed and
            // ignored.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLastLoginPop();
                }
            }, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLastLoginPop() {
        LogUtil.debug(TAG + "reShowLastLoginPop");
        TaskPopupInfo taskPopupInfo = mPopWindowMap.get(2);
        if (taskPopupInfo == null) {
            return;
        }
        PopupWindow popupWindow = taskPopupInfo.getPopupWindow();
        // Acts only on a last-login tip that is showing, and only with the keyboard hidden; the
        // tip is dismissed and shown again anchored to the icon at mLastLoginPosition.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (isShowKeyBoard()) {
                return;
            }
            LogUtil.debug(TAG + "reShowLastLoginPop hide");
            TipPopupHelper.dismissPopup(mPopWindowMap.get(2).getPopupWindow());
            // With no tip position (-1), the tip just stays dismissed.
            if (mLastLoginPosition != -1) {
                if (mLastLoginPosition < mRlIcons.getChildCount()) {
                    if ((mRlIcons.getChildAt(mLastLoginPosition) == null)) {
                        return;
                    }
                    View view = mRlIcons.getChildAt(mLastLoginPosition);
                    if (view != null) {
                        if (view.getVisibility() == View.VISIBLE) {
                            LogUtil.debug(TAG + "reShowLastLoginPop show");
                            TipPopupHelper.showTip(mContext, mPopWindowMap, view, getString(R.string.sms_last_login), 2, 0);
                        }
                    }
                }
            } else {
                if (mPopWindowMap.get(2) != null) {
                    //隐藏目前最后一次登录方式
                    TipPopupHelper.dismissPopup(mPopWindowMap.get(2).getPopupWindow());
                }
            }
        }
    }

    private boolean isShowKeyBoard() {
        try {
            // Asks the base class's isKeyboardShown about the content view; any exception counts
            // as the keyboard being hidden.
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            return isKeyboardShown(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
