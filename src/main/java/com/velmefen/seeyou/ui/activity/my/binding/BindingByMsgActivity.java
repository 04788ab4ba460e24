/*
 * Runs the page where a user binds or changes a phone number with an SMS code, and reports the
 * result to a static TaskCallback set by the start methods. onCreate reads the config, then builds
 * the title bar, views, visibility and listeners in that order. Four TextWatchers track which
 * fields are filled and enable submit once every required field is non-blank. Resend sends a code,
 * sometimes after a risk check, and AccountEvents then start the countdown or end the page.
 * exitPage asks for confirmation while a code is pending.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.protocol.AccountToMineStub;
import com.velmefen.seeyou.account.util.DisableOperationHelper;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity;
import com.velmefen.seeyou.ui.activity.user.task.BindAccountTask;
import com.velmefen.seeyou.ui.activity.user.task.RiskCheckTask;
import com.velmefen.seeyou.ui.activity.user.task.SendVerifyCodeTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingByMsgActivity extends PeriodBaseActivity implements View.OnClickListener {
    /**
     * Shared by all instances and set by buildIntent, so the most recent start call decides which
     * callback the page reports to; onDestroy clears it.
     */
    private static TaskCallback bindCallback;
    EditText phoneEdit;
    TextView countryCodeText;
    /**
     * Holds the dialing code as digits without the plus, parsed with Integer.parseInt when sending
     * or submitting; it starts as 86 to match the label set in bindListeners.
     */
    String countryCode = "86";
    private Activity activity;
    private Button loginButton;
    private Button resendButton;
    private ImageView lookImage;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView tipText;
    private TextView tataTip, tataTipReply, bindPhoneTip;
    private View line;
    private RelativeLayout passwordLayout;
    private RelativeLayout cardLayout;
    /**
     * Copied from config.isChangePhone; it is sent as isVoiceCode when requesting a code and as
     * isTokenLogin when binding.
     */
    private boolean changePhone;
    /**
     * Each flag is updated only by its own field's watcher; submit is enabled by whichever watcher
     * sees all the other required flags already true.
     */
    private boolean countryFilled = false;
    private boolean phoneFilled = false;
    private boolean codeFilled = false;
    private boolean passwordFilled = false;
    /**
     * Seconds left on the resend countdown; zero means resend may be enabled, which phoneWatcher
     * checks.
     */
    private int smsSecondsLeft = 0;
    /**
     * onSmsCodeSent reads this value: 0 hides the password field and 1 shows and requires it. It
     * is also sent as the bind task's sourceType.
     */
    private int bindMode = 0;
    private boolean passwordRequired = false;
    private boolean passwordVisible = false;
    private SmsCountDownTimer smsCountDown;
    public BindUiConfig config;
    /**
     * Set only by the skip listener; it makes an exit without a pending code report success
     * instead of error.
     */
    boolean skipped;
    private Timer timer;
    /**
     * True from sendSmsCode until AccountEvent 10, 11 or 13 clears it; while it is true, exitPage
     * asks before leaving.
     */
    private boolean codeRequested;

    private TextWatcher countryCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The label is set in code, at startup and by the picker, so this runs without typing.
        // Blank text disables submit; otherwise submit is enabled only if the other required flags
        // are set.
        @Override
        public void afterTextChanged(Editable s) {
            String name = s.toString().trim();
            if (name.length() != 0) {
                countryFilled = true;
                if (passwordRequired) {
                    if (phoneFilled && passwordFilled && codeFilled) {
                        loginButton.setEnabled(true);
                    }
                } else {
                    if (phoneFilled && codeFilled) {
                        loginButton.setEnabled(true);
                    }
                }
            } else {
                countryFilled = false;
                loginButton.setEnabled(false);
            }
        }
    };
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = s.toString().trim();
            if (name.length() != 0) {
                phoneFilled = true;
                // Resend is enabled only when no countdown is running. For example, with
                // smsSecondsLeft at 42, typing a digit leaves it disabled until the countdown
                // re-enables it.
                if (countryFilled && smsSecondsLeft == 0) {
                    setResendEnabled(true);
                }
                if (passwordRequired) {
                    if (countryFilled && passwordFilled && codeFilled) {
                        loginButton.setEnabled(true);
                    }
                } else {
                    if (countryFilled && codeFilled) {
                        loginButton.setEnabled(true);
                    }
                }
            } else {
                // Clearing the phone disables both buttons, since neither a code request nor a
                // bind can proceed without it.
                phoneFilled = false;
                loginButton.setEnabled(false);
                setResendEnabled(false);
            }
        }
    };
    private TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SkinManager.getInstance();
            String name = s.toString().trim();
            if (name.length() != 0) {
                codeFilled = true;
                // With a password required, country, password and phone must all be filled;
                // otherwise only country and phone.
                if (passwordRequired) {
                    if (countryFilled && passwordFilled && phoneFilled) {
                        loginButton.setEnabled(true);
                    }
                } else {
                    if (countryFilled && phoneFilled) {
                        loginButton.setEnabled(true);
                    }
                }
            } else {
                codeFilled = false;
                loginButton.setEnabled(false);
            }
        }
    };
    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SkinManager.getInstance();
            String name = s.toString().trim();
            if (name.length() != 0) {
                passwordFilled = true;
                // passwordRequired is not checked here; when no password is required, the other
                // watchers ignore passwordFilled anyway.
                if (countryFilled && codeFilled && phoneFilled) {
                    loginButton.setEnabled(true);
                }
            } else {
                passwordFilled = false;
                loginButton.setEnabled(false);
            }
        }
    };
    /**
     * Leaves the page and tells bindCallback the outcome; the callback may be null, for example
     * after start(). Any exception is printed and swallowed, so the page stays open in that case.
     */
    final void exitPage() {
        try {
            DeviceUtils.hideKeyboard((Activity) BindingByMsgActivity.this);
            if (codeRequested) {

                // With a code pending, the dialog lets the user go back, which reports an error
                // and finishes, or wait, which only closes the dialog.
                final XiuAlertDialog dialog = new XiuAlertDialog(this, "提示", "验证码短信可能略有延迟，确定返回并重新开始？");
                dialog.setButtonOkText("返回");
                dialog.setButtonCancleText("等待");
                dialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        if (bindCallback != null)
                            bindCallback.onError(null);
                        finish();
                    }

                    @Override
                    public void onCancle() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                // With no pending code, a skip reports success and any other exit, such as the
                // back arrow or back press, reports an error.
                if (skipped) {
                    if (bindCallback != null)
                        bindCallback.onSuccess(null);
                } else {
                    if (bindCallback != null)
                        bindCallback.onError(null);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field after cancelling makes a repeat call do nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static JoinPoint.StaticPart onClickPart = null;

    /**
     * Runs from the static initializer; each onClick builds its join point from this static part,
     * whose signature describes this class's onClick(View).
     */
    private static void initClickPointcut() {
        Factory factory = new Factory("BindingByMsgActivity.java", BindingByMsgActivity.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity", "android.view.View", "v", "", "void"), 468);
    }

    /**
     * Passes null, so any callback left in the static field by an earlier start is cleared.
     */
    public static void start(Context context, BindUiConfig config) {
        context.startActivity(buildIntent(context, config, null));
    }

    /** Like start, but keeps the callback a previous startWithCallback set (hand-over from the one-key page). */
    public static void start2(Context context, BindUiConfig config) {
        context.startActivity(buildIntent(context, config, bindCallback));
    }

    public static void startWithCallback(Context activity, BindUiConfig config, TaskCallback bindCallback) {
        activity.startActivity(buildIntent(activity, config, bindCallback));
    }

    /**
     * The callback goes into the static field, not the intent; only config travels as an extra.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page.
     */
    private static Intent buildIntent(Context activity, BindUiConfig config, TaskCallback bindCallback) {
        Intent intent = new Intent();
        intent.setClass(activity, BindingByMsgActivity.class);
        intent.putExtra("config", config);
        BindingByMsgActivity.bindCallback = bindCallback;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * If the extra is missing, a default BindUiConfig is used, so later setup steps can read
     * config fields directly.
     */
    private void readIntentConfig() {
        Intent intent = getIntent();

        if (intent != null) {
            config = (BindUiConfig) intent.getSerializableExtra("config");
            if (config == null) {
                config = new BindUiConfig();
            }
            changePhone = config.isChangePhone;
        }
    }

    private void submitBind() {
        String code = codeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // checkInput returns true when a field is rejected, after showing a toast, so true stops
        // submission here.
        if (checkInput(code, password)) return;

        // For example, countryCode "86" becomes 86.
        int codeValue = Integer.parseInt(countryCode);
        BindAccountTask task = new BindAccountTask(this);
        task.isTokenLogin = this.changePhone;
        task.isAgreed = config.isDoubleValidate;
        task.mobile = phone;
        task.countryCode = codeValue;
        task.verifyCode = code;
        task.nickname = config.ticket;
        task.password = password;
        task.sourceType = bindMode;
        task.execute();
    }

    /**
     * Requests an SMS code for the entered phone. token carries the risk-check outcome; an empty
     * string is passed when no check ran, when the check returned false, and for event 15.
     */
    final void sendSmsCode(String token) {
        String inputMobile = phoneEdit.getText().toString();
        String code = countryCode;
        if (StringUtils.isNull(code)) {
            ToastUtils.showToast(this, " 请选择国家区号哦~");
            return;
        }
        if (StringUtils.isNull(inputMobile)) {
            ToastUtils.showToast(this, " 请输入电话号码哦~");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络连接失败，请检查网络~");
            return;
        }
        int codeValue = Integer.parseInt(code);
        // Set as soon as the request starts, so exitPage asks before leaving until an AccountEvent
        // clears it.
        codeRequested = true;
        SendVerifyCodeTask task = new SendVerifyCodeTask(this);
        task.isVoiceCode = changePhone;
        task.phone = inputMobile;
        task.countryCode = codeValue;
        task.ticket = config.ticket;
        task.execute(token);
    }

    /**
     * For 60 seconds, the label shows the 60-second text, resend is disabled, and a 60000 ms timer
     * ticks every 1000 ms. For 0 or less, resend is enabled and a zero-length timer finishes at
     * once.
     */
    private void startCountdown(int seconds) {
        smsSecondsLeft = seconds;
        if (smsSecondsLeft <= 0) {
            setResendEnabled(true);
        } else {
            resendButton.setText(getResources().getString(R.string.txt_send_sms_again, smsSecondsLeft));
            setResendEnabled(false);
        }
        // Only one timer runs at a time. If one is still running, only smsSecondsLeft is reset,
        // and the old timer keeps counting down from the new value. Its onFinish still fires at
        // the original end time.
        if (smsCountDown == null) {
            smsCountDown = new SmsCountDownTimer(1000L * smsSecondsLeft, 1000L);
            smsCountDown.start();
        }
    }

    /**
     * Called for AccountEvent 12 with the event's time. The password field is switched by bindMode
     * before the countdown starts, so the submit rules match the visible fields; other bindMode
     * values leave the field as it is.
     */
    private void onSmsCodeSent(int seconds) {
        try {
            if (bindMode == 0) {
                passwordRequired = false;
                passwordLayout.setVisibility(View.GONE);
            } else if (bindMode == 1) {
                passwordRequired = true;
                passwordLayout.setVisibility(View.VISIBLE);
            }
            startCountdown(seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPageTitleBar() {
        titleBarCommon.setTitle("手机绑定");
        titleBarCommon.setLeftButtonListener(new BindingByMsgActivity$TitleBackListener(BindingByMsgActivity.this));
        boolean showSkipButton = false;
        // Only pages opened with from 3 can offer skip.
        if (config.from == 3) {
            Context context = getApplicationContext();
            int otherForce = DoorSettingsController.getInstance().getOthLoginIsForce(context);
            int emailForce = DoorSettingsController.getInstance().getEmailIsForce(context);
            // && binds tighter than ||, so skip shows for loginType 1 when the other-login force
            // flag is 0, or for loginType 2 when the email force flag is 0. For example, loginType
            // 2 with email force 1 keeps it hidden.
            if (config.loginType == 1 && otherForce == 0 || config.loginType == 2 && emailForce == 0) {
                showSkipButton = true;
            }
        }
        if (showSkipButton) {
            titleBarCommon.setRightTextViewString("跳过").setRightTextViewListener(new BindingByMsgActivity$SkipClickListener(BindingByMsgActivity.this));
        }
    }

    private void initViewVisibility() {
        // type 0 hides the tip text and separator; any other type shows them.
        if (config.type == 0) {
            tipText.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        if (config.from == 0 || config.from == 3
                || config.from == 8) {
            tataTip.setVisibility(View.VISIBLE);
            tataTipReply.setVisibility(View.GONE);
            bindPhoneTip.setVisibility(View.GONE);
        } else if (config.from == 4) {
            tataTipReply.setVisibility(View.GONE);
            tataTip.setVisibility(View.GONE);
            bindPhoneTip.setVisibility(View.VISIBLE);
        } else if (config.from == 5) {
            tataTip.setVisibility(View.VISIBLE);
            tataTipReply.setVisibility(View.VISIBLE);
            bindPhoneTip.setVisibility(View.GONE);
        } else if (config.from == 7) {
            tataTip.setVisibility(View.VISIBLE);
            tataTipReply.setVisibility(View.VISIBLE);
            tataTipReply.setText("需要先绑定手机才能提取现金哦~");
            bindPhoneTip.setVisibility(View.GONE);
            tataTip.setText("绑定手机号码可提升账号安全性，提现时将会进行验证。您的个人隐私将被保护，请放心绑定。");
        } else {
            tataTipReply.setVisibility(View.VISIBLE);
            tataTip.setVisibility(View.VISIBLE);
            bindPhoneTip.setVisibility(View.GONE);
            tataTipReply.setText("需要先绑定手机才能发帖回复哦~");
        }
        // Whichever branch ran, tataTip ends hidden here; text set in the from 7 branch is kept
        // but not shown.
        tataTip.setVisibility(View.GONE);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        BindingController.getInstance(activity).showSoftInputDelayed();
        // Focus on the phone field is requested 500 ms later through the view's message queue
        // rather than during onCreate.
        phoneEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
            }
        }, 500);
    }

    private void bindViews() {
        cardLayout = (RelativeLayout) findViewById(R.id.edit_rl_card);
        loginButton = (Button) findViewById(R.id.edit_btn_login);
        // Submit starts disabled; only the TextWatchers enable it.
        loginButton.setEnabled(false);
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
        lookImage = (ImageView) findViewById(R.id.ivLook);
        tipText = (TextView) findViewById(R.id.tvTxt);
        line = findViewById(R.id.line);
        resendButton = (Button) findViewById(R.id.btn_afresh);
        codeEdit = (EditText) findViewById(R.id.ed_code);
        passwordEdit = (EditText) findViewById(R.id.ed_password);
        tataTip = (TextView) findViewById(R.id.tv_bindphone__tata_tip);
        tataTipReply = (TextView) findViewById(R.id.tv_bindphone__tata_tip_huifu);
        bindPhoneTip = (TextView) findViewById(R.id.tv_bindphone_tip);
    }

    /**
     * Returns true when input is rejected, after a toast naming the problem; the checks stop at
     * the first failure, and the network check comes last. Password rules apply only when
     * passwordRequired; for example, "abc12" has 5 characters and fails the 6 to 16 length rule.
     */
    private boolean checkInput(String code, String password) {

        if (StringUtils.isNull(code)) {
            ToastUtils.showToast(activity, "请输入手机接收到的验证码~");
            return true;
        }
        if (!com.oblatia.app.common.util.AppStringUtils.isValidCode(code)) {
            ToastUtils.showToast(activity, "验证码有误~");
            return true;
        }
        if (passwordRequired) {
            if (StringUtils.isNull(password)) {
                ToastUtils.showToast(activity, "请输入密码~");
                return true;
            }
            if (password.length() < 6 || password.length() > 16) {
                ToastUtils.showToast(activity, "密码为6-16位");
                return true;
            }
            if (StringUtils.hasSpace(password)) {
                ToastUtils.showToast(activity, "密码中不能含有空格或回车哦~");
                return true;
            }
            if (!StringUtils.hasNumAndLetter(password)) {
                ToastUtils.showToast(activity, "请使用数字+字母的形式，提高密码安全性哦~");
                return true;
            }

        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            BindingPhoneHelper.showNoNetworkToast();
            return true;
        }
        return false;
    }

    /**
     * Click handling, run by the woven advice around {@link #onClick(View)}.
     */
    static final void handleClick(BindingByMsgActivity activity, View view, JoinPoint point) {
        int i = view.getId();
        if (i == R.id.ivLook) {
            if (!activity.passwordVisible) {
                activity.passwordVisible = true;
                activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                int drawable = R.drawable.tel_secret_up;
                SkinManager.getInstance().setImageDrawable(activity.lookImage, drawable);
            } else {
                activity.passwordVisible = false;
                activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                int drawable = R.drawable.tel_secret;
                SkinManager.getInstance().setImageDrawable(activity.lookImage, drawable);
            }
            // After the input type changes, the cursor is put back at the end of the text.
            int length = activity.passwordEdit.getText().toString().length();
            activity.passwordEdit.setSelection(length);
        } else if (i == R.id.edit_btn_login) {
            // Submits only while the watchers have enabled the button.
            if (activity.loginButton.isEnabled())
                activity.submitBind();
        } else if (i == R.id.edit_rl_card) {
            // The picker reports back through a listener that writes countryCode and the label on
            // this activity.
            CountryCodeActivity.start(activity.activity, new BindingByMsgActivity$CountryCodeSelectListener(activity));
        } else if (i == R.id.btn_afresh) {
            String phone = activity.phoneEdit.getText().toString();
            if (StringUtils.isNull(phone)) {
                ToastUtils.showToast(activity, " 请输入手机号码哦~");
                return;
            }
            // A disabled phone_bind operation ends the click silently, with no toast here.
            if (DisableOperationHelper.isDisabled("phone_bind")) {
                return;
            }
            // When the secure_image_click status is on, a risk check on the phone number runs
            // first and ImageCheckCallback picks the next step; otherwise the code is sent with an
            // empty token.
            if (DoorData.getStatus(activity.context, "secure_image_click")) {
                RiskCheckTask task = new RiskCheckTask(activity);
                task.setCallback(new BindingByMsgActivity$ImageCheckCallback(activity));
                task.execute(activity.phoneEdit.getText().toString());
            } else {
                activity.sendSmsCode("");
            }
        }
    }


    private void setResendEnabled(boolean enabled) {
        if (resendButton != null)
            resendButton.setEnabled(enabled);
    }

    private void bindListeners() {
        cardLayout.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        countryCodeText.addTextChangedListener(countryCodeWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        loginButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        // Set after the watcher is attached, so countryCodeWatcher runs and marks the country as
        // filled from the start.
        countryCodeText.setText("中国(+86)");
        lookImage.setOnClickListener(this);
    }

    /**
     * The dialog is not cancelable, so OK is the only way to close it. OK finishes this page and
     * opens the user-safety page, while the cancel callback does nothing.
     */
    private void showPhoneChangedDialog() {
        final XiuAlertDialog dialog = new XiuAlertDialog(this, "绑定手机号修改成功", "您可以通过新手机号登录美柚，旧手机号将会失效");
        dialog.setCancelable(false);
        dialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                finish();
                ProtocolInterpreter.getDefault().create(AccountToMineStub.class).enterUserSafeActivity(BindingByMsgActivity.this, false);
            }

            @Override
            public void onCancle() {

            }
        });
        dialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bindingphone;
    }

    /**
     * Runs on the main thread. Codes 10, 11 and 13 clear codeRequested so a later exit no longer
     * asks, and codes not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        int what = event.what;
        // 10 reports success with an empty string and closes the page.
        if (what == 10) {
            codeRequested = false;
            if (bindCallback != null) {
                bindCallback.onSuccess("");
            }
            finish();
        } else if (what == 11) {
            codeRequested = false;
            showPhoneChangedDialog();
        } else if (what == 12) {
            // 12 carries a HashMap whose time entry is the countdown length in seconds.
            int time = (Integer) ((HashMap) event.data).get("time");
            onSmsCodeSent(time);
        } else if (what == 13) {
            codeRequested = false;
        } else if (what == 15) {
            // 15 first closes the activity hosting the top web view, if there is one, and then
            // sends the code with an empty token.
            FrameLayout topWebView = ProtocolUIManager.getInstance().getTopWebView();
            if (topWebView != null && topWebView.getContext() instanceof Activity) {
                ((Activity) (topWebView.getContext())).finish();
            }
            sendSmsCode("");
        }
    }

    /**
     * Follows the same pattern as the listener classes. If onMethodEnter returns true, onIntercept
     * runs and handling stops. Otherwise the closure with this, the view and the join point goes
     * to AspectJFix, then onMethodExit runs.
     */
    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity", this,
                    "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity", this,
                        "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(onClickPart, this, this, view);
            AspectJFix.aspectOf().fixAliBcPrivacyClick(new BindingByMsgMethodClosure(new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity", this, "onClick",
                    new Object[]{view}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any click, since checkInput and handleClick use it for toasts and the
        // picker.
        activity = this;
        // The order matters: the title bar and visibility read config, and the last two steps use
        // the views found by bindViews.
        readIntentConfig();
        initPageTitleBar();
        bindViews();
        initViewVisibility();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // After this, a page started with start2 receives a null callback.
        bindCallback = null;
        CountryCodeActivity.clearListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtils.hideKeyboard((Activity) BindingByMsgActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleBackPress() {
        // Exits the same way as the back arrow, but cancels the timer first.
        cancelTimer();
        exitPage();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, before any onClick needs onClickPart.
        initClickPointcut();
    }


    /**
     * Drives the resend label from smsSecondsLeft, not from millisUntilFinished, so startCountdown
     * can change the shown seconds while a timer runs.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendButton.setText("重新获取");
            setResendEnabled(true);
            // Clearing the field lets the next startCountdown create a fresh timer.
            smsCountDown = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps resend disabled on each tick while the countdown runs.
            if (resendButton.isEnabled()) {
                setResendEnabled(false);
            }
            smsSecondsLeft--;
            // For example, starting from 3, ticks show 2 and then 1; at 0 the label resets and
            // resend is enabled, which can happen before onFinish.
            if (smsSecondsLeft <= 0) {
                resendButton.setText("重新获取");
                setResendEnabled(true);
            } else {
                resendButton.setText(getResources().getString(R.string.txt_send_sms_again, smsSecondsLeft));
            }
        }
    }
}
