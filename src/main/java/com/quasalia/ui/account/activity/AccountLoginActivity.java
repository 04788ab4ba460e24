/*
 * Drives the login screen: password sign-in with an optional server-issued check code, plus QQ,
 * Weibo, WeChat and Taobao sign-in. For a password login, doLogin validates the check code
 * locally, then GetServerTimeAndLogin fetches a server timestamp (defaultLogin falls back to
 * device time) and login posts the credentials. Third-party results arrive through
 * iSocialLoginCallBack and myHandler, or through TaobaoLoginReceiver, and end in platLogin; WeChat
 * accounts first go through checkBindWeixin. Both success paths write the same user state into
 * Session, the user database and token storage, then loginCallback uses comeFrom to pick the next
 * screen and the returned result. The fields checkCodeInfo, info and comeFrom are filled by
 * earlier network or intent steps and read by later ones.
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
import com.quasalia.R;
import com.quasalia.base.absFragmentLoginActivity;
import com.quasalia.config.ApiUrlProvider;
import com.quasalia.db.UserDbHelper;
import com.quasalia.entity.BottomTip;
import com.quasalia.net.RetrofitClient;
import com.quasalia.service.ServiceBroadcaster;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.fragment.OAuthLoginFragment;
import com.quasalia.ui.account.manager.ThirdAccountManager;
import com.quasalia.ui.account.model.CheckCodeInfo;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.User;
import com.quasalia.utils.ErrorToast;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.CryptoUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.UserLoginTrackUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.TokenUtil;
import com.quasalia.utils.UserAnalytics;
import com.quasalia.utils.AppBootstrapper;
import com.quasalia.utils.AdCacheManager;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.RegisterInfoUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.view.QrCodeUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscriber;

/**
 * 登录界面
 */
public class AccountLoginActivity extends absFragmentLoginActivity implements View.OnClickListener {

    /**
     * Set in setContentView and returned by getInstance, so other code can reach the most recently
     * created login screen.
     */
    private static AccountLoginActivity instance;
    private EditText mEdtUserName,mEdtPwd;
    private Button mBtnLogin, mBtnQQ, mBtnSina, mBtnWeixin;
    private Button mBtnTaobao;
    private FrameLayout mTaobaoLogin;
    private TextView mTopBarText;
    private ImageView mTopBarBack;
    /**
     * Registered in initializeData and unregistered in onDestroy; onDestroy assumes registration
     * happened, because unregisterReceiver throws IllegalArgumentException for a receiver that was
     * never registered.
     */
    private TaobaoLoginReceiver taobaoLoginReceiver;
    private TextView mTopBarRight;
    /**
     * Progress dialog shown while a third-party authorization or platLogin request runs; created
     * in initializeViews and nulled in onDestroy, and startAuthWaitProgress and
     * stopAuthWaitProgress both tolerate the null.
     */
    private Dialog mAuthWaitProgress;
    private BottomTip mBottomTip;
    private FragmentManager fragmentManager;
    private boolean findNine;
    /**
     *是否点击登录按钮
     */
    private boolean isRunning = false;
    private ShareSdkUtils shareSdkUtils;
    /**
     * Replaced with a fresh OAuthLoginFragment on every Taobao button press and set back to null
     * in onBackPressed.
     */
    public OAuthLoginFragment oAuthLoginFragment;
    //标识从哪里进入登录页面
    private String comeFrom;
    /**
     * Holds the install-WeChat confirm dialog created by isWXAppInstalledAndSupported so that
     * onDestroy can dismiss it.
     */
    private Dialog dialog;
    private ErrorToast errorToast;
    private Boolean hasShowPwd = false;   //标识是否显示明文密码
    private ImageView mImgClearEdit,mImgClearEditUserName,mImgShowPwd; //清空账号栏，清空密码栏
    View blankView;
    /**
     * Rebuilt by initErrorDialog for each locked-account or remaining-attempts message returned by
     * login; onDestroy dismisses the latest instance.
     */
    private MaterialDialog errorDialog;
    private MaterialDialog lockDialog;
    /**
     * Static so that enterActivity can set it before the activity exists; RegisterActivity
     * receives the same object, and it is only invoked when comeFrom is login_come_from_h5.
     */
    private static ILoginResult mILoginResult; //回调接口
    private int tabIndex; // 记录Tab位置
    /**
     * The visibility of this row is what setLoginBtnStatus reads to decide whether a check code is
     * required before the login button is enabled.
     */
    private View mRlCheckCodeLayout;
    private View mEditLineThird;
    private EditText mEdtCheckCode;
    private ImageView mIvCheckCode;
    /**
     * Image drawn from the decrypted check code by getCheckCode; recycled in onDestroy.
     */
    private Bitmap codeBitmap;

    private String userName;
    /**
     * UserSource value that platLogin sends for Taobao logins, and that TaobaoLoginReceiver stores
     * in info.platform.
     */
    public static String TAOBAO_PLATID = "1";
    /**
     * The last parsed check-code response. It stays null until getCheckCode gets a parsable
     * answer, and while it is null doLogin skips check-code validation completely. A failed
     * refresh keeps the previous value.
     */
    CheckCodeInfo checkCodeInfo;
    /**
     * Profile of the third-party login in progress. myHandler or TaobaoLoginReceiver sets it, then
     * platLogin saves it on success or checkBindWeixin forwards it to UserSetActivity.
     */
    private PlatFormInfo info;

    public static AccountLoginActivity getInstance() {
        return instance;
    }

    /**
     * The action to listen for comes from AppSettingUtil's Taobao login flag, which is the same
     * string TaobaoLoginReceiver compares in onReceive.
     */
    private void registerTaobaoLoginReceiver() {
        taobaoLoginReceiver = new TaobaoLoginReceiver();
        IntentFilter filter = new IntentFilter(
                AppSettingUtil.getInstance().getTbLoginFlag());
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app reach it; older levels use the overload that takes no export flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(taobaoLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(taobaoLoginReceiver, filter);
        }
    }

