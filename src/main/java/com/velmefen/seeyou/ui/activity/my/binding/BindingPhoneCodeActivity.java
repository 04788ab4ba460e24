/*
 * Lets the user finish binding a phone number by typing the SMS code sent to it, and, when the
 * account needs one, a new password. A caller starts it through enterActivity, which puts the
 * phone, nation code, resend countdown and password flag into the intent and keeps a completion
 * callback in a static field. onCreate reads those extras, then sets up the views, the resend
 * countdown and three text watchers; the watchers share filled flags that decide whether the
 * confirm button is enabled. Resend calls checkPhoneAccount in the background, and its response
 * can reset the countdown and the password mode. Confirm validates the input, calls updatePhone,
 * and on success records the binding, posts a refresh event, calls the callback and closes.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.controller.ImageVerifyController;
import com.velmefen.seeyou.ui.event.BindRefreshEvent;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 绑定-手机验证码界面
 *
 */
@Deprecated
public class BindingPhoneCodeActivity extends PeriodBaseActivity implements View.OnClickListener {
    private Activity activity;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private EditText etPhoneCode;
    private LinearLayout containerLayout;
    private Button btnConfirm;
    private Button btnResend;
    private String phoneNumber;
    /**
     * 倒计时阻隔时间
     */
    private int countdown = 60;
    /**
     * Created by handleTimer, cancelled by its own task once the countdown reaches zero, and again
     * in onDestroy.
     */
    private Timer timer;

    /**
     * 0=不需要密码（默认），1=需要密码
     */
    private int needPassword = 0;
    /**
     * Static so the callback survives the hop through the Intent; a later enterActivity call
     * replaces it, and it runs only after a successful bind.
     */
    private static com.oblatia.framework.ui.common.OnCompleteCallback resultCallback;
    private int nationCode;

