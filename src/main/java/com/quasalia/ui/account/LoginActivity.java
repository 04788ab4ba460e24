/*
 * Runs the login screen, which offers three ways in: an SMS code sent to a phone number, a
 * slide-up account and password panel guarded by an optional image captcha, and third-party
 * platform logins. Each path ends in an HTTP call through HttpManager, and a reply with rt 1 and a
 * token is stored in User, UserPrefs and UserDao, followed by notifyLoginSuccess, broadcasts and
 * event-bus posts. navigateAfterLogin then picks how the screen closes, based on comeFrom.
 * Third-party results arrive through platformCallback, are moved onto the main thread by
 * loginHandler, and may first pass checkThirdPartyBind. Password login first fetches a server time
 * that becomes part of the encoded request, and the captcha reply in checkCodeInfo, refreshed by
 * fetchCheckCode, decides whether submitLogin asks for a code.
 */
package com.quasalia.ui.account;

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
import com.common.utils.CountDownTimerHelper;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseInputMethonLoginActivity;
import com.quasalia.db.UserDao;
import com.quasalia.entity.AskLoginCode;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.CheckCodeInfo;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.entity.User;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.service.AdIntentService;
import com.quasalia.service.SubmitDeviceIdService;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NewRegisterGuideActivity;
import com.quasalia.ui.RegisterGuideActivity;
import com.quasalia.ui.UserSetActivity;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.ActivityManagerUtil;
import com.quasalia.utils.AnalyticsEvents;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.ConnectivityUtil;
import com.quasalia.utils.CryptoUtil;
import com.quasalia.utils.CustomerServiceUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DeviceIdUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.LoginTrackUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RegisterInfoEncoder;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ErrorToast;
import com.quasalia.utils.UserInfoUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.UserStatsUtil;
import com.quasalia.utils.oauth.OAuthHelper;
import com.quasalia.view.CaptchaBitmapFactory;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wbtech.ums.e;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 登录
 */
@SuppressWarnings("deprecation")
public class LoginActivity extends BaseInputMethonLoginActivity implements View.OnClickListener {

    /**
     * Set to the current activity in setContentView; being static, it keeps pointing at that
     * instance until another LoginActivity sets it.
     */
    private static LoginActivity instance;

    /**
     * phoneNoEditText and checkCodeEditText belong to the SMS section at the top of the screen;
     * checkCodeEditText holds the SMS code, not the image captcha.
     */
    private EditText phoneNoEditText, checkCodeEditText;
    //账户登录
    private ImageView usernameClear, passwordClear, checkCodeClear;
    private ImageView showCheckCodeView, showPwdView;
    /**
     * Inputs of the account panel; checkCodeEdit holds the image captcha answer that submitLogin
     * compares locally and loginByAccount sends as authCode.
     */
    private EditText usernameEditText, passwordEditText, checkCodeEdit;
    private TextView forgetPwdView, voiceCodeView;
    /**
     * Entry tag read by readIntentExtras; it chooses the exit in navigateAfterLogin and
     * onBackPressed, and whether loginWithPlatform calls refreshAfterLogin.
     */
    private String comeFrom;
    private Button accountLoginButton;
    /**
     * Rebuilt by showForgetPwdDialog for each locked-account reply and dismissed in onDestroy.
     */
    private MaterialDialog forgetPwdDialog;
    private Button weixinButton, qqButton, sinaButton, taobaoButton;
    private LoginReceiver loginReceiver;
    /**
     * Created in initializeViews; showLoading and hideLoading leave it alone once the activity is
     * finishing, and onDestroy drops the reference.
     */
    private Dialog loadingDialog;
    private Button loginButton, redPacketButton, getcheckcodeButton;
    private ImageView phoneClear, checkCodeWatcherClear;
    private ScrollView scrollLayout;
    private int tabIndex;
    private Dialog dialog;
    private MaterialDialog blockedDialog;

    private BottomTip bottomTip;
    private FragmentManager fragmentManager;

    //微信、微博、qq登录相关变量
    private OAuthHelper platformLoginHelper;


    private TextView topBarBack, topBarRight;
    private LinearLayout qqLinearlayout;
    /**
     * Handed to OAuthHelper.login; it touches no views and only wraps the outcome in a Message for
     * loginHandler: what 1 carries the PlatFormInfo, what 2 the error text.
     */
    OAuthHelper.OAuthCallback platformCallback = new OAuthHelper.OAuthCallback() {
        @Override
        public void onSuccess(PlatFormInfo info) {
            Message msg = new Message();
            msg.obj = info;
            msg.what = 1;// OK
            loginHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(String msg, Throwable throwable, int code) {
            Message message = new Message();
            message.obj = msg;
            message.what = 2;//error
            loginHandler.sendMessage(message);
        }
    };
    /**
     * Profile of the latest third-party login; loginHandler clears and refills it, LoginReceiver
     * builds it, and it is passed to UserSetActivity and ApiConfig.savePlatformInfo.
     */
    private PlatFormInfo platFormInfo;
    /**
     * 淘宝相关
     */
    private FrameLayout taobaoLayout;
    /**
     * Set by showOAuthFragment and cleared in onBackPressed.
     */
    public OAuthLoginFragment oAuthFragment;
    View blankView;
    /**
     * Both animations are loaded again on each toggleAccountPanel call, each with its own
     * listener.
     */
    private Animation animInFromBottom;
    private Animation animOutToBottom;

    /**
     * Platform code that LoginReceiver stores in platFormInfo and passes to loginWithPlatform.
     */
    public static String defaultPlatform = "1";

    /**
     * Last captcha image drawn by CaptchaBitmapFactory from the decrypted secret code.
     */
    private Bitmap bitmapCheckCode = null;
    /**
     * Latest captcha reply from showCheckCodeImage, null until one parses; submitLogin reads its
     * status and secret code, and loginByAccount sends its key as authCodeKey.
     */
    CheckCodeInfo checkCodeInfo;
    /**
     * Latest SMS-code reply; validateAndLogin refuses SMS login until it carries a non-empty sign,
     * which loginWithCheckCode sends as Signature.
     */
    AskLoginCode askLoginInfo;
    private boolean loggingIn = false;
    /**
     * Created near the end of initializeViews; every tip on this screen goes through it.
     */
    private ErrorToast tipHelper;

    /**
     * Kept static rather than in the intent. navigateAfterLogin calls onFinish and onBackPressed
     * calls onFail, each only when comeFrom is login_come_from_h5.
     */
    private static ILoginResult loginCallback;

    /**
     * Starts this screen with comeFrom in the come_from extra; the callback goes into the static
     * field, so a second launch before the first screen closes replaces the callback both screens
     * will use.
     */
    public static void launch(Activity activity, ILoginResult loginResult, String comeFrom) {
        Intent intent = new Intent(activity, LoginActivity.class);
        loginCallback = loginResult;
        intent.putExtra("come_from", comeFrom);
        activity.startActivity(intent);
    }

    /**
     * 注册登录广播接收器
     */
    private void registerLoginReceiver() {
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter(AppConfig.getInstance().getLoginAction());
        // From Android 13 (TIRAMISU) on, a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. Older versions use
        // the two-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }
    }

    @Override
    protected void setContentView() {
        // Besides inflating the layout, this registers for event-bus delivery, which
        // onEventMainThread depends on; onDestroy unregisters.
        setContentView(R.layout.activity_login2);
        EventBusUtil.register(this);
        instance = LoginActivity.this;
    }

    @Override
    protected void initializeViews() {
        // Top bar, blocked dialog and agreement text are set up first. Each input then gets a text
        // watcher for its clear icon and button state plus a focus listener, and the buttons and
        // icons route clicks to onClick. The method ends by requesting captcha state and hiding
        // the disabled login option.
        watchKeyboard();
        setupTopBar();
        createBlockedDialog();
        setupAgreementSpan();

        scrollLayout = (ScrollView) findViewById(R.id.login_content);
        weixinButton = (Button) findViewById(R.id.login_btn_weixin);
        qqButton = (Button) findViewById(R.id.login_btn_qq);
        qqLinearlayout = (LinearLayout) findViewById(R.id.login_ll_qq);
        taobaoButton = (Button) findViewById(R.id.login_btn_taobao);
        sinaButton = (Button) findViewById(R.id.login_btn_sina);
        phoneNoEditText = (EditText) findViewById(R.id.login_et_phoneno);
        phoneClear = (ImageView) findViewById(R.id.img_clear_edit_username);
        checkCodeEditText = (EditText) findViewById(R.id.login_check_code);
        checkCodeWatcherClear = (ImageView) findViewById(R.id.img_clear_check_code_edit);
        getcheckcodeButton = (Button) findViewById(R.id.get_check_code);
        loginButton = (Button) findViewById(R.id.login_btn_login);
        redPacketButton = (Button) findViewById(R.id.login_btn_login_red_packet);
        taobaoLayout = (FrameLayout) findViewById(R.id.login_fl_taobao);
        // The embedded authorization area stays hidden until the taobao button opens it through
        // showOAuthFragment.
        taobaoLayout.setVisibility(View.GONE);
        blankView = findViewById(R.id.login_blank);

        phoneNoEditText.addTextChangedListener(phoneWatcher);
        // The clear icon shows only while the field has focus and its trimmed text is non-empty.
        // For example, focusing a field holding two spaces hides the icon, while phoneWatcher,
        // which does not trim, shows it again on the next edit.
        phoneNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change in either SMS field makes blankView visible again, undoing the
                // hide done when the taobao area opens.
                blankView.setVisibility(View.VISIBLE);
                if (hasFocus) {
                    if (!StringUtil.isNotEmpty(phoneNoEditText.getText().toString().trim())) {
                        phoneClear.setVisibility(View.GONE);
                    } else {
                        phoneClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    phoneClear.setVisibility(View.GONE);
                }
            }
        });