    /**
     * 监听用户名编辑事件
     */
    private TextWatcher mEditUserNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each of the three watchers recomputes the button state from all three fields,
            // passing its own new text and reading the other two, so an edit in any field can
            // enable or disable the button.
            setLoginBtnStatus(s.toString(),mEdtPwd.getText().toString(),mEdtCheckCode.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear-username icon is visible only while the field has text; onClick empties
            // the field when it is tapped.
            if(StringUtil.isNotEmpty(s.toString())){
                mImgClearEditUserName.setVisibility(View.VISIBLE);
            }else{
                mImgClearEditUserName.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 监听密码编辑事件
     */
    private TextWatcher mEditPwdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBtnStatus(mEdtUserName.getText().toString(), s.toString(),mEdtCheckCode.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Toggles the icon with id img_clear_check_code_edit, which onClick uses to clear the
            // password field, not the check code.
            if(StringUtil.isNotEmpty(s.toString())){
                mImgClearEdit.setVisibility(View.VISIBLE);
            }else{
                mImgClearEdit.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Edits to the check code only affect the button state; this field has no clear icon.
     */
    private TextWatcher mEditCheckCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBtnStatus(mEdtUserName.getText().toString(),mEdtPwd.getText().toString(),s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void setContentView() {
        // Registering with EventBusHelper lets onEventMainThread receive the nine-point-nine login
        // events; onDestroy unregisters the activity again.
        setContentView(R.layout.activity_login_new);
        EventBusHelper.register(this);
        instance = this;
    }

    @Override
    public void initializeViews() {
        //初始化顶栏
        initilizeTopBar();
        // The lock dialog is built once, up front, and only dismissed in onDestroy.
        initLockDialog();
        // The container for the Taobao web login starts hidden and is shown only by
        // taobaoOauthLogin.
        mTaobaoLogin = findViewById(R.id.login_fl_taobao);
        mTaobaoLogin.setVisibility(View.GONE);
        mEdtUserName = findViewById(R.id.login_et_username);
        mEdtPwd = findViewById(R.id.login_et_pwd);
        mBtnLogin = findViewById(R.id.login_btn_login);
        mBtnTaobao = findViewById(R.id.login_btn_taobao);
        mBtnQQ = findViewById(R.id.login_btn_qq);
        mBtnSina = findViewById(R.id.login_btn_sina);
        mBtnWeixin = findViewById(R.id.login_btn_weixin);
        TextView forgetPwdView = findViewById(R.id.tv_forget_pwd);
        TextView fastRegisterView = findViewById(R.id.tv_fast_register);
        mImgClearEditUserName = findViewById(R.id.img_clear_edit_username);
        mImgClearEdit = findViewById(R.id.img_clear_check_code_edit);
        mImgShowPwd = findViewById(R.id.img_show_pwd);
        mEditLineThird = findViewById(R.id.edit_line_third);
        blankView = findViewById(R.id.login_blank);
        mRlCheckCodeLayout = findViewById(R.id.rl_login_check_code);
        mEdtCheckCode = findViewById(R.id.login_et_check_code);
        mIvCheckCode = findViewById(R.id.img_show_check_code);

        mEdtUserName.addTextChangedListener(mEditUserNameWatcher);
        mEdtPwd.addTextChangedListener(mEditPwdWatcher);
        mEdtCheckCode.addTextChangedListener(mEditCheckCodeWatcher);

        mBtnLogin.setOnClickListener(this);
        fastRegisterView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        mImgClearEditUserName.setOnClickListener(this);
        mImgClearEdit.setOnClickListener(this);
        mImgShowPwd.setOnClickListener(this);
        mBtnTaobao.setOnClickListener(this);
        mBtnQQ.setOnClickListener(this);
        mBtnSina.setOnClickListener(this);
        mBtnWeixin.setOnClickListener(this);
        //获取标签
        tabIndex = getIntent().getIntExtra("tab_index",-1);
        mIvCheckCode.setOnClickListener(this);
        // Asks the server whether a check code is needed. The row keeps its layout state until
        // this asynchronous answer arrives, or until a missing connection hides it.
        checkIsNeedCheckCode();
        // 第三方登录进度框
        mAuthWaitProgress = DialogUtil.createProgressDialog(this, this.getString(R.string.auth_wait_process), true);

        //监听账户输入事件
        mEdtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // blankView becomes visible whenever any input field gains focus; the Taobao
                    // button hides it and onBackPressed shows it again.
                    blankView.setVisibility(View.VISIBLE);
                }
            }
        });

        //监听密码输入事件
        mEdtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    blankView.setVisibility(View.VISIBLE);
                }
            }
        });

        //密码栏回车做登录处理
        mEdtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandle = false;
                // Once getCheckCode switches the password field to IME_ACTION_NEXT, the action no
                // longer equals Done, so submission moves to the check code field's listener
                // below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                    isHandle = true;
                }
                return isHandle;
            }
        });

        //监听验证码输入事件
        mEdtCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    blankView.setVisibility(View.VISIBLE);
                }
            }
        });

        //验证码回车做登录处理
        mEdtCheckCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandle = false;
                // Done on the check code field submits through the same doLogin gate as the login
                // button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin();
                    isHandle = true;
                }
                return isHandle;
            }
        });


        errorToast = new ErrorToast();
    }

    private void checkIsNeedCheckCode() {
        if (NetUtil.isConnected(this)) {
            HttpClientUtil.getInstance().get(this, ApiUrlProvider.getInstance().getTimestampUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringUtil.hasContent(responseBody)) {
                        String result = new String(responseBody);
                        try {
                            // Only a JSON object body goes on to getCheckCode; any other value, or
                            // a JSONException, ends the refresh without feedback and leaves the
                            // current check-code state unchanged.
                            Object obj = new JSONTokener(result).nextValue();
                            if(obj instanceof JSONObject){
                                JSONObject jsonObject = (JSONObject) obj;
                                String timeString = jsonObject.getString("t");
                                getCheckCode(timeString);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    // If the timestamp request fails, device epoch milliseconds are passed through
                    // ClickUtil.convertTime and handed on, so a check code is still requested.
                    String time = String.valueOf(System.currentTimeMillis());
                    String currentTime = ClickUtil.convertTime(time);
                    getCheckCode(currentTime);
                }
            });
        } else {
            // When offline, the check-code row and its divider are hidden, so setLoginBtnStatus
            // stops requiring a code. checkCodeInfo keeps whatever it last held.
            mRlCheckCodeLayout.setVisibility(View.GONE);
            mEditLineThird.setVisibility(View.GONE);
        }
    }

    /**
     * Encrypts the timestamp with CryptoUtil together with a random value and sends it as
     * checkKey. The response decides whether the check-code row is shown and, if it is, supplies
     * the expected code in encrypted form.
     */
    public void getCheckCode(String currentTime) {
        String checkKey = CryptoUtil.encrypt(currentTime, "<login-check-key>", RandomUtil.getRandom(), "lgapp");
        RequestParams params = new RequestParams();
        params.add("checkKey", checkKey);
        HttpClientUtil.getInstance().get(this, AccountApi.getInstance().getCheckCodeUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (StringUtil.hasContent(responseBody)) {
                    // checkCodeInfo is replaced by every parsed response, including ones whose rt
                    // is not 1, so doLogin always works from the latest answer.
                    checkCodeInfo = JsonUtil.fromJson(new String(responseBody),
                            CheckCodeInfo.class);
                    if (null != checkCodeInfo) {
                        int rt = checkCodeInfo.getRt();
                        // An rt other than 1 leaves every view as it was.
                        if (1 == rt) {
                            //验证码功能开启
                            if (checkCodeInfo.getStatus() == 1) {
                                // Showing the row makes the password's IME action Next, and makes
                                // the check code field the one whose Done submits.
                                mRlCheckCodeLayout.setVisibility(View.VISIBLE);
                                mEditLineThird.setVisibility(View.VISIBLE);
                                mEdtPwd.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                mEdtCheckCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                String key = checkCodeInfo.getSecretCode();
                                if (StringUtil.isNotEmpty(key)) {
                                    // The secret is decrypted with the same key doLogin uses for
                                    // validation. QrCodeUtil draws the plain code as an image, so
                                    // the expected answer is shown only as a picture.
                                    String secCode = CryptoUtil.decrypt(key, "<check-code-key>", "lgapp");
                                    if (secCode != null) {
                                        codeBitmap = QrCodeUtil.getInstance().createBitmap(secCode);
                                        mIvCheckCode.setImageBitmap(codeBitmap);
                                    }
                                }
                            } else {
                                // A status other than 1 turns the check code off: the row hides
                                // and the password field's Done submits again.
                                mRlCheckCodeLayout.setVisibility(View.GONE);
                                mEditLineThird.setVisibility(View.GONE);
                                mEdtPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // A failed check-code request hides the row without clearing checkCodeInfo.
                mRlCheckCodeLayout.setVisibility(View.GONE);
                mEditLineThird.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initializeData() {

        //获取最后登录成功的用户名
        String lastUserNmae = Session.newInstance(this).getLastUserName();
        // The last successful user name, which login stores in Session, pre-fills the field with
        // the cursor at its end. processExtraData below can replace it with a phone_number extra.
        if (StringUtil.isNotEmpty(lastUserNmae)) {
            mEdtUserName.setText(lastUserNmae);
            mEdtUserName.setSelection(lastUserNmae.length());
        }
        // processExtraData also sets comeFrom, which every later success route and back-press
        // route depends on.
        processExtraData();

        // 注册淘宝登录广播
        registerTaobaoLoginReceiver();
    }

    /**
     * 初始化topBar
     */
    private void initilizeTopBar() {
        // The back button becomes a 24dp square close icon, centred vertically with a 10dp left
        // margin, and the right-hand text starts hidden.
        mTopBarBack = findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarRight = findViewById(R.id.mTopBarRight);
        mTopBarRight.setVisibility(View.GONE);
        mTopBarBack.setBackgroundResource(R.drawable.login_close_bg);
        RelativeLayout.LayoutParams params = new RelativeLayout
                .LayoutParams(DensityUtil.dip2px(this,24),
                DensityUtil.dip2px(this,24));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtil.dip2px(this,10),0,0,0);
        mTopBarBack.setLayoutParams(params);
        mTopBarRight.setOnClickListener(this);

    }

    public void platLogin(String outId, String nickname, String headImageUrl,String usersource,String openId) {
        // Completes a third-party login: the server maps the outer account to a local user and
        // returns a token. BaseUtil.isFastClick drops calls that come within 1000 ms of the
        // previous one. Called from myHandler for non-WeChat platforms, from checkBindWeixin for
        // bound WeChat accounts, and from TaobaoLoginReceiver.
        if (BaseUtil.isFastClick(1000))
                return;
        final String channel = ChannelUtil.getChannel(this);
        String deviceid = Session.newInstance(this).getDeviceId();
        // If the session has no device id, the value returned by com.wbtech.ums.g.p() is sent
        // instead.
        if(!StringUtil.isNotEmpty(deviceid))
        {
            deviceid = com.wbtech.ums.g.p();
        }

        RequestParams params = new RequestParams();
        params.put("OuterUserId",outId);
        params.put("OuterUserName",nickname);
        params.put("UserSource",usersource);
        params.put("UserIcon",headImageUrl);
        params.put("channel", channel);
        params.put("deviceid", deviceid);
        params.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
        // OpenId is added only for UserSource 7, the value that the WeChat button and
        // checkBindWeixin use.
        if ( String.valueOf(7).equals( usersource) ) {
            params.put("OpenId", openId);

        }
        LogUtil.debug("platLogin:beforeStart");
        HttpClientUtil.getInstance().post(this,AccountApi.getInstance().getPlatLoginUrl(),params
                ,new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // isRunning stays true from the start of the request until either response
                        // handler runs.
                        isRunning = true;
                        startAuthWaitProgress();
                        LogUtil.debug("platLogin:onStart");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        isRunning = false;
                        LogUtil.debug("platLogin:onSuccess");
                        if(StringUtil.hasContent(bytes))
                        {
                            String resultJson = new String(bytes);
                            if(StringUtil.hasContent(bytes)) {
                                LogUtil.debug("platLogin:" + statusCode);
                                LoginResult response = JsonUtil.fromJson(resultJson,LoginResult.class);
                                if(response != null)
                                {
                                    int resultCode = response.getRt();
                                    String msg = response.getMsg();
                                    if(resultCode == 1)
                                    {
                                        String token = response.getToken();
                                        int score = response.getTip();
                                        int successonNum = response.getSuccessionNum();
                                        String isSigned = response.getIsSigned();
                                        String userid = response.getUserId();
                                        int goldNum = response.getJinBi();

                                        // A success without a token still reaches loginCallback
                                        // below, so the screen closes without any session update.
                                        if(StringUtil.isNotEmpty(token)){
                                            User user = new User();
                                            user.setUserId(userid);
                                            user.setUserName(response.getUserName());
                                            user.setIcon(headImageUrl);
                                            user.setFanCreditsOfMall(score);
                                            user.setIsSigned(isSigned);
                                            user.setToken(token);
                                            user.setSuccessionNum(successonNum);
                                            user.setGoldNum(goldNum);
                                            // Unlike login, this path does not store a last user
                                            // name, so the next visit does not pre-fill the field
                                            // with a third-party name.
                                            Session session = Session.newInstance(AccountLoginActivity.this);
                                            session.setToken(token);
                                            session.setIsSigned(isSigned);
                                            session.setSuccessionNum(successonNum);
                                            session.setJinBi(goldNum);
                                            session.updateUserInfo(user);
                                            //以下来源登录时不重载Ad
                                            if(!"book_in_dialog".equals(comeFrom) && !"main_register_int".equals(comeFrom) && !"popAd".equals(comeFrom)
                                                    && !"search_tb_result".equals(comeFrom) && !"new_register_guide".equals(comeFrom))
                                                ReLoadAd(session);
                                            UserDbHelper.saveUser(user);
                                            TokenUtil.syncToken(AccountLoginActivity.this, token);
                                            // Saves the platform profile held in info, which
                                            // myHandler or TaobaoLoginReceiver set before this
                                            // request started.
                                            ThirdAccountManager.getInstance().savePlatformInfo(AccountLoginActivity.this,info);
                                            UserAnalytics.onLogin(AccountLoginActivity.this, userid, response.getUserName());
                                            submitDeviceId();
                                            // Runs only after the token and user info have been
                                            // stored; AppBootstrapper is then initialised with
                                            // this activity.
                                            Session.newInstance(AccountLoginActivity.this).cleanAllCacheData();
                                            AppBootstrapper.getInstance().init(AccountLoginActivity.this);
                                            //刷新超高返首页和9.9元排序
                                            EventBusHelper.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                            EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");
                                            //使用dataSync登录
                                            DataSyncUtil.loginDataSync(AccountLoginActivity.this);
                                        }
                                    }else
                                    {
                                        errorToast.show(AccountLoginActivity.this,msg);
                                    }
                                    // loginCallback runs for rt 1 whether or not a token came
                                    // back; any other code leaves the screen open after the toast.
                                    if(resultCode == 1) {
                                        loginCallback();
                                    }
                                }
                            }
                        }
                        // Both progress dialogs close on every success response, including empty
                        // bodies and rejected logins.
                        stopProgress();
                        stopAuthWaitProgress();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A failed request is only logged; no message is shown to the user.
                        isRunning = false;
                        stopProgress();
                        stopAuthWaitProgress();
                        StringUtil.printResponse("onFailure:", bytes);
                    }
                });
    }

    /*----跳转登录界面之后，登录或注册成功后对Activity的处理----*/
    private void loginCallback(){
        // Picks the follow-up for a successful login from comeFrom. Most branches finish with
        // RESULT_CANCELED plus a boolean extra that names the source, so callers must read the
        // extra rather than the result code to detect a login.
        if(comeFrom != null) {
            /*---------来自注册引导页面---------*/
            if ("register_guide".equals(comeFrom)) {
                stopProgress();
                // Both registration-guide sources return to MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above it, and with
                // REGISTER_GUIDE set to 1.
                Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);

                finish();
            }
            else if("new_register_guide".equals(comeFrom)){
                stopProgress();
                Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REGISTER_GUIDE", 1);
                startActivity(intent);
                finish();
            }
            else if("313".equals(comeFrom)){
                // Source 313 only closes the screen and sets no result.
                stopProgress();
                finish();
            }
            /*----------来自9.9元Tab-------*/
            else if("ninepointnine_from_tab".equals(comeFrom)){
                // The nine-point-nine branches pass the BottomTip from the cgfData extra to
                // ClickUtil.handleLoginJump, mode 2 from the tab and 3 from find. They neither
                // stop progress nor finish here; onEventMainThread closes the screen when a map
                // with either nine-point-nine key is posted.
                mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                ClickUtil.handleLoginJump(AccountLoginActivity.this,2,mBottomTip);
            }
            else if("ninepointnine_from_find".equals(comeFrom)){
                mBottomTip = (BottomTip) getIntent().getSerializableExtra("cgfData");
                ClickUtil.handleLoginJump(AccountLoginActivity.this,3,mBottomTip);
            }
            else if("brand_fan".equals(comeFrom)){
                stopProgress();
                // getIntent() is reused as the result intent, so the caller also gets back every
                // extra it sent, plus the source flag.
                Intent intentLinkBrand = getIntent();
                intentLinkBrand.putExtra("brand_fan",true);
                setResult(RESULT_CANCELED, intentLinkBrand);
                finish();
            }
            else if("all_store".equals(comeFrom))
            {
                stopProgress();
                Intent intentStore = getIntent();
                intentStore.putExtra("all_store",true);
                setResult(RESULT_CANCELED,intentStore);
                finish();
            }
            else if("login_come_from_h5".equals(comeFrom))
            {
                stopProgress();
                // The static callback set by enterActivity receives onFinish before the screen
                // closes.
                if(mILoginResult != null)
                {
                    mILoginResult.onFinish();
                }
                finish();
            }
            else if("h5_common".equals(comeFrom)){
                stopProgress();
                Intent intentLinkBrand = getIntent();
                intentLinkBrand.putExtra("h5_common", true);
                setResult(RESULT_CANCELED, intentLinkBrand);
                finish();
            }

            else {
                // Unknown sources, like a null comeFrom below, return if_login set to true.
                stopProgress();
                Intent intentLinkBrand = getIntent();
                intentLinkBrand.putExtra("if_login", true);
                setResult(RESULT_CANCELED, intentLinkBrand);
                finish();
            }
        }else {
            stopProgress();
            Intent intentLinkBrand = getIntent();
            intentLinkBrand.putExtra("if_login", true);
            setResult(RESULT_CANCELED, intentLinkBrand);
            finish();
        }
    }

    /**
     * 跳转到商品页
     * @param context        跳转页面的Activity
     * @param openURL        请求的URL
     * @param cgfData        点击Tab的标题和格式
     */
    private void switchToCommonProductActivity(final Activity context, final String openURL,
                                               final BottomTip cgfData){
        // URLs that match either of two product pages mark cgfData as an AI Taobao page and pass a
        // fixed search-result title; all other URLs jump with no title. openURL and cgfData must
        // be non-null.
        if (openURL.contains("shop.example/home/loading") || openURL.contains("ai.m.taobao.com")) {
            cgfData.setAiTaobao(true);
            JumpUtil.jumpToProduct(context, cgfData, null,"come_from_h5",null,"搜索结果-淘宝网");
        }else{
            JumpUtil.jumpToProduct(context, cgfData,null,"come_from_h5",null,null);
        }
    }

    /**
     * EventBus
     * @param map
     */
    public void onEventMainThread(Map<String,Object> map) {
        // Receives Map events delivered through the EventBusHelper registration. A null map is
        // ignored, and either nine-point-nine key stops progress and closes the screen, which ends
        // the flows that loginCallback leaves open for those sources.
        if (map == null) {
            return;
        }
        if(map.containsKey("event_bus_key_login_nine")){
            stopProgress();
            finish();
        }
        else if(map.containsKey("event_bus_key_login_nine_from_find")){
            stopProgress();
            finish();
        }
    }

    /**
     * 登录
     * @param userName     登录帐号
     * @param psw          密码
     * @param isSaveOpen   是否记住密码
     * @param time         时间
     */
    private void login(final String userName, String psw, final String isSaveOpen, final String time) {
        // 检测网络
        if (!NetUtil.checkNetwork(mContext, true)) {
            errorToast.show(this, getResources().getString(R.string.load_no_network));
        } else { // 有网络就去登录
            // time must be a decimal number string, because Long.parseLong throws
            // NumberFormatException otherwise. GetServerTimeAndLogin passes convertTime's output
            // and defaultLogin passes epoch milliseconds.
            String timeText = SignInHelper.formatTime(Long.parseLong(time));
            RequestParams params = new RequestParams();
            String deviceId = Session.newInstance(this).getDeviceId();
            if(!StringUtil.isNotEmpty(deviceId))
            {
                deviceId = com.wbtech.ums.g.p();
            }

            // The password is URI-encoded before RegisterInfoUtil combines it with the user name,
            // the save flag ("false" from both callers), the formatted time and the device id into
            // registerInfoSec.
            String registerInfo = RegisterInfoUtil.buildRegisterInfo(userName, isSaveOpen, Uri.encode(psw),
                    timeText,deviceId);
            params.add("registerInfoSec", registerInfo);
            //拼接验证码
            if (checkCodeInfo != null) {
                // authCodeKey is sent whenever a check-code response exists, even when that
                // response turned the check code off.
                String authCodeKey = checkCodeInfo.getKey();
                params.add("authCodeKey", authCodeKey);
            }
            String authCode = mEdtCheckCode.getText().toString();
            // getText().toString() does not return null, so authCode is always sent, and is empty
            // when no code was typed.
            if (authCode != null) {
                params.add("authCode", authCode);
            }
            // The user name is also sent as a separate plain field, next to its copy inside
            // registerInfoSec.
            params.add("userName",userName);

            // The response's rt decides the outcome: 1 means success, 0 may open the lock dialog,
            // and every other rejection shows a toast and fetches a new check code.
            HttpClientUtil.getInstance().post(this,AccountApi.getInstance().getLoginUrl(),params,new AsyncHttpResponseHandler(){

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Progress dialogs close only when the body has content.
                    if (StringUtil.hasContent(responseBody)) {
                        String resultJson = new String(responseBody);
                        stopProgress();
                        stopAuthWaitProgress();
                        if(StringUtil.isNotEmpty(resultJson)) {
                            LogUtil.debug("onSuccess Login:"+statusCode);
                            LoginResult response = JsonUtil.fromJson(resultJson,LoginResult.class);
                            if(response != null)
                            {
                                int resultCode = response.getRt();
                                String msg = response.getMsg();
                                String is = response.getIsSigned();
                                if (resultCode == 1) {
                                    String token = response.getToken();
                                    String userid = response.getUserId();
                                    int successionNum = response.getSuccessionNum();
                                    int goldNum = response.getJinBi();
                                    int score = response.getTip();
                                    // The token guards every local state change; loginCallback
                                    // below runs for rt 1 either way.
                                    if (StringUtil.isNotEmpty(token)) {
                                        User user = new User();
                                        user.setUserId(userid);
                                        user.setUserName(userName);
                                        user.setToken(token);
                                        user.setFanCreditsOfMall(score);
                                        user.setIsSigned(is);
                                        user.setSuccessionNum(successionNum);
                                        user.setGoldNum(goldNum);
                                        Session session = Session.newInstance(AccountLoginActivity.this);
                                        session.setToken(token);
                                        // Stores the typed name so that initializeData pre-fills
                                        // it on the next visit.
                                        session.setLastUserName(userName);
                                        session.setIsSigned(user.getIsSigned());
                                        session.setSuccessionNum(successionNum);
                                        session.setJinBi(goldNum);
                                        session.updateUserInfo(user);
                                        // Password logins always reload ads, whereas platLogin
                                        // skips this for five sources.
                                        ReLoadAd(session);

                                        TokenUtil.syncToken(AccountLoginActivity.this, token);
                                        UserDbHelper.saveUser(user);
                                        submitDeviceId();
                                        Session.newInstance(AccountLoginActivity.this).cleanAllCacheData();
                                        AppBootstrapper.getInstance().init(AccountLoginActivity.this);
                                        // handleLoginJump with mode 1 runs before loginCallback
                                        // decides where this screen goes.
                                        ClickUtil.handleLoginJump(AccountLoginActivity.this, 1, null);
                                        //使用dataSync登录
                                        DataSyncUtil.loginDataSync(AccountLoginActivity.this);
                                        //刷新超高返首页和9.9元排序
                                        EventBusHelper.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
                                        EventBusHelper.getInstance().post("event_bus_key_refresh_9k9_sort");
                                        //登录信息统计
                                        UserLoginTrackUtil.trackLogin(AccountLoginActivity.this,userid,token,goldNum,successionNum,userName);
                                    }
                                    loginCallback();

                                } else if (resultCode == 0) {
                                    // An rt 0 message that says the account is locked or how many
                                    // attempts remain opens a dialog offering password recovery.
                                    // Any other rejection shows a toast and fetches a new check
                                    // code, so every failed attempt replaces the old code.
                                    if (null != msg && (msg.contains("已被锁定") || msg.contains("可以输入"))) {
                                        initErrorDialog(msg);
                                        errorDialog.show();
                                    } else {
                                        errorToast.show(AccountLoginActivity.this,msg);
                                        checkIsNeedCheckCode();
                                    }

                                }else if(resultCode == 2){
                                    // rt 2 is handled exactly like the unknown codes below.
                                    errorToast.show(AccountLoginActivity.this, msg);
                                    checkIsNeedCheckCode();
                                }
                                else{
                                    errorToast.show(AccountLoginActivity.this,msg);
                                    checkIsNeedCheckCode();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    //错误信息
                    StringUtil.printResponse("onFailure:"+statusCode+":",responseBody);
                    stopProgress();
                    stopAuthWaitProgress();
                    String responseJson = "";
                    if (StringUtil.hasContent(responseBody)) {
                        responseJson = new String(responseBody);
                    }
                    // The failure statistic records the HTTP status, the raw body and the
                    // throwable's message.
                    StatisticsUtil.onEvent(mContext,"login_failure","statusCode:"+
                    statusCode+",responseJson:"+responseJson+",error:"+throwable.getMessage());
                    errorToast.show(AccountLoginActivity.this,"登录失败，请重新登录");
                }
            });

        }
    }

    private void submitDeviceId() {
        // Once the session has a user id, the push alias is set to push-v1- followed by that id.
        // The MAIN_ABOUT_TAB broadcast and the device service start then run in every case. Both
        // login paths call this only after they have stored the session.
        if(StringUtil.isNotEmpty(Session.newInstance(this).getUserId())) {
            MiPushClient.setAlias(this,
                    "push-v1-" + Session.newInstance(this).getUserId(), null);
        }
        Intent intentAbout = new Intent();
        intentAbout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAbout.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        sendBroadcast(intentAbout);

        ServiceBroadcaster.startService(mActivity, ServiceBroadcaster.TYPE_DEVICE,
                ServiceBroadcaster.KEY_DEVICE, ServiceBroadcaster.VALUE_DEVICE);
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.mTopBarBack:
                onBackPressed();
                break;
            case R.id.tv_fast_register:
                StatisticsUtil.onEvent(this, "zc");
                Intent intent = new Intent(this, RegisterActivity.class);
                // RegisterActivity receives the same come_from, and for H5 logins the static
                // callback as well, so a registration there can end the flow the same way.
                if(StringUtil.isNotEmpty(comeFrom)) {
                    intent.putExtra("come_from", comeFrom);
                    //回调接口数据的传递
                    if ( "login_come_from_h5".equals( comeFrom )) {
                        RegisterActivity.mILoginResult = mILoginResult;
                    }
                }
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                StatisticsUtil.onEvent(this, "wjmm");
                JumpUtil.jumpToWeb(this,AccountApi.getInstance().getForgetPwdUrl(),"");
                break;
            case R.id.login_btn_login:
                doLogin();
                break;
            case R.id.img_clear_edit_username:
                //清空账号栏
                if(StringUtil.isNotEmpty(mEdtUserName.getText().toString())){
                    mEdtUserName.setText("");
                }
                break;
            case  R.id.img_clear_check_code_edit:
                //清空密码框
                if(StringUtil.isNotEmpty(mEdtPwd.getText().toString())){
                    // Despite its id, this icon clears the password field.
                    mEdtPwd.setText("");
                }
                break;
            case R.id.img_show_pwd:
                //显示或隐藏密码
                if(!hasShowPwd){
                    // Shown mode uses the visible-password variation; hidden mode goes back to
                    // TYPE_CLASS_TEXT combined with the password variation.
                    hasShowPwd = true;
                    mImgShowPwd.setImageResource(R.drawable.login_mima_show_new);
                    mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                }else {
                    hasShowPwd = false;
                    mImgShowPwd.setImageResource(R.drawable.login_mima_miss_new);
                    int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    mEdtPwd.setInputType(inputType);
                }
                // Puts the caret back at the end of the password after the input type change.
                Selection.setSelection(mEdtPwd.getText(),mEdtPwd.getText().length());
                break;
            case R.id.login_btn_taobao:
                // Nothing happens unless ThirdAccountManager allows a Taobao login. The panel is
                // then sized to the full device height stored in the session.
                if(ThirdAccountManager.getInstance().canTaobaoLogin()) {
                    if(comeFrom != null) {
                        ShopClickTracker.trackLogin(this, "淘宝帐号", comeFrom);
                    }
                    taobaoOauthLogin();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, Session.newInstance(this).getDevHeight());
                    mTaobaoLogin.setLayoutParams(params);
                    //登录页change
                    blankView.setVisibility(View.GONE);
                }
                break;
            case R.id.login_btn_qq:
                // The number is the platform code passed to ShareSdkUtils.authorize; 7 is also the
                // value that myHandler sends to checkBindWeixin.
                clickThirdPlatfromAuthorizeEvent( "qq帐号", 2 );
                break;
            case R.id.login_btn_sina:
                clickThirdPlatfromAuthorizeEvent( "微博帐号", 3 );
                break;
            case R.id.login_btn_weixin:
                clickThirdPlatfromAuthorizeEvent("微信帐号", 7);
                break;
            case R.id.img_show_check_code:
                //刷新验证码
                checkIsNeedCheckCode();
                break;
        }
    }

    private void doLogin(){
        // Local gate before the password request. With no check-code response it logs in directly.
        // With a status-1 response, the typed code, lowercased, must be four characters long and
        // match the decrypted secret ignoring case; for example, AB12 passes when the secret
        // decrypts to ab12. A wrong code shows an error and fetches a new one. An empty code
        // reports the first missing field, in the order account, password, code.
        String checkCode = mEdtCheckCode.getText().toString().toLowerCase();
        if(checkCodeInfo == null){
            GetServerTimeAndLogin(this);
        }else{
            //验证码功能开启
            if(checkCodeInfo.getStatus() == 1){
                //验证码框有文字
                if(StringUtil.isNotEmpty(checkCode)){
                    if(checkCode.length() == 4){
                        String checkInfo = CryptoUtil.decrypt(checkCodeInfo.getSecretCode(), "<check-code-key>", "lgapp");
                        if(checkInfo != null && checkCode.equals(checkInfo.toLowerCase())){
                            GetServerTimeAndLogin(this);
                        }else{
                            errorToast.show(this,"验证码错误，请重试");
                            checkIsNeedCheckCode();
                        }
                    }else{
                        errorToast.show(this,"验证码错误，请重试");
                        checkIsNeedCheckCode();
                    }
                }else{
                    String account = mEdtUserName.getText().toString().trim();
                    String pwd = mEdtPwd.getText().toString().trim();
                    if(StringUtil.isNotEmpty(account)){
                        if(StringUtil.isNotEmpty(pwd)){
                            errorToast.show(this,"请输入验证码");
                        }else{
                            errorToast.show(this, "密码不能为空");
                        }
                    }else{
                        errorToast.show(this,"账号不能为空");
                    }
                }
            }else{
                // Any status other than 1 means no code is required, so the login goes ahead.
                GetServerTimeAndLogin(this);
            }
        }
    }

    private void clickThirdPlatfromAuthorizeEvent( String platform, int stype ) {
        // ClickUtil.isFastClick drops rapid repeat taps. The auth progress dialog stays up until
        // myHandler or onResume closes it.
        if (ClickUtil.isFastClick()) {
            return;
        }
        startAuthWaitProgress();
        if(comeFrom != null) {
            ShopClickTracker.trackLogin(this, platform, comeFrom);
        }
        // The authorization result comes back through iSocialLoginCallBack, which forwards it to
        // myHandler.
        shareSdkUtils = ShareSdkUtils.getInstance(this);
        shareSdkUtils.authorize( this, stype, iSocialLoginCallBack );
    }



    /**
     * 淘宝登录
     */
    public void taobaoOauthLogin() {

        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        oAuthLoginFragment = new OAuthLoginFragment();
        fragmentTransaction.replace(R.id.login_fl_taobao, oAuthLoginFragment);
        // commitAllowingStateLoss lets the transaction run even after onSaveInstanceState; the
        // cost is that this fragment state may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
        mTaobaoLogin.setVisibility(View.VISIBLE);
        mTopBarRight.setVisibility(View.GONE);
    }

    /**
     * 微信登录
     */
    private void weixinOauthLogin() {
        // Registers with the WeChat API, then requests authorization with the snsapi_userinfo
        // scope only when the client is installed and supports the API.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        if(isWXAppInstalledAndSupported(this,api))
        {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    public boolean isWXAppInstalledAndSupported(Context context,IWXAPI api){
        // result is computed before any dialog is shown. A missing client returns false and shows
        // the install prompt; an installed but unsupported client returns false and shows a toast.
        boolean result = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if(!api.isWXAppInstalled()) {
            // Kept in the dialog field so that onDestroy can dismiss it. The install button opens
            // the WeChat download page in a browser and closes this screen; the cancel button does
            // nothing more.
            dialog = DialogUtil.createConfirmDialog( this, getString( R.string.not_install_weixin_toast ), "", getString( R.string.cancel ),
                    getString( R.string.install ), new DialogUtil.OnLeftClickListener() {
                        @Override
                        public void onLeftClick() {
                        }
                    }, new DialogUtil.OnRightClickListener() {
                        @Override
                        public void onRightClick() {
                            String url = "http://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&fr=&lang=zh_CN&check=false&t=w_down";
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            finish();
                        }
                    }, true );
        }
        else if(!api.isWXAppSupportAPI()) {
            errorToast.show(this, "对不起,当前版本不支持微信登录,请升级微信");
        }
        return result;
    }

    public void checkBindWeixin(final String unionid,final String nickname,final String headImageUrl,String usersource,String openId){
        // Asks the server whether this WeChat account is already bound. A bound account goes
        // straight to platLogin with UserSource 7. An unbound one moves to UserSetActivity with
        // its profile, comeFrom and info, and this screen closes. The usersource argument is only
        // sent in this check request.
        RequestParams params = new RequestParams();
        params.put("OuterUserId",unionid);
        params.put("OuterUserName",nickname);
        params.put("UserSource",usersource);
        HttpClientUtil.getInstance().post(this,AccountApi.getInstance().getCheckBindUrl(),params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if(StringUtil.hasContent(bytes)) {
                    String resultJson = new String(bytes);
                    if(StringUtil.isNotEmpty(resultJson)) {
                        LogUtil.debug("onSuccess:"+resultJson);
                        LoginResult response = JsonUtil.fromJson(resultJson,LoginResult.class);
                        if(response != null) {

                            int resultCode = response.getRt();
                            String msg = response.getMsg();
                            String is = response.getIsBind();
                            if(resultCode == 1)
                            {
                                //如果绑定了，直接调用快速登录接口登录
                                if("1".equals(is)){
                                    platLogin(unionid,nickname,headImageUrl,String.valueOf(7), openId);
                                }else{
                                    Intent intent = new Intent(AccountLoginActivity.this, UserSetActivity.class);
                                    intent.putExtra("nickname",nickname);
                                    intent.putExtra("unionid",unionid);
                                    intent.putExtra("headimgurl",headImageUrl);
                                    intent.putExtra("come_from",comeFrom);
                                    intent.putExtra("unionInfo",info);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            else
                            {
                                errorToast.show(AccountLoginActivity.this, msg);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure is only logged; myHandler already closed the auth progress before this
                // request started.
                StringUtil.printResponse("onFailure:", bytes);
            }
        });
    }

    /**
     * 第三方登录回调
     */
    ShareSdkUtils.SocialLoginCallback iSocialLoginCallBack = new ShareSdkUtils.SocialLoginCallback() {

        @Override
        public void onSucceed(PlatFormInfo info) {
            // Results are posted to myHandler, what 1 carrying the PlatFormInfo and what 2 the
            // error text, so dialog and view work runs on the thread that created myHandler.
            Message msg = new Message();
            msg.obj = info;
            msg.what = 1;
            myHandler.sendMessage(msg);
        }

        @Override
        public void onFail(String msg, Throwable t, int stype) {
            Message msgerror = new Message();
            msgerror.obj = msg;
            msgerror.what = 2;
            myHandler.sendMessage(msgerror);

        }
    };

    /**
     * Created by the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to that thread's Looper.
     */
    Handler myHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg) {
            // info is reset on every message: after a failure it stays null, and after a success
            // it holds the new profile.
            info = null;
            switch (msg.what)
            {
                case 1:
                    stopAuthWaitProgress();
                    info = (PlatFormInfo) msg.obj;
                    if (info != null) {
                        // Platform 7 needs the bind check first; all other platforms log in
                        // directly.
                        if ( String.valueOf(7).equals( info.platform ) ) {
                            checkBindWeixin(info.userId, info.userName, info.userIcon, info.platform, info.openId);
                        } else {
                            platLogin(info.userId, info.userName, info.userIcon, info.platform, info.openId);
                        }
                        LogUtil.debug("info.userId:" + info.userId + ",info.userId:" + info.userName + ",platform:" + info.platform);
                    }

                    break;
                case 2:
                    stopAuthWaitProgress();
                    String errorMessage = (String) msg.obj;
                    errorToast.show(AccountLoginActivity.this, errorMessage);
                    break;
            }
        };
    };



    /**
     * 通过网络请求取到服务器时间，然后在登录
     *
     * @param context
     */
    public void GetServerTimeAndLogin(Context context) {

        // Fetches the server time to send with the login. On success the t field goes through
        // ClickUtil.convertTime; an empty result or a failed request falls back to defaultLogin
        // with device time. Only the password is required here, so an empty user name is still
        // sent.
        if (!NetUtil.checkNetwork(context, true)) {
            errorToast.show(this,getResources().getString(R.string.load_no_network));
        } else {
            HttpClientUtil.getInstance().get(context,AccountApi.getInstance().getServerTimeUrl()
                    ,new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (StringUtil.hasContent(bytes)) {
                                String responseText = new String(bytes);
                                try{
                                    Object obj = new JSONTokener(responseText).nextValue();
                                    JSONObject jsonObject = (JSONObject) obj;

                                    String lastTime = jsonObject.getString("t");

                                    String timeText = ClickUtil.convertTime(lastTime);

                                    if (StringUtil.isNotEmpty(timeText)) {
                                        //登录帐号
                                        String nameText = mEdtUserName.getText().toString().trim();
                                        //登录密码
                                        String pswText = mEdtPwd.getText().toString().trim();

                                        if (TextUtils.isEmpty(pswText)) {
                                            errorToast.show(AccountLoginActivity.this,"密码不能为空");
                                        } else {
                                            if(comeFrom != null) {
                                                ShopClickTracker.trackLogin(AccountLoginActivity.this, "自己平台", comeFrom);
                                            }
                                            // startProgress runs before login starts; login's
                                            // response handlers close the dialog.
                                            startProgress();
                                            login(nameText, pswText, "false", timeText);
                                        }
                                    }
                                    else
                                    {
                                        defaultLogin();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            StringUtil.printResponse("onFailure:", bytes);
                            defaultLogin();
                        }
                    });
        }
    }

    /**
     * Same password check and tracking as the server-time path, but login receives raw device
     * epoch milliseconds instead of converted server time, and still parses that value as a long.
     */
    private void defaultLogin()
    {
        //登录帐号
        String nameText = mEdtUserName.getText().toString().trim();
        //登录密码
        String pswText = mEdtPwd.getText().toString().trim();

        if (TextUtils.isEmpty(pswText)) {
            errorToast.show(this,"密码不能为空");
        } else {
            if(comeFrom != null) {
                ShopClickTracker.trackLogin(this, "自己平台", comeFrom);
            }
            startProgress();
            login(nameText, pswText, "false", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so processExtraData reads its extras,
        // and loginCallback and onBackPressed use the new comeFrom.
        setIntent(intent);

        processExtraData();
    }

    /**
     * 处理其他数据
     */
    private void processExtraData() {
        // A phone_number extra replaces the pre-filled user name. comeFrom is overwritten on every
        // call, with umeng_come_from used when come_from is missing or empty, so it can end up
        // null.
        String phoneNumber = getIntent().getStringExtra("phone_number");
        if (StringUtil.isNotEmpty(phoneNumber)) {
            mEdtUserName.setText(phoneNumber);
            mEdtUserName.setSelection(phoneNumber.length());
        }
        //用来记录从哪个界面跳转过来
        comeFrom = getIntent().getStringExtra("come_from");
        //如果comeFrom为空判断是否从友盟推送登录
        if(!StringUtil.isNotEmpty(comeFrom)){
            comeFrom = getIntent().getStringExtra("umeng_come_from");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both progress dialogs close on every resume, for example when the user comes back from
        // another app without an authorization result.
        stopProgress();
        stopAuthWaitProgress();
        KeyboardUtil.hideKeyboard( this );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Requires that initializeData registered the receiver; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        unregisterReceiver(taobaoLoginReceiver);
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if(errorDialog != null) {
            if(errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
        if(lockDialog != null) {
            if(lockDialog.isShowing()) {
                lockDialog.dismiss();
            }
            lockDialog = null;
        }
        // Recycling releases the check-code image's pixels, so mIvCheckCode must not draw it
        // again.
        if(codeBitmap != null){
            codeBitmap.recycle();
            codeBitmap = null;
        }
        stopAuthWaitProgress();
        // With the dialog nulled, any later start or stop call does nothing.
        mAuthWaitProgress =null;
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void finish() {
        super.finish();

        // Every finish, including the ones from loginCallback, plays the slide-down exit
        // animation.
        overridePendingTransition(0,R.anim.push_bottom_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records that state has been saved, so onBackPressed skips super.onBackPressed, whose
        // fragment handling can throw IllegalStateException after onSaveInstanceState.
        afterOnSaveInstanceState = true;
    }

    /**
     * Set by onSaveInstanceState and read by onBackPressed.
     */
    private boolean afterOnSaveInstanceState = false;


    @Override
    public void onBackPressed() {
        // For H5 logins the static callback hears onFail on every back press, including one that
        // only closes the Taobao panel.
        if ("login_come_from_h5".equals(comeFrom) && mILoginResult != null) {
            mILoginResult.onFail();
        }
        // A visible Taobao panel absorbs the back press: the panel is hidden and the normal login
        // form shows again.
        if(mTaobaoLogin.getVisibility() == View.VISIBLE){
            mTaobaoLogin.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard( this );
            //登录页change
            blankView.setVisibility(View.VISIBLE);

        }
        else {
            if(mTaobaoLogin.getVisibility() == View.GONE) {
                if(comeFrom != null) {
                    // Registration-guide sources reopen their guide screen with
                    // FLAG_ACTIVITY_CLEAR_TOP, and searchSpecial returns if_login set to false.
                    if ("register_guide".equals(comeFrom)) {
                        Intent intent = new Intent(AccountLoginActivity.this, RegisterGuideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                    if ("new_register_guide".equals(comeFrom)) {
                        Intent intent = new Intent(AccountLoginActivity.this, NewRegisterGuideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                    if ("searchSpecial".equals(comeFrom)) {
                        Intent intent = getIntent();
                        intent.putExtra("if_login", false);
                        setResult(RESULT_CANCELED, intent);
                    }
                }
                // finish() has already set the slide-down animation; this call replaces it with
                // no_anim entering and push_bottom_out exiting.
                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.push_bottom_out);
            }
            mTaobaoLogin.setVisibility(View.GONE);
            mTopBarRight.setVisibility(View.VISIBLE);
            oAuthLoginFragment = null;
            // super.onBackPressed runs after finish, and is skipped once state has been saved.
            if (!afterOnSaveInstanceState) {
                super.onBackPressed();
            }
        }
    }


    /**
     * Discards cached ad state after a login. The reload flag is set to false and the pop ad id to
     * -1, the DialogAd and DialogBackImg files in the app files directory are deleted (delete
     * returns false if a file is missing), and the in-memory ad cache is cleared. Then the ad
     * service starts and MAIN_ABOUT_RELOAD is broadcast.
     */
    private void ReLoadAd(Session session) {
        session.setIsReLoadAd(false);
        session.setPopAdId(-1);
        File file = new File(getFilesDir(),"DialogAd");
        file.delete();
        File fileBackImg = new File(getFilesDir(),"DialogBackImg");
        fileBackImg.delete();
        AdCacheManager.getInstance().clear();
        ServiceBroadcaster.startService(mActivity,
                ServiceBroadcaster.TYPE_AD, ServiceBroadcaster.KEY_AD, ServiceBroadcaster.VALUE_AD);

        //强刷广告
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        sendBroadcast(intent);
    }



    /**
     * error弹框
     * @param msg
     */

    private void initErrorDialog(String msg) {
      // Builds a new dialog for each message. Both buttons fetch a fresh check code; the positive
      // one also opens the forgot-password page.
      if(errorDialog != null) {
          errorDialog = null;
      }
      errorDialog = DialogUtil.createMaterialDialog( this, msg, R.color.black,
              "取消", R.color.material_dialog_left_text_color, "找回密码",
              R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                  @Override
                  public void onPositive(MaterialDialog dialog) {
                      super.onPositive(dialog);
                      //找回密码
                      StatisticsUtil.onEvent(AccountLoginActivity.this, "wjmm");
                      checkIsNeedCheckCode();
                      JumpUtil.jumpToWeb(AccountLoginActivity.this,AccountApi.getInstance().getForgetPwdUrl(),"");
                  }

                  @Override
                  public void onNegative(MaterialDialog dialog) {
                      super.onNegative(dialog);
                      //取消
                      checkIsNeedCheckCode();
                  }
              }, true );


    }

    private void initLockDialog(){
        // Built once in initializeViews with a fixed locked-account message. Its positive button
        // opens the customer service chat with a login source label.
        lockDialog = DialogUtil.createMaterialDialog( this, "该账号已被锁定,请联系客服进行解锁", R.color.black,
                "取消", R.color.material_dialog_left_text_color, "联系客服",
                R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        //联系客服
                        com.calrovel.CustomerServiceHelper.getInstance().openChat(AccountLoginActivity.this, null, "登录");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, true );
    }

    /**
     * Static entry point for callers that pass an ILoginResult. The callback is stored in the
     * static field before the activity starts and stays there until replaced; the activity only
     * calls onFinish or onFail on it when comeFrom is login_come_from_h5.
     */
    public static void enterActivity( Activity activity, ILoginResult mILoginResult, String comeFrom) {
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        AccountLoginActivity.mILoginResult = mILoginResult;
        intent.putExtra("come_from", comeFrom);
        activity.startActivity(intent);
    }

    private void retrofitLogin(String name, String pwd, String codeKey)
    {
        // Login over RetrofitClient with RxJava: the request runs on the io scheduler and results
        // arrive on the Android main thread, where onNext and onError only show a toast.
        rx.Subscription subscription = RetrofitClient.getInstance().login(name,codeKey, pwd)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        errorToast.show(AccountLoginActivity.this,"onError");
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        handleLoginResult(result);
                    }

                    public void  handleLoginResult(LoginResult result)
                    {
                        errorToast.show(AccountLoginActivity.this,"onNext");
                    }
                });


        rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();
        compositeSubscription.add(subscription);
    }

    //设置登录Btn的状态
    private void setLoginBtnStatus(String userName, String pwd, String authCode){
        // Enabled only when the user name and password are non-empty and, while the check-code row
        // is visible, the code as well; for example, name a, password b, row visible and code
        // empty gives a disabled button. Visibility is read at call time, so showing or hiding the
        // row does not update the button until the next edit.
        if(StringUtil.isNotEmpty(userName) && StringUtil.isNotEmpty(pwd)){
            //验证码栏显示
            if(mRlCheckCodeLayout.getVisibility() == View.VISIBLE) {
                if (StringUtil.isNotEmpty(authCode)){
                    mBtnLogin.setEnabled(true);
                }else{
                    mBtnLogin.setEnabled(false);
                }
            }else{
                mBtnLogin.setEnabled(true);
            }
        }else{
            mBtnLogin.setEnabled(false);
        }
    }



    /**
     * Handles the Taobao login broadcast, which must carry a serializable User under user; a
     * broadcast without one is ignored. It hides the panel, records the profile in info with
     * platform 1, then logs in through platLogin with an empty icon URL and no OpenId.
     */
    private class TaobaoLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(AppSettingUtil.getInstance().getTbLoginFlag())) {
                User user = (User) intent.getSerializableExtra("user");
                if (user != null) {
                    mTaobaoLogin.setVisibility(View.GONE);
                    if (info == null) {
                        info = new PlatFormInfo();
                    }
                    info.userIcon = user.getIcon();
                    info.userId = user.getUserId();
                    info.userName = user.getUserName();
                    info.platform = TAOBAO_PLATID;
                    startAuthWaitProgress();
                    platLogin(user.getUserId(), user.getUserName(), "", TAOBAO_PLATID, null);
                }
            }
        }
    }

    /**
     * Callback for logins started from an H5 page; it extends Serializable. This activity calls
     * onFinish after a successful login and onFail on a back press.
     */
    public interface ILoginResult extends Serializable {
        void onStart();
        void onFinish();
        void onFail();
    }

    private void startAuthWaitProgress(){
        // Skips showing once the activity is finishing, or after onDestroy has nulled the dialog,
        // because showing a dialog for a finishing activity can fail for lack of a valid window.
        if (this != null && !this.isFinishing() && mAuthWaitProgress != null) {
            mAuthWaitProgress.show();
        }
    }
    private void stopAuthWaitProgress(){
        // Dismisses only a dialog that is currently showing, so repeated stop calls from several
        // handlers are harmless.
        if (this != null && !this.isFinishing() && mAuthWaitProgress != null && mAuthWaitProgress.isShowing()) {
            mAuthWaitProgress.dismiss();
        }
    }
}
