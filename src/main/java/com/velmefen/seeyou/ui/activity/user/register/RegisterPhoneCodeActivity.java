/*
 * Collects the SMS code sent to a phone and a new password typed twice. It then registers the
 * phone for type 2, or runs ChangePasswordTask for any other type. start packs the phone, the
 * countdown length, the nation code and the type into the intent. onCreate reads them, sets the
 * titles, starts a one-second countdown that keeps resend disabled, and wires three watchers that
 * share fill flags to enable OK. Clicks pass through onClick, which may be intercepted, into an
 * aspect that reaches handleClick via OnClickClosure. Resending a code restarts the countdown
 * through ResendCodeCallback.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.util.PasswordValidator;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.task.ChangePasswordTask;
import com.velmefen.seeyou.ui.activity.user.task.PhoneRegisterTask;
import com.velmefen.seeyou.ui.activity.user.task.SendRegisterCodeTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.quasalia.aspect.AspectJFix;

public class RegisterPhoneCodeActivity extends PeriodBaseActivity implements View.OnClickListener {
    /**
     * Read from the nation_code extra, default 0. It is shown as the + prefix in phoneTextView and
     * sent with each task.
     */
    private int nationCode;
    private String phone;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView phoneTextView;
    private TextView phoneShowView;
    private Button okButton, resendButton;
    /**
     * Each flag is written only by its own watcher; OK is enabled only while all three are true.
     */
    private boolean codeFilled = false;     //验证码已填写的标识
    private boolean passwordFilled = false;   //密码已填写的标识
    private boolean confirmFilled = false;  //确认密码已填写的标识
    private Activity activity;
    /**
     * verifyCode and password are set by submitRegistration and read later by
     * submitPhoneVerification, so they must be filled before that method is called.
     */
    private String verifyCode;
    private String password;
    /**
     * Replaced on each startCountdown call. The running CountdownTask cancels it when time runs
     * out, and onDestroy cancels it as well.
     */
    private Timer countdownTimer;
    private PhoneRegisterTask registerTask;

    private int type = 2;     //2为注册，1为找回密码，3为短信验证

    //开启该页面的方法
    public static void start(Activity activity, String phone, int expire, int nationCode, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterPhoneCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("time", expire);
        intent.putExtra("nation_code", nationCode);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        this.context = getApplicationContext();

        parseIntentExtras();        //Get the elements passed by last activity
        // initViews reads phone, nationCode and type, so it must follow parseIntentExtras;
        // listeners are bound last, once the views exist.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting to a destroyed activity's resend button; cancelling an
        // already cancelled Timer has no effect.
        countdownTimer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_binding_phone_code;
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        nationCode = intent.getIntExtra("nation_code", 0);
        int expire = intent.getIntExtra("time", 0);
        // A missing type keeps the registration default of 2. A missing time gives 0, which makes
        // the first tick enable resend at once.
        type = intent.getIntExtra("type", 2);

        // A type other than 1, 2 or 3 leaves the title untouched.
        if (type == 2) {
            titleBarCommon.setTitle("手机注册");
        } else if (type == 1) {
            titleBarCommon.setTitle("找回密码");
        } else if (type == 3) {
            titleBarCommon.setTitle("短信验证");
        }
        // The countdown starts before the views are looked up. Its tick updates are posted to the
        // UI thread, so they run after onCreate has assigned resendButton.
        startCountdown(expire);
    }

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // trim makes whitespace-only input count as empty.
            if (s.toString().trim().length() != 0) {
                codeFilled = true;
                // Example: typing the code last while both passwords are filled turns OK on; if
                // either password is empty, OK stays off.
                if (confirmFilled && passwordFilled) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            } else {
                codeFilled = false;
                okButton.setEnabled(false);
            }
        }
    };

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
                // No else branch is needed here. If another flag is false, OK is already off: the
                // field emptied last switched it off, and only an all-true state switches it on.
                if (codeFilled && confirmFilled) {
                    okButton.setEnabled(true);
                }
            } else {
                passwordFilled = false;
                okButton.setEnabled(false);
            }
        }
    };

    TextWatcher confirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                confirmFilled = true;
                if (codeFilled && passwordFilled) {
                    okButton.setEnabled(true);
                }
            } else {
                confirmFilled = false;
                okButton.setEnabled(false);
            }
        }
    };

    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.ed_password);
        confirmPasswordInput = (EditText) findViewById(R.id.ed_password_two);
        phoneTextView = (TextView) findViewById(R.id.tv_phone);
        codeInput = (EditText) findViewById(R.id.ed_phone_code);
        okButton = (Button) findViewById(R.id.btn_ok);
        // Stays disabled until the watchers see all three fields filled.
        okButton.setEnabled(false);
        resendButton = (Button) findViewById(R.id.btn_afresh);
        phoneShowView = (TextView) findViewById(R.id.tv_phone_show);
        TextView phoneTitleTextView = (TextView) findViewById(R.id.tv_phone_title);

        phoneShowView.setText(phone);

        //根据类型设置按钮和标题文字
        if (type == 2) {
            okButton.setText("注册");
            phoneTitleTextView.setText("注册账号");
        } else if (type == 1) {
            okButton.setText("找回密码");
            phoneTitleTextView.setText("登录账号");
        } else if (type == 3) {
            okButton.setText("确定");
        }

        // Example: nationCode 1 and phone 5550100 show "+1  5550100", with two spaces.
        phoneTextView.setText("+" + nationCode + "  " + phone);

        BindingController.getInstance(activity).showSoftInputDelayed();     //延迟显示键盘
    }

    private void bindListeners() {
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        confirmPasswordInput.addTextChangedListener(confirmWatcher);
        okButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        try {
            // When the onMethodEnter hook returns true, onIntercept runs instead, and the method
            // returns before both the click logic and onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity",
                    this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            // The join point uses the static part built in the static block, with this as both
            // this and target and the view as the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            // The aspect's onClick receives a closure holding the activity, the view and the join
            // point; handleClick runs only if that advice calls the closure's run.
            AspectJFix.aspectOf().onClick(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The click logic itself, reached through OnClickClosure.run; being static, it takes the
     * activity as a parameter.
     */
    static final void handleClick(RegisterPhoneCodeActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Re-checks the enabled state, so OK does nothing until all three fields are filled.
            if (activity.okButton.isEnabled()) {
                StatisticsAgent.onEvent(activity.getApplicationContext(), "dxyzy-zc");
                activity.submitRegistration();
            }
        } else if (id == R.id.btn_afresh) {
            // Resend sends the current type, phone and nation code; on success, ResendCodeCallback
            // restarts the countdown with the returned seconds.
            SendRegisterCodeTask task = new SendRegisterCodeTask(activity);
            task.setParams(activity.type, activity.phone, activity.nationCode);
            task.setCallback(new ResendCodeCallback(activity));
            task.execute("");
        }
    }

    //提交
    private void submitRegistration() {

        // 获取验证码和密码并判断其正确性
        verifyCode = codeInput.getText().toString();
        password = passwordInput.getText().toString();
        String passwordAgain = confirmPasswordInput.getText().toString();

        // Checks run in order: code present and well formed, both passwords present, both valid,
        // neither containing whitespace, then both equal. The first failure shows its toast and
        // stops.
        if (StringUtils.isNull(verifyCode)) {
            ToastUtils.showToast(activity, "请输入手机接收到的验证码");
            return;
        } else if (!com.oblatia.app.common.util.CommonStringUtils.isVerifyCode(verifyCode)) {
            ToastUtils.showToast(activity, "验证码有误~");
            return;
        }

        if (StringUtils.isNull(password)) {
            ToastUtils.showToast(activity, "请输入密码");
            return;
        }

        if (StringUtils.isNull(passwordAgain)) {
            ToastUtils.showToast(activity, "请再次输入密码");
            return;
        }

        //judge密码validity
        if (!PasswordValidator.isValidPassword(activity, password, true)
                || !PasswordValidator.isValidPassword(activity, passwordAgain, true)) {
            // This method adds no toast of its own when a validity check fails.
            return;
        }

        //judge密码是否有空格或者回车
        if (StringUtils.hasSpace(password)
                || StringUtils.hasSpace(passwordAgain)) {
            ToastUtils.showToast(activity, "密码中不能含有空格或回车哦~");
            return;
        }

        //Judge两次密码是否一致
        if (!password.equals(passwordAgain)) {
            ToastUtils.showToast(activity, "两次输入的密码不一样，请重新输入");
            return;
        }

        //开始异步提交
        if (type == 2) {
            // Example: 12345678 ms gives a timestamp of 12345 seconds, truncated by integer
            // division.
            long timeStamp = System.currentTimeMillis() / 1000;

            // The signature string is built from the same timestamp and sent along with the
            // registration data.
            String signStr = UserController.getInstance().buildSocketAuthParams(getApplicationContext(), timeStamp);

            registerTask = new PhoneRegisterTask(this);
            registerTask.setRegisterInfo(signStr, phone, verifyCode, password, nationCode);
            registerTask.execute(new String[0]);

        } else {
            // Types 1 and 3 both take this path, as does any type other than 2.
            submitPhoneVerification();
        }
    }

    /**
     * 倒计时后重新获取验证码
     */
    class CountdownTask extends TimerTask {
        /**
         * Seconds left. Written only on the timer thread and read by the runnables posted to the
         * UI thread.
         */
        private int time;

        public CountdownTask(int time) {
            this.time = time;
        }

        @Override
        public void run() {
            // Example with expire 3: the first three runs show 2, 1 and 0. The fourth run, one
            // second later, re-enables resend and cancels the timer.
            if (time <= 0) {
                // View changes are posted with runOnUiThread because Timer runs its tasks on its
                // own background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resendButton.setEnabled(true);
                        resendButton.setText(getResources().getString(R.string.txt_get_sms));
                    }
                });
                // Cancels whichever Timer the field holds at this moment, stopping further runs.
                countdownTimer.cancel();

            } else {
                time--;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        resendButton.setEnabled(false);
                        resendButton.setText(getResources().getString(R.string.txt_send_sms_again, time));
                    }
                });

            }
        }

    }

    public void startCountdown(int expire) {
        // A fresh Timer is created on each call because a cancelled Timer cannot schedule again.
        countdownTimer = new Timer();
        CountdownTask ct = new CountdownTask(expire);
        // A zero delay makes the first tick run at once, then every 1000 ms.
        countdownTimer.schedule(ct, 0, 1000);
    }

    @Override
    public void handleBackPress() {
        // OK, labelled back, dismisses the dialog and finishes the screen; cancel, labelled wait,
        // only dismisses it.
        final XiuAlertDialog retDlg = new XiuAlertDialog(activity, "提示", "验证码短信可能略有延迟，确定返回并重新开始？");
        retDlg.setOkButtonText("返回");
        retDlg.setCancelButtonText("等待");
        retDlg.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {

            @Override
            public void onOk() {
                retDlg.dismiss();
                finish();
            }

            @Override
            public void onCancle() {
                retDlg.dismiss();
            }
        });

        retDlg.show();
    }

    public void submitPhoneVerification() {

        // Only the success callback is overridden, so the screen closes on success and otherwise
        // stays open.
        ChangePasswordTask task = new ChangePasswordTask(this);
        task.setParams(phone, verifyCode, password, nationCode);
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }

        });
        task.execute(new String[0]);
    }

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast to T lets any Throwable, checked ones included, leave without a throws
        // clause. It never returns; callers write throw sneakyThrow(...) only to satisfy Java's
        // reachability rules.
        throw (T) thrown;
    }

    /**
     * Static description of onClick(View), filled by the static block before any click can build a
     * join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory and signature strings describe this class's onClick method, which takes a
        // View and returns void.
        Factory factory = new Factory("RegisterPhoneCodeActivity.java", RegisterPhoneCodeActivity.class);
        onClickStaticPart = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity", "android.view.View", "v", "", "void"),
                        199);
    }

}