        checkCodeEditText.addTextChangedListener(checkCodeWatcher);
        checkCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule as the phone field, applied to the SMS code field and its clear
                // icon.
                blankView.setVisibility(View.VISIBLE);
                if (hasFocus) {
                    if (!StringUtil.isNotEmpty(checkCodeEditText.getText().toString().trim())) {
                        checkCodeWatcherClear.setVisibility(View.GONE);
                    } else {
                        checkCodeWatcherClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    checkCodeWatcherClear.setVisibility(View.GONE);
                }
            }
        });

        getcheckcodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneClear.setOnClickListener(this);
        checkCodeWatcherClear.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        taobaoButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);

        // Opens the account panel through toggleAccountPanel(true).
        findViewById(R.id.account_login).setOnClickListener(this);

        accountLoginLayout = findViewById(R.id.account_login_ll);

        usernameEditText = (EditText) findViewById(R.id.a_login_et_username);
        passwordEditText = (EditText) findViewById(R.id.a_login_et_pwd);
        usernameClear = (ImageView) findViewById(R.id.a_clear_username);//清除输入用户名
        passwordClear = (ImageView) findViewById(R.id.a_clear_password);//清除输入密码
        checkCodeLayout = findViewById(R.id.rl_login_check_code);//验证码布局
        showCheckCodeView = (ImageView) findViewById(R.id.img_show_check_code);//验证码图片显示
        checkCodeEdit = (EditText) findViewById(R.id.login_et_check_code);//输入验证码
        checkCodeClear = (ImageView) findViewById(R.id.a_clear_check_code);//清除输入验证码
        showPwdView = (ImageView) findViewById(R.id.img_show_pwd);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        accountLoginButton = (Button) findViewById(R.id.a_login_btn);

        usernameEditText.addTextChangedListener(usernameWatcher);
        usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Account-panel fields follow the same focus rule as the SMS fields, but they do
                // not touch blankView.
                if (hasFocus) {
                    if (!StringUtil.isNotEmpty(usernameEditText.getText().toString().trim())) {
                        usernameClear.setVisibility(View.GONE);
                    } else {
                        usernameClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    usernameClear.setVisibility(View.GONE);
                }
            }
        });

        passwordEditText.addTextChangedListener(passwordWatcher);
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (!StringUtil.isNotEmpty(passwordEditText.getText().toString().trim())) {
                        passwordClear.setVisibility(View.GONE);
                    } else {
                        passwordClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordClear.setVisibility(View.GONE);
                }
            }
        });
        checkCodeEdit.addTextChangedListener(imageCodeWatcher);
        checkCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (!StringUtil.isNotEmpty(checkCodeEdit.getText().toString().trim())) {
                        checkCodeClear.setVisibility(View.GONE);
                    } else {
                        checkCodeClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    checkCodeClear.setVisibility(View.GONE);
                }
            }
        });

        showPwdView.setOnClickListener(this);
        usernameClear.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        showCheckCodeView.setOnClickListener(this);
        checkCodeClear.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);

        // Falls back to -1 when the intent has no tab_index extra.
        tabIndex = getIntent().getIntExtra("tab_index", -1);
        /**加载提示框*/
        loadingDialog = DialogUtil.createLoadingDialog(this, getString(R.string.auth_wait_process), true);
        // Done on the password keyboard submits the same way as the account button; returning
        // false for other actions lets the default handling move focus.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });
        // Done on the captcha field also submits. showCheckCodeImage decides whether Done belongs
        // to the password field or to this field.
        checkCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });
        // fetchCheckCode is asynchronous, so the captcha row shows or hides only when the reply
        // arrives; until then checkCodeInfo is null and submitLogin logs in without a captcha.
        tipHelper = new ErrorToast();
        fetchCheckCode();
        updateOtherLoginButtons();
    }

    private void updateOtherLoginButtons() {
        // Hides the QQ row only when AppConfig reports QQ login as disabled; if the row is missing
        // from the layout, nothing changes.
        if (qqLinearlayout != null && !AppConfig.getInstance().isQqLoginEnabled()) {
            qqLinearlayout.setVisibility(View.GONE);
        }
    }

    private void setupAgreementSpan() {
        // The 30-character notice gets a clickable span over its last 6 characters (offsets 24 to
        // 30, the bracketed agreement title), which opens the register rules.
        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder("未注册的手机号，登录时将自动注册，且代表你已同意《用户协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                AccountBindHelper.openRegisterRule(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // Colouring is done in updateDrawState, so the link keeps color_login_blue instead
                // of the default link colour.
                ds.setColor(getResources().getColor(R.color.color_login_blue));

            }
        };

        // The span end equals the text length and the start is 6 before it; if the text changes,
        // the 6 must match the new clickable title or the span covers the wrong characters.
        agreementBuilder.setSpan(clickableSpan, agreementBuilder.length() - 6, agreementBuilder.length(),//
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView agreementView = (TextView) findViewById(R.id.tv_agreement);
        // LinkMovementMethod is needed for the TextView to pass taps to ClickableSpan.onClick.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(agreementBuilder);

        // The voice-code text has 15 characters; the span covers the last 7 (offsets 8 to 15) and
        // draws them in text_red.
        SpannableStringBuilder voiceBuilder = new SpannableStringBuilder("没收到短信？点此获取语音验证码");
        ClickableSpan voiceSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.text_red));
            }
        };

        voiceBuilder.setSpan(voiceSpan, voiceBuilder.length() - 7, voiceBuilder.length(),//
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        voiceCodeView = (TextView) findViewById(R.id.tv_voice_code);
        voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
        voiceCodeView.setText(voiceBuilder);
    }


    /**
     * Scrolls after a 100 ms delay posted to the ScrollView, not at once; x is always 0, so only
     * the vertical position changes.
     */
    protected void scrollToY(final ScrollView scroll, final int y) {
        scroll.postDelayed(new Runnable() {

            @Override
            public void run() {

                scroll.scrollTo(0, y);

            }
        }, 100);
    }

    @Override
    protected void onKeyboardShown() {
        // When the keyboard appears, the msglogin section is scrolled to the top. getY is the
        // view's position inside its parent, in pixels.
        scrollToY(scrollLayout, (int) findViewById(R.id.msglogin).getY());
    }

    @Override
    protected void onKeyboardHidden() {
        // When the keyboard hides, the content scrolls back to the top.
        scrollToY(scrollLayout, 0);
    }

    /**
     * 请求手机验证码
     *
     * @param phoneNo
     */
    public void requestSmsCode(String phoneNo) {
        // The server is asked to send an SMS code to phoneNo. The reply is stored in askLoginInfo
        // whatever its rt, and its sign later feeds loginWithCheckCode. Without network only the
        // no-network tip shows.
        RequestParams params = new RequestParams();
        params.add("mobile", phoneNo);
        if (NetUtil.checkNetwork(context, true)) {
            HttpManager.getInstance().get(this, AccountApi.getInstance().getMsgCheckCodeUrl(), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode,
                                                  Header[] headers, byte[] responseBody) {
                            if (StringUtil.hasContent(responseBody)) {
                                String response = new String(responseBody);
                                askLoginInfo = JsonUtil.fromJson(response,
                                        AskLoginCode.class);
                                if (askLoginInfo != null) {
                                    String tipText = "请求验证码失败，请重试";
                                    int code = askLoginInfo.getCode();
                                    int rt = askLoginInfo.getRt();
                                    // Only rt 1 with code 100 counts as sent and starts the resend
                                    // countdown; rt 1 with any other code keeps the default
                                    // failure tip.
                                    if (rt == 1) {// 成功
                                        if (code == 100) {
                                            tipText = "验证码已发送，请查收短信";
                                            checkCodeEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                            countDownHelper.start();
                                        }
                                    } else {// 失败
                                        // For rt other than 1 the code picks the tip: 200 asks for
                                        // a valid number, 202 says the limit is reached for today,
                                        // and 201, 203, 204 and unknown codes keep the generic
                                        // retry tip.
                                        switch (code) {
                                            case 200:
                                                tipText = "请输入正确手机号";
                                                break;
                                            case 201:
                                            case 203:
                                            case 204:
                                                tipText = "请求验证码失败，请重试";
                                                break;
                                            case 202:
                                                tipText = "请求验证码过于频繁，请于明日再次重试";
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // A tip appears for every reply that parses; an empty body or
                                    // JSON that fails to parse shows nothing.
                                    tipHelper.show(context, tipText);
                                    checkCodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                                  byte[] responseBody, Throwable error) {
                            // Transport failures show the generic retry tip, and askLoginInfo
                            // keeps its previous value.
                            tipHelper.show(context, "请求验证码失败，请重试");
                        }
                    });
        } else {
            tipHelper.show(context, getResources().getString(R.string.show_not_network_tip));
        }
    }

    @Override
    protected void initializeData() {
        //初始化获取短信验证码按钮显示
        countDownHelper = new CountDownTimerHelper(getcheckcodeButton, "重新获取", false, 60, 1);

        countDownHelper.setOnCountDownListener(new CountDownTimerHelper.OnCountDownListener() {
            @Override
            public void onFinish() {

            }
        });

        // Prefills the account panel with the last user name saved by SMS or account login, with
        // the cursor at the end. Next, comeFrom is read from the intent and LoginReceiver is
        // registered; onDestroy undoes the registration.
        String account = UserPrefs.getInstance(this).getLastUserName();
        if (StringUtil.isNotEmpty(account)) {
            usernameEditText.setText(account);
            usernameEditText.setSelection(account.length());
        }
        // 判断入口
        readIntentExtras();
        // 注册登录广播
        registerLoginReceiver();
    }

    private void setupTopBar() {

        // The back label becomes a square close button, 24 dp on a side converted with
        // DensityUtil.dip2px, centred vertically with a 10 dp left margin.
        topBarBack = (TextView) findViewById(R.id.mTopBarBack);
        topBarBack.setOnClickListener(this);
        topBarRight = (TextView) findViewById(R.id.mTopBarRight);
        // The right label starts hidden; showOAuthFragment hides it again and onBackPressed shows
        // it.
        topBarRight.setVisibility(View.GONE);

        topBarBack.setBackgroundResource(R.drawable.login_close_bg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(this, 24), DensityUtil.dip2px(this, 24));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtil.dip2px(this, 10), 0, 0, 0);
        topBarBack.setLayoutParams(params);

        topBarRight.setOnClickListener(this);
    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it is bound
     * to the main thread's looper, where activities are created; platformCallback results are
     * handled there, whichever thread delivers them.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // platFormInfo is cleared first, so an error message leaves it null and a success
            // replaces it.
            platFormInfo = null;
            switch (msg.what) {
                case 1:
                    hideLoading();//隐藏加载框
                    platFormInfo = (PlatFormInfo) msg.obj;
                    if (platFormInfo != null) {
                        // Platform code 7 first asks the server whether the outer account is
                        // bound; every other code logs in directly.
                        if (String.valueOf(7).equals(platFormInfo.platform)) {
                            checkThirdPartyBind(platFormInfo.userId, platFormInfo.userName,
                                    platFormInfo.userIcon, platFormInfo.platform, platFormInfo.openId);
                        } else {
                            loginWithPlatform(platFormInfo.userId, platFormInfo.userName,
                                    platFormInfo.userIcon, platFormInfo.platform, platFormInfo.openId);
                        }
                        LogUtil.d("info.userId:" + platFormInfo.userId + ",info.userId:" + platFormInfo.userName
                                + ",platform:" + platFormInfo.platform);
                    }
                    break;
                case 2:
                    hideLoading();//隐藏加载框
                    // The error text from OAuthHelper is shown exactly as received.
                    String errorMsg = (String) msg.obj;
                    tipHelper.show(LoginActivity.this, errorMsg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts the outer id, name and platform to the bind-check URL. With rt 1 and isBind "1" it
     * goes on to loginWithPlatform under platform 7, passing wechatId through. With rt 1 and any
     * other isBind it opens UserSetActivity with the name, id, icon, comeFrom and platFormInfo,
     * then finishes. Other rt values show the server message; transport failures are only logged.
     */
    public void checkThirdPartyBind(final String openId, final String username, final String icon,
                                    final String platform, final String wechatId) {

        RequestParams params = new RequestParams();
        params.put("OuterUserId", openId);
        params.put("OuterUserName", username);
        params.put("UserSource", platform);

        HttpManager.getInstance().post(this, ApiConfig.getInstance().getCheckBindUrl(), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                                byte[] responseBody) {
                        if (StringUtil.hasContent(responseBody)) {
                            String response = new String(responseBody);
                            if (StringUtil.isNotEmpty(response)) {
                                LogUtil.d("onSuccess:" + response);
                                LoginResult loginResult = JsonUtil.fromJson(response, LoginResult.class);
                                if (loginResult != null) {
                                    int rt = loginResult.getRt();
                                    String msg = loginResult.getMsg();
                                    String isBind = loginResult.getIsBind();
                                    if (rt == 1) {//成功

                                        if (isBind.equals("1")) {
                                            loginWithPlatform(openId, username, icon, String.valueOf(7), wechatId);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, UserSetActivity.class);
                                            intent.putExtra("nickname", username);
                                            intent.putExtra("unionid", openId);
                                            intent.putExtra("headimgurl", icon);
                                            intent.putExtra("come_from", comeFrom);
                                            // platFormInfo here is the field set by loginHandler
                                            // just before this request was made.
                                            intent.putExtra("unionInfo", platFormInfo);
                                            startActivity(intent);

                                            finish();
                                        }

                                    } else {//失败
                                        tipHelper.show(LoginActivity.this, msg);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                                byte[] responseBody, Throwable error) {

                        StringUtil.logFailure("onFailure:", responseBody);
                    }
                });

    }

    /**
     * 微信、微博、qq三方登录
     *
     * @param openId
     * @param username
     * @param icon
     * @param platform
     */
    public void loginWithPlatform(final String openId, final String username, final String icon, final String platform, final String
            wechatId) {
        // Sends a third-party identity to the platform login URL together with channel, device id
        // and the configured platform. A non-empty stored device id is used; otherwise the value
        // comes from e.p().
        final String deviceid;
        String channel = ChannelUtil.getChannel(this);
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        String id = userPrefs.getDeviceId();
        if (StringUtil.isNotEmpty(id)) {
            deviceid = id;
        } else {
            deviceid = e.p();
        }
        RequestParams params = new RequestParams();
        params.put("OuterUserId", openId);
        params.put("OuterUserName", username);
        params.put("UserSource", platform);
        params.put("UserIcon", icon);
        params.put("channel", channel);
        params.put("deviceid", deviceid);
        params.put("Platform", AppConfig.getInstance().getPlatform());


        // OpenId is added only for platform 7, taking wechatId; LoginReceiver's call passes
        // defaultPlatform and a null wechatId.
        if (String.valueOf(7).equals(platform)) {
            params.put("OpenId", wechatId);
        }

        LogUtil.d("platLogin:beforeStart");
        HttpManager.getInstance().post(this, ApiConfig.getInstance().getPlatformLoginUrl(), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {

                        // onStart runs before the request goes out, so the loading dialog is up
                        // while it is in flight; both outcome handlers close it.
                        loggingIn = true;
                        showLoading();

                        LogUtil.d("platLogin:onStart");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                                byte[] responseBody) {
                        loggingIn = false;
                        LogUtil.d("platLogin:onSuccess");
                        if (StringUtil.hasContent(responseBody)) {
                            String response = new String(responseBody);
                            if (StringUtil.hasContent(responseBody)) {
                                LogUtil.d("platLogin:" + statusCode);
                                LoginResult result = JsonUtil.fromJson(response, LoginResult.class);
                                if (result != null) {
                                    int rt = result.getRt();
                                    String msg = result.getMsg();

                                    if (rt == 1) {//成功
                                        String token = result.getToken();
                                        int tip = result.getTip();
                                        int successionNum = result.getSuccessionNum();
                                        String isSigned = result.getIsSigned();
                                        String userId = result.getUserId();
                                        int jinbi = result.getJinBi();
                                        // Persistence runs in this order: User object, UserPrefs
                                        // fields, saveUser, then UserDao. notifyLoginSuccess must
                                        // come after saveUser because it reads the user id back
                                        // from UserPrefs. The icon comes from the caller, not from
                                        // the reply.
                                        if (StringUtil.isNotEmpty(token)) {
                                            User user = new User();
                                            user.setUserId(userId);
                                            user.setUserName(result.getUserName());
                                            user.setIcon(icon);
                                            user.setFanCreditsOfMall(tip);
                                            user.setIsSigned(isSigned);
                                            user.setToken(token);
                                            user.setSuccessionNum(successionNum);
                                            user.setGoldNum(jinbi);
                                            UserPrefs userPrefs = UserPrefs.getInstance(LoginActivity.this);
                                            userPrefs.setToken(token);
                                            userPrefs.setIsSigned(isSigned);
                                            userPrefs.setSuccessionNum(successionNum);
                                            userPrefs.setGoldNum(jinbi);
                                            userPrefs.saveUser(user);
                                            // For these five entry tags, the dialog-ad reset and
                                            // reload broadcast in refreshAfterLogin are skipped;
                                            // every other tag, including null, runs them.
                                            if (!"book_in_dialog".equals(comeFrom)
                                                    && !"main_register_int".equals(comeFrom)
                                                    && !"popAd".equals(comeFrom)
                                                    && !"search_tb_result".equals(comeFrom)
                                                    && !"new_register_guide".equals(comeFrom)) {
                                                refreshAfterLogin(userPrefs);
                                            }
                                            UserDao.saveUser(user);
                                            ConnectivityUtil.updateToken(LoginActivity.this, token);
                                            // Saves the platFormInfo field last filled by
                                            // loginHandler or LoginReceiver; it is not rebuilt
                                            // from this reply.
                                            ApiConfig.getInstance().savePlatformInfo(LoginActivity.this, platFormInfo);
                                            UserInfoUtil.updateUserInfo(LoginActivity.this, userId, result.getUserName());
                                            notifyLoginSuccess();
                                            UserPrefs.getInstance(LoginActivity.this).syncAfterLogin();
                                            ActivityManagerUtil.getInstance().clearActivities(LoginActivity.this);
                                            // Two event-bus keys are posted after each successful
                                            // login so subscribers elsewhere refresh their lists.
                                            EventBusUtil.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                            EventBusUtil.getInstance().post("event_bus_key_refresh_9k9_sort");
                                            AnalyticsEvents.trackLogin(LoginActivity.this);
                                        }
                                    } else {
                                        tipHelper.show(LoginActivity.this, msg);
                                    }

                                    // Navigation is checked apart from the token block: any reply
                                    // with rt 1 leaves the screen through navigateAfterLogin.
                                    if (rt == 1) {
                                        navigateAfterLogin();
                                    }
                                }
                            }
                        }
                        // Both dialogs close at the end of every successful HTTP reply, including
                        // empty or unparsable ones.
                        hideProgress();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                                byte[] responseBody, Throwable error) {
                        // A transport failure only closes the dialogs and logs; no tip is shown.
                        loggingIn = false;
                        hideProgress();
                        hideLoading();
                        StringUtil.logFailure("onFailure:", responseBody);
                    }
                });
    }

    /**
     * Chooses how the screen closes after a reply with rt 1, based on comeFrom. Most branches set
     * result code 0, the value of RESULT_CANCELED, with a boolean extra named after the entry, so
     * the login outcome travels in the extra. A null or unlisted tag falls through to if_login
     * true.
     */
    private void navigateAfterLogin() {

        if (comeFrom != null) {

            // Both guide entries restart MainActivity with FLAG_ACTIVITY_CLEAR_TOP and
            // REGISTER_GUIDE set to 1 instead of returning a result.
            if ("register_guide".equals(comeFrom)) {
                hideProgress();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);

                finish();
            } else if ("new_register_guide".equals(comeFrom)) {
                hideProgress();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);
                finish();
            } else if ("313".equals(comeFrom)) {
                hideProgress();
                finish();
            } else if ("ninepointnine_from_tab".equals(comeFrom)) {
                // The two ninepointnine entries hand the BottomTip from the cgfData extra to
                // ActionRouter with 2 or 3. They neither hide progress nor finish here;
                // onEventMainThread closes the screen when a map with event_bus_key_login_nine or
                // event_bus_key_login_nine_from_find arrives.
                bottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                ActionRouter.dispatch(this, 2, bottomTip);
            } else if ("ninepointnine_from_find".equals(comeFrom)) {
                bottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                ActionRouter.dispatch(this, 3, bottomTip);
            } else if ("brand_fan".equals(comeFrom)) {
                hideProgress();
                Intent intent = this.getIntent();
                intent.putExtra("brand_fan", true);
                this.setResult(0, intent);
                finish();
            } else if ("all_store".equals(comeFrom)) {
                hideProgress();
                Intent intent = this.getIntent();
                intent.putExtra("all_store", true);
                this.setResult(0, intent);
                finish();
            } else if ("login_come_from_h5".equals(comeFrom)) {
                hideProgress();
                // Only this entry reports to the static loginCallback; a null callback just
                // finishes.
                if (loginCallback != null) {
                    loginCallback.onFinish();
                }
                finish();
            } else if ("h5_common".equals(comeFrom)) {
                hideProgress();
                Intent intent = this.getIntent();
                intent.putExtra("h5_common", true);
                this.setResult(0, intent);
                finish();
            } else {
                hideProgress();
                Intent intent = this.getIntent();
                intent.putExtra("if_login", true);
                this.setResult(0, intent);
                finish();
            }
        } else {
            hideProgress();
            Intent intent = this.getIntent();
            intent.putExtra("if_login", true);
            this.setResult(0, intent);
            finish();
        }

    }

    /**
     * Receives event-bus maps while registered from setContentView until onDestroy. Only the
     * presence of either key matters and the values are ignored; a null map or other keys do
     * nothing.
     */
    public void onEventMainThread(Map<String, Object> map) {
        if (map != null) {
            if (map.containsKey("event_bus_key_login_nine")) {
                hideProgress();
                finish();
            } else if (map.containsKey("event_bus_key_login_nine_from_find")) {
                hideProgress();
                finish();
            }
        }
    }

    /**
     * 验证码登录
     *
     * @param phoneNo       手机号
     * @param checkCode     验证码
     * @param checkCodeSign 验证码签名
     */
    private void loginWithCheckCode(final String phoneNo, String checkCode, String checkCodeSign) {

        // Posts phone, SMS code, channel, device id, the sign from the SMS reply and the platform
        // to the SMS login URL. The reply message is searched for two phrases only to pick the
        // analytics event: one logs PHONE_LOGIN_SUCCESS, the other PHONE_REGISTER_SUCCESS.
        if (NetUtil.checkNetwork(context, true)) {
            RequestParams params = new RequestParams();
            String channel = ChannelUtil.getChannel(context);
            String deviceid;
            UserPrefs userPrefs = UserPrefs.getInstance(this);
            String id = userPrefs.getDeviceId();
            if (StringUtil.isNotEmpty(id)) {
                deviceid = id;
            } else {
                deviceid = e.p();
            }
            params.add("userName", phoneNo);
            params.add("PhoneCheckCode", checkCode);
            params.add("Channel", channel);
            params.add("DeviceId", deviceid);
            params.add("Signature", checkCodeSign);
            params.add("Platform", AppConfig.getInstance().getPlatform());

            HttpManager.getInstance().post(this,
                    AccountApi.getInstance().msgLoginUrl(), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode,
                                                  Header[] headers, byte[] responseBody) {
                            if (StringUtil.hasContent(responseBody)) {
                                String response = new String(responseBody);
                                // Dialogs close only when the body has content.
                                hideProgress();
                                hideLoading();
                                if (StringUtil.isNotEmpty(response)) {
                                    LogUtil.d("onSuccess Login:" + statusCode);
                                    LoginResult loginResult = JsonUtil.fromJson(response,
                                            LoginResult.class);
                                    if (loginResult != null) {
                                        int rt = loginResult.getRt();
                                        String msg = loginResult.getMsg();
                                        String isSigned = loginResult.getIsSigned();
                                        if (rt == 1) {
                                            if (StringUtil.isNotEmpty(msg)) {
                                                if (msg.contains("登录成功"))
                                                    AnalyticsUtil.onEvent(LoginActivity.this, AnalyticsUtil.PHONE_LOGIN_SUCCESS);
                                                else if (msg.contains("注册成功"))
                                                    AnalyticsUtil.onEvent(LoginActivity.this, AnalyticsUtil.PHONE_REGISTER_SUCCESS);
                                            }
                                            String userToken = loginResult.getToken();
                                            int successionNum = loginResult.getSuccessionNum();
                                            int goldNum = loginResult.getJinBi();
                                            int fanCredits = loginResult.getTip();
                                            String userId = loginResult.getUserid();
                                            // Same persistence chain as the other login paths, but
                                            // the user name is the phone number. It is also saved
                                            // as the last user name, which later prefills the
                                            // account panel.
                                            if (StringUtil.isNotEmpty(userToken)) {
                                                User user = new User();
                                                user.setUserId(userId);
                                                user.setUserName(phoneNo);
                                                user.setToken(userToken);
                                                user.setFanCreditsOfMall(fanCredits);
                                                user.setIsSigned(isSigned);
                                                user.setSuccessionNum(successionNum);
                                                user.setGoldNum(goldNum);

                                                UserPrefs userPrefs = UserPrefs.getInstance(LoginActivity.this);
                                                userPrefs.setToken(userToken);
                                                userPrefs.setLastUserName(phoneNo);
                                                userPrefs.setIsSigned(user.getIsSigned());
                                                userPrefs.setSuccessionNum(successionNum);
                                                userPrefs.setGoldNum(goldNum);

                                                userPrefs.saveUser(user);
                                                refreshAfterLogin(userPrefs);
                                                ConnectivityUtil.updateToken(LoginActivity.this, userToken);

                                                UserDao.saveUser(user);
                                                notifyLoginSuccess();
                                                UserPrefs.getInstance(LoginActivity.this).syncAfterLogin();
                                                ActivityManagerUtil.getInstance().clearActivities(LoginActivity.this);
                                                ActionRouter.dispatch(LoginActivity.this, 1, null);
                                                AnalyticsEvents.trackLogin(LoginActivity.this);
                                                EventBusUtil.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                                EventBusUtil.getInstance().post("event_bus_key_refresh_9k9_sort");
                                                // User statistics are updated last, with the same
                                                // id, token and counters just stored.
                                                UserStatsUtil.updateUserStats(LoginActivity.this, userId, userToken, goldNum, successionNum,
                                                        phoneNo);
                                            }
                                            // Reached for every rt 1 reply, whether or not a token
                                            // came back.
                                            navigateAfterLogin();
                                        } else if (rt == 0) {
                                            int code = loginResult.getCode();
                                            String tipText = "登录失败，请重试";

                                            // For rt 0 the code picks the tip. For example, 201
                                            // shows the wrong-code tip and clears the SMS field;
                                            // 202 and 300 share the unusable-code tip; 203 reports
                                            // expiry; 200 keeps the field. Any other code keeps
                                            // the generic failure tip.
                                            switch (code) {
                                                case 200:
                                                    tipText = "请输入正确手机号";
                                                    break;
                                                case 201:
                                                    tipText = "验证码错误，请检查";
                                                    checkCodeEditText.setText("");
                                                    break;
                                                case 202:
                                                case 300:
                                                    tipText = "验证码不可用，请重新获取";
                                                    checkCodeEditText.setText("");
                                                    break;
                                                case 203:
                                                    tipText = "验证码已过期,请重新获取";
                                                    checkCodeEditText.setText("");
                                                    break;
                                            }
                                            tipHelper.show(context, tipText);
                                        } else if (rt == 2) {
                                            // rt 2 and any other value show the server message as
                                            // it is.
                                            tipHelper.show(LoginActivity.this, msg);
                                        } else {
                                            tipHelper.show(LoginActivity.this, msg);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                                  byte[] responseBody, Throwable error) {
                            StringUtil.logFailure("onFailure:" + statusCode + ":", responseBody);
                            hideProgress();
                            hideLoading();
                            // Transport failures close the dialogs and show a generic failure tip.
                            tipHelper.show(LoginActivity.this, "登录失败，请重试");
                        }
                    });
        } else {
            tipHelper.show(this, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * 登录成功后设置推送别名、发送刷新广播并提交设备号
     */
    private void notifyLoginSuccess() {
        //登录成功小米推送设置别名
        if (StringUtil.isNotEmpty(UserPrefs.getInstance(this).getUserId())) {
            // The push alias is the fixed prefix plus the user id read back from UserPrefs; for
            // example, id 42 gives push-v1-42. With no stored id, no alias is set.
            MiPushClient.setAlias(this, "push-v1-" + UserPrefs.getInstance(this).getUserId(), null);
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Receivers pick this up by the MAIN_ABOUT_TAB action, sent after each successful login.
        intent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        sendBroadcast(intent);
        // SubmitDeviceIdService is started with Command extra 1 after each successful login.
        Intent submitIntent = new Intent(this, SubmitDeviceIdService.class);
        submitIntent.putExtra("Command", 1);
        startService(submitIntent);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for the clickable views registered in initializeViews and setupTopBar;
        // ids not listed, such as mTopBarRight, do nothing.
        switch (v.getId()) {
            case R.id.img_clear_edit_username:
                // Each clear button calls setText only when its field has text, so an empty field
                // does not set off its watcher for nothing.
                if (StringUtil.isNotEmpty(phoneNoEditText.getText().toString())) {
                    phoneNoEditText.setText("");
                }
                break;
            case R.id.img_clear_check_code_edit:
                if (StringUtil.isNotEmpty(checkCodeEditText.getText().toString())) {
                    checkCodeEditText.setText("");
                }
                break;

            case R.id.img_show_pwd:
                // pwdVisible and the eye icon flip together with the input type; a shown password
                // uses the visible-password variant and a hidden one the password variant.
                if (!pwdVisible) {
                    pwdVisible = true;
                    showPwdView.setImageResource(R.drawable.login_mima_show_new);
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdVisible = false;
                    showPwdView.setImageResource(R.drawable.login_mima_miss_new);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // password.
                Selection.setSelection(passwordEditText.getText(), //
                        passwordEditText.getText().length());
                break;
            case R.id.img_show_check_code:
                fetchCheckCode();
                break;
            case R.id.login_btn_login:
                AnalyticsUtil.onEvent(this, AnalyticsUtil.PHONE_LOGIN_CLICK);
                validateAndLogin();
                break;
            case R.id.tv_forget_pwd:// 忘记密码
                AnalyticsUtil.onEvent(this, "wjmm");
                AccountBindHelper.openWebPage(this, ApiConfig.getInstance().getForgetPasswordUrl(), "");
                break;
            case R.id.login_btn_taobao://登录
                // The embedded authorization opens only when QuasaliaApplication reports
                // oAuthIsExpire as true; otherwise the click does nothing. The area takes its
                // height from UserPrefs, and blankView hides while it is shown.
                if (QuasaliaApplication.getInstance().oAuthIsExpire()) {
                    if (comeFrom != null) {
                        LoginTrackUtil.track(this, "淘宝帐号", comeFrom);
                    }
                    showOAuthFragment();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            UserPrefs.getInstance(this).getTaobaoLayoutHeight());
                    taobaoLayout.setLayoutParams(layoutParams);
                    blankView.setVisibility(View.GONE);
                }
                break;
            case R.id.login_btn_qq://登录
                // Each third-party button passes a label for tracking and a platform code (2, 3 or
                // 7) to startPlatformLogin.
                String qqPlatform = "qq帐号";
                startPlatformLogin(qqPlatform, 2);
                break;
            case R.id.login_btn_sina://登录
                String sinaPlatform = "微博帐号";
                startPlatformLogin(sinaPlatform, 3);
                break;
            case R.id.login_btn_weixin://登录
                String weixinPlatform = "微信帐号";
                startPlatformLogin(weixinPlatform, 7);
                break;
            case R.id.get_check_code://获取验证码
                // An empty trimmed phone number shows the registration hint instead of sending a
                // request.
                String phoneNo = phoneNoEditText.getText().toString().trim();
                if (!StringUtil.isNotEmpty(phoneNo)) {
                    tipHelper.show(this, context.getResources().getString(R.string.registhint));
                } else {
                    requestSmsCode(phoneNo);
                }
                break;
            case R.id.account_login:
                // The keyboard closes before the account panel slides up.
                KeyboardUtil.hideKeyboard(this);
                toggleAccountPanel(true);
                break;
            case R.id.a_clear_username:
                if (StringUtil.isNotEmpty(usernameEditText.getText().toString())) {
                    usernameEditText.setText("");
                }
                break;
            case R.id.a_clear_password:
                if (StringUtil.isNotEmpty(passwordEditText.getText().toString())) {
                    passwordEditText.setText("");
                }
                break;
            case R.id.a_clear_check_code:
                if (StringUtil.isNotEmpty(checkCodeEdit.getText().toString())) {
                    checkCodeEdit.setText("");
                }
                break;
            case R.id.a_login_btn:
                submitLogin();
                break;
            case R.id.mTopBarBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Slides accountLoginLayout in when show is true, otherwise out. The panel becomes visible as
     * the in-animation starts, with the last user name filled in or the field emptied. It becomes
     * GONE only when the out-animation ends, so it stays visible while sliding out.
     */
    private void toggleAccountPanel(boolean show) {
        animInFromBottom = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOutToBottom = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        animInFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                accountLoginLayout.setVisibility(View.VISIBLE);
                String account = UserPrefs.getInstance(LoginActivity.this).getLastUserName();
                if (StringUtil.isNotEmpty(account)) {
                    usernameEditText.setText(account);
                    usernameEditText.setSelection(account.length());
                } else {
                    usernameEditText.setText("");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        animOutToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                accountLoginLayout.setVisibility(View.GONE);
            }
        });

        accountLoginLayout.startAnimation(show ? animInFromBottom : animOutToBottom);
    }

    /**
     * 请求服务端时间后提交账号登录
     *
     * @param _context
     */
    public void loginWithPassword(final Context _context) {
        // Fetches the server time first. Field t goes through ActionRouter.parseTimestamp to
        // become the key for loginByAccount; an empty key or a transport failure falls back to
        // loginWithInputs, which uses the local clock. A body that is not valid JSON, or lacks t,
        // only prints a stack trace and no login follows.
        if (NetUtil.checkNetwork(_context, true)) {

            HttpManager.getInstance().get(_context, ApiConfig.getInstance().getServerTimeUrl(),
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (StringUtil.hasContent(responseBody)) {
                                String response = new String(responseBody);
                                try {
                                    JSONTokener jsonTokener = new JSONTokener(response);
                                    JSONObject jsonObject = (JSONObject) jsonTokener
                                            .nextValue();
                                    String secretkey = ActionRouter
                                            .parseTimestamp(jsonObject.getString("t"));
                                    if (StringUtil.isNotEmpty(secretkey)) {
                                        String userAccount = usernameEditText
                                                .getText().toString().trim();
                                        String password = passwordEditText
                                                .getText().toString().trim();
                                        // Only the password is checked here; an empty account
                                        // still goes to the server, and both callers of
                                        // loginByAccount pass the string "false" as isAutoLogin.
                                        if (TextUtils.isEmpty(password)) {
                                            tipHelper.show(_context, "密码不能为空");
                                        } else {
                                            if (comeFrom != null) {
                                                LoginTrackUtil.track(_context, "自己平台",
                                                        comeFrom);
                                            }
                                            // The progress indicator opens here and is closed by
                                            // loginByAccount's handlers.
                                            showProgress();
                                            loginByAccount(userAccount, password, "false", secretkey);
                                        }

                                    } else {
                                        loginWithInputs();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            StringUtil.logFailure("onFailure:", responseBody);
                            loginWithInputs();
                        }

                    });

        } else {
            tipHelper.show(_context, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * 获取服务端时间失败时使用本地时间登录
     */
    private void loginWithInputs() {

        // Same password check and tracking as the server-time path, but the key is the raw
        // currentTimeMillis string, which loginByAccount parses as a long.
        String userAccount = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            tipHelper.show(context, "密码不能为空");
        } else {
            if (comeFrom != null) {
                LoginTrackUtil.track(context, "自己平台", comeFrom);
            }
            showProgress();
            loginByAccount(userAccount, password, "false", String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * 账号密码登录
     *
     * @param userAccount
     * @param password
     * @param isAutoLogin
     * @param secretKey
     */
    private void loginByAccount(final String userAccount, final String password, String isAutoLogin, String secretKey) {
        // secretKey must be a decimal long: it is parsed and then reformatted by
        // AppUtils.formatTimestamp, and a non-numeric value throws NumberFormatException before
        // any request is made.
        if (NetUtil.checkNetwork(context, true)) {
            long timeTemp = Long.parseLong(secretKey);
            secretKey = AppUtils.formatTimestamp(timeTemp);
            RequestParams params = new RequestParams();
            String deviceid;
            UserPrefs userPrefs = UserPrefs.getInstance(this);
            String id = userPrefs.getDeviceId();
            if (StringUtil.isNotEmpty(id)) {
                deviceid = id;
            } else {
                deviceid = e.p();
            }
            // Account, auto-login flag, URL-encoded password, formatted time and device id are
            // packed by RegisterInfoEncoder into registerInfoSec; Uri.encode turns a password such
            // as "a b" into "a%20b" before packing.
            String infoSec = RegisterInfoEncoder.encode(userAccount, isAutoLogin, Uri.encode
                    (password), secretKey, deviceid);
            params.add("registerInfoSec", infoSec);

            // authCodeKey is sent whenever a captcha reply exists, even one with a status other
            // than 1, and authCode is sent as typed, possibly empty.
            if (checkCodeInfo != null) {
                params.add("authCodeKey", checkCodeInfo.getKey());
            }
            String authCode = checkCodeEdit.getText().toString();

            if (authCode != null) {
                params.add("authCode", authCode);
            }

            // The account is also sent on its own as userName, next to the packed form.
            params.add("userName", userAccount);

            HttpManager.getInstance().post(this, ApiConfig.getInstance().getAccountLoginUrl(), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (StringUtil.hasContent(responseBody)) {
                                String response = new String(responseBody);
                                hideProgress();
                                hideLoading();
                                if (StringUtil.isNotEmpty(response)) {
                                    LogUtil.d("onSuccess Login:" + statusCode);
                                    LoginResult loginResult = JsonUtil.fromJson(response, LoginResult.class);
                                    if (loginResult != null) {
                                        // The result event is logged for every reply that parses,
                                        // success or not.
                                        AnalyticsUtil.onEvent(LoginActivity.this, AnalyticsUtil.ACCOUNT_LOGIN_RESULT);

                                        int rt = loginResult.getRt();
                                        String msg = loginResult.getMsg();
                                        String isSigned = loginResult.getIsSigned();
                                        if (rt == 1) {
                                            String userToken = loginResult.getToken();
                                            String userId = loginResult.getUserId();
                                            int successionNum = loginResult.getSuccessionNum();
                                            int goldNum = loginResult.getJinBi();
                                            int fanCredits = loginResult.getTip();
                                            // Persistence matches the SMS path, with the typed
                                            // account as user name and last user name.
                                            if (StringUtil.isNotEmpty(userToken)) {
                                                User user = new User();
                                                user.setUserId(userId);
                                                user.setUserName(userAccount);
                                                user.setToken(userToken);
                                                user.setFanCreditsOfMall(fanCredits);
                                                user.setIsSigned(isSigned);
                                                user.setSuccessionNum(successionNum);
                                                user.setGoldNum(goldNum);

                                                UserPrefs userPrefs = UserPrefs.getInstance(context);
                                                userPrefs.setToken(userToken);
                                                userPrefs.setLastUserName(userAccount);
                                                userPrefs.setIsSigned(user.getIsSigned());
                                                userPrefs.setSuccessionNum(successionNum);
                                                userPrefs.setGoldNum(goldNum);

                                                userPrefs.saveUser(user);

                                                refreshAfterLogin(userPrefs);

                                                ConnectivityUtil.updateToken(context, userToken);

                                                UserDao.saveUser(user);
                                                notifyLoginSuccess();
                                                UserPrefs.getInstance(context).syncAfterLogin();
                                                ActivityManagerUtil.getInstance().clearActivities(LoginActivity.this);
                                                ActionRouter.dispatch(LoginActivity.this, 1, null);
                                                AnalyticsEvents.trackLogin(context);
                                                EventBusUtil.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                                EventBusUtil.getInstance().post("event_bus_key_refresh_9k9_sort");
                                                UserStatsUtil.updateUserStats(LoginActivity.this, userId, userToken, goldNum, successionNum,
                                                        userAccount);
                                            }
                                            navigateAfterLogin();
                                        } else {
                                            // Any failure clears the typed captcha. For rt 0, a
                                            // message containing either lock phrase opens the
                                            // forgot-password dialog. Every other failure shows
                                            // the message and fetches a new captcha, so a fresh
                                            // image replaces the one just answered.
                                            checkCodeEdit.setText("");
                                            if (rt == 0) {
                                                if (msg != null && (msg.contains("已被锁定") || msg.contains("可以输入"))) {
                                                    showForgetPwdDialog(msg);
                                                    forgetPwdDialog.show();
                                                } else {
                                                    tipHelper.show(context, msg);
                                                    fetchCheckCode();
                                                }
                                            } else if (rt == 2) {
                                                tipHelper.show(context, msg);
                                                fetchCheckCode();
                                            } else {
                                                tipHelper.show(context, msg);
                                                fetchCheckCode();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                                  byte[] responseBody, Throwable error) {
                            // A transport failure closes the dialogs and shows a tip but keeps the
                            // current captcha.
                            StringUtil.logFailure("onFailure:" + statusCode + ":", responseBody);
                            hideProgress();
                            hideLoading();
                            tipHelper.show(context, "登录失败，请重新登录");
                        }
                    });
        } else {
            tipHelper.show(context, getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * Local captcha check before loginWithPassword. With no captcha reply, or a status other than
     * 1, it logs in at once. With status 1, the lowercased code must be exactly 4 characters and
     * equal the lowercased decrypted secret: AbCd against ABCD passes, while abc or a mismatch
     * shows the error and fetches a new captcha.
     */
    private void submitLogin() {

        String checkedCode = checkCodeEdit.getText().toString()
                .toLowerCase();
        if (checkCodeInfo == null) {// 没有验证码信息时直接登录
            loginWithPassword(LoginActivity.this);
        } else if (checkCodeInfo.getStatus() == 1) {
            if (StringUtil.isNotEmpty(checkedCode)) {
                if (checkedCode.length() != 4) {
                    tipHelper.show(LoginActivity.this, "验证码错误，请重试");
                    fetchCheckCode();
                } else {
                    // Decrypts with the same arguments showCheckCodeImage uses for drawing, so the
                    // comparison is against the text in the image; a null result counts as a
                    // mismatch.
                    String checkInfo = CryptoUtil.decrypt(checkCodeInfo
                                            .getSecretCode(),
                                    "<CHECK_CODE_DECRYPT_KEY>", "lgapp");
                    if (checkInfo != null && checkedCode.equals(checkInfo.toLowerCase())) {
                        loginWithPassword(LoginActivity.this);
                    } else {
                        tipHelper.show(LoginActivity.this, "验证码错误，请重试");
                        fetchCheckCode();
                    }
                }
            } else {
                // With an empty code, only the first missing input among account, password and
                // code is reported.
                String userAccount = usernameEditText.getText()
                        .toString().trim();
                String password = passwordEditText.getText()
                        .toString().trim();
                if (StringUtil.isNotEmpty(userAccount)) {
                    if (StringUtil.isNotEmpty(password)) {
                        tipHelper.show(LoginActivity.this, "请输入验证码");
                    } else {
                        tipHelper.show(LoginActivity.this, "密码不能为空");
                    }
                } else {
                    tipHelper.show(LoginActivity.this, "账号不能为空");
                }
            }
        } else {
            loginWithPassword(LoginActivity.this);
        }
    }


    /**
     * Gets the server time and passes its t field as the seed to showCheckCodeImage; on failure a
     * local-time seed from parseTimestamp is used. A reply that is not a JSON object is ignored.
     * With no network, the captcha row hides and checkCodeInfo keeps its previous value.
     */
    private void fetchCheckCode() {
        if (NetUtil.isNetworkAvailable(this)) {
            HttpManager.getInstance().get(this, ApiConfig.getInstance().getServerTimeUrl(),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (StringUtil.hasContent(responseBody)) {
                                String response = new String(responseBody);
                                try {
                                    JSONTokener jsonTokener = new JSONTokener(response);
                                    Object secretKeyObject = jsonTokener.nextValue();
                                    if (secretKeyObject instanceof JSONObject) {
                                        JSONObject jsonObject = (JSONObject) secretKeyObject;
                                        String secretkey = jsonObject.getString("t");
                                        showCheckCodeImage(secretkey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                                  byte[] responseBody, Throwable error) {
                            String secretKey = ActionRouter.parseTimestamp(String
                                    .valueOf(System.currentTimeMillis()));
                            showCheckCodeImage(secretKey);
                        }
                    });
        } else {
            checkCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载验证码
     */
    public void showCheckCodeImage(String secretkey) {
        // The seed is encrypted together with the device id into the checkKey parameter of the
        // captcha request.
        String secretChekcodeKey = CryptoUtil.encrypt(secretkey,
                "<CHECK_KEY_ENCRYPT_KEY>", DeviceIdUtil.getDeviceId(), "lgapp");
        RequestParams params = new RequestParams();
        params.add("checkKey", secretChekcodeKey);

        HttpManager.getInstance().get(context, ApiConfig.getInstance().getCheckCodeUrl(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode,
                                              Header[] headers, byte[] responseBody) {
                        if (StringUtil.hasContent(responseBody)) {
                            String response = new String(responseBody);
                            // checkCodeInfo is replaced by whatever parses, before rt is checked,
                            // so submitLogin sees the latest reply even when its rt is not 1.
                            checkCodeInfo = JsonUtil.fromJson(response,
                                    CheckCodeInfo.class);
                            if (checkCodeInfo != null) {
                                if (checkCodeInfo.getRt() == 1) {
                                    // Status 1 shows the captcha row, moves the Done action to the
                                    // captcha field and draws the decrypted secret into
                                    // bitmapCheckCode. Any other status hides the row and makes
                                    // Done on the password submit.
                                    if (checkCodeInfo.getStatus() == 1) {// 需要验证码
                                        checkCodeLayout.setVisibility(View.VISIBLE);
                                        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                        checkCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                        String secretCode = checkCodeInfo.getSecretCode();
                                        if (StringUtil.isNotEmpty(secretCode)) {
                                            secretCode = CryptoUtil.decrypt(secretCode, "<CHECK_CODE_DECRYPT_KEY>", "lgapp");
                                            if (secretCode != null) {
                                                bitmapCheckCode = CaptchaBitmapFactory.getInstance().createBitmap(secretCode);

                                                showCheckCodeView.setImageBitmap(bitmapCheckCode);
                                            }
                                        }
                                    } else {
                                        checkCodeLayout.setVisibility(View.GONE);
                                        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                        // A failed captcha request hides the row but keeps checkCodeInfo, which
                        // submitLogin still reads.
                        checkCodeLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * SMS login check: the trimmed phone and the lowercased, untrimmed code must be non-empty, and
     * an SMS request must have returned a sign. Without a sign, the code field is cleared and the
     * get-code hint shows.
     */
    private void validateAndLogin() {

        String checkCode = checkCodeEditText.getText().toString().toLowerCase();
        String phoneNo = phoneNoEditText.getText().toString().trim();
        if (!StringUtil.isNotEmpty(phoneNo)) {
            tipHelper.show(this, context.getResources().getString(R.string.registhint));
        } else if (!StringUtil.isNotEmpty(checkCode)) {
            tipHelper.show(this, context.getResources().getString(R.string.checkcodehint));
        } else {
            if (askLoginInfo == null || !StringUtil.isNotEmpty(askLoginInfo.getSign())) {
                tipHelper.show(this, context.getResources().getString(R.string.getcodehint));
                checkCodeEditText.setText("");
            } else {
                loginWithCheckCode(phoneNo, checkCode, askLoginInfo.getSign());
            }
        }

    }

    /**
     * Ignored when ActionRouter.isFastClick reports a rapid repeat. Otherwise the loading dialog
     * opens before OAuthHelper.login, and loginHandler closes it when the callback arrives.
     */
    private void startPlatformLogin(String platformName, int platform) {
        if (!ActionRouter.isFastClick()) {
            showLoading();
            if (comeFrom != null) {
                LoginTrackUtil.track(this, platformName, comeFrom);
            }
            platformLoginHelper = OAuthHelper.getInstance(this);
            platformLoginHelper.login(this, platform, platformCallback);
        }
    }

    /**
     * Replaces whatever is in login_fl_taobao with a new OAuthLoginFragment.
     * commitAllowingStateLoss lets the commit go through after state has been saved, at the cost
     * of losing the transaction if the activity is restored.
     */
    public void showOAuthFragment() {
        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        oAuthFragment = new OAuthLoginFragment();
        fragmentTransaction.replace(R.id.login_fl_taobao, oAuthFragment);
        fragmentTransaction.commitAllowingStateLoss();
        taobaoLayout.setVisibility(View.VISIBLE);
        topBarRight.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is adopted so readIntentExtras, and later getIntent calls in
        // navigateAfterLogin and onBackPressed, read its extras.
        setIntent(intent);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // put pre phone no
        String preLoginPhone = getIntent().getStringExtra("phone_number");
        // A phone_number extra prefills the SMS phone field, with the cursor at the end.
        if (StringUtil.isNotEmpty(preLoginPhone)) {
            phoneNoEditText.setText(preLoginPhone);
            phoneNoEditText.setSelection(preLoginPhone.length());
        }

        comeFrom = getIntent().getStringExtra("come_from");

        // comeFrom falls back to umeng_come_from when StringUtil.isNotEmpty rejects come_from.
        if (!StringUtil.isNotEmpty(comeFrom)) {
            comeFrom = getIntent().getStringExtra(
                    "umeng_come_from");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes leftover dialogs and the keyboard whenever the screen comes back, for example
        // after returning from another activity.
        hideProgress();
        hideLoading();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in setContentView and initializeData, then dismisses and
        // drops each dialog; hideLoading does nothing while isFinishing is true, and loadingDialog
        // is dropped in any case.
        EventBusUtil.unregister(this);

        unregisterReceiver(loginReceiver);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (forgetPwdDialog != null) {
            if (forgetPwdDialog.isShowing()) {
                forgetPwdDialog.dismiss();
            }
            forgetPwdDialog = null;
        }
        if (blockedDialog != null) {

            if (blockedDialog.isShowing()) {
                blockedDialog.dismiss();
            }

            blockedDialog = null;
        }
        hideLoading();
        loadingDialog = null;
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void finish() {
        // Every finish, including those in navigateAfterLogin, slides the screen out with
        // push_bottom_out.
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Set in onSaveInstanceState and not reset in this class; once true, onBackPressed skips
     * super.onBackPressed.
     */
    private boolean stateSaved = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
    }

    /**
     * Back first closes an open account panel and stops there. Otherwise onFail reaches the H5
     * callback before the taobao check, so it fires even when back only hides the taobao area.
     * With the area already gone, guide entries relaunch their guide and the screen finishes; the
     * area is then reset and super.onBackPressed runs unless state was saved.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);

        if (accountLoginLayout.getVisibility() == View.VISIBLE) {
            toggleAccountPanel(false);
            return;
        }
        if ("login_come_from_h5".equals(comeFrom) && loginCallback != null) {
            loginCallback.onFail();
        }
        if (taobaoLayout.getVisibility() == View.VISIBLE) {
            taobaoLayout.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
            blankView.setVisibility(View.VISIBLE);
        } else {
            if (taobaoLayout.getVisibility() == View.GONE) {
                if (comeFrom != null && "register_guide".equals(comeFrom)) {
                    Intent intent = new Intent(this, RegisterGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                if (comeFrom != null && "new_register_guide".equals(comeFrom)) {
                    Intent intent = new Intent(this, NewRegisterGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // For searchSpecial, the result carries if_login false with result code 0.
                if ("searchSpecial".equals(comeFrom)) {
                    Intent intent = this.getIntent();
                    intent.putExtra("if_login", false);
                    this.setResult(0, intent);
                }

                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
            }
            taobaoLayout.setVisibility(View.GONE);
            topBarRight.setVisibility(View.VISIBLE);
            oAuthFragment = null;
            if (!this.stateSaved) {
                super.onBackPressed();
            }
        }
    }

    /**
     * after login, call to refresh other view.
     */
    private void refreshAfterLogin(UserPrefs mUserPrefs) {
        // Resets dialog-ad state (shown false, id -1), deletes the cached DialogAd and
        // DialogBackImg files and starts AdIntentService with address achieve. File.delete on a
        // missing file just returns false, so the first login goes through unchanged.
        mUserPrefs.setDialogAdShown(false);
        mUserPrefs.setDialogAdId(-1);

        // clean Dialog Ad;
        File dialogAdFile = new File(getFilesDir(), "DialogAd");
        dialogAdFile.delete();
        File dialogBackImgFile = new File(getFilesDir(), "DialogBackImg");
        dialogBackImgFile.delete();

        Intent intent = new Intent(this, AdIntentService.class);
        intent.putExtra("address", "achieve");
        startService(intent);

        // refresh view
        Intent intentToFanPage = new Intent();
        intentToFanPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentToFanPage.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        // The MAIN_ABOUT_RELOAD broadcast asks listening views to reload after the login.
        sendBroadcast(intentToFanPage);
    }


    /**
     * 创建手机输入密码错误的弹出框
     */
    private void showForgetPwdDialog(String tipMsg) {
        // Builds a new confirm dialog showing the server message; the caller shows it. The
        // positive button logs wjmm and opens the forgot-password page, the same as the
        // forgot-password link.
        if (forgetPwdDialog != null) {
            forgetPwdDialog = null;
        }
        forgetPwdDialog = DialogUtil.createConfirmDialog(LoginActivity.this, tipMsg, R.color.black, "取消", R.color.material_dialog_left_text_color,
                "找回密码", R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        AnalyticsUtil.onEvent(LoginActivity.this, "wjmm");
                        AccountBindHelper.openWebPage(LoginActivity.this, ApiConfig.getInstance().getForgetPasswordUrl(), "");

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, true);

    }

    /**
     * 创建账号锁定提示框
     */
    private void createBlockedDialog() {
        // Built once in initializeViews and dismissed in onDestroy; the positive button opens
        // customer service with the login tag.
        blockedDialog = DialogUtil.createConfirmDialog(LoginActivity.this, "该账号已被锁定,请联系客服进行解锁",
                R.color.black, "取消", R.color.material_dialog_left_text_color,
                "联系客服", R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        CustomerServiceUtil.getInstance().contact(LoginActivity.this, null, "登录");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, true);

    }

    /**
     * Handles the configured login action carrying a serializable User. It hides the taobao area,
     * fills platFormInfo with that user under defaultPlatform, and starts loginWithPlatform with
     * an empty icon. Intents without a user are ignored.
     */
    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(AppConfig.getInstance().getLoginAction())) {
                    User user = (User) intent.getSerializableExtra("user");
                    if (user != null) {
                        taobaoLayout.setVisibility(View.GONE);
                        if (platFormInfo == null) {
                            platFormInfo = new PlatFormInfo();
                        }
                        platFormInfo.userIcon = user.getIcon();
                        platFormInfo.userId = user.getUserId();
                        platFormInfo.userName = user.getUserName();
                        platFormInfo.platform = defaultPlatform;
                        showLoading();
                        loginWithPlatform(user.getUserId(), user.getUserName(), "", defaultPlatform, null);
                    }
                }
            }
        }

    }

    /**
     * Toggled by the show-password icon in onClick.
     */
    private Boolean pwdVisible = false;

// ------ 手机号快捷登陆和账号登陆同时存在 ------ //

    /**
     * 账户登录面板
     */
    private View accountLoginLayout;

    /**
     * 验证码布局
     */
    private View checkCodeLayout;

    /**
     * 手机号相关监听
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluates the SMS login buttons with the new phone text.
            updateLoginButtons(s.toString(), checkCodeEditText.getText().toString(), checkCodeEditText.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows any non-empty text; the get-code button follows it only when
            // no countdown is running, so editing the number during the countdown does not
            // re-enable resend.
            if (StringUtil.isNotEmpty(s.toString())) {
                phoneClear.setVisibility(View.VISIBLE);
            } else {
                phoneClear.setVisibility(View.GONE);
            }
            if (countDownHelper == null || !countDownHelper.isRunning()) {
                getcheckcodeButton.setEnabled(StringUtil.isNotEmpty(s.toString()));
            }

        }
    };

    /**
     * Created in initializeData; phoneWatcher checks for null because text can change before then.
     */
    private CountDownTimerHelper countDownHelper;

    private TextWatcher checkCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluates the SMS login buttons with the new code text.
            updateLoginButtons(phoneNoEditText.getText().toString(), s.toString(), checkCodeEditText.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows the untrimmed text, unlike the focus listener, which trims.
            if (StringUtil.isNotEmpty(s.toString())) {
                checkCodeWatcherClear.setVisibility(View.VISIBLE);
            } else {
                checkCodeWatcherClear.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher loginInputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButtons(phoneNoEditText.getText().toString(), checkCodeEditText.getText().toString(), s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Turns loginButton and redPacketButton on together only when all three strings are non-empty,
     * otherwise turns both off; for example, a phone number with an empty code keeps both off.
     */
    private void updateLoginButtons(String phone, String checkCode, String pwd) {
        if (StringUtil.isNotEmpty(phone) && StringUtil.isNotEmpty(checkCode)) {
            if (StringUtil.isNotEmpty(pwd)) {
                loginButton.setEnabled(true);
                redPacketButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
                redPacketButton.setEnabled(false);
            }
        } else {
            loginButton.setEnabled(false);
            redPacketButton.setEnabled(false);
        }
    }

    /**
     * 账户登录组件
     */
    private TextWatcher usernameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each account-panel watcher passes its own new text plus the current text of the
            // other two fields.
            updateAccountLoginButton(s.toString(), passwordEditText.getText().toString(), checkCodeEdit.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows the untrimmed user name.
            if (StringUtil.isNotEmpty(s.toString())) {
                usernameClear.setVisibility(View.VISIBLE);
            } else {
                usernameClear.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The password watcher feeds the same button check as the user name and captcha
            // watchers.
            updateAccountLoginButton(usernameEditText.getText().toString(), s.toString(), checkCodeEdit.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                passwordClear.setVisibility(View.VISIBLE);
            } else {
                passwordClear.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher imageCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The captcha watcher feeds the same button check with the newly typed code.
            updateAccountLoginButton(usernameEditText.getText().toString(), passwordEditText.getText().toString(), s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                checkCodeClear.setVisibility(View.VISIBLE);
            } else {
                checkCodeClear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 输入是否可以点击
     * @param userName
     * @param password
     * @param checkCode
     */
    private void updateAccountLoginButton(String userName, String password, String checkCode) {
        // Account and password must be non-empty; the captcha is needed only while checkCodeLayout
        // is visible, so a row hidden by fetchCheckCode or showCheckCodeImage makes it optional.
        // Filled account and password with a visible row and an empty code leave the button off.
        if (StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(password)) {
            //如果需要验证码
            if (checkCodeLayout.getVisibility() == View.VISIBLE) {
                //且验证码已经输入
                if (StringUtil.isNotEmpty(checkCode)) {
                    accountLoginButton.setEnabled(true);
                } else {
                    accountLoginButton.setEnabled(false);
                }
            } else {
                accountLoginButton.setEnabled(true);
            }
        } else {
            accountLoginButton.setEnabled(false);
        }
    }

    /**
     * Shows the loading dialog only while the activity exists and is not finishing.
     */
    private void showLoading() {
        if (context != null && !isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing, under the same finishing check as showLoading.
     */
    private void hideLoading() {
        if (context != null && !isFinishing()) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Callbacks a caller hands to launch, declared Serializable; in this class onFinish and onFail
     * are called for the H5 entry.
     */
    public interface ILoginResult extends Serializable {
        void onFinish();

        void onFail();

        void onStart();
    }
}
