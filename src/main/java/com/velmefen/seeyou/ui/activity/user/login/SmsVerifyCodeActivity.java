/*
 * Shows the SMS code screen: six square cells mirror the text of one EditText, a countdown runs on
 * the resend view, and a full code is sent to SmsVerifyCodeManager for login. enterActivity stores
 * a static callback and starts the screen with phone, country code and remaining seconds. onCreate
 * builds the views, then initData reads those extras and starts the countdown. Each text change
 * goes through onCodeChanged, which repaints the cells and calls smsLogin once the length reaches
 * CODE_LENGTH. A failed login sets loginFailed so a network event can retry, and an enabled
 * ResultHolder event closes the page through close, which also releases the manager.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.event.ResultHolder;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.app.common.util.ExtendOperationListener;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 短信登录界面，用于手动输入验证码，完成登录
 */
public class SmsVerifyCodeActivity extends PeriodBaseActivity implements ExtendOperationListener {
    private static final String TAG = "SmsVerifyCodeActivity";
    private TextView descriptionView;
    private TextView sendSmsView;
    /**
     * Package-visible because the click listeners in this package read, clear and focus it
     * directly.
     */
    EditText verifyCodeInput;
    private LinearLayout codeContainer;
    private Button reloginButton;
    /**
     * Created in initData and set to null by close or onDestroy; later uses check for null, so
     * they do nothing after either of those.
     */
    private SmsVerifyCodeManager smsController;

    /**
     * Number of cells built in initViews and the exact input length that triggers an automatic
     * login; the literal 5 in initViews equals CODE_LENGTH minus one.
     */
    private static final int CODE_LENGTH = 6;
    private String phone;
    private String countryCode;
    /**
     * Countdown start in seconds: 60 until the intent extra is read, then replaced by any Integer
     * result of a successful send.
     */
    private int lastTime = 60;
    /**
     * Set in smsLogin's onError and cleared in its onSuccess; onExtendOperation retries only while
     * it is true.
     */
    private boolean loginFailed = false;// 是否登录失败
    /**
     * Static, so one value is shared by all instances; enterActivity overwrites it and close and
     * onDestroy reset it to null.
     */
    private static CommomCallBack callback;

