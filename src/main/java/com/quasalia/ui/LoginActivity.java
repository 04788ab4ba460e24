/*
 * Runs the sign-in screen, which offers password login guarded by an optional server-issued image
 * captcha, third-party OAuth logins, and an embedded Taobao authorization panel. Password login
 * flows from submitLogin, which checks the captcha locally, to loginByPassword, which fetches a
 * server timestamp or falls back to the device clock, and then to registerAccount, which posts the
 * encoded credentials. OAuth results travel from oAuthListener through handler to
 * loginWithPlatform, or to checkPlatformBinding for platform "7"; the Taobao panel reports back
 * through a broadcast caught by LoginReceiver. Every successful path stores the token and user in
 * UserPrefs and UserDao, broadcasts the login, and hands off to navigateAfterLogin, which chooses
 * where to go from comeFrom. comeFrom, checkCodeInfo and platformInfo are shared state that these
 * callbacks read and overwrite.
 */
package com.quasalia.ui;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.absFragmentLoginActivity;
import com.quasalia.db.UserDao;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.CheckCodeInfo;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.entity.User;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.service.AdIntentService;
import com.quasalia.service.SubmitDeviceIdService;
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
import com.quasalia.utils.DialogUtil2;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.LoginTrackUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RegisterInfoEncoder;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserInfoUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.UserStatsUtil;
import com.quasalia.utils.oauth.OAuthHelper;
import com.quasalia.view.CaptchaBitmapFactory;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends absFragmentLoginActivity implements View.OnClickListener {

    /**
     * Assigned in setContentView and returned by getInstance, so it refers to whichever
     * LoginActivity was created most recently.
     */
    private static LoginActivity instance;

    private TextView topBarBack, topBarRight;
    private ImageView clearUsernameView, clearPwdView, showPwdView;
    private EditText usernameEdit, pwdEdit;
    private Button sinaButton, qqButton, taobaoButton, loginButton, weixinButton;
    private Dialog dialog;
    private Dialog waitDialog;
    private MaterialDialog lockedAccountDialog;
    private MaterialDialog forgotPasswordDialog;
    private BottomTip bottomTip;

    /**
     * Read from the "tab_index" extra in initializeViews; it is -1 when the extra is absent.
     */
    private int tabIndex;

    /**
     * Used only when comeFrom is "login_come_from_h5": onFinish runs after a successful login and
     * onFail runs on back press. The same object is handed to RegisterActivity when the user
     * switches to registration.
     */
    private static ILoginResult loginResultCallback;
    /**
     * Sent as UserSource by LoginReceiver for logins that come from the Taobao panel. Because it
     * is public static, every instance shares it.
     */
    public static String platformType = "1";
    public OAuthLoginFragment oAuthFragment;
    private OAuthHelper oAuthHelper;

    /**
     * Latest third-party profile. The handler resets it to null on every message, a successful
     * platform login saves it through ApiConfig, and unbound accounts forward it to
     * UserSetActivity.
     */
    private PlatFormInfo platformInfo;
    private FragmentManager fragmentManager;
    private FrameLayout taobaoContainer;

    /**
     * Captcha image drawn locally from the decrypted code; onDestroy recycles it.
     */
    private Bitmap checkCodeBitmap;

    private View thirdLine;

    private View checkCodeLayout;
    private EditText checkCodeEdit;
    private ImageView checkCodeImage;
    /**
     * Stays null until a captcha response parses. submitLogin treats null as "no captcha
     * required", so a failed captcha request still allows a direct password login.
     */
    CheckCodeInfo checkCodeInfo;
    View blankView;
    private String comeFrom;

    private LoginReceiver loginReceiver;
    /**
     * Set true when the platform-login request starts and false once it finishes, whether it
     * succeeds or fails.
     */
    private boolean loggingIn = false; // 是否正在登录
    /**
     * Toggled by the show-password icon in onClick and selects which input type the password field
     * gets.
     */
    private Boolean pwdVisible = false; // 密码是否可见
    // 输入框监听
    private TextWatcher usernameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-checks the button using this field's new text plus the current text of the other
            // two fields, so whichever field changes, all three are evaluated together.
            updateLoginButtonState(s.toString(), pwdEdit.getText().toString(),
                    checkCodeEdit.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is visible only while the field holds text; programmatic setText,
            // such as the prefill in initializeData, also triggers this.
            if (StringUtil.isNotEmpty(s.toString())) {
                clearUsernameView.setVisibility(View.VISIBLE);
            } else {
                clearUsernameView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Same as the username watcher, but for the password field and its clear icon.
     */
    private TextWatcher pwdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButtonState(usernameEdit.getText().toString(), s.toString(),
                    checkCodeEdit.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNotEmpty(s.toString())) {
                clearPwdView.setVisibility(View.VISIBLE);
            } else {
                clearPwdView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only updates the login button; the captcha field has no clear icon.
     */
    private TextWatcher checkCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButtonState(usernameEdit.getText().toString(),
                    pwdEdit.getText().toString(), s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs OAuth results on the thread that built this handler, which is where the activity was
     * constructed. msg.what 1 carries a PlatFormInfo and 2 carries an error string. platformInfo
     * is cleared before the switch, so an error or a null payload leaves no stale profile behind.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            platformInfo = null;
            switch (msg.what) {
                case 1:
                    hideLoading();
                    platformInfo = (PlatFormInfo) msg.obj;
                    if (platformInfo != null) {
                        // Platform "7" is the value the WeChat button passes. It must pass the
                        // binding check first; every other platform logs in directly.
                        if (String.valueOf(7).equals(platformInfo.platform)) {
                            checkPlatformBinding(platformInfo.userId, platformInfo.userName,
                                    platformInfo.userIcon, platformInfo.platform,
                                    platformInfo.openId);
                        } else {
                            loginWithPlatform(platformInfo.userId, platformInfo.userName,
                                    platformInfo.userIcon, platformInfo.platform,
                                    platformInfo.openId);
                        }
                        LogUtil.log("info.userId:" + platformInfo.userId + ",info.userId:"
                                + platformInfo.userName + ",platform:" + platformInfo.platform);
                    }
                    break;
                // Error path: dismisses the wait dialog that startThirdPartyLogin showed and
                // reports the message.
                case 2:
                    hideLoading();
                    String errorMessage = (String) msg.obj;
                    toastHelper.show(LoginActivity.this, errorMessage);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed to OAuthHelper.login. It only wraps each outcome in a Message, so all UI work happens
     * in handler rather than on whatever thread the helper calls back on.
     */
    OAuthHelper.OAuthCallback oAuthListener = new OAuthHelper.OAuthCallback() {

        @Override
        public void onSuccess(PlatFormInfo info) {
            Message msg = new Message();
            msg.obj = info;
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(String errorMessage, Throwable throwable, int errorCode) {
            Message msg = new Message();
            msg.obj = errorMessage;
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };
    /**
     * Set in onSaveInstanceState; onBackPressed reads it to skip super.onBackPressed once state
     * has been saved.
     */
    private boolean savedState = false;
    private DialogUtil2 toastHelper;

    public static LoginActivity getInstance() {
        return instance;
    }


    /**
     * Listens for the app's login action, which the Taobao panel uses to deliver its user. On API
     * 33 and above the receiver must be registered with an export flag, and RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app. onDestroy unregisters it, so this has to run
     * before the activity is destroyed.
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter(AppConfig.getInstance().getLoginAction());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * 一些基础初始化
     */
    @Override
    protected void setContentView() {
        // The EventBus registration here is paired with the unregister in onDestroy, and it
        // enables onEventMainThread.
        setContentView(R.layout.activity_login_new);
        EventBusUtil.register(this);
        instance = this;
    }

    /**
     * 一些基础数据初始化
     */
    @Override
    protected void initializeViews() {


        initTopBar();

        // The locked-account dialog is built once here; the forgot-password dialog, by contrast,
        // is rebuilt for each message.
        createLockedAccountDialog();

        // The Taobao panel starts hidden and is shown only by the Taobao button through
        // showTaobaoFragment.
        taobaoContainer = (FrameLayout) findViewById(R.id.login_fl_taobao);
        taobaoContainer.setVisibility(View.GONE);

        usernameEdit = (EditText) findViewById(R.id.login_et_username);
        pwdEdit = (EditText) findViewById(R.id.login_et_pwd);

        loginButton = (Button) findViewById(R.id.login_btn_login);
        taobaoButton = (Button) findViewById(R.id.login_btn_taobao);
        qqButton = (Button) findViewById(R.id.login_btn_qq);
        sinaButton = (Button) findViewById(R.id.login_btn_sina);
        weixinButton = (Button) findViewById(R.id.login_btn_weixin);
        TextView forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        TextView fastRegisterView = (TextView) findViewById(R.id.tv_fast_register);
        clearUsernameView = (ImageView) findViewById(R.id.img_clear_edit_username);
        // This view clears the password: onClick's img_clear_check_code_edit case empties pwdEdit.
        clearPwdView = (ImageView) findViewById(R.id.img_clear_check_code_edit);
        showPwdView = (ImageView) findViewById(R.id.img_show_pwd);
        thirdLine = findViewById(R.id.edit_line_third);

        blankView = findViewById(R.id.login_blank);
        checkCodeLayout = findViewById(R.id.rl_login_check_code);
        checkCodeEdit = (EditText) findViewById(R.id.login_et_check_code);
        checkCodeImage = (ImageView) findViewById(R.id.img_show_check_code);

        // Watchers must be attached before any text is set, so the prefill in initializeData
        // already updates the clear icons and the enabled state of the login button.
        usernameEdit.addTextChangedListener(usernameWatcher);
        pwdEdit.addTextChangedListener(pwdWatcher);
        checkCodeEdit.addTextChangedListener(checkCodeWatcher);

        loginButton.setOnClickListener(this);
        fastRegisterView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        clearUsernameView.setOnClickListener(this);
        clearPwdView.setOnClickListener(this);
        showPwdView.setOnClickListener(this);
        taobaoButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        Intent startIntent = getIntent();
        tabIndex = startIntent.getIntExtra("tab_index", -1);
        checkCodeImage.setOnClickListener(this);
        // Requests the captcha immediately, so the captcha row can appear before the user first
        // taps login.
        requestCheckKey();
        // showLoading and hideLoading do nothing until this dialog exists.
        waitDialog = DialogUtil.createProgressDialog(this, getString(R.string.auth_wait_process), true);

        // Focusing any input shows blankView; opening the Taobao panel hides it and closing the
        // panel restores it.
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    blankView.setVisibility(View.VISIBLE);
                }
            }
        });

        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    blankView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The keyboard's Done action on the password field submits exactly as the login button
        // does. Which field shows Done is decided in loadCheckCodeInfo.
        pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });

        checkCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    blankView.setVisibility(View.VISIBLE);
                }
            }
        });

        // When a captcha is required, loadCheckCodeInfo moves Done onto this field, so it submits
        // instead.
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
        // Every error toast in the callbacks goes through this helper.
        toastHelper = new DialogUtil2();
    }

    /**
     * Obtains a time key from the server, which is the "t" field of a JSON object, and feeds it to
     * loadCheckCodeInfo. A body that is not a JSON object, or that lacks "t", changes nothing.
     * With no network, the captcha row and its divider are hidden.
     */
    private void requestCheckKey() {
        if (NetUtil.isAvailable(LoginActivity.this)) {
            String url = ApiConfig.getInstance().getTimeKeyUrl();
            HttpManager.getInstance().get(LoginActivity.this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringUtil.hasContent(responseBody)) {
                        String key = new String(responseBody);
                        try {
                            Object json = new JSONTokener(key).nextValue();
                            if (json instanceof JSONObject) {
                                JSONObject jsonParser = (JSONObject) json;
                                String checkKey = jsonParser.getString("t");
                                loadCheckCodeInfo(checkKey);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // When the server is unreachable, the device clock goes through parseTimestamp
                    // instead, so a captcha can still be requested.
                    String checkKey = ActionRouter.parseTimestamp(String.valueOf(System.currentTimeMillis()));
                    loadCheckCodeInfo(checkKey);
                }
            });
        } else {
            checkCodeLayout.setVisibility(View.GONE);
            thirdLine.setVisibility(View.GONE);
        }
    }

    /**
     * 加载验证码key
     */
    public void loadCheckCodeInfo(String checkKey) {
        String url = ApiConfig.getInstance().getCheckCodeUrl();

        // The key is encrypted together with the device id before it is sent, so the request is
        // tied to this device.
        checkKey = CryptoUtil.encrypt(checkKey, "YOUR_CHECK_KEY_SECRET", DeviceIdUtil.getDeviceId(), "lgapp");
        RequestParams params = new RequestParams();
        params.add("checkKey", checkKey);

        HttpManager.getInstance().send(LoginActivity.this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (StringUtil.hasContent(responseBody)) {
                    String responseText = new String(responseBody);
                    // Nothing changes unless rt is 1. Within that, status 1 means a captcha is
                    // required and any other status means direct login.
                    checkCodeInfo = JsonUtil.fromJson(responseText, CheckCodeInfo.class);
                    if (checkCodeInfo != null) {
                        if (checkCodeInfo.getRt() == 1) {
                            // 需要验证码
                            if (checkCodeInfo.getStatus() == 1) {
                                checkCodeLayout.setVisibility(View.VISIBLE);
                                thirdLine.setVisibility(View.VISIBLE);
                                // With a captcha, the password field moves focus on with Next and
                                // the captcha field finishes with Done; without one, the password
                                // field finishes with Done.
                                pwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                checkCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                //验证码图片解密再加载
                                String checkCode = checkCodeInfo.getSecretCode();

                                if (StringUtil.isNotEmpty(checkCode)) {
                                    // The server returns the captcha text encrypted. Once
                                    // decrypted, it is drawn into the bitmap here and compared
                                    // again in submitLogin, so the check happens on the device.
                                    checkCode = CryptoUtil.decrypt(checkCode, "YOUR_CHECK_CODE_SECRET", "lgapp");
                                    if (checkCode != null) {
                                        checkCodeBitmap = CaptchaBitmapFactory.getInstance().createBitmap(checkCode);
                                        checkCodeImage.setImageBitmap(checkCodeBitmap);
                                    }
                                }
                            } else {
                                checkCodeLayout.setVisibility(View.GONE);
                                thirdLine.setVisibility(View.GONE);
                                // 直接登录
                                pwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the row is hidden, but checkCodeInfo keeps whatever a previous
                // response left in it.
                checkCodeLayout.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 一些实际的数据初始化
     */
    @Override
    protected void initializeData() {
        // Prefills the last username that logged in, with the cursor at the end. readIntentExtras
        // runs next and can replace it with a "phone_number" extra.
        String lastUserName = UserPrefs.getInstance(this).getLastUserName();
        if (StringUtil.isNotEmpty(lastUserName)) {
            usernameEdit.setText(lastUserName);
            usernameEdit.setSelection(lastUserName.length());
        }
        readIntentExtras();
        registerLoginReceiver();
    }

    /**
     * 加载顶部栏view
     */
    private void initTopBar() {
        topBarBack = (TextView) findViewById(R.id.mTopBarBack);
        topBarBack.setOnClickListener(this);
        topBarRight = (TextView) findViewById(R.id.mTopBarRight);
        topBarRight.setVisibility(View.GONE);
        topBarBack.setBackgroundResource(R.drawable.login_close_bg);
        // A 24dp square close button, vertically centred with a 10dp left margin. DensityUtil
        // converts dp to pixels for the current screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 24.0F),
                DensityUtil.dip2px(this, 24.0F));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtil.dip2px(this, 10.0F), 0, 0, 0);
        topBarBack.setLayoutParams(params);
        topBarRight.setOnClickListener(this);
    }

    /**
     * 平台的OAuth2登录
     */
    public void loginWithPlatform(final String OuterUserId, final String OuterUserName,
                                  final String UserIcon, final String UserSource, String openId) {

        // Sends the outer account, channel, device id and app platform to the platform-login
        // endpoint. When UserPrefs has no stored device id, the fallback call supplies the value
        // instead.
        String channel = ChannelUtil.getChannel(LoginActivity.this);
        String deviceId = UserPrefs.getInstance(LoginActivity.this).getDeviceId();
        if (!StringUtil.isNotEmpty(deviceId)) {
            deviceId = com.wbtech.ums.e.p();
        }

        String url = ApiConfig.getInstance().getPlatformLoginUrl();
        RequestParams params = new RequestParams();
        params.put("OuterUserId", OuterUserId);
        params.put("OuterUserName", OuterUserName);
        params.put("UserSource", UserSource);
        params.put("UserIcon", UserIcon);
        params.put("channel", channel);
        params.put("deviceid", deviceId);
        params.put("Platform", AppConfig.getInstance().getPlatform());

        // Only platform "7" sends OpenId; for the other platforms the parameter is omitted.
        if (String.valueOf(7).equals(UserSource)) {
            params.put("OpenId", openId);
        }
        LogUtil.log("platLogin:beforeStart");
        HttpManager.getInstance().post(LoginActivity.this, url, params, new AsyncHttpResponseHandler() {

            // Shows the wait dialog for the duration of the request; both onSuccess and onFailure
            // hide it again.
            @Override
            public void onStart() {
                loggingIn = true;
                showLoading();
                LogUtil.log("platLogin:onStart");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loggingIn = false;
                LogUtil.log("platLogin:onSuccess");
                if (StringUtil.hasContent(responseBody)) {
                    String responseText = new String(responseBody);
                    if (StringUtil.hasContent(responseBody)) {
                        LogUtil.log("platLogin:" + statusCode);
                        LoginResult loginResult = JsonUtil.fromJson(responseText, LoginResult.class);
                        if (null != loginResult) {
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            // rt 1 triggers navigateAfterLogin even when the token is empty; in
                            // that case nothing is persisted first. Any other rt only shows the
                            // server message.
                            if (rt == 1) {
                                String token = loginResult.getToken();
                                int creditsNum = loginResult.getTip();
                                int successionNum = loginResult.getSuccessionNum();
                                String isSigned = loginResult.getIsSigned();
                                String userId = loginResult.getUserId();
                                int jinBi = loginResult.getJinBi();
                                if (StringUtil.isNotEmpty(token)) {
                                    // The login fields go both into a User object and individually
                                    // into UserPrefs. The user's icon comes from the caller, not
                                    // from the response.
                                    User user = new User();
                                    user.setUserId(userId);
                                    user.setUserName(loginResult.getUserName());
                                    user.setIcon(UserIcon);
                                    user.setFanCreditsOfMall(creditsNum);
                                    user.setIsSigned(isSigned);
                                    user.setToken(token);
                                    user.setSuccessionNum(successionNum);
                                    user.setGoldNum(jinBi);
                                    UserPrefs prefs = UserPrefs.getInstance(LoginActivity.this);
                                    prefs.setToken(token);
                                    prefs.setIsSigned(isSigned);
                                    prefs.setSuccessionNum(successionNum);
                                    prefs.setGoldNum(jinBi);
                                    prefs.setUser(user);
                                    // For these entry points the dialog-ad cache is left alone and
                                    // the main page is not told to reload.
                                    if (!"book_in_dialog".equals(comeFrom) && !"main_register_int".equals(comeFrom)
                                            && !"popAd".equals(comeFrom)
                                            && !"search_tb_result".equals(comeFrom)
                                            && !"new_register_guide".equals(comeFrom)) {
                                        resetAdsAndRefresh(prefs);
                                    }
                                    // Persists the user, updates the network token and saves the
                                    // platform profile. broadcastLoginSuccess must come after
                                    // prefs.setUser, because it reads the user id back from
                                    // UserPrefs.
                                    UserDao.saveUser(user);
                                    ConnectivityUtil.updateToken(LoginActivity.this, token);
                                    ApiConfig.getInstance().savePlatformInfo(LoginActivity.this, platformInfo);
                                    UserInfoUtil.updateUserInfo(LoginActivity.this, userId,
                                            loginResult.getUserName());
                                    broadcastLoginSuccess();

                                    UserPrefs.getInstance(LoginActivity.this).syncAfterLogin();

                                    // Closes the other tracked activities before navigation
                                    // decides this screen's result.
                                    ActivityManagerUtil.getInstance().clearActivities(LoginActivity.this);

                                    //通知超高返自动刷新
                                    EventBusUtil.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                    //通知9.9自动刷新
                                    EventBusUtil.getInstance().post("event_bus_key_refresh_9k9_sort");
                                    AnalyticsEvents.trackLogin(LoginActivity.this);
                                }
                                navigateAfterLogin();
                            } else {
                                toastHelper.show(LoginActivity.this, msg);
                            }
                        }
                    }
                }
                // Runs after any successful HTTP response, including rt other than 1 or an
                // unparsable body, so the spinners never stay up.
                hideProgress();
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure is only logged: the user sees the dialogs close but gets no
                // message.
                loggingIn = false;
                hideProgress();
                hideLoading();
                StringUtil.logResponse("onFailure:", responseBody);
            }
        });
    }

    /**
     * 登录后判断相应跳转
     */
    private void navigateAfterLogin() {
        // Every branch that returns to the caller uses RESULT_CANCELED, so callers tell a login
        // apart from a back press by extras such as "if_login" or "brand_fan", not by the result
        // code.
        if (comeFrom == null) {
            hideProgress();
            Intent intent = getIntent();
            intent.putExtra("if_login", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if ("register_guide".equals(comeFrom)) {
            hideProgress();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("REGISTER_GUIDE", 1);
            startActivity(intent);
            finish();
        } else if ("new_register_guide".equals(comeFrom)) {
            hideProgress();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("REGISTER_GUIDE", 1);
            startActivity(intent);
            finish();
        } else if ("313".equals(comeFrom)) {
            hideProgress();
            finish();
        } else if ("ninepointnine_from_tab".equals(comeFrom)) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
            ActionRouter.dispatch(this, 2, bottomTip);
        } else if ("ninepointnine_from_find".equals(comeFrom)) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
            ActionRouter.dispatch(this, 3, bottomTip);
        } else if ("brand_fan".equals(comeFrom)) {
            hideProgress();
            Intent intent = getIntent();
            intent.putExtra("brand_fan", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if ("all_store".equals(comeFrom)) {
            hideProgress();
            Intent intent = getIntent();
            intent.putExtra("all_store", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if ("login_come_from_h5".equals(comeFrom)) {
            hideProgress();
            if (loginResultCallback != null) {
                loginResultCallback.onFinish();
            }
            finish();
        } else if ("h5_common".equals(comeFrom)) {
            hideProgress();
            Intent intent = getIntent();
            intent.putExtra("h5_common", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            hideProgress();
            Intent intent = getIntent();
            intent.putExtra("if_login", true);
            setResult(RESULT_CANCELED, intent);
            finish();
        }

    }

    /**
     * Called through the EventBusUtil registration made in setContentView. Either key closes the
     * screen that the ninepointnine branches of navigateAfterLogin left open.
     */
    public void onEventMainThread(Map<String, Object> event) {
        if (null != event) {
            if (event.containsKey("event_bus_key_login_nine")) {
                hideProgress();
                finish();
            } else if (event.containsKey("event_bus_key_login_nine_from_find")) {
                hideProgress();
                finish();
            }
        }

    }

    /**
     * 注册用户
     */
    private void registerAccount(final String userName, final String userPwd, final String UserSource, String clienttimestamp) {
        // Performs the password login against the login URL. clienttimestamp must parse as a long,
        // otherwise parseLong throws; both callers pass epoch milliseconds from parseTimestamp or
        // from System.currentTimeMillis.
        if (NetUtil.checkNetwork(mContext, true)) {
            long timestampz = Long.parseLong(clienttimestamp);
            String timestamp = AppUtils.formatTimestamp(timestampz);

            String serviceUrl = ApiConfig.getInstance().getLoginUrl();
            RequestParams params = new RequestParams();
            String deviceId = UserPrefs.getInstance(this).getDeviceId();
            if (!StringUtil.isNotEmpty(deviceId)) {
                deviceId = com.wbtech.ums.e.p();
            }
            // The password is URI-encoded and then packed with the username, source, formatted
            // timestamp and device id into registerInfoSec. The username is also sent as its own
            // parameter.
            String registerInfoSec = RegisterInfoEncoder.encode(userName, UserSource, Uri.encode(userPwd), timestamp, deviceId);
            params.add("registerInfoSec", registerInfoSec);
            // authCodeKey is sent only when a captcha response was parsed. authCode is always
            // added, because getText().toString() yields at least an empty string.
            if (checkCodeInfo != null) {
                params.add("authCodeKey", checkCodeInfo.getKey());
            }
            String checkCode = checkCodeEdit.getText().toString();
            if (checkCode != null) {
                params.add("authCode", checkCode);
            }
            params.add("userName", userName);
            HttpManager.getInstance().post(this, serviceUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringUtil.hasContent(responseBody)) {
                        String responseText = new String(responseBody);
                        // Progress is dismissed as soon as a non-empty body arrives, before rt is
                        // inspected.
                        hideProgress();
                        hideLoading();
                        if (StringUtil.isNotEmpty(responseText)) {
                            LogUtil.log("onSuccess Login:" + statusCode);
                            LoginResult loginResult = JsonUtil.fromJson(responseText, LoginResult.class);
                            if (null != loginResult) {
                                int rt = loginResult.getRt();
                                String msg = loginResult.getMsg();
                                String isSigned = loginResult.getIsSigned();
                                // Unlike the platform path, a password login always resets ads,
                                // stores the username for the next prefill and dispatches action 1
                                // before navigating.
                                if (rt == 1) {
                                    String token = loginResult.getToken();
                                    String userId = loginResult.getUserId();
                                    int successionNum = loginResult.getSuccessionNum();
                                    int jinBi = loginResult.getJinBi();
                                    int creditsNum = loginResult.getTip();
                                    if (StringUtil.isNotEmpty(token)) {
                                        User user = new User();
                                        user.setUserId(userId);
                                        user.setUserName(userName);
                                        user.setToken(token);
                                        user.setFanCreditsOfMall(creditsNum);
                                        user.setIsSigned(isSigned);
                                        user.setSuccessionNum(successionNum);
                                        user.setGoldNum(jinBi);
                                        UserPrefs prefs = UserPrefs.getInstance(LoginActivity.this);
                                        prefs.setToken(token);
                                        prefs.setLastUserName(userName);
                                        prefs.setIsSigned(user.getIsSigned());
                                        prefs.setSuccessionNum(successionNum);
                                        prefs.setGoldNum(jinBi);
                                        prefs.setUser(user);
                                        resetAdsAndRefresh(prefs);

                                        ConnectivityUtil.updateToken(LoginActivity.this, token);
                                        // 将用户信息存入本地数据库
                                        UserDao.saveUser(user);
                                        broadcastLoginSuccess();

                                        UserPrefs.getInstance(LoginActivity.this).syncAfterLogin();
                                        ActivityManagerUtil.getInstance().clearActivities(LoginActivity.this);
                                        ActionRouter.dispatch(LoginActivity.this, 1, null);

                                        AnalyticsEvents.trackLogin(LoginActivity.this);

                                        //通知超高返自动刷新
                                        EventBusUtil.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                        //通知9.9自动刷新
                                        EventBusUtil.getInstance().post("event_bus_key_refresh_9k9_sort");
                                        // Stats are pushed last, after the refresh events, using
                                        // the values from this response.
                                        UserStatsUtil.updateUserStats(LoginActivity.this, userId, token,
                                                jinBi, successionNum, userName);
                                    }
                                    navigateAfterLogin();
                                } else if (rt == 0) {

                                    // An rt of 0 whose message mentions a locked account ("已被锁定")
                                    // or remaining attempts ("可以输入") opens the forgot-password
                                    // dialog. Any other rt-0 message is toasted and a fresh
                                    // captcha is requested.
                                    if (msg != null && (msg.contains("已被锁定") || msg.contains("可以输入"))) {
                                        showForgotPasswordDialog(msg);
                                        // showForgotPasswordDialog only builds the dialog; it is
                                        // shown here.
                                        forgotPasswordDialog.show();
                                    } else {
                                        toastHelper.show(LoginActivity.this, msg);
                                        requestCheckKey();
                                    }
                                } else if (rt == 2) {
                                    // rt 2 and any other rt are handled like a plain rt-0 failure:
                                    // the message is toasted and the captcha is replaced.
                                    toastHelper.show(LoginActivity.this, msg);
                                    requestCheckKey();
                                } else {
                                    toastHelper.show(LoginActivity.this, msg);
                                    requestCheckKey();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A transport failure shows a generic "login failed, please log in again"
                    // toast and keeps the current captcha.
                    StringUtil.logResponse("onFailure:" + statusCode + ":", responseBody);
                    hideProgress();
                    hideLoading();
                    toastHelper.show(LoginActivity.this, "登录失败，请重新登录");
                }
            });
        } else {

            // Without a network no request is made, and the toast explains why.
            toastHelper.show(this, getResources().getString(R.string.load_no_network));

        }

    }

    /**
     * 发送广播，通知其他页面
     */
    private void broadcastLoginSuccess() {
        /** 绑定别名 */
        if (StringUtil.isNotEmpty(UserPrefs.getInstance(LoginActivity.this).getUserId())) {
            // The push alias is derived from the stored user id, so it is set only once UserPrefs
            // already holds a non-empty id.
            MiPushClient.setAlias(LoginActivity.this, "push-v1-" + UserPrefs.getInstance(LoginActivity.this).getUserId(), null);
        }
        Intent aboutTabIntent = new Intent();
        aboutTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aboutTabIntent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        // Tells the main screen's about tab that a login happened, then starts
        // SubmitDeviceIdService with Command 1.
        sendBroadcast(aboutTabIntent);
        Intent SubmitDeviceIdIntent = new Intent(LoginActivity.this, SubmitDeviceIdService.class);
        SubmitDeviceIdIntent.putExtra("Command", 1);
        startService(SubmitDeviceIdIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear_edit_username:
                // Clears the field only when it has text; the watcher then hides the icon.
                boolean isUsername = StringUtil.isNotEmpty(usernameEdit.getText().toString());
                if (isUsername) {
                    usernameEdit.setText("");
                }
                break;
            case R.id.img_clear_check_code_edit:
                boolean isPwd = StringUtil.isNotEmpty(pwdEdit.getText().toString());
                if (isPwd) {
                    pwdEdit.setText("");
                }
                break;
            case R.id.img_show_pwd:
                // The visible mode uses the visible-password variation alone, while the hidden
                // mode combines the text class with the password variation. The icon tracks the
                // current mode.
                if (!pwdVisible) {
                    pwdVisible = true;
                    showPwdView.setImageResource(R.drawable.login_mima_show_new);
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdVisible = false;
                    showPwdView.setImageResource(R.drawable.login_mima_miss_new);
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keeps the cursor at the end of the password after the input type changes.
                Selection.setSelection(pwdEdit.getText(), pwdEdit.getText().length());
                break;
            case R.id.img_show_check_code:
                // Tapping the captcha image fetches a new key and a new image.
                requestCheckKey();
                break;
            case R.id.login_btn_login:
                submitLogin();
                break;
            case R.id.tv_forget_pwd:
                AnalyticsUtil.onEvent(LoginActivity.this, "wjmm");
                AccountBindHelper.openUrl(LoginActivity.this, ApiConfig.getInstance().getForgetPasswordUrl(), "");
                break;
            case R.id.tv_fast_register:
                AnalyticsUtil.onEvent(LoginActivity.this, "zc");
                // The registration screen receives the same comeFrom, and for the h5 case the same
                // callback, so it can finish the flow the same way.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                if (StringUtil.isNotEmpty(comeFrom)) {
                    intent.putExtra("come_from", comeFrom);
                    if ("login_come_from_h5".equals(comeFrom)) {
                        RegisterActivity.loginResult = loginResultCallback;
                    }
                }
                startActivity(intent);
                break;

            case R.id.login_btn_taobao:
                // The Taobao button acts only when oAuthIsExpire returns true; otherwise the tap
                // does nothing. The panel height comes from the value stored in UserPrefs.
                if (QuasaliaApplication.getInstance().oAuthIsExpire()) {
                    if (comeFrom != null) {
                        LoginTrackUtil.track(LoginActivity.this, "淘宝帐号", comeFrom);
                    }
                    showTaobaoFragment();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, UserPrefs.getInstance(this)
                            .getTaobaoLayoutHeight());
                    taobaoContainer.setLayoutParams(params);
                    blankView.setVisibility(View.GONE);
                }

                break;
            case R.id.login_btn_qq:
                // The first argument is the label passed to LoginTrackUtil and the second is the
                // platform code handed to OAuthHelper: 2 for QQ, 3 for Weibo and 7 for WeChat.
                startThirdPartyLogin("qq帐号", 2);
                break;
            case R.id.login_btn_sina:
                startThirdPartyLogin("微博帐号", 3);
                break;
            case R.id.login_btn_weixin:
                startThirdPartyLogin("微信帐号", 7);
                break;
            case R.id.mTopBarBack:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    /**
     * 登录
     */
    private void submitLogin() {
        // Compares case-insensitively: the input is lowercased here and the decrypted code at the
        // comparison. For example, if the image shows "Ab3k" and the user types "AB3K", both
        // become "ab3k" and login proceeds. A code that is not exactly 4 characters, or that does
        // not match, shows a toast and replaces the captcha.
        String checkCode = checkCodeEdit.getText().toString().toLowerCase();
        if (checkCodeInfo == null) {
            loginByPassword(this);
        } else {
            if (checkCodeInfo.getStatus() == 1) {
                // 需要验证码
                if (StringUtil.isNotEmpty(checkCode)) {
                    if (checkCode.length() == 4) {
                        String correctCheckCode = StringUtil.isNotEmpty(checkCodeInfo.getSecretCode())
                                ? CryptoUtil.decrypt(checkCodeInfo.getSecretCode(),
                                "YOUR_CHECK_CODE_SECRET", "lgapp") : null;
                        if (correctCheckCode != null && checkCode.equals(correctCheckCode.toLowerCase())) {
                            loginByPassword(this);
                        } else {
                            toastHelper.show(this, "验证码错误，请重试");
                            requestCheckKey();
                        }
                    } else {
                        toastHelper.show(this, "验证码错误，请重试");
                        requestCheckKey();
                    }

                } else {
                    // With the captcha field empty, the first missing item is reported: username,
                    // then password, then the captcha.
                    String userName = usernameEdit.getText().toString().trim();
                    String userPwd = pwdEdit.getText().toString().trim();
                    if (!StringUtil.isNotEmpty(userName)) {
                        toastHelper.show(this, "账号不能为空");
                    } else if (!StringUtil.isNotEmpty(userPwd)) {
                        toastHelper.show(this, "密码不能为空");
                    } else {
                        toastHelper.show(this, "请输入验证码");
                    }
                }
            } else {
                // 直接登录
                loginByPassword(this);
            }

        }

    }

    /**
     * 第三方登录
     */
    private void startThirdPartyLogin(String umengEvent, final int platformType) {
        // isFastClick filters repeated taps. The wait dialog shown here is dismissed by handler
        // when the OAuth result or error arrives.
        if (!ActionRouter.isFastClick()) {
            showLoading();
            if (comeFrom != null) {
                LoginTrackUtil.track(LoginActivity.this, umengEvent, comeFrom);
            }
            oAuthHelper = OAuthHelper.getInstance(LoginActivity.this);
            oAuthHelper.login(LoginActivity.this, platformType, oAuthListener);
        }
    }

    /**
     * 展示淘宝授权页
     */
    public void showTaobaoFragment() {
        // Creates a fresh fragment on every call and replaces whatever the container held.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        oAuthFragment = new OAuthLoginFragment();
        transaction.replace(R.id.login_fl_taobao, oAuthFragment);
        transaction.commitAllowingStateLoss();
        taobaoContainer.setVisibility(View.VISIBLE);
        topBarRight.setVisibility(View.GONE);
    }

    /**
     * Asks the server whether this outer account is already linked. Linked accounts log in as
     * platform "7"; unlinked ones go to UserSetActivity with the profile, comeFrom and
     * platformInfo, and this screen finishes.
     */
    public void checkPlatformBinding(final String unionId, final String nickname,
                                     final String headimgurl, String platform, final String openId) {

        String url = ApiConfig.getInstance().getBindCheckUrl();
        RequestParams params = new RequestParams();
        params.put("OuterUserId", unionId);
        params.put("OuterUserName", nickname);
        params.put("UserSource", platform);

        HttpManager.getInstance().post(LoginActivity.this, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (StringUtil.hasContent(responseBody)) {
                    String responseText = new String(responseBody);
                    if (StringUtil.isNotEmpty(responseText)) {
                        LogUtil.log("onSuccess:" + responseText);
                        LoginResult loginResult = JsonUtil.fromJson(responseText, LoginResult.class);
                        if (null != loginResult) {
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            String isBind = loginResult.getIsBind();
                            if (rt == 1) {
                                // isBind is compared only when rt is 1; any other value than "1"
                                // counts as unlinked.
                                if (isBind.equals("1")) {
                                    loginWithPlatform(unionId, nickname, headimgurl,
                                            String.valueOf(7), openId);
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, UserSetActivity.class);
                                    intent.putExtra("nickname", nickname);
                                    intent.putExtra("unionid", unionId);
                                    intent.putExtra("headimgurl", headimgurl);
                                    intent.putExtra("come_from", comeFrom);
                                    intent.putExtra("unionInfo", platformInfo);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                toastHelper.show(LoginActivity.this, msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed binding check is only logged; handler has already dismissed the wait
                // dialog.
                StringUtil.logResponse("onFailure:", responseBody);
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets readIntentExtras, navigateAfterLogin and onBackPressed
        // read the new extras through getIntent.
        setIntent(intent);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A "phone_number" extra replaces the prefilled username. comeFrom falls back to
        // "umeng_come_from" when "come_from" is empty.
        String registeredUsername = intent.getStringExtra("phone_number");
        if (StringUtil.isNotEmpty(registeredUsername)) {
            usernameEdit.setText(registeredUsername);
            usernameEdit.setSelection(registeredUsername.length());
        }
        comeFrom = intent.getStringExtra("come_from");
        if (!StringUtil.isNotEmpty(comeFrom)) {
            comeFrom = intent.getStringExtra("umeng_come_from");
        }
    }

    /**
     * Callback for the h5 entry. Of its methods, only onFinish (after login) and onFail (on back)
     * are invoked in this class.
     */
    public interface ILoginResult extends Serializable {

        void onStart();

        void onFinish();

        void onFail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any spinner left over from a flow that moved to another app or screen, and hides
        // the keyboard, whenever the screen returns to the foreground.
        hideProgress();
        hideLoading();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Undoes the EventBus and receiver registrations from setContentView and initializeData,
        // then dismisses and drops each dialog. The captcha bitmap is recycled last among the
        // views' resources.
        unregisterReceiver(loginReceiver);

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (forgotPasswordDialog != null) {
            if (forgotPasswordDialog.isShowing()) {
                forgotPasswordDialog.dismiss();
            }
            forgotPasswordDialog = null;
        }
        if (lockedAccountDialog != null) {
            if (lockedAccountDialog.isShowing()) {
                lockedAccountDialog.dismiss();
            }
            lockedAccountDialog = null;
        }
        if (checkCodeBitmap != null) {
            checkCodeBitmap.recycle();
            checkCodeBitmap = null;
        }
        hideLoading();
        waitDialog = null;
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those in navigateAfterLogin, slides the screen out downward.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * 用来防止onBackPressed()在onSaveInstanceState()之后调用
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only records that state was saved; onBackPressed uses the flag to avoid calling
        // super.onBackPressed afterwards.
        savedState = true;
    }

    /**
     * 淘宝WebView页面处理返回键
     */
    @Override
    public void onBackPressed() {
        // The h5 callback's onFail fires on every back press, including one that only closes the
        // Taobao panel.
        if ("login_come_from_h5".equals(comeFrom) && loginResultCallback != null) {
            loginResultCallback.onFail();
        }
        // While the Taobao panel is visible, back only closes the panel and restores blankView;
        // the screen stays open.
        if (taobaoContainer.getVisibility() == View.VISIBLE) {
            taobaoContainer.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
            blankView.setVisibility(View.VISIBLE);
        } else {
            if (taobaoContainer.getVisibility() == View.GONE) {
                if (comeFrom != null) {
                    // The guide entry points reopen their guide screen with CLEAR_TOP before this
                    // screen finishes.
                    if ("register_guide".equals(comeFrom)) {
                        Intent intent = new Intent(LoginActivity.this, RegisterGuideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                if (comeFrom != null) {
                    if ("new_register_guide".equals(comeFrom)) {
                        Intent intent = new Intent(LoginActivity.this, NewRegisterGuideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                // Only "searchSpecial" callers get an explicit result with "if_login" set to
                // false.
                if ("searchSpecial".equals(comeFrom)) {
                    Intent intent = getIntent();
                    intent.putExtra("if_login", false);
                    setResult(RESULT_CANCELED, intent);
                }

                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
            }
            // After finishing, the panel state is reset, the right top-bar button is shown and the
            // fragment reference is dropped. super.onBackPressed runs only if onSaveInstanceState
            // has not run yet.
            taobaoContainer.setVisibility(View.GONE);
            topBarRight.setVisibility(View.VISIBLE);
            oAuthFragment = null;
            if (!savedState) {
                super.onBackPressed();
            }
        }
    }

    /**
     * 清除弹窗广告缓存，并通知主页面重新加载
     */
    private void resetAdsAndRefresh(UserPrefs prefs) {
        // Clears the dialog-ad shown flag and id and deletes the two cached ad files in the app's
        // files directory. Deleting a missing file just returns false. It then starts
        // AdIntentService with address "achieve" and broadcasts a reload to the main screen.
        prefs.setDialogAdShown(false);
        prefs.setDialogAdId(-1);
        new File(getFilesDir(), "DialogAd").delete();
        new File(getFilesDir(), "DialogBackImg").delete();
        Intent adServiceIntent = new Intent(this, AdIntentService.class);
        adServiceIntent.putExtra("address", "achieve");
        startService(adServiceIntent);
        Intent brodcastIntent = new Intent();
        brodcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        brodcastIntent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        sendBroadcast(brodcastIntent);
    }


    private void showForgotPasswordDialog(String content) {
        // Drops any previous instance and builds a new dialog showing the server message. The
        // caller must call show.
        if (forgotPasswordDialog != null) {
            forgotPasswordDialog = null;
        }
        forgotPasswordDialog = DialogUtil.createConfirmDialog(this, content, R.color.black,
                "取消",
                R.color.material_dialog_left_text_color, "找回密码",
                R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Both buttons request a new captcha. The positive button also logs the
                        // "wjmm" event and opens the forgot-password page, as the link on the
                        // screen does.
                        super.onPositive(dialog);
                        AnalyticsUtil.onEvent(LoginActivity.this, "wjmm");
                        requestCheckKey();
                        AccountBindHelper.openUrl(LoginActivity.this, ApiConfig.getInstance().getForgetPasswordUrl(), "");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        requestCheckKey();
                    }
                }, true);

    }

    private void createLockedAccountDialog() {
        // Built once in initializeViews with fixed text. Its positive button opens customer
        // service with "登录" as the source.
        lockedAccountDialog = DialogUtil.createConfirmDialog(this, "该账号已被锁定,请联系客服进行解锁", R.color.black,
                "取消",
                R.color.material_dialog_left_text_color, "联系客服",
                R.color.common_main_color, new MaterialDialog.ButtonCallback() {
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
     * 从服务器获取时间戳后用账号密码登录
     */
    public void loginByPassword(Context context) {
        // Fetches the server time key and turns its "t" field into the timestamp registerAccount
        // needs. An empty timestamp or a failed request falls back to loginWithFallback; a
        // JSONException is only printed, and no login is attempted.
        if (NetUtil.checkNetwork(context, true)) {
            String url = ApiConfig.getInstance().getTimeKeyUrl();
            HttpManager.getInstance().get(context, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringUtil.hasContent(responseBody)) {
                        String responseText = new String(responseBody);
                        try {
                            String timestamp = ActionRouter.parseTimestamp(
                                    ((JSONObject) new JSONTokener(responseText).nextValue()).getString("t"));
                            if (StringUtil.isNotEmpty(timestamp)) {
                                String userName = usernameEdit.getText().toString().trim();
                                String userPwd = pwdEdit.getText().toString().trim();
                                // Only the password is checked for emptiness here. An empty
                                // username is still posted, although the login button stays
                                // disabled while the username field is empty.
                                if (TextUtils.isEmpty(userPwd)) {
                                    toastHelper.show(LoginActivity.this, "密码不能为空");
                                    return;
                                }
                                if (LoginActivity.this.comeFrom != null) {
                                    LoginTrackUtil.track(LoginActivity.this, "自己平台", comeFrom);
                                }
                                // Progress is shown only once validation passes, so an empty
                                // password never leaves a spinner behind.
                                showProgress();
                                registerAccount(userName, userPwd, "false", timestamp);
                            } else {
                                loginWithFallback();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    StringUtil.logResponse("onFailure:", responseBody);
                    loginWithFallback();
                }
            });
        } else {

            toastHelper.show(this, getResources().getString(R.string.load_no_network));

        }
    }

    /**
     * 获取服务器时间戳失败时用本地时间戳登录
     */
    private void loginWithFallback() {
        // Same steps as the server-time path, except the timestamp is the device clock in
        // milliseconds.
        String userName = usernameEdit.getText().toString().trim();
        String userPwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userPwd)) {
            toastHelper.show(LoginActivity.this, "密码不能为空");
            return;
        }
        if (LoginActivity.this.comeFrom != null) {
            LoginTrackUtil.track(LoginActivity.this, "自己平台", comeFrom);
        }
        showProgress();
        registerAccount(userName, userPwd, "false",
                String.valueOf(System.currentTimeMillis()));
    }

    private void updateLoginButtonState(String username, String pwd, String checkCode) {
        // Login is enabled only when username and password are both non-empty and, if the captcha
        // row is visible, the captcha field is too. For example, "a", "b" and an empty code with
        // the row showing leaves it disabled. Visibility is read at the moment of each edit.
        if (StringUtil.isNotEmpty(username) && StringUtil.isNotEmpty(pwd)) {
            if (checkCodeLayout.getVisibility() == View.VISIBLE) {
                if(StringUtil.isNotEmpty(checkCode)){
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            } else {
                loginButton.setEnabled(true);
            }
        } else {
            loginButton.setEnabled(false);
        }
    }

    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the app's login action carrying a "user" extra. It hides the Taobao
            // panel, fills platformInfo from that user with platformType as the platform, and logs
            // in with an empty icon and no OpenId.
            if (intent != null && intent.getAction().equals(AppConfig.getInstance().getLoginAction())) {
                User user = (User) intent.getSerializableExtra("user");
                if (user != null) {
                    taobaoContainer.setVisibility(View.GONE);
                    if (platformInfo == null) {
                        platformInfo = new PlatFormInfo();
                    }
                    platformInfo.userIcon = user.getIcon();
                    platformInfo.userId = user.getUserId();
                    platformInfo.userName = user.getUserName();
                    platformInfo.platform = platformType;
                    showLoading();
                    loginWithPlatform(user.getUserId(), user.getUserName(), "", platformType, null);
                }
            }
        }
    }

    private void showLoading() {
        // Shows the wait dialog only while the activity is not finishing and after initializeViews
        // has created it.
        if (this != null && !isFinishing() && waitDialog != null) {
            waitDialog.show();
        }
    }

    private void hideLoading() {
        // Dismisses only a dialog that is showing, and only while the activity is not finishing;
        // onDestroy calls this too.
        if (this != null && !isFinishing() && waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

}
