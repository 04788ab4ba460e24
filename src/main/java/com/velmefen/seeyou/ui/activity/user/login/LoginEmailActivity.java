/*
 * Runs the email and password login page. onCreate styles the status bar, adjusts the layout,
 * wires the inputs, and attaches the back and "遇到问题" title listeners. Text watchers and focus
 * listeners on both fields feed refreshButtonState, which keeps the clear icons, the bold typeface
 * and the login button's enabled state in step with the input. Taps on this activity go through
 * AnnaReceiver and an AspectJ closure to onClickInternal. The login button path throttles repeat
 * taps, waits for protocol agreement, validates the input and starts EmailLoginTask. EventBus
 * events on the main thread can close the page, clear the protocol status, or trigger a silent
 * PhonePasswordLoginTask retry.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.model.AccountData;
import com.velmefen.seeyou.ui.activity.user.login.layout.LoginLayoutHelper;
import com.velmefen.seeyou.ui.activity.user.task.EmailLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.FetchAccountInfoTask;
import com.velmefen.seeyou.ui.activity.user.task.PhonePasswordLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.event.PlaceholderEvent;
import com.velmefen.seeyou.ui.widget.ProtocolView;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.util.TextCheckUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils;
import com.talvotix.utils.SoftInputUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邮箱登录页面
 */
public class LoginEmailActivity extends PeriodBaseActivity implements View.OnClickListener {
    /**
     * Bound to the "lastLoginEmail" extra; when non-empty, initViews pre-fills the email field in
     * bold.
     */
    @ActivityProtocolExtra("lastLoginEmail")
    private String lastLoginEmail = "";

    /**
     * Bound to the "abLoginText" extra; when non-empty it is shown in tv_login_tips, and otherwise
     * that view is hidden.
     */
    @ActivityProtocolExtra("abLoginText")
    private String abLoginText = "";

    private ImageView leftIcon;
    private TextView rightText;

    private EditText emailEdit;
    private EditText passwordEdit;
    private ImageView emailClearIcon;
    private ImageView passwordClearIcon;
    private Button loginButton;
    private View smsView;
    private ProtocolView protocolView;
    /**
     * Set by the focus listeners; refreshButtonState shows a field's clear icon only when that
     * field has focus and holds non-blank text.
     */
    private boolean emailFocused;
    private boolean passwordFocused;

    /**
     * Minimum gap in milliseconds between accepted login taps, used by isRapidClick together with
     * lastClickTime.
     */
    private final int requestInterval = 1000;
    private long lastClickTime;

    // 可疑登录
    private boolean suspiciousChecked;
    // 可疑的手机号
    private String suspiciousPhone;
    /**
     * Set only by checkAccount's success callback; performLogin sends its value as the fourth task
     * argument, or "" while it is null.
     */
    private AccountData loginInfo;
    /**
     * Kept so that checkAccount does nothing while an earlier check has not reached FINISHED.
     */
    private FetchAccountInfoTask accountCheckTask;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application
     * context, start this page.
     */
    public static void startLoginEmail(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginEmailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login_test_c_account_for_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees true during its own setup;
        // initStatusBar then styles the status bar itself.
        mNoSetStatusColor = true;
        super.onCreate(savedInstanceState);

        initStatusBar();
        this.showHintAnimation(getParentView());
        initViews();
        initPageTitleBar();
    }

