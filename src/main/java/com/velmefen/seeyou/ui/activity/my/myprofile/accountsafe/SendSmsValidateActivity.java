/*
 * Screen where a user requests an SMS code for the bound phone and submits it, in one of three
 * modes: default (code, then phone rebinding), doubtful-user validation, or stolen-phone recovery
 * that also sets a new password. onCreate reads the mode and phone from the intent, then builds
 * views whose visibility and button texts depend on that mode. Clicks pass through AspectJ advice
 * into handleClick, which either requests a code or submits one. Both paths end in sendVerifyCode,
 * whose result handler starts the resend countdown, opens rebinding, or stores new tokens and
 * closes. The countdown fields are shared between updateSendButton and SendCodeTimer.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.aspect.AuthPrivacyHelper;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.binding.phone.AccountBindingChecker;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.controller.AuthRefreshStats;
import com.velmefen.seeyou.ui.activity.user.controller.ImageVerifyController;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.velmefen.seeyou.ui.activity.user.password.IPasswordListener;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.AppStringUtils;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsValidateActivity extends PeriodBaseActivity implements View.OnClickListener {
    private static IPasswordListener sPasswordListener;
    /**
     * Static join-point part for the activity's own onClick, set once in the static initializer.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private String phone;
    private EditText codeEdit;
    private EditText passwordEdit;
    /**
     * Seconds left before a new code can be requested; set from the server's time value and
     * decremented by SendCodeTimer on each tick.
     */
    private int countdownSeconds = 0;
    /**
     * Filled from the protocol extra named type; readIntentExtras maps 1 to stolen mode and 2 to
     * doubtful mode only when neither intent flag is set.
     */
    @ActivityProtocolExtra("type")
    private int protocolType;
    /**
     * Doubtful-user mode; together with isStolen it decides the request type, the tip texts, and
     * whether a successful submit closes the screen.
     */
    private boolean isDoubtful;
    /**
     * Stolen mode also shows the password field and requires a valid new password before a code
     * can be submitted.
     */
    private boolean isStolen;// 手机号被盗
    private RelativeLayout passwordLayout;
    private ImageView lookImage;
    private TextView changePasswordTip;
    private TextView changePhoneTip;
    private TextView bindPhoneNewsTip;
    private TextView doubtfulTipView;
    private Button nextButton;
    private Button resendButton;
    /**
     * Whether the password is shown as plain text; the eye icon toggles it in handleClick.
     */
    private boolean passwordVisible;
    /**
     * Attached only in stolen mode; enables the next button once the trimmed password has at least
     * 6 characters and the code field is not empty, e.g. " abc12 " trims to 5 and keeps the button
     * disabled.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            SkinManager.getInstance();
            if (editable.toString().trim().length() >= 6 && codeEdit.getText().length() > 0) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    };
    /**
     * Enables the next button once the trimmed code is non-empty; in stolen mode the untrimmed
     * password must also hold at least 6 characters. The && binds tighter than ||, so the test
     * reads (stolen and code and password) or (not stolen and code).
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            boolean hasCode = editable.toString().trim().length() != 0;
            if (isStolen && hasCode && passwordEdit.getText().length() >= 6
                    || !isStolen && hasCode) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    };
    /**
     * Running resend timer, or null; updateSendButton creates one only while this is null, and
     * SendCodeTimer.onFinish clears it.
     */
    private SendCodeTimer countDownTimer;
    private int webViewType;
    /**
     * True after a code was sent successfully, so leaving asks for confirmation; a successful
     * submit resets it to false.
     */
    private boolean codeSent = false;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SendSmsValidateActivity.java", SendSmsValidateActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                        "android.view.View", "v", "", "void"), 344);
    }

    /**
     * Starts the screen in default mode for the given phone.
     */
    public static void start(Context context, String phone) {
        context.startActivity(createIntent(context, phone, false, false));
    }

    /**
     * Starts the screen with explicit mode flags; in readIntentExtras these take precedence over
     * the protocol type.
     */
    public static void startWithFlags(Context context, String phone, boolean isDoubtful, boolean isStolen) {
        context.startActivity(createIntent(context, phone, isDoubtful, isStolen));
    }

    @NonNull
    private static Intent createIntent(Context context, String phone, boolean isDoubtful, boolean isStolen) {
        Intent intent = new Intent(context, SendSmsValidateActivity.class);
        // The new-task flag lets a context that is not an activity launch this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone", phone);
        intent.putExtra("isDoubtfulVali", isDoubtful);
        intent.putExtra("isStolen", isStolen);
        return intent;
    }

    /**
     * Sends one account request for both steps: a null captchaCode asks the server to send an SMS
     * code, and a non-null one submits the entered code, plus newPassword in stolen mode.
     * sessionToken carries the image-verification token on a retry. An empty phone, a missing
     * network or a non-numeric nation code stops the call before any task is queued.
     */
    private void sendVerifyCode(String sessionToken, String captchaCode, String newPassword) {
        try {
            final String phone = this.phone;
            final Context appContext = this.getApplicationContext();
            String nationCode = ConfigPreferences.getInstance(appContext).getPhoneBindingNationCode();
            if (StringUtils.isNull(nationCode)) {
                // Falls back to 86 when no nation code is stored; a stored value that
                // Integer.parseInt cannot read throws below and is only logged by the outer catch.
                nationCode = "86";
            }

            if (StringUtils.isNull(phone)) {
                ToastUtils.showToast(this, " 请输入电话号码哦~");
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, "网络连接失败，请检查网络~");
                return;
            }

            final int nationCodeInt = Integer.parseInt(nationCode);
            ThreadUtil.ITasker tasker = new ThreadUtil.ITasker() {

                @Override
                public Object onExcute() {
                    // Network is checked again on the worker; if it is gone, an empty HttpResult
                    // is passed to onFinish instead of sending a request.
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        // 0：手机号被盗办理，1：疑似使用人被盗办理，3：手机号被盗直接改密码
                        int type = 0;
                        // isDoubtful is tested first, so a screen with both flags sends type 1;
                        // the type goes out as a string, e.g. 3 becomes "3".
                        if (isDoubtful) {
                            type = 1;
                        } else if (isStolen) {
                            type = 3;
                        }
                        return AccountManager.getInstance()
                                .requestPhoneVerify(
                                        SendSmsValidateActivity.this,
                                        phone, nationCodeInt,
                                        sessionToken, captchaCode,
                                        type + "", newPassword);
                    }
                    return new HttpResult<>();
                }

                @Override
                public void onFinish(Object resultData) {
                    // Receives the worker's result and chooses between send-code success, submit
                    // success, image verification and a server message.
                    HttpResult result = (HttpResult) resultData;
                    if (AccountHttpManager.isSuccessResult(result)) {
                        try {
                            String data = AccountHttpManager
                                    .getResultData(result);
                            // A null captchaCode marks a send-code request: the data must be
                            // non-empty JSON whose time field sets the countdown, e.g. time 60
                            // gives a 60000 ms timer.
                            if (StringUtils.isNull(captchaCode)) {
                                if (StringUtils.isNull(data)) {
                                    return;
                                }
                                codeSent = true;
                                ToastUtils
                                        .showToast(appContext, "验证码发送成功，请查收！");
                                JSONObject jsonObject = new JSONObject(data);
                                countdownSeconds = AppStringUtils.getIntValue(jsonObject, "time");
                                startCountdown();
                            } else {
                                // The submit succeeded, so leaving no longer needs the code-delay
                                // confirmation.
                                codeSent = false;
                                // Default mode: the returned ticket opens BindingPhoneActivity and
                                // this screen stays open; empty data does nothing.
                                if (!isDoubtful && !isStolen) {
                                    if (!StringUtils.isNull(data)) {
                                        String ticket = new JSONObject(data)
                                                .optString("ticket");
                                        BindUiConfig bindUiConfig = new BindUiConfig();
                                        bindUiConfig.ticket = ticket;
                                        BindingPhoneActivity.start(SendSmsValidateActivity.this, bindUiConfig);
                                    }
                                } else {
                                    // Stolen mode: the returned tokens replace the stored user
                                    // token and go to the refresh controller before the success
                                    // toast.
                                    if (isStolen && !StringUtils.isNull(data)) {
                                        JSONObject jsonObject = new JSONObject(data);
                                        String authentication_token = jsonObject
                                                .optString("authentication_token");
                                        String refresh_token = jsonObject
                                                .optString("refresh_token");
                                        AuthRefreshStats.getInstance().reportRefreshEnd(authentication_token, refresh_token, 1, 3);
                                        // 把新token写进去,更新老的token信息
                                        ConfigPreferences cp = ConfigPreferences.getInstance(appContext);
                                        cp.setUserIdToken(authentication_token);
                                        RefreshTokenController.getInstance().onTokenRefreshed(jsonObject, appContext);
                                        ToastUtils.showToast(appContext, "修改密码成功");
                                        if (webViewType == 1) {
                                            // 改成密码刷新token成功回传
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("authentication_token", authentication_token);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Passes the new authentication token as JSON to
                                            // listeners of this WebViewEvent on the default
                                            // EventBus.
                                            WebViewEvent resultEvent = new WebViewEvent(16, "loginEvent", object.toString(), "");
                                            EventBus.getDefault().post(resultEvent);
                                        }
                                    }
                                    // Doubtful and stolen modes close after any successful submit,
                                    // even when data is empty.
                                    closeWithAnimation();
                                }
                            }

                        } catch (JSONException e) {
                            // Malformed JSON in any success branch is only logged; on a send-code
                            // request, codeSent is already true and the toast shown, but the
                            // countdown never starts.
                            e.printStackTrace();
                        }
                    } else if (AccountHttpManager.isResultCode(result, 11000110)) {
                        // Code 11000110 asks for an image captcha; its callback retries with the
                        // returned token as sessionToken and a null captchaCode, so it is a
                        // send-code request again.
                        ImageVerifyController
                                .getInstance()
                                .requestVerifyImage(
                                        SendSmsValidateActivity.this, null,
                                        phone, new OnCallBackListener() {

                                            @Override
                                            public void onCallBack(
                                                    Object resultVerifyToken) {
                                                String verifyToken = (String) resultVerifyToken;
                                                sendVerifyCode(verifyToken,
                                                        null, "");
                                            }
                                        });
                    } else if (result != null && result.getResult() != null) {
                        // Any other failure that carries a result body shows the message parsed
                        // from it; a null result or body shows nothing.
                        String msgDes = result.getResult().toString();
                        String msg = SeeyouController.parseMessage(msgDes);
                        ToastUtils.showToast(appContext, msg);
                    }
                }
            };
            // Queues the tasker so onExcute's result is handed to onFinish; the false flag and
            // progress text are passed through unchanged.
            ThreadUtil.addOtherIoTask(this, false, "正在请求验证码",
                    tasker);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the remaining seconds on a disabled resend button or, at zero or below, re-enables it
     * with the request text. A timer is created only if none is running, so a new countdownSeconds
     * during a run changes only the number the next ticks show, not the timer's end.
     */
    private void updateSendButton() {
        if (countdownSeconds <= 0) {
            resendButton.setEnabled(true);
            resendButton.setText("获取验证码");
        } else {
            resendButton.setText(getResources().getString(
                    R.string.txt_send_sms_again, countdownSeconds));
            resendButton.setEnabled(false);
        }
        if (countDownTimer == null) {
            countDownTimer = new SendCodeTimer(1000L * countdownSeconds, 1000L);
            countDownTimer.start();
        }
    }

    /**
     * Any exception from building the button text or the timer is only logged.
     */
    private void startCountdown() {
        try {
            updateSendButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The password field, eye icon and hint show only in stolen mode; the watcher and icon
     * listener are also attached only then, so other modes keep the field hidden.
     */
    private void initPasswordViews() {
        passwordLayout = findViewById(R.id.rl_password);
        passwordEdit = findViewById(R.id.ed_password);
        lookImage = findViewById(R.id.ivLook);
        changePasswordTip = findViewById(R.id.tv_tip_changepassword);
        int visibility = this.isStolen ? View.VISIBLE : View.GONE;
        if (this.isStolen) {
            // Starts masked; handleClick switches between 129 and 144 as passwordVisible changes.
            this.passwordEdit.setInputType(129);
            this.passwordEdit.addTextChangedListener(this.passwordWatcher);
            this.lookImage.setOnClickListener(this);
        }

        this.passwordLayout.setVisibility(visibility);
        this.changePasswordTip.setVisibility(visibility);
    }

    /**
     * Chooses the tip text and button label by mode: stolen uses its own string, doubtful prefixes
     * the default tip and shows doubtfulTipView, and both set the close icon and the confirm
     * label. Default mode keeps the next-step label. The news tip is hidden in every mode, and the
     * phone is always masked before display.
     */
    private void updateTips() {
        String changePhoneTipText = getResources().getString(R.string.txt_tips_change_phone_sendvalidate, AccountBindingChecker.getInstance().maskPhoneNumber(this.phone));
        if (this.isDoubtful || this.isStolen) {
            if (this.isStolen) {
                changePhoneTipText = getResources().getString(R.string.txt_tips_is_stolen_sendvalidate, AccountBindingChecker.getInstance().maskPhoneNumber(this.phone));
                this.bindPhoneNewsTip.setVisibility(View.GONE);
            } else {
                changePhoneTipText = "点击下方获取验证码，" + changePhoneTipText;
                this.bindPhoneNewsTip.setVisibility(View.GONE);
                this.doubtfulTipView.setVisibility(View.VISIBLE);
            }

            this.titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_close_black);
            this.nextButton.setText("确认");
        } else {
            this.bindPhoneNewsTip.setVisibility(View.GONE);
            this.nextButton.setText("下一步");
        }

        this.changePhoneTip.setText(changePhoneTipText);
    }

    /**
     * Finds views and keeps the next button disabled until a watcher enables it; initPasswordViews
     * comes after nextButton is found because both watchers set its state.
     */
    private void initViews() {
        this.titleBarCommon.setTitle(R.string.user_safe);
        // The title-bar back button reaches confirmExit through BackClickListener and its advice.
        this.titleBarCommon.setLeftButtonListener(new BackClickListener(this));
        this.changePhoneTip = findViewById(R.id.tv_changephone_tip);
        this.nextButton = findViewById(R.id.btn_yes);
        this.resendButton = findViewById(R.id.btn_afresh);
        this.codeEdit = findViewById(R.id.ed_code);
        this.bindPhoneNewsTip = findViewById(R.id.tv_bindphone_news_tip);
        this.doubtfulTipView = findViewById(R.id.tv_bindphone_doubtful);
        this.codeEdit.addTextChangedListener(this.codeWatcher);
        this.nextButton.setEnabled(false);
        this.initPasswordViews();
        this.bindListeners();
    }

    /**
     * Shared by the title-bar back button and handleBackPress. With a code already sent it asks
     * first: OK dismisses and closes, cancel only dismisses. Otherwise it closes at once.
     */
    final void confirmExit() {
        if (codeSent) {
            XiuAlertDialog dialog = new XiuAlertDialog(SendSmsValidateActivity.this, "提示", "验证码短信可能略有延迟，确定返回并重新开始？");
            dialog.setButtonOkText("返回");
            dialog.setButtonCancelText("等待");
            dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
                @Override
                public void onCancle() {
                    // 等待
                    dialog.dismiss();
                }

                @Override
                public void onOk() {
                    dialog.dismiss();
                    closeWithAnimation();
                }
            });
            dialog.show();
        } else {
            closeWithAnimation();
        }
    }

    /**
     * Returns true when the password fails a check, after showing the matching toast, and false
     * when it passes or the screen is not in stolen mode. Checks run in order: empty, length 6 to
     * 16, spaces, then digits plus letters; e.g. "abc12" stops at the length check.
     */
    private boolean validatePassword(String newPassword) {
        if (this.isStolen) {
            if (StringUtils.isNull(newPassword)) {
                ToastUtils.showToast(this, "请输入密码~");
                return true;
            } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                ToastUtils.showToast(this, "密码为6-16位");
                return true;
            } else if (StringUtils.hasSpace(newPassword)) {
                ToastUtils.showToast(this, "密码中不能含有空格或回车哦~");
                return true;
            } else if (!StringUtils.hasNumAndLetter(newPassword)) {
                ToastUtils.showToast(this, "请使用数字+字母的形式，提高密码安全性哦~");
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches clicks by view id once the advice lets them through: next submits, resend
     * requests a new code with no captcha, and the eye icon toggles password visibility. The join
     * point is unused here.
     */
    static final void handleClick(SendSmsValidateActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.btn_yes) {
            activity.verifyAndSubmit();
        } else if (id == R.id.btn_afresh) {
            activity.sendVerifyCode("", null, "");
        } else if (id == R.id.ivLook) {
            if (!activity.passwordVisible) {
                activity.passwordVisible = true;
                activity.passwordEdit.setInputType(144);
                SkinManager.getInstance().setDrawable(activity.lookImage, R.drawable.tel_secret_up);
            } else {
                activity.passwordVisible = false;
                activity.passwordEdit.setInputType(129);
                SkinManager.getInstance().setDrawable(activity.lookImage, R.drawable.tel_secret);
            }

            // Moves the cursor back to the end after the input type change.
            int length = activity.passwordEdit.getText().toString().length();
            activity.passwordEdit.setSelection(length);
        }
    }

    private void bindListeners() {
        this.nextButton.setOnClickListener(this);
        this.resendButton.setOnClickListener(this);
    }

    /**
     * Applies only when custom animation is on, which readIntentExtras sets for doubtful or stolen
     * mode, and only on API levels above DONUT.
     */
    private void applyTransition(int enterAnim, int exitAnim) {
        if (this.bUseCustomAnimation && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            this.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Submits the entered code after local checks in order: empty code,
     * AppStringUtils.isValidCode, then validatePassword in stolen mode only. The password text is
     * read in every mode and passed as newPassword.
     */
    private void verifyAndSubmit() {
        String verifyCode = this.codeEdit.getText().toString();

        String olderPassword = this.passwordEdit.getText().toString();
        if (StringUtils.isNull(verifyCode)) {
            ToastUtils.showToast(this.getApplicationContext(), "请输入手机接收到的验证码~");
        } else if (!AppStringUtils.isValidCode(verifyCode)) {
            ToastUtils.showToast(this.getApplicationContext(), "验证码有误~");
        } else if (!this.isStolen || !this.validatePassword(olderPassword)) {
            this.sendVerifyCode("", verifyCode, olderPassword);
        }

    }

    /**
     * Hides the keyboard and finishes, then sets the exit transition right after finish so it
     * applies to this close.
     */
    public void closeWithAnimation() {
        DeviceUtils.hideKeyboard(this);
        super.finish();
        this.applyTransition(0, R.anim.activity_bottom_out);
    }

    /**
     * Intent mode flags win, and protocolType only fills in when both are false. An empty phone
     * falls back to the stored binding; if that is also empty under protocol type 2, the
     * double-validation binding opens and this screen closes, though onCreate still goes on to
     * build its views.
     */
    public void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.phone = intent.getStringExtra("phone");
            this.isDoubtful = intent.getBooleanExtra("isDoubtfulVali", false);
            this.isStolen = intent.getBooleanExtra("isStolen", false);
            if (!this.isDoubtful && !this.isStolen) {
                if (this.protocolType == 1) {
                    this.isStolen = true;
                } else if (this.protocolType == 2) {
                    this.isDoubtful = true;
                }
            }

            // bUseCustomAnimation gates applyTransition, so default mode keeps the normal
            // transitions.
            this.bUseCustomAnimation = this.isDoubtful || this.isStolen;
            if (StringUtils.isEmpty(this.phone)) {
                this.phone = ConfigPreferences.getInstance(this.getApplicationContext()).getPhoneBinding();
                if (StringUtils.isEmpty(this.phone) && this.protocolType == 2) {
                    AccountBindingChecker.getInstance().openDoubleValidateBinding(this.context);
                    this.closeWithAnimation();
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_smsvalidate;
    }

    /**
     * Same hook-then-advice sequence as BackClickListener.onClick, with ActivityClickClosure
     * leading to handleClick.
     */
    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                    this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                        this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AuthPrivacyHelper helper = AuthPrivacyHelper.aspectOf();
            Object[] state = {this, v, joinPoint};
            helper.aroundClick(new ActivityClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity",
                    this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Throwables from the hook or the advice, checked ones included, pass through
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the mode must be read before the enter transition and before the views
        // that depend on it, and updateTips needs the views found by initViews.
        super.onCreate(savedInstanceState);
        this.readIntentExtras();
        this.applyTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_in_notchange);
        this.initViews();
        this.updateTips();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleBackPress() {
        // A system back press goes through the same confirmation as the title-bar back button.
        confirmExit();
    }

    // Rethrows any throwable unchecked, as the advice call may throw checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Ticks once a second and shows the shared countdownSeconds rather than millisUntilFinished.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendButton.setEnabled(true);
            resendButton.setText("获取验证码");
            // Clearing the field lets the next successful send start a fresh timer.
            countDownTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (resendButton.isEnabled()) {
                resendButton.setEnabled(false);
            }
            // Shows the current value, then decrements it: with countdownSeconds 60, the first
            // tick shows 60 and leaves 59.
            resendButton.setText(getResources()
                    .getString(R.string.txt_send_sms_again, countdownSeconds--));
        }
    }

}