    public static void enterActivity(Activity activity, String phone, int time,
                                     int needPassword, int nationCode, com.oblatia.framework.ui.common.OnCompleteCallback resultCallback) {
        BindingPhoneCodeActivity.resultCallback = resultCallback;
        Intent intent = new Intent();
        intent.setClass(activity, BindingPhoneCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("time", time);
        intent.putExtra("nation_code", nationCode);
        intent.putExtra("needpass", needPassword);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a caller that is not itself in
        // a task, such as a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_binding_phone_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone");//手机号码
        // The default of 0 overrides the field's initial 60, so a missing "time" extra leaves the
        // resend button enabled at once.
        countdown = intent.getIntExtra("time", 0);//短信发送间隔，用于倒计时
        needPassword = intent.getIntExtra("needpass", 0);//是否需要密码，0否，1是
        nationCode = intent.getIntExtra("nation_code", 0);//国际区号

        // Order matters: initPasswordMode starts the timer, which touches btnResend, so the views
        // must be looked up first; listeners are bound last, once every field exists.
        initViews();

        initPasswordMode();

        bindListeners();
    }

    private void initViews() {
        titleBarCommon.setTitle("手机号码绑定");

        etPassword = (EditText) findViewById(R.id.ed_password);
        etPasswordConfirm = (EditText) findViewById(R.id.ed_password_two);

        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        etPhoneCode = (EditText) findViewById(R.id.ed_phone_code);
        btnConfirm = (Button) findViewById(R.id.btn_ok);
        btnConfirm.setEnabled(false);// 默认不可点击

        btnResend = (Button) findViewById(R.id.btn_afresh);
        // Shows the number with its area code, e.g. nation code 86 gives "+86" followed by two
        // spaces and the phone.
        tvPhone.setText("+" + nationCode + "  " + phoneNumber);
        BindingManager.getInstance(activity).init();
    }

    /**
     * Derived from needPassword; only the values 0 and 1 change it, and any other value leaves the
     * previous setting in place.
     */
    private boolean passwordRequired = false;

    /**
     * Also restarts the resend countdown, which is why it runs both at creation and after each
     * successful resend response.
     */
    private void initPasswordMode() {
        if (needPassword == 0) {
            passwordRequired = false;
        } else if (needPassword == 1) {
            passwordRequired = true;
        }

        handleTimer();
    }

    private void bindListeners() {
        etPhoneCode.addTextChangedListener(phoneCodeWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
        etPasswordConfirm.addTextChangedListener(passwordConfirmWatcher);
        btnConfirm.setOnClickListener(this);
        btnResend.setOnClickListener(this);
    }

    /**
     * Sets the button state at once, then ticks every second after a one-second delay. With
     * countdown 3 the label reads (3), then (2), (1) and (0) at one, two and three seconds; at
     * four seconds the button is enabled, its label drops the number, and the timer cancels
     * itself.
     */
    public void handleTimer() {
        if (countdown <= 0) {
            btnResend.setEnabled(true);
            btnResend.setBackgroundResource(R.drawable.btn_red_selector);
            btnResend.setText("重新获取");
        } else {
            btnResend.setText("重新获取(" + countdown + ")");
            btnResend.setEnabled(false);
            btnResend.setBackgroundResource(R.drawable.btn_noclick_press);
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdown <= 0) {
                    // TimerTask runs on the timer's background thread, and views may only be
                    // changed on the main thread, so every UI update is posted through
                    // runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnResend.setEnabled(true);
                            btnResend.setBackgroundResource(R.drawable.btn_red_selector);
                            btnResend.setText("重新获取");
                        }
                    });
                    timer.cancel();
                } else {
                    // The decrement happens on the timer thread; the posted runnable reads
                    // countdown when it runs, not when it was posted.
                    countdown--;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnResend.setEnabled(false);
                            btnResend.setBackgroundResource(R.drawable.btn_noclick_press);
                            btnResend.setText("重新获取(" + countdown + ")");
                        }
                    });
                }
            }

        }, 1000, 1000);
    }

    /**
     * Each flag records whether its field holds non-blank text; each watcher updates its own flag
     * and enables confirm only when the other flags it checks are also set.
     */
    private boolean phoneFilled = false;
    private boolean passwordFilled = false;
    private boolean passwordConfirmFilled = false;
    TextWatcher phoneCodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is trimmed first, so a field holding only spaces counts as empty.
            if (s.toString().trim().length() != 0) {
                phoneFilled = true;

                // Without a password requirement, a code alone is enough to enable confirm.
                if (passwordRequired) {
                    if (passwordConfirmFilled && passwordFilled) {
                        btnConfirm.setEnabled(true);
                        btnConfirm.setBackgroundResource(R.drawable.btn_red_selector);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.btn_red_selector);
                }
            } else {
                phoneFilled = false;
                // Clearing any watched field disables confirm, whatever the other flags say.
                btnConfirm.setEnabled(false);
                btnConfirm.setBackgroundResource(R.drawable.btn_noclick_press);
            }
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                passwordFilled = true;
                // The password watchers do not look at passwordRequired; they enable confirm only
                // when the code field is also filled.
                if (phoneFilled && passwordConfirmFilled) {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.btn_red_selector);
                }
            } else {
                passwordFilled = false;
                btnConfirm.setEnabled(false);
                btnConfirm.setBackgroundResource(R.drawable.btn_noclick_press);
            }
        }
    };

    TextWatcher passwordConfirmWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() != 0) {
                passwordConfirmFilled = true;
                if (phoneFilled && passwordFilled) {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.btn_red_selector);
                }
            } else {
                passwordConfirmFilled = false;
                btnConfirm.setEnabled(false);
                btnConfirm.setBackgroundResource(R.drawable.btn_noclick_press);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Guards against clicks while the button is disabled; the input is checked again in
            // bindPhone.
            if (btnConfirm.isEnabled()) {
                bindPhone();
            }
        } else if (id == R.id.btn_afresh) {
            // The argument goes to checkPhoneAccount. A plain resend passes an empty string,
            // while the retry after the auth code dialog passes the code the user entered.
            sendVerifyCode("");
        }
    }

    /**
     * Runs checkPhoneAccount off the main thread behind a loading dialog, then handles the
     * response in onFinish: success, result code 11000110, or any other error.
     */
    private void sendVerifyCode(final String password) {
        AsyncTaskRunner.executeWithLoading(activity, false, "正在请求验证码", new AsyncTaskRunner.TaskCallback() {

            @Override
            public Object onExcute() {
                return AccountManager.getInstance()
                        .checkPhoneAccount(activity, phoneNumber, nationCode, password);
            }

            @Override
            public void onFinish(Object object) {
                HttpResult response = (HttpResult) object;
                if (AccountHttpManager.isSuccess(response)) {
                    try {
                        String result = AccountHttpManager.getResultData(response);
                        if (!StringUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            // optInt returns 0 for a missing key. A time of -1 keeps the current
                            // countdown, and needpass is applied only when positive, so a response
                            // cannot switch the password requirement back off. For example,
                            // {"time":60,"needpass":1} sets countdown to 60, makes a password
                            // required and restarts the timer.
                            int respTime = json.optInt("time");
                            int respNeedPass = json.optInt("needpass");
                            if (respTime != -1) {
                                countdown = respTime;
                            }
                            if (respNeedPass > 0) {
                                needPassword = respNeedPass;
                            }

                            // Reached only when the result data is non-empty; an empty success
                            // result leaves the countdown and mode untouched.
                            initPasswordMode();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (AccountHttpManager.isResultCode(response, 11000110)) {
                    // 取得输入的验证码后重新请求
                    ImageVerifyController.getInstance().requestVerifyImage(BindingPhoneCodeActivity.this, null, phoneNumber, new OnCallBackListener() {
                        @Override
                        public void onCallBack(Object data) {
                            String authCode = (String) data;
                            // Repeats the request, passing the code entered in the image check as
                            // the argument to checkPhoneAccount.
                            sendVerifyCode(authCode);
                        }
                    });
                } else if (response != null && response.getResult() != null) {
                    // Shows the error text for the result; a null response or null result shows
                    // nothing.
                    ToastUtils.show(activity.getApplicationContext(),
                            SeeyouController.getErrorMessage(response.getResult()
                                    .toString()));
                }
            }
        });
    }

    /**
     * Checks in order: code present, code format, then, only when a password is required, password
     * present, confirmation present, both 6 to 16 characters, and both equal. The first failure
     * shows a toast and stops; for example, a five-character password is rejected before the two
     * entries are compared.
     */
    private void bindPhone() {
        final String phcode = etPhoneCode.getText().toString();
        final String password = etPassword.getText().toString();
        final String passwordConfirm = etPasswordConfirm.getText().toString();
        if (StringUtils.isEmpty(phcode)) {
            ToastUtils.show(activity, "请输入手机接收到的验证码");
            return;
        } else if (!StringCheckUtils.isValidVerifyCode(phcode)) {
            ToastUtils.show(activity, "验证码有误~");
            return;
        }
        if (passwordRequired) {
            if (StringUtils.isEmpty(password)) {
                ToastUtils.show(activity, "请输入密码");
                return;
            } else if (StringUtils.isEmpty(passwordConfirm)) {
                ToastUtils.show(activity, "请再次输入密码");
                return;
            } else {
                if (password.length() < 6 || password.length() > 16
                        || passwordConfirm.length() < 6
                        || passwordConfirm.length() > 16) {
                    ToastUtils.show(activity, "密码位数为6-16位哟~");
                    return;
                } else {
                    if (!password.equals(passwordConfirm)) {
                        ToastUtils.show(activity, "两次输入的密码不一样，请重新输入");
                        return;
                    }
                }
            }
        }
        AsyncTaskRunner.executeWithLoading(activity, false, "正在绑定手机", new AsyncTaskRunner.TaskCallback() {
            @Override
            public Object onExcute() {
                // The password field's text is sent even when no password is required, so it is
                // usually empty in that case.
                return AccountManager.getInstance().updatePhone(activity, phoneNumber, nationCode, "", phcode, null, password);
            }

            @Override
            public void onFinish(Object object) {
                HttpResult response = (HttpResult) object;
                // Only a successful result acts here; any other result simply leaves the screen
                // open.
                if (AccountManager.isSuccessResult(response)) {
                    ToastUtils.show(activity, "绑定成功");
                    // Stores the bound number locally, then posts BindRefreshEvent so EventBus
                    // subscribers can refresh their binding state.
                    ConfigPreferences.getInstance(activity).setPhoneBinding(phoneNumber);
                    EventBus.getDefault().post(new BindRefreshEvent());
                    if (resultCallback != null) {
                        resultCallback.onComplete();
                    }
                    // The activity closes only after the callback has run.
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks post updates to views of a destroyed activity.
        timer.cancel();
    }
}
