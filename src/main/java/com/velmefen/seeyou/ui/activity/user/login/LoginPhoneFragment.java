/*
 * Runs a phone-number login screen that switches between SMS-code login and password login,
 * checking the input as the user types and enabling the buttons to match. Text watchers and focus
 * listeners on the phone, code and password fields all lead into checkInputState. That method sets
 * typefaces, clear icons and button state, then pushes the current phone and country code to
 * SmsVerifyCodeManager and LoginHelper. A successful code send starts a countdown and moves focus
 * to the code field. pressLoginButton waits for protocol agreement, drops rapid repeats, then
 * requests a code and opens the verification screen, logs in with the typed code, or logs in with
 * the password. initView must run initData before initUI so the arguments are read before the UI
 * is built.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.util.EventTracker;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController;
import com.velmefen.seeyou.ui.activity.user.login.model.LoginHelper;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.event.ProtocolStatusCleanEvent;
import com.velmefen.seeyou.ui.widget.ProtocolView;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.period.base.activity.PeriodBaseFragment;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class LoginPhoneFragment extends PeriodBaseFragment implements View.OnClickListener {

    /**
     * Shows the country code with a leading "+"; the bare digits used for checks and requests are
     * kept in country_code.
     */
    TextView tv_new_country_code;
    private View ll_root_pwd;//根登录
    private View ll_root_sms;//根验证码
    private TextView login_et_password_click;//密码
    /**
     * Set in onCreate, so it is null until then; used for the countdown, password login, account
     * events and country selection.
     */
    private Activity mContext;
    private EditText login_et_password;
    private EditText login_et_sms;
    private Button login_btn_by_sms;
    private TextView tv_send_sms;
    private View viewDividerPswd;
    private View iv_login_et_pwd;
    private ImageView iv_login_et_sms;
    private ImageView iv_enter_all_del;
    private View login_tv_pwd;

    private ProtocolView protocolView;
    EditText ed_phone_code;
    private TextView tv_login_tips;
    private String abLoginText;  // 点击登录按钮的提示文案
    private SmsVerifyCodeManager smsVerifyCodeManager;//验证码管理器
    /**
     * Runs password login and account-event handling, and gets the current phone and country code
     * on every input check.
     */
    LoginHelper pwdSuspicious;
    private LoginThirdController loginThirdController;//第三方管理
    /**
     * True shows the SMS-code mode, false the password mode; only changeSmsPwdInput flips it after
     * setup.
     */
    private boolean isSmsType = true;
    /**
     * Set to true by handleSendSmsSuccess and to false by either send-error callback;
     * handleAutoCheckVerifyCode auto-submits only while it is true.
     */
    boolean sendSmsSuccess;//true:验证码发送成功

    /**
     * Digits without "+"; checkInputState compares it with "86" to choose the 11-digit rule over
     * the at-least-5-digit rule.
     */
    String country_code = "86";//默认+86，中国加号
    /**
     * Window in milliseconds inside which a second login press is ignored by isFastClick.
     */
    private final int MIN_DELAY_TIME = 1000;
    /**
     * Countdown length in seconds for the send-code label and the verification screen; an Integer
     * result from a send replaces it, and initUI and onDestroy put it back to 60.
     */
    private int mLastTime = 60;//验证码倒计时
    private String lastLogPhone = "";
    /**
     * These three flags copy the focus state of the phone, password and code fields, so
     * checkInputState shows a clear icon only beside the focused field.
     */
    private boolean phoneFocus;
    private boolean pwdFocus;
    private boolean smsFocus;
    private boolean autoSendSms = false; // 是否自动发短信
    /**
     * Time of the last login press that passed the agreement check; starting at 0 means the first
     * press is never treated as fast.
     */
    private long lastClickTime;
    private String lastLogPhoneCode = "";

    private boolean isFromStartAb = false; // 是否是启动屏登录
    @Override
    protected int getLayout() {
        return R.layout.layout_login_phone;
    }

    /**
     * Reads the arguments before building the UI, because initUI uses lastLogPhone,
     * lastLogPhoneCode and autoSendSms while setting the fields and deciding on an automatic send.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        initData();
        titleBarCommon.setVisibility(View.GONE);
        initUI(view);
    }

    /**
     * With no arguments the fields keep their defaults. When the key is missing, the country code
     * falls back to "86" and autoSendSms to false.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            lastLogPhone = bundle.getString("lastLogPhone", "");
            lastLogPhoneCode = bundle.getString("lastLogPhoneCode", "86");
            autoSendSms = bundle.getBoolean("autoSendSms", false); // 是否要直接发短信
        }
    }

    /**
     * initUI reads this text once, so it affects the tips label and the third-party controller
     * only if it is set before the view is built.
     */
    public void setAbLoginText(String text) {
        this.abLoginText = text;
    }

    /**
     * 初始化UI
     *
     * @param rootView
     */
    private void initUI(View rootView) {
        // All setup runs in one try block, so an exception stops setup at that point and is only
        // printed.
        try {
            smsVerifyCodeManager = new SmsVerifyCodeManager(getActivity());
            pwdSuspicious = new LoginHelper();
            login_et_password_click = rootView.findViewById(R.id.login_et_password_click);
            login_et_password_click.setOnClickListener(this);
            ll_root_pwd = rootView.findViewById(R.id.ll_root_pwd);
            viewDividerPswd = rootView.findViewById(R.id.viewDividerPswd);
            // The password row and its divider start hidden because isSmsType starts true.
            ll_root_pwd.setVisibility(View.GONE);
            viewDividerPswd.setVisibility(View.GONE);
            ll_root_sms = rootView.findViewById(R.id.ll_root_sms);
            tv_new_country_code = (TextView) rootView.findViewById(R.id.tv_new_country_code);
            iv_login_et_sms = (ImageView) rootView.findViewById(R.id.iv_login_et_sms);
            iv_login_et_pwd = rootView.findViewById(R.id.iv_login_et_pwd);
            iv_enter_all_del = (ImageView) rootView.findViewById(R.id.iv_enter_all_del);
            iv_enter_all_del.setOnClickListener(this);
            tv_new_country_code.setOnClickListener(this);
            iv_login_et_sms.setOnClickListener(this);
            iv_login_et_pwd.setOnClickListener(this);


            loginThirdController = new LoginThirdController(getActivity(), rootView);
            loginThirdController.setCallback(LoginActivity.sLoginCallback);
            loginThirdController.bindLoginViews(1);

            protocolView = (ProtocolView) rootView.findViewById(R.id.protocol_view);
            protocolView.displayQuavoLixProtocolWithCheckBox();//展示美柚协议

            login_et_sms = (EditText) rootView.findViewById(R.id.login_et_sms);
            login_et_password = (EditText) rootView.findViewById(R.id.login_et_password);
            ed_phone_code = (EditText) rootView.findViewById(R.id.login_et_phone);

            tv_login_tips = rootView.findViewById(R.id.tv_login_tips);


            // The tips label is shown only when a non-null text was set through setAbLoginText,
            // and the same text is passed on to the third-party controller.
            if (!StringUtils.isNull(abLoginText)) {
                tv_login_tips.setVisibility(View.VISIBLE);
                tv_login_tips.setText(abLoginText);
                if(loginThirdController != null){
                    loginThirdController.setAbLoginText(abLoginText);
                }
            } else {
                tv_login_tips.setVisibility(View.GONE);
            }

            // Shared by the code and password fields: after each edit it rechecks the whole input
            // state, then tries the automatic submit, which returns at once in password mode.
            TextWatcher ph_et = new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInputState();
                    handleAutoCheckVerifyCode();
                }
            };
            // Formats the phone number in onTextChanged. The setText inside phoneFormat fires this
            // watcher again, but that pass finds the text already formatted and changes nothing.
            TextWatcher phCodeTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    phoneFormat(s, start, before);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInputState();
                }
            };
            login_et_sms.addTextChangedListener(ph_et);
            login_et_password.addTextChangedListener(ph_et);
            ed_phone_code.addTextChangedListener(phCodeTextWatcher);
            // Each focus listener records its flag before rechecking, so the clear icons follow
            // the focused field.
            ed_phone_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    phoneFocus = hasFocus;
                    checkInputState();
                }
            });
            login_et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    pwdFocus = hasFocus;
                    checkInputState();
                }
            });
            login_et_sms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    smsFocus = hasFocus;
                    checkInputState();
                }
            });

            login_btn_by_sms = (Button) rootView.findViewById(R.id.login_btn_by_sms);
            login_btn_by_sms.setOnClickListener(this);
            // Starts disabled in grey; checkInputState below decides the real state from the
            // prefilled values.
            login_btn_by_sms.setEnabled(false);
            login_btn_by_sms.setTextColor(getResources().getColor(R.color.black_b));
            tv_send_sms = (TextView) rootView.findViewById(R.id.login_tv_sms);
            tv_send_sms.setOnClickListener(this);
            login_tv_pwd = rootView.findViewById(R.id.login_tv_pwd);
            login_tv_pwd.setOnClickListener(this);

            // Prefilling the phone runs the phone watcher, which formats the number, and
            // country_code is set before the explicit checkInputState so the length rule uses the
            // stored code.
            initLastLoginInfo();
            checkInputState();
            biExposure(login_btn_by_sms, this, "dlycfa_dl");
            // isSmsType is still true here, so the first of the two event names is the one
            // reported.
            EventTracker.reportEvent("1", (isSmsType ? "zcdl_mrdl_mmdl" : "zcdl_mrdl_dxdl")); // 手机号登陆展示
            mLastTime = 60;
            // An automatic send needs both a stored phone and a stored country code from the
            // arguments; success goes through handleSendSmsSuccess, the same path as a manual
            // send.
            if (autoSendSms && !StringUtils.isNull(lastLogPhone) && !StringUtils.isNull(lastLogPhoneCode)) {
                // 请求发验证码
                smsVerifyCodeManager.requestSendSms(new TaskCallback() {
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        sendSmsSuccess = false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        handleSendSmsSuccess(result);
                    }
                });
            }

            // Runs last so the button label and the code row reflect the A/B check for the final
            // autoSendSms value.
            handleTypeUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips between SMS and password mode, rechecks the input for the new mode and moves focus to
     * the matching field.
     */
    private void changeSmsPwdInput() {
        isSmsType = !isSmsType;
        checkInputState();

        //记录下切换账号输入框状态
        boolean phoneFocus = LoginPhoneFragment.this.phoneFocus;
        boolean pwdFocus = LoginPhoneFragment.this.pwdFocus;
        boolean smsFocus = LoginPhoneFragment.this.smsFocus;
        handleTypeUI();
        if (isSmsType) {

            EventTracker.reportEvent("2", "zcdl_mrdl_dxdl"); // 从密码登陆切回到短信登陆
            viewDividerPswd.setVisibility(View.GONE);
            login_et_password_click.setHint("用密码登录");
            //回调切换账号时的输入框状态
            if (pwdFocus) {
                login_et_sms.requestFocus();
            } else {
                if (phoneFocus) {
                    ed_phone_code.requestFocus();
                }
            }
            EventTracker.reportEvent("1", "zcdl_mrdl_mmdl"); // 密码登录展示

        } else {
            EventTracker.reportEvent("2", "zcdl_mrdl_mmdl"); // 从短信登录切回到密码登陆
            viewDividerPswd.setVisibility(View.VISIBLE);
            login_et_password_click.setHint("用短信验证码登录");

            // Same mapping in the other direction: code focus becomes password focus, phone focus
            // stays on the phone.
            if (smsFocus) {
                login_et_password.requestFocus();
            } else {
                if (phoneFocus) {
                    ed_phone_code.requestFocus();
                }
            }
            EventTracker.reportEvent("1", "zcdl_mrdl_dxdl"); // 短信登录展示

        }
    }

    /**
     * Shows the row for the current mode. In SMS mode, when checkSmsLoginAb(autoSendSms) is true,
     * the code row is hidden too and the main button becomes the send-code button, which
     * pressLoginButton matches by requesting a code.
     */
    private void handleTypeUI() {
        try {
            if (isSmsType) {
                ll_root_sms.setVisibility(View.VISIBLE);
                ll_root_pwd.setVisibility(View.GONE);
                if (LoginController.getInstance().checkSmsLoginAb(autoSendSms)) {
                    // 这时候，直接发短信
                    ll_root_sms.setVisibility(View.GONE);
                    login_btn_by_sms.setText("获取短信验证码");
                } else {
                    login_btn_by_sms.setText("登录");
                }
            } else {
                ll_root_sms.setVisibility(View.GONE);
                ll_root_pwd.setVisibility(View.VISIBLE);
                login_btn_by_sms.setText("登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored phone is shown in bold like any typed number, and country_code stays "86" when no
     * stored code exists; the label is always rewritten from country_code.
     */
    private void initLastLoginInfo() {
        if (StringUtils.isNotEmpty(lastLogPhone)) {
            ed_phone_code.setText(lastLogPhone);
            ed_phone_code.setTypeface(null, Typeface.BOLD);
        }

        if (!StringUtils.isNull(lastLogPhoneCode)) {
            country_code = lastLogPhoneCode;
        }
        tv_new_country_code.setText("+" + country_code);
    }


    /**
     * 格式化输入手机号
     *
     * @param charSequence 输入的文本
     * @param start        文本框当前要输入的字符位置
     * @param before       被替换的字符数
     */
    private void phoneFormat(CharSequence charSequence, int start, int before) {
        try {
            if (charSequence == null || charSequence.length() == 0) {
                ed_phone_code.setTypeface(null, Typeface.NORMAL);
                return;
            } else {
                ed_phone_code.setTypeface(null, Typeface.BOLD);
            }
            com.danikula.videocache.j.c(TAG, "phoneFormat charSequence:" + charSequence.toString());
            StringBuilder contactsphone = new StringBuilder();
            for (int index = 0; index < charSequence.length(); index++) {
                if (index != 3 && index != 8 && charSequence.charAt(index) == ' ') {
                    continue;
                }
                contactsphone.append(charSequence.charAt(index));
                if (contactsphone.length() == 4 || contactsphone.length() == 9) {
                    if (contactsphone.charAt(contactsphone.length() - 1) != ' ') {
                        contactsphone.insert(contactsphone.length() - 1, ' ');
                    }
                }
            }
            // Only rewrites the field when the formatting changed something, which ends the loop
            // the watcher would otherwise cause.
            if (!contactsphone.toString().equals(charSequence.toString())) {
                // Places the cursor. Example: the text "1381" with start 3 and before 0 becomes
                // "138 1"; position 3 holds a space, so the index goes from 4 to 5 and lands after
                // the new digit. If the space is hit while deleting, the cursor steps back
                // instead.
                int index = start + 1;
                if (start < contactsphone.length() && contactsphone.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    // A one-character deletion with no space at start leaves the cursor at start
                    // rather than after it.
                    if (before == 1) {
                        index--;
                    }
                }
                ed_phone_code.setText(contactsphone.toString());
                // index不能超过输入的长度
                index = index > contactsphone.length() ? contactsphone.length() : index;
                ed_phone_code.setSelection(index);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs on either send-success callback. It marks the send as done so the auto-submit can fire,
     * and an Integer result replaces the countdown seconds; any other result keeps the previous
     * value.
     */
    final void handleSendSmsSuccess(Object result) {
        try {
            sendSmsSuccess = true;
            LogUtils.s(TAG,"handleSendSmsSuccess result:"+result);

            login_et_sms.requestFocus();

            if (result instanceof Integer) {
                mLastTime = (Integer) result;
            }
            LogUtils.s(TAG,"handleSendSmsSuccess mLastTime:"+mLastTime);
            if(smsVerifyCodeManager != null){
                smsVerifyCodeManager.startCountDown(mContext, tv_send_sms, mLastTime);
            }

            ((View) login_et_sms).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        login_et_sms.requestFocus();
                        DeviceUtils.showKeyboard(getActivity(), login_et_sms);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动监测验证码发送流程
     */
    private void handleAutoCheckVerifyCode() {
        try {
            com.danikula.videocache.j.c(TAG, "handleAutoCheckVerifyCode isSmsType:" + isSmsType + " sendSmsSuccess:" + sendSmsSuccess);
            // 在短信登陆情况下，且验证码成功请求的情况下
            if (!isSmsType) {// 密码登陆
                return;
            }

            if (!sendSmsSuccess) {
                return;
            }

            if (!LoginController.getInstance().checkSmsLoginAb(false)) {
                com.danikula.videocache.j.b(TAG, "不符合AB条件");
                return;
            }

            if (getSms().trim().length() == 6) {
                pressLoginButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread by its EventBus annotation and unchecks the protocol box when that
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocalStatusCleanEvent(ProtocolStatusCleanEvent event) {
        //清除协议的选中状态
        clearProtocolStatus();
    }

    /**
     * 清除协议的选中状态
     */
    private void clearProtocolStatus() {
        if (protocolView != null) {
            protocolView.clearStatus();
        }
    }

    /**
     * Passes each account event to LoginHelper with the current phone, password and country code,
     * so it works with what is typed at the time of the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        pwdSuspicious.onEventMainThread(mContext, event, getPhone(), getPassword(),country_code);
    }


    /**
     * mContext is taken here, before initView builds the UI, so callbacks later in the lifecycle
     * can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setNeedBg(false);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {

        // Dismisses any pending third-party loading and resets the shared static delayed-login
        // flag whenever the screen comes back.
        super.onResume();
        loginThirdController.dismissLoadingDelayed();
        LoginThirdController.isDelayedLogin = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters the third-party controller, resets the countdown to 60, shuts down the SMS
        // manager and drops the country-code listener registered in onClick.
        super.onDestroy();
        loginThirdController.unregister();
        mLastTime = 60; //重置验证码时间
        if(smsVerifyCodeManager != null){
            smsVerifyCodeManager.unInit();
        }
        CountryCodeActivity.clearListener();
    }

    @Override
    public void onClick(View v) {

        // Handles each clickable view by its id; the country, phone-recovery and login paths also
        // clear or check the protocol agreement.
        if (v.getId() == R.id.tv_new_country_code) {

            clearProtocolStatus();
            //设置修改国家码的监听器
            CountryCodeActivity.start(mContext, new CountryCodeController.OnCountryCodeListener() {
                @Override
                public void onCountryCodeSelected(String nationName, String phoneCode) {
                    tv_new_country_code.setText("+" + phoneCode);
                    country_code = phoneCode;
                    // Focus and the keyboard return to the phone field only when no number has
                    // been typed yet, 300 ms after selection.
                    if (StringUtils.isNull(getPhone())) {
                        //如果手机号码为空
                        ((View) ed_phone_code).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ed_phone_code.requestFocus();
                                    DeviceUtils.showKeyboard(getActivity(), ed_phone_code);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    }
                    //地区切换导致验证码监测，验证码输入框的样式重置
                    checkInputState();
                }
            });

        } else if (v.getId() == R.id.iv_enter_all_del) {
            // Clearing the field also runs the phone watcher, which sets the normal typeface as
            // well, and rechecks the state so the clear icon hides.
            ed_phone_code.setText("");
            ed_phone_code.setTypeface(null, Typeface.NORMAL);

        } else if (v.getId() == R.id.iv_login_et_sms) {
            login_et_sms.setText("");

        } else if (v.getId() == R.id.login_tv_pwd) {
            // Opens the in-app route shown and clears the agreement box, as the country-code path
            // does.
            QuavolixDilutions.getInstance().openPath("oblatia:///find/account/phone");
            clearProtocolStatus();
        } else if (v.getId() == R.id.iv_login_et_pwd) {
            login_et_password.setText("");
        } else if (v.getId() == R.id.login_tv_sms) {
            // A manual send uses SmsSendCallback, the same success and failure handling as the
            // automatic send in initUI.
            if(smsVerifyCodeManager != null){
                smsVerifyCodeManager.requestSendSms(new SmsSendCallback());
            }

        } else if (v.getId() == R.id.login_btn_by_sms) {
            pressLoginButton();
        } else if (v.getId() == R.id.login_et_password_click) {
            changeSmsPwdInput();
        }
    }

    /**
     * Hides the keyboard, then waits for the protocol view to confirm agreement through its
     * callback; nothing happens unless the result is true.
     */
    private void pressLoginButton() {
        DeviceUtils.hideKeyboard(getActivity());
        protocolView.isAgreed(getActivity(), new CommomCallBack() {
            @Override
            public void onResult(Object object) {
                if ((boolean) object) {

                    // The click is reported before the fast-click check, so a press that gets
                    // dropped is still reported.
                    EventTracker.reportEvent("2", "dlycfa_dl"); // 点击短信登陆按钮

                    if (isFastClick()) {
                        return;
                    }
                    if (isSmsType) {
                        // When the A/B check is on, the button only requests a code; on success
                        // the verification screen opens with the phone, country code and countdown
                        // seconds from the result, or 60 if the result is not an Integer.
                        if (LoginController.getInstance().checkSmsLoginAb(autoSendSms)) {
                            smsVerifyCodeManager.requestSendSms(new TaskCallback() {
                                @Override
                                public void onError(String message) {
                                    super.onError(message);
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    super.onSuccess(result);
                                    if (result instanceof Integer) {
                                        mLastTime = (Integer) result;
                                    }

                                    SmsVerifyCodeActivity.enterActivity(getActivity(),
                                            getPhone(), country_code, mLastTime, null);
                                }
                            });
                        } else {
                            // Only the code is passed here; the phone and country code reach the
                            // manager through refreshPhoneAndCountryCode on every input check.
                            smsVerifyCodeManager.requestSmsLogin(getSms(), null);
                        }
                    } else {
                        pwdSuspicious.login(mContext, getPhone(), getPassword(), country_code);
                    }
                }
            }
        });

    }

    // 两次点击间隔小于MIN_DELAY_TIME时视为快速点击
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return isFast;
    }

    /**
     * 输入框状态
     */
    final void checkInputState() {
        try {
            com.danikula.videocache.j.c(TAG, "checkInputState");
            int phoneLength = getPhone().trim().length();
            boolean hasPhone = phoneLength > 0;
            boolean hasPwd = getPassword().trim().length() > 0;
            if (hasPwd) {
                login_et_password.setTypeface(null, Typeface.BOLD);
            } else {
                login_et_password.setTypeface(null, Typeface.NORMAL);
            }
            int smsLength = getSms().trim().length();
            boolean hasSms = smsLength > 0;
            if (hasSms) {
                login_et_sms.setTypeface(null, Typeface.BOLD);
            } else {
                login_et_sms.setTypeface(null, Typeface.NORMAL);
            }
            com.danikula.videocache.j.c(TAG,"checkInputState isSmsType"+isSmsType+" hasPhone:"+hasPhone+" hasSms:"+hasSms+" hasPwd:"+hasPwd);

            // In SMS mode the phone rule decides whether a code can be requested, and the main
            // button turns on only when the code has exactly 6 characters.
            if (isSmsType) {
                if (hasPhone) {
                    // 是否中国手机号
                    if (country_code.equals("86")) {
                        // 中国手机，只能输入11个数字且分3，4，4切分
                        if (phoneLength == 11) {
                            setVerifyEnable();
                        } else {
                            setVerifyDisable();
                        }
                    } else {
                        // 不是中国手机，至少输入5个数字
                        if (phoneLength >= 5) {
                            setVerifyEnable();
                        } else {
                            setVerifyDisable();
                        }
                    }
                } else {
                    setVerifyDisable();
                }
                if (hasSms) {
                    if (smsLength == 6) {
                        login_btn_by_sms.setEnabled(true);
                        login_btn_by_sms.setTextColor(getResources().getColor(R.color.white_a));
                    } else {
                        login_btn_by_sms.setEnabled(false);
                        login_btn_by_sms.setTextColor(getResources().getColor(R.color.black_b));
                    }
                    if (smsFocus) {
                        iv_login_et_sms.setVisibility(View.VISIBLE);
                    } else {
                        iv_login_et_sms.setVisibility(View.GONE);
                    }
                } else {
                    iv_login_et_sms.setVisibility(View.GONE);
                    // 当验证码分AB板时，非A板为空时登陆按钮关闭。A板不管输入框状态
                    if (!LoginController.getInstance().checkSmsLoginAb(autoSendSms)) {
                        login_btn_by_sms.setEnabled(false);
                        login_btn_by_sms.setTextColor(getResources().getColor(R.color.black_b));
                    }
                }
            } else {
                // In password mode any non-blank password enables the button; the phone length is
                // not checked here.
                if (hasPwd) {
                    login_btn_by_sms.setEnabled(true);
                    login_btn_by_sms.setTextColor(getResources().getColor(R.color.white_a));

                    if (pwdFocus) {
                        iv_login_et_pwd.setVisibility(View.VISIBLE);
                    } else {
                        iv_login_et_pwd.setVisibility(View.GONE);
                    }
                } else {
                    iv_login_et_pwd.setVisibility(View.GONE);
                    login_btn_by_sms.setEnabled(false);
                    login_btn_by_sms.setTextColor(getResources().getColor(R.color.black_b));
                }
            }
            // The phone clear icon appears only when the field has content and focus.
            if (hasPhone) {
                if (phoneFocus) {
                    iv_enter_all_del.setVisibility(View.VISIBLE);
                } else {
                    iv_enter_all_del.setVisibility(View.GONE);
                }
            } else {
                iv_enter_all_del.setVisibility(View.GONE);
            }

            // Runs after the UI update, so every change to the phone or country code reaches the
            // SMS manager and LoginHelper.
            checkSuspiciousStatus();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 检测可疑状态，和修正 显示验证码还是密码
     */
    private void checkSuspiciousStatus() {
        if(smsVerifyCodeManager != null){
            smsVerifyCodeManager.refreshPhoneAndCountryCode(getPhone(), country_code);
        }
        pwdSuspicious.updateVerifiedState(getPhone(), country_code);
    }

    /**
     * With the A/B check on, this greys out the main button; otherwise it updates the send-code
     * label through the manager, passing the current counting state so a running countdown is
     * taken into account.
     */
    private void setVerifyDisable() {
        com.danikula.videocache.j.c(TAG, "==>setVerifyDisable");
        if (LoginController.getInstance().checkSmsLoginAb(autoSendSms)) {
            login_btn_by_sms.setEnabled(false);
            login_btn_by_sms.setTextColor(getResources().getColor(R.color.black_b));
        } else {
            if(smsVerifyCodeManager != null){
                smsVerifyCodeManager.updateCountUI(mContext, tv_send_sms, false, smsVerifyCodeManager.isCounting(), -1);
            }
        }
    }

    /**
     * Counterpart of setVerifyDisable: with the A/B check on it enables the main button, otherwise
     * it updates the send-code label as enabled.
     */
    private void setVerifyEnable() {
        com.danikula.videocache.j.c(TAG, "==>setVerifyEnable");
        if (LoginController.getInstance().checkSmsLoginAb(autoSendSms)) {
            login_btn_by_sms.setEnabled(true);
            login_btn_by_sms.setTextColor(getResources().getColor(R.color.white_a));
        } else {
            if(smsVerifyCodeManager != null) {
                smsVerifyCodeManager.updateCountUI(mContext, tv_send_sms, true, smsVerifyCodeManager.isCounting(), 0);
            }
        }
    }


    @NotNull
    final String getPhone() {
        return ed_phone_code.getText().toString().trim().replaceAll(" ", "");
    }


    @NotNull
    private String getCountryCode() {
        return tv_new_country_code.getText().toString();
    }

    @NotNull
    private String getPassword() {
        return login_et_password.getText().toString();
    }

    @NotNull
    private String getSms() {
        return login_et_sms.getText().toString();
    }


    /**
     * Callback for a manual send: failure clears sendSmsSuccess so the auto-submit stays off, and
     * success runs the shared countdown and focus handling.
     */
    class SmsSendCallback extends TaskCallback {

        @Override
        public void onError(String message) {
            super.onError(message);
            sendSmsSuccess = false;
        }

        @Override
        public void onSuccess(Object result) {
            super.onSuccess(result);
            handleSendSmsSuccess(result);

        }
    }

    public void setFromStartAb(boolean fromStartAb) {
        isFromStartAb = fromStartAb;
    }


    /**
     * Registers exposure tracking for the view, with the fragment's hash code in the name so each
     * instance tracks on its own. The listener returns false so the library does not stop the
     * report, and on completion it reports eventName as a type "1" event.
     */
    public void biExposure(View view, Fragment fragment, String eventName){
        QuavolixBiAgent.onEvent(view,
                QuavolixBiConfig.newBuilder().withFragment(fragment).
                        withEventname("login_normal"+fragment.hashCode() + eventName).withIsPostHandle(true)
                        .withAbleClean(true).withPosition(1).withPrecent(1.0F)
                        .withListener(new OnBiExposureListener() {
                            @Override
                            public boolean onInterpectExposure(String name, QuavolixBiEntity entity) {
                                //接管曝光上报逻辑，可自己上报  如果return true 则拦截不上报  无需上报
                                return false;
                            }

                            @Override
                            public void onExposureCompelete(boolean canUploadBi, String name, QuavolixBiEntity
                                    entity) {
                                //之前配置中不接管上报逻辑，则此处回调给使用者。由使用者进行统一上报
                                EventTracker.reportEvent("1", eventName);
                            }
                        }).build());
    }

}