    /**
     * 用于启动短信输入界面
     */
    public static void enterActivity(Context context, String phoneNumber, String pCountryCode, int pLastTime, CommomCallBack pCallback) {
        LogUtils.debug(TAG, "enterActivity phone:" + phoneNumber + " country_code:" + pCountryCode);
        callback = pCallback;
        Intent intent = new Intent(context, SmsVerifyCodeActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("country_code", pCountryCode);
        intent.putExtra("last_time", pLastTime);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    private void loadIntentData() {
        phone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("country_code");
        // A missing last_time falls back to 60, while phone and country code have no default and
        // are null when absent.
        lastTime = getIntent().getIntExtra("last_time", 60);

        LogUtils.debug(TAG, "getIntentData phone:" + phone + " mCountryCode:" + countryCode + " mLastTime：" + lastTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_sms_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first: initData writes to descriptionView and hands sendSmsView to
        // the countdown, both looked up in initViews.
        initData();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After close has run, smsController is already null, so unInit is not called a second
        // time.
        callback = null;
        if (smsController != null) {
            smsController.unInit();
            smsController = null;
        }
        // Undoes the register call at the start of initData.
        ActionDispatcher.getInstance().unregister(this);
    }

    // region 接口

    /**
     * 关闭当前页面
     */
    public void close() {
        // Repeats onDestroy's cleanup so the manager is released as soon as the page is asked to
        // finish.
        super.finish();
        callback = null;
        if (smsController != null) {
            smsController.unInit();
            smsController = null;
        }
    }

    /**
     * 登录事件，登录成功时关闭此页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ResultHolder resultHolder) {
        // Delivered on the main thread; only an enabled result closes the page, any other result
        // leaves it open.
        if (resultHolder.enabled) {
            LogUtils.debug(TAG, "登录成功，关闭此页面");
            close();
        }
    }

    @Override
    public void onExtendOperation(int operation, Object object) {
        // 网络已连接
        if (operation == -502) {
            LogUtils.debug(TAG, "收到网络打开的消息，isLoginFailed：" + loginFailed);
            // Retries with whatever is currently typed, even fewer than CODE_LENGTH characters;
            // nothing happens until some login attempt has failed.
            if (loginFailed) {
                smsLogin(verifyCodeInput.getText().toString());
            }
        }
    }

    // region 业务

    /**
     * 请求发送短信
     */
    final void requestSendSms() {
        // Skipped when the manager is null, that is, before initData or after close or onDestroy.
        if (smsController != null) {
            LogUtils.debug(TAG, "==>handleRequestSendSms mPhone:" + phone + " mCountryCode：" + countryCode);
            smsController.requestSendSms(new TaskCallback() {
                @Override
                public void onError(String msg) {
                    // A send failure reaches only the base callback, so the countdown is not
                    // restarted and lastTime keeps its value.
                    super.onError(msg);
                }

                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    handleSendSmsSuccess(obj);
                }
            });
        }
    }

    /**
     * 发短信成功
     */
    private void handleSendSmsSuccess(Object obj) {
        try {
            LogUtils.debug(TAG, "handleSendSmsSuccess result:" + obj);
            verifyCodeInput.requestFocus();
            // initData passes lastTime boxed as an Integer, so a last_time of 45 starts the
            // countdown at 45; a non-Integer result reuses the previous lastTime.
            if (obj instanceof Integer) {
                lastTime = (int) obj;
            }
            LogUtils.debug(TAG, "handleSendSmsSuccess mLastTime:" + lastTime);
            if (smsController != null) {
                smsController.startCountDown(this, sendSmsView, lastTime);
            }
            // Queues the delayed keyboard, dropping any request still pending on the handler.
            showKeyboardDelayed();
        } catch (Exception e) {
            // An exception is only printed, so initData still goes on to set the resend text
            // afterwards.
            e.printStackTrace();
        }
    }

    /**
     * 登录请求
     */
    final void smsLogin(String code) {
        LogUtils.debug(TAG, "==>handleSmsLogin ");
        if (smsController != null) {
            smsController.requestSmsLogin(code, new TaskCallback() {
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    try {
                        // Marked failed before the code is parsed, so a later network event
                        // retries after any error, including the two codes below.
                        loginFailed = true;
                        LogUtils.info(TAG, "登录失败:" + msg);
                        int code = StringUtils.getInt(msg);
                        // These two codes clear the input, which repaints empty cells and disables
                        // a visible relogin button, and reopen the keyboard; any other code shows
                        // and enables the relogin button for a manual retry.
                        if (code == 11000408 || code == 11000409) {
                            verifyCodeInput.setText("");
                            showKeyboardDelayed();
                        } else {
                            reloginButton.setVisibility(View.VISIBLE);
                            reloginButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    // Success only clears the failure flag; the page closes when onLoginEvent
                    // receives an enabled result.
                    loginFailed = false;
                    LogUtils.info(TAG, "登录成功");
                }
            });
        }

    }

    /**
     * 输入验证码变化
     */
    private void onCodeChanged(String input) {
        try {
            LogUtils.debug(TAG, "==>handleVerifyCodeChange  length:" + input.length());
            int length = input.length();
            String[] array = new String[length];
            int tempIndex = 0;
            // tempIndex always equals i, so substring yields character i alone; for example "381"
            // becomes {"3","8","1"}.
            for (int i = 0; i < length; i++) {
                array[i] = input.substring(tempIndex, i + 1);
                tempIndex++;
            }
            // 重写布局
            int childCount = codeContainer.getChildCount();// 验证码个数
            // Empty input clears every cell and highlights the first as the next one to fill.
            if (length == 0) {
                for (int i = 0; i < childCount; i++) {
                    TextView textView = (TextView) codeContainer.getChildAt(i);
                    textView.setText("");
                    if (i == 0) {
                        textView.setBackgroundResource(R.drawable.rectangle_all_corners_gray_select);
                    } else {
                        textView.setBackgroundResource(R.drawable.rectangle_all_corners_gray);
                    }
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    TextView textView = (TextView) codeContainer.getChildAt(i);
                    // Cells before length show their character and the rest are blank; at six
                    // characters no cell is highlighted because index 6 has no cell, and
                    // characters beyond childCount are never shown.
                    if (i < length) {
                        textView.setText(array[i]);
                    } else {
                        textView.setText("");
                    }
                    // 通过设置背景来区分当前输入的位置
                    if (i == length) {
                        textView.setBackgroundResource(R.drawable.rectangle_all_corners_gray_select);
                    } else {
                        textView.setBackgroundResource(R.drawable.rectangle_all_corners_gray);
                    }
                }
            }
            // 若所有的验证码已输入完毕，则直接登录
            if (length == CODE_LENGTH) {
                if (reloginButton.getVisibility() == View.VISIBLE) {
                    reloginButton.setEnabled(true);
                }
                smsLogin(input);
            } else {
                if (reloginButton.getVisibility() == View.VISIBLE) {
                    reloginButton.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // endregion
    // endregion

    // region 初始化
    private void initData() {
        // 监听网络变化
        ActionDispatcher.getInstance().register(this);
        // 获取前面界面传递过来的数据
        loadIntentData();
        // 设置此界面显示的脱敏电话号码
        descriptionView.setText(" +" + countryCode + " " + LastLoginManager.Companion.getInstanceLazy().maskPhone(phone));
        // 初始化短信登录请求
        smsController = new SmsVerifyCodeManager(this);
        // Must be created and given phone data before handleSendSmsSuccess runs, since that call
        // starts the countdown only when smsController is non-null.
        smsController.refreshPhoneAndCountryCode(phone, countryCode);// 传递手机号和国家区号
        // 开始倒计时
        handleSendSmsSuccess(lastTime);
        // Sets the resend label, a skin color and the seconds suffix after the countdown has
        // already been started.
        smsController.setSendSmsTextAndColor("重新获取验证码", SkinManager.getInstance().getColor(R.color.red_b), "秒后可重新获取");// 设置重新发送短信按钮描述
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleBarCommon.setCustomTitleBar(-1);
        initStatusBar();
        descriptionView = (TextView) findViewById(R.id.tvDes);
        verifyCodeInput = (EditText) findViewById(R.id.editVerify);
        reloginButton = (Button) findViewById(R.id.btn_relogin);
        // Starts hidden; only a login error other than the two codes handled in smsLogin shows it.
        reloginButton.setVisibility(View.GONE);
        sendSmsView = (TextView) findViewById(R.id.tv_send_sms);
        sendSmsView.setText("获取短信验证码");
        codeContainer = (LinearLayout) findViewById(R.id.linearVerfiyContainer);// 验证码容器
        codeContainer.setGravity(Gravity.CENTER);// 设置对齐方式为居中
        // Cell side is (display width − 108 dp) / CODE_LENGTH; for a 1080 px display where 108 dp
        // scales to 324 px, that gives 756 / 6 = 126 px square cells, with integer division
        // dropping any remainder.
        int itemWidth = (DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - DeviceUtils.dpToPxScaled(getApplicationContext(), 108.0F)) / CODE_LENGTH;
        int itemMargin = DeviceUtils.dpToPxScaled(getApplicationContext(), 12.0F);
        // 布局验证码
        for (int index = 0; index < CODE_LENGTH; index++) {
            TextView textView = new TextView(this);
            textView.setText("");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(getResources().getColor(R.color.black_at));
            textView.setBackgroundResource(R.drawable.rectangle_all_corners_gray);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            // Only the first five cells get a right margin, giving five 12 dp gaps between six
            // cells.
            if (index < 5) {
                params.rightMargin = itemMargin;
            }
            // Each cell gets its own listener, so tapping any cell focuses verifyCodeInput and
            // toggles the keyboard.
            textView.setOnClickListener(new ShowKeyboardClickListener(SmsVerifyCodeActivity.this));
            codeContainer.addView(textView, params);
        }
        // 监听验证码的输入 和发送验证码
        bindListeners();

    }

    /**
     * 监听验证码的输入
     */
    private void bindListeners() {
        try {
            // 关闭当前页面
            findViewById(R.id.iv_email_left).setOnClickListener(new CloseClickListener(SmsVerifyCodeActivity.this));
            // 找回帐号
            findViewById(R.id.tv_email_right).setOnClickListener(new RetrieveAccountClickListener(SmsVerifyCodeActivity.this));
            // 监听验证码的输入字符
            verifyCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    onCodeChanged(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            // Called once by hand so the initial state is painted, which highlights the first cell
            // when the field starts empty.
            onCodeChanged(verifyCodeInput.getText().toString());
            // 重新发送验证码
            sendSmsView.setOnClickListener(new ResendClickListener(SmsVerifyCodeActivity.this));
            // 短信确认登陆
            reloginButton.setOnClickListener(new LoginClickListener(SmsVerifyCodeActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatusBar() {
        StatusBarController.getInstance().applyTranslucentStatusBar(this);
        View status_bar = findViewById(R.id.td_status_bar);
        // findViewById may return null here; when the view exists, its height is set to the device
        // status bar height.
        if (status_bar != null) {
            status_bar.setVisibility(View.VISIBLE);
            status_bar.getLayoutParams().height = DeviceUtils.getStatusBarHeight(this);
        }
        StatusBarController.getInstance().setStatusBarStyle(this, true, true);
    }
    // endregion

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reopens the keyboard after the 500 ms
        // delay.
        showKeyboardDelayed();
    }

    private Handler mainHandler;

    private Handler getMainHandler() {
        // Created lazily on the main looper, so the posted Runnable touches views on the UI
        // thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 自动弹出系统键盘
     */
    private void showKeyboardDelayed() {
        // Only these runnables use this handler, so clearing it first makes back-to-back calls,
        // such as initData then onResume, end in a single keyboard request 500 ms after the last
        // call.
        getMainHandler().removeCallbacksAndMessages(null);
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    verifyCodeInput.requestFocus();
                    DeviceUtils.showKeyboard(SmsVerifyCodeActivity.this, verifyCodeInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);// 延迟500ms调用输入法
    }

    /**
     * CloseClickListener,关闭页面
     */
    static class CloseClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final SmsVerifyCodeActivity activity;

        CloseClickListener(SmsVerifyCodeActivity activity) {
            this.activity = activity;
        }

        /**
         * close finishes the activity, clears the static callback and releases the SMS manager.
         */
        static final void closeAround(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
            closeClickListener.activity.close();
        }

        @Override
        public void onClick(View v) {
            try {
                // Same intercept flow as the other click listeners: a true result from
                // onMethodEnter skips the close entirely.
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", this, "onClick", new Object[]{v},
                        "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", this, "onClick", new Object[]{v},
                            "V");
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                AspectJFix aspectOf = AspectJFix.getInstance();
                Object[] closureArgs = {this, v, joinPoint};
                aspectOf.fixAliBcPrivacyClick(new SmsVerifyCodeActivityCloseClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
                AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", this, "onClick", new Object[]{v},
                        "V");
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // 不声明受检异常地重新抛出
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Runs when the class is initialized, before any instance exists, so onClick always
            // gets a non-null static part.
            Factory factory = new Factory("SmsVerifyCodeActivity.java", CloseClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen" +
                    ".seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", "android.view.View", "v", "", "void"), 142);
        }
    }
}
