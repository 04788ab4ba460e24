/*
 * Runs the overseas phone-and-password login screen. onCreate finds the views, focuses the phone
 * field and binds listeners. Three text watchers enable the login button only while the country
 * label, phone and password are all non-blank. A login tap is debounced and validated, then either
 * logs in directly or first fetches account risk info, which may send the user to a verification
 * path instead. An AccountEvent with code 19 saves the current label and phone and sets
 * suspiciousLogin, so later taps with the same label and phone skip the risk check until
 * checkSuspiciousStatus sees either one change.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.model.AccountData;
import com.velmefen.seeyou.account.util.LoginWayTracker;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackController;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.task.FetchAccountInfoTask;
import com.velmefen.seeyou.ui.activity.user.task.PhonePasswordLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.Helper;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海外手机号登录
 *
 */
public class OverSeasPhoneLoginActivity extends PeriodBaseActivity implements
        View.OnClickListener {

    /**
     * Static join point for onClick. It is built once in ajc$preClinit and passed to
     * Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs during class initialisation, so ajc$tjp_0 is set before the first onClick can use
        // it.
        ajc$preClinit();
    }

    /**
     * Set to this in onCreate. It serves as the context for the country picker, the feedback
     * screen and the risk task.
     */
    private Activity activity;

    /**
     * 手机号码
     */
    EditText phoneEdit;


    /**
     * 区号
     */
    TextView countryCodeView;

    /**
     * 密码
     */
    private EditText passwordEdit;
    /**
     * 登录按钮
     */
    private Button loginButton;
    private ImageView backButton;
    private TextView titleView;
    private TextView feedbackView;
    private TextView settingDotView;
    private RelativeLayout cardLayout;

    //是否输入了国家码
    private boolean countryFilled = false;
    //是否输入了手机号
    private boolean phoneFilled = false;
    //是否输入了密码
    private boolean passwordFilled = false;

    private long lastClickTime;//防快速点击

    private FetchAccountInfoTask loginTask;//登录风控Task

    /**
     * 是否是可以直接登录的用户
     */
    private boolean suspiciousLogin;
    /**
     * 保存的国家编号
     */
    private String savedCountryCode;
    /**
     * 保存的可疑手机号
     */
    private String savedPhone;

    /**
     * 登录提示的信息
     */
    private AccountData loginInfo;


    private static void ajc$preClinit() {
        Factory factory = new Factory("OverSeasPhoneLoginActivity.java", OverSeasPhoneLoginActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.login.OverSeasPhoneLoginActivity", "android.view.View", "v", "", "void"), 254);
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OverSeasPhoneLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the title and feedback label. The red dot shows only when the feedback controller
     * reports a new reply.
     */
    private void initView() {
        titleView.setText("海外手机登录");

        feedbackView.setText(getResources().getText(R.string.feedback_sub));

        FeedBackController feedBackController = FeedBackController.getInstance(getApplicationContext());
        if (feedBackController.hasNewReply(this)) {
            settingDotView.setVisibility(View.VISIBLE);
        } else {
            settingDotView.setVisibility(View.GONE);
        }

        // Focus and keyboard are posted 250 ms after setup, rather than applied during onCreate,
        // so they happen once the screen is laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEdit.requestFocus();
                DeviceUtils.showKeyboard(OverSeasPhoneLoginActivity.this, phoneEdit);
            }
        }, 250);
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        feedbackView = (TextView) findViewById(R.id.tvRight);
        settingDotView = (TextView) findViewById(R.id.tvSettingDot);
        cardLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneEdit = (EditText) findViewById(R.id.ed_phone_code);
        passwordEdit = (EditText) findViewById(R.id.ed_phone_password);
        loginButton = (Button) findViewById(R.id.edit_btn_login);
        // The button starts disabled. Only the three text watchers turn it on, once all fields
        // hold non-blank text.
        loginButton.setEnabled(false);
    }

    /**
     * Minimum gap, in milliseconds, between accepted login taps.
     */
    private final int clickInterval = 1000;


    /**
     * Returns true when this call comes within 1000 ms of the previous call. lastClickTime is
     * updated even on a rejected tap, so taps at 0, 600 and 1200 ms are accepted, rejected,
     * rejected: each gap is measured from the last tap, not from the last accepted one.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime < clickInterval);
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * Reads the fields and stops at the first missing value. It then picks a path: direct login
     * when the saved suspicious account matches, otherwise the risk check first. countryCode here
     * is the bare code such as 86, not the label text.
     */
    private void submitLogin() {
        String account = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String countryCode = this.countryCode;
        if (validateInputs(account, password,countryCode)) {
            return;
        }
        if(suspiciousLogin){
            loginDirect(account, password, countryCode);
        }else{
            checkLoginRisk(account, password,countryCode);
        }
    }

    /**
     * Returns true when input is missing, after a toast naming what is missing. Checks run in the
     * order country code, phone, password, so only the first gap is reported.
     */
    private boolean validateInputs(String account, String password,String countryCode) {
        if (StringUtils.isNull(countryCode)) {
            ToastUtils.showToast(this, " 请选择国家区号哦~");
            return true;
        }
        if (StringUtils.isNull(account)) {
            ToastUtils.showToast(this, " 请输入手机号码哦~");
            return true;
        }
        if (StringUtils.isNull(password)) {
            ToastUtils.showToast(this, "请输入密码~");
            return true;
        }
        return false;
    }


    /**
     * Click body for the four bound views, dispatched by view id. The card opens the country
     * picker with a listener bound to this activity. Login is debounced, reported with 4, then
     * submitted. Back finishes the screen, and the right title text opens feedback.
     */
    static final void onClick_aroundBody0(OverSeasPhoneLoginActivity thisActivity, View view, JoinPoint joinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.edit_rl_card) {
            CountryCodeActivity.start(thisActivity.activity, new CountryCodeSelectListener(thisActivity));
        } else if (viewId == R.id.edit_btn_login) {
            // 防止快速点击
            if (thisActivity.isRapidClick()) return;
            LoginWayTracker.reportCheckLogin(4);
            thisActivity.submitLogin();
        } else if (viewId == R.id.ivLeft) {
            thisActivity.finish();
        } else if (viewId == R.id.tvRight) {
            Helper.startActivity(thisActivity.activity, FeedBackActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        // AnnaReceiver is consulted first. When onMethodEnter returns true, onIntercept runs and
        // the click body is skipped. Otherwise this, v and a fresh join point are wrapped in a
        // closure that is handed to AspectJFix.
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.OverSeasPhoneLoginActivity", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.OverSeasPhoneLoginActivity", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            AspectJFix aspectJFix = AspectJFix.getInstance();
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            aspectJFix.fixAliBcPrivacyClick((new OverSeasPhoneLoginActivityHandleClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648)));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.OverSeasPhoneLoginActivity", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included; onMethodExit is not reached
            // in that case.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 登录已有的手机号，不需要进行风控验证
     *
     * @param account     手机号
     * @param password    密码
     */
    private void loginDirect(String account, String password,String countryCode) {
        getApplicationContext();
        PhonePasswordLoginTask phoneLoginTask = new PhonePasswordLoginTask(this);
        phoneLoginTask.setSilent(false);
        // Only onSuccess is overridden here; it closes this screen.
        phoneLoginTask.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }
        });
        // Arguments in order: phone, password, bare country code, and the value from the last risk
        // result, or an empty string when no result has been stored.
        phoneLoginTask.executeParallel(new String[]{account, password,countryCode, loginInfo != null ? loginInfo.value : ""});
    }
    /**
     * 检查登录风波，如果没有风波，直接登录，如果有风波，提示进行风波校验
     *
     * @param account     手机号
     * @param password    密码
     */
    private void checkLoginRisk(String account, String password,String countryCode) {
        // Ignores the tap while an earlier risk task is still pending or running, so only one
        // check is in flight at a time.
        if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        loginTask = new FetchAccountInfoTask(activity);
        loginTask.setCallback(new TaskCallback() {
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Results that are not AccountData end the callback with no login and no message.
                if (!(data instanceof AccountData)) return;
                loginInfo = (AccountData) data;
                // Level 1 with a non-empty name opens that name as a route path after a toast, and
                // no login is attempted here. Any other result logs in directly. loginInfo stays
                // stored, so its value is passed to the login task.
                if (loginInfo.level == 1 && !StringUtils.isEmpty(loginInfo.name)) {
                    ToastUtils.showToast(AppContextHolder.getContext(), "请进行安全验证");
                    QuavolixDilutions.getInstance().openPath(loginInfo.name);
                } else {
                    loginDirect(account, password,countryCode);
                }
            }
        });
        // Task arguments are the phone, the fixed string 3 and the bare country code. The same 3
        // is sent as login_value in buildLoginGaExtra.
        loginTask.executeParallel(new String[]{account, "3",countryCode});
    }

    /**
     * Puts login_value 3 into the map returned by buildGaExtra and returns that map.
     */
    public HashMap<String, Object> buildLoginGaExtra() {
        HashMap<String, Object> maps = super.buildGaExtra();
        maps.put("login_value", "3");
        return maps;
    }

    /**
     * The default label 中国(+86) is set after the watcher is attached, so countryCodeWatcher marks
     * the country as filled. This matches the default countryCode of 86.
     */
    public void bindListeners() {
        backButton.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        countryCodeView.addTextChangedListener(countryCodeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        countryCodeView.setText("中国(+86)");

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_overseas_phone_login;
    }

    /**
     * Runs on the main thread. On code 19 it closes the top page if that page is a live
     * WebViewActivity, saves the suspicious account, and logs in straight away with the current
     * fields. All other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        switch (event.what) {
            case 19: {
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                if (activity instanceof WebViewActivity && !activity.isFinishing()) {
                    activity.finish();
                }
                suspiciousLogin = true;
                // The label text, such as 中国(+86), is saved rather than the bare code, because
                // checkSuspiciousStatus compares label text.
                savedCountryCode = countryCodeView.getText().toString();
                savedPhone = phoneEdit.getText().toString();
                loginDirect(phoneEdit.getText().toString(),passwordEdit.getText().toString(),countryCode);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Bare dialling code sent to both tasks. It defaults to 86 and is replaced by
     * CountryCodeSelectListener when a country is picked.
     */
    String countryCode = "86";//国家编码
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        titleBarCommon.setCustomTitleBar(R.layout.layout_login_head);
        findViews();
        initView();
        bindListeners();
    }

    /**
     * Tracks whether the label is non-blank. Enabling the button needs all three flags, while any
     * single blank field disables it at once.
     */
    TextWatcher countryCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                countryFilled = true;
                if (phoneFilled && passwordFilled) {
                    loginButton.setEnabled(true);
                }
            } else {
                countryFilled = false;
                loginButton.setEnabled(false);
            }
        }
    };
    /**
     * Same rule for the password. Whitespace-only text counts as empty because of trim.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                passwordFilled = true;
                if (phoneFilled && countryFilled) {
                    loginButton.setEnabled(true);
                }
            } else {
                passwordFilled = false;
                loginButton.setEnabled(false);
            }
        }
    };
    /**
     * 当前输入的区号和手机号与保存的可疑账号一致时，直接登录
     */
    final void checkSuspiciousStatus() {
        String nowInputCountryCode = countryCodeView.getText().toString();
        String nowInputPhone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(nowInputCountryCode) || StringUtils.isEmpty(nowInputPhone)
                || StringUtils.isEmpty(savedCountryCode) || StringUtils.isEmpty(savedPhone)) {
            suspiciousLogin = false;
            LogUtils.i(TAG,"logD checkSuspiciousStatus params null nowInputCountryCode="+nowInputCountryCode+",nowInputPhone="+nowInputPhone+",susSaveStateCountryCode="+savedCountryCode+",susSaveStatePhone="+savedPhone);
            return;
        }
        //相等就代表是风险登录，就不用重复发起请求了
        if(!nowInputCountryCode.equals(savedCountryCode) || !nowInputPhone.equals(savedPhone)){
            suspiciousLogin = false;
        }

       if(nowInputCountryCode.equals(savedCountryCode) && nowInputPhone.equals(savedPhone)){
            suspiciousLogin = true;
       }
        LogUtils.i(TAG,"logD checkSuspiciousStatus nowInputCountryCode="+nowInputCountryCode+",nowInputPhone="+nowInputPhone+",susSaveStateCountryCode="+savedCountryCode+",susSaveStatePhone="+savedPhone);

    }
    /**
     * Works like the other watchers, but also re-runs checkSuspiciousStatus on every edit. The
     * suspicious flag therefore clears as soon as the phone differs from the saved one.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SkinManager.getInstance();
            if (s.toString().trim().length() != 0) {
                phoneFilled = true;
                if (countryFilled && passwordFilled) {
                    loginButton.setEnabled(true);
                }
            } else {
                phoneFilled = false;
                loginButton.setEnabled(false);
            }
            checkSuspiciousStatus();
        }
    };

    @Override
    protected void onDestroy() {
        // CountryCodeActivity.clearListener runs after the base teardown, pairing with the
        // listener passed in from the card click.
        super.onDestroy();
        CountryCodeActivity.clearListener();
    }

    // 将受检异常原样抛出，无需声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