    private void initStatusBar() {
        StatusBarController.getInstance().setStatusBar(this);
        View view = findViewById(R.id.td_status_bar);
        view.setVisibility(View.VISIBLE);
        // If the status bar height lookup throws, the placeholder keeps its layout height and the
        // page still opens.
        try {
            view.getLayoutParams().height = DeviceUtils.getStatusBarHeight(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatusBarController.getInstance().setStatusBarStyle(this, true, true);
    }

    private void initPageTitleBar() {
        titleBarCommon.setCustomTitleBar(-1);
        leftIcon = (ImageView) findViewById(R.id.iv_email_left);
        rightText = (TextView) findViewById(R.id.tv_email_right);

        rightText.setText("遇到问题");

        // The two title listeners hold this activity and call back into it, so they are created
        // here rather than in initViews.
        leftIcon.setOnClickListener(new LoginEmailActivity$BackClickListener(this));
        rightText.setOnClickListener(new LoginEmailActivity$ProblemClickListener(this));
    }

    private void initViews() {
        smsView = findViewById(R.id.login_tv_sms);
        smsView.setOnClickListener(this);
        emailClearIcon = (ImageView) findViewById(R.id.iv_login_et_email);
        emailClearIcon.setOnClickListener(this);
        passwordClearIcon = (ImageView) findViewById(R.id.iv_login_et_pwd);
        passwordClearIcon.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_btn_account);
        loginButton.setOnClickListener(this);
        // Starts disabled and dimmed; refreshButtonState at the end of initViews recomputes this
        // from the actual field contents.
        loginButton.setEnabled(false);
        loginButton.setTextColor(getResources().getColor(R.color.black_b));

        emailEdit = (EditText) findViewById(R.id.login_et_email);
        // The pre-fill happens before the text watcher is attached, so no watcher fires and the
        // bold typeface is applied here by hand.
        if (StringUtils.isNotEmpty(lastLoginEmail)) {
            emailEdit.setText(lastLoginEmail);
            emailEdit.setTypeface(null, Typeface.BOLD);
        }

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each email edit re-compares the text with suspiciousPhone before the icons and
                // button are refreshed.
                checkSuspiciousStatus();
                refreshButtonState();
            }
        });

        passwordEdit = (EditText) findViewById(R.id.login_et_password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshButtonState();
            }
        });

        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                emailFocused = hasFocus;
                refreshButtonState();
            }
        });

        // Focus and the keyboard for the email field are requested 300 ms after setup, once this
        // runnable reaches the view's queue.
        emailEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                emailEdit.requestFocus();
                DeviceUtils.showKeyboard(LoginEmailActivity.this, emailEdit);
            }
        }, 300);

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // If the keyboard is already showing when the password field gains focus, focus
                // and the keyboard are requested again 300 ms later; in every case the flag and
                // icons update at once.
                if (hasFocus && SoftInputUtils.isSoftShowing(LoginEmailActivity.this)) {
                    passwordEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            passwordEdit.requestFocus();
                            DeviceUtils.showKeyboard(LoginEmailActivity.this, passwordEdit);
                        }
                    }, 300);
                }
                passwordFocused = hasFocus;
                refreshButtonState();
            }
        });

        LoginConfig loginConfig = LoginConfigController.Companion.getInstanceLazy().getConfig();
        // 联测时预填账号和密码
        if (loginConfig.isTest) {
            // These setText calls fire the watchers attached above, so the button state and clear
            // icons follow the pre-filled test values.
            String phone = loginConfig.mExtras.getString("phone");
            String pwd = loginConfig.mExtras.getString("pwd");
            emailEdit.setText(phone);
            passwordEdit.setText(pwd);
        }

        protocolView = (ProtocolView) findViewById(R.id.protocol_view);
        protocolView.displayQuavoLixProtocolWithCheckBox();
        // Run once after all wiring so the initial icons, typefaces and button state match any
        // pre-filled text.
        refreshButtonState();

        TextView tvLoginTips = (TextView) findViewById(R.id.tv_login_tips);
        // The tip view may be missing from the layout, so it is touched only when found.
        if (tvLoginTips != null) {
            if (StringUtils.isNotEmpty(abLoginText)) {
                tvLoginTips.setText(abLoginText);
                tvLoginTips.setVisibility(View.VISIBLE);
            } else {
                tvLoginTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blank input counts as empty. For example, "  " trims to length 0, so its clear icon is
     * hidden, its typeface is normal, and the button stays disabled in black_b. The button is
     * enabled in white_a only when both fields are non-blank after trimming.
     */
    private void refreshButtonState() {
        String nowInputEmail = emailEdit.getText().toString();
        String nowInputPassword = passwordEdit.getText().toString();
        boolean emailNonEmpty = nowInputEmail.trim().length() > 0;
        boolean passwordNonEmpty = nowInputPassword.trim().length() > 0;

        if (!emailNonEmpty) {
            emailClearIcon.setVisibility(View.GONE);
            emailEdit.setTypeface(null, Typeface.NORMAL);
        } else {
            if (emailFocused) {
                emailClearIcon.setVisibility(View.VISIBLE);
            } else {
                emailClearIcon.setVisibility(View.GONE);
            }
            emailEdit.setTypeface(null, Typeface.BOLD);
        }

        if (!passwordNonEmpty) {
            passwordClearIcon.setVisibility(View.GONE);
            passwordEdit.setTypeface(null, Typeface.NORMAL);
        } else {
            if (passwordFocused) {
                passwordClearIcon.setVisibility(View.VISIBLE);
            } else {
                passwordClearIcon.setVisibility(View.GONE);
            }
            passwordEdit.setTypeface(null, Typeface.BOLD);
        }

        if (!passwordNonEmpty || !emailNonEmpty) {
            loginButton.setEnabled(false);
            loginButton.setTextColor(getResources().getColor(R.color.black_b));
        } else {
            loginButton.setEnabled(true);
            loginButton.setTextColor(getResources().getColor(R.color.white_a));
        }
    }

    // 疑似被盗号登录
    private void checkSuspiciousStatus() {
        String nowInputPhone = emailEdit.getText().toString();
        if (StringUtils.isEmpty(nowInputPhone) || StringUtils.isEmpty(suspiciousPhone)) {
            suspiciousChecked = false;
            LogUtils.i(TAG, "logD checkSuspiciousStatus params null " + "nowInputPhone=" + nowInputPhone + ",susSaveStatePhone=" + suspiciousPhone);
            return;
        }

        if (!nowInputPhone.equals(suspiciousPhone)) {
            suspiciousChecked = false;
        } else if (nowInputPhone.equals(suspiciousPhone)) {
            suspiciousChecked = true;
        }

        LogUtils.i(TAG, "logD checkSuspiciousStatus " + "nowInputPhone=" + nowInputPhone + ",susSaveStatePhone=" + suspiciousPhone + ",susSaveStateIsChecked=" + suspiciousChecked);
    }

    /**
     * Built once in the static initializer below and paired with the view on each tap in onClick.
     */
    private static final JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("LoginEmailActivity.java", LoginEmailActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity", "android.view.View", "v", "", "void"), 337);
    }

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity", this, "onClick", new Object[]{view}, "V")){
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity", this, "onClick", new Object[]{view}, "V");
                return;
            }
            // 点击处理经由切面闭包转到 onClickInternal
            JoinPoint pointClick = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] args = {this, view, pointClick};
            aspectJFix.fixAliBcPrivacyClick(new LoginEmailActivityClickInternalClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, with the activity passed in, so the closure can call it; it dispatches on the tapped
     * view's id, and any other id does nothing.
     */
    static final void onClickInternal(LoginEmailActivity _this, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.login_btn_account) {
            _this.submitLogin();
        } else if (id == R.id.iv_login_et_email) {
            // Clearing the text fires the watcher, which hides the clear icon and disables the
            // button; the typeface reset repeats what the watcher does.
            _this.emailEdit.setText("");
            _this.emailEdit.setTypeface(null, Typeface.NORMAL);
        } else if (id == R.id.iv_login_et_pwd) {
            _this.passwordEdit.setText("");
            _this.passwordEdit.setTypeface(null, Typeface.NORMAL);
        } else if (id == R.id.login_tv_sms) {
            EventBus.getDefault().post(new PlaceholderEvent());
            QuavolixDilutions.getInstance().openPath("oblatia:///find/account/email");
        }
    }

    /**
     * Every tap's time is recorded, even a rejected one, so taps must be spaced requestInterval
     * apart. With lastClickTime at 0, the first tap passes. A tap 400 ms later is rejected and
     * resets the time. A third tap at 1300 ms is only 900 ms after the second, so it is rejected
     * too.
     */
    private boolean isRapidClick() {
        long now = System.currentTimeMillis();
        boolean isRapid = now - lastClickTime < requestInterval;
        lastClickTime = now;
        return isRapid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        if (event.what == 2) {
            finish();
        } else if (event.what == 18) {
            Activity topActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (!topActivity.isFinishing() && topActivity instanceof WebViewActivity) {
                topActivity.finish();
            }

            // Saving the current text keeps checkSuspiciousStatus returning true for as long as
            // the email field is left unchanged.
            suspiciousChecked = true;
            suspiciousPhone = emailEdit.getText().toString();

            performLogin(emailEdit.getText().toString(), passwordEdit.getText().toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocalStatusCleanEvent(PlaceholderEvent event) {
        if (protocolView != null) {
            protocolView.clearStatus();
        }
    }

    /**
     * The throttle is checked before agreement, so a throttled tap never shows the protocol
     * prompt. The callback's result is cast to Boolean, and false ends the tap. The checks then
     * run in order and stop at the first toast. TextUtils.isEmpty rejects only "", so whitespace
     * reaches the account checks. The password is not trimmed and must be 6 to 16 characters
     * inclusive: "12345" fails and "123456" passes.
     */
    private void submitLogin() {
        if (isRapidClick()) {
            return;
        }

        protocolView.isAgreed(this, new CommomCallBack() {
            @Override
            public void onResult(Object object) {
                if ((Boolean) object) {
                    String nowInputEmail = emailEdit.getText().toString();
                    if (TextUtils.isEmpty(nowInputEmail)) {
                        ToastUtils.showToast(LoginEmailActivity.this, "请输入用户名~");
                        return;
                    }
                    if (TextCheckUtils.isInvalidAccount(nowInputEmail)) {
                        ToastUtils.showToast(LoginEmailActivity.this, "邮箱有误");
                        return;
                    }
                    if (!TextCheckUtils.isEmail(nowInputEmail)) {
                        ToastUtils.showToast(LoginEmailActivity.this, "邮箱有误");
                        return;
                    }

                    String nowInputPassword = passwordEdit.getText().toString();
                    if (nowInputPassword.equals("")) {
                        ToastUtils.showToast(LoginEmailActivity.this, "请输入密码~");
                        return;
                    }

                    if (nowInputPassword.length() < 6 || nowInputPassword.length() > 16) {
                        ToastUtils.showToast(LoginEmailActivity.this, "密码为6-16位");
                        return;
                    }

                    // The email and password are the task's only arguments; this page attaches no
                    // callback to its result.
                    EmailLoginTask task = new EmailLoginTask(LoginEmailActivity.this);
                    task.executeParallel(new String[]{nowInputEmail, nowInputPassword});
                }
            }
        });
    }

    /**
     * Runs without a visible prompt, with the arguments phone, password, "", and loginInfo.value
     * or "". On success the base callback runs first and then the page finishes; failures leave
     * the page open.
     */
    private void performLogin(final String phone, final String password) {
        PhonePasswordLoginTask task = new PhonePasswordLoginTask(this);
        task.setSilent(true);
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);

                finish();
            }
        });
        task.executeParallel(new String[]{phone, password, "", loginInfo != null ? loginInfo.value : ""});
    }

    /**
     * A null layout is skipped; otherwise LoginLayoutHelper adjusts it for email login.
     */
    private void showHintAnimation(View layout) {
        if (layout != null) {
            new LoginLayoutHelper(layout).adjustEmailLoginLayout();
        }
    }

    /**
     * A second call is ignored while the earlier task is pending or running. On success, a
     * non-AccountData result ends the flow. Level 1 with a non-empty name shows a toast and opens
     * name as a path. Any other AccountData goes straight to performLogin, which then carries
     * loginInfo.value. onError only defers to the base callback.
     */
    private void checkAccount(final String phone, final String password) {
        if (accountCheckTask != null && accountCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        accountCheckTask = new FetchAccountInfoTask(this);
        accountCheckTask.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (!(data instanceof AccountData)) {
                    return;
                }
                loginInfo = (AccountData) data;

                String phoneWarnPageUrl = loginInfo.name;
                if (loginInfo.level == 1 && !StringUtils.isEmpty(phoneWarnPageUrl)) {
                    ToastUtils.showToast(AppContextHolder.getContext(), "请进行安全验证");
                    QuavolixDilutions.getInstance().openPath(phoneWarnPageUrl);
                } else {
                    performLogin(phone, password);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }
        });
        accountCheckTask.executeParallel(new String[]{phone, "2", "86"});
    }

    /**
     * Copies the base extras and adds login_value "2", so analytics from this page carry that
     * value.
     */
    public HashMap<String, Object> getGaExtra() {
        HashMap<String, Object> extra = super.buildGaExtra();
        extra.put("login_value", "2");
        return extra;
    }

    /**
     * The keyboard is hidden whenever the page pauses, including when it opens the retrieve or
     * security verification pages.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtils.hideKeyboard(this);
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
