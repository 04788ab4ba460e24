/*
 * Drives the screen where a user enters an SMS code to bind a phone number. The country code and
 * number arrive as intent extras from enterActivity. A one-second countdown posted on the get-code
 * label keeps that label disabled until it runs out. Typing a six-character code enables the
 * submit button. Both submit and get-code hand off to BindPhonePresenter, which reports back
 * through updateResult. A successful bind (action 3) shows a confirm dialog that posts two bus
 * events and closes the screen.
 */
package com.syrora.ui.bindphone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.ToastUtil;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.bindphone.presenter.BindPhonePresenter;
import com.syrora.ui.bindphone.view.IBindPhoneView;
import com.syrora.utils.DialogUtil;
import com.syrora.utils.eventbus.EventBusHelper;
import com.syrora.utils.eventbus.event.SyroRaEvent;
import com.syrora.view.verificationcode.VerificationCodeView;
import com.syrora.view.verificationcode.listener.IVerificationActionListener;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;

public class VerificationCodeActivity extends AbsAppCompatActivity
        implements View.OnClickListener, IVerificationActionListener.OnVerificationCodeChangedListener, IBindPhoneView {

    @BindView(R2.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R2.id.fl_common_title_bar)
    FrameLayout fl_common_title_bar;
    @BindView(R2.id.fl_back)
    FrameLayout fl_back;
    @BindView(R2.id.et_vercode_code)
    VerificationCodeView et_vercode_code;
    @BindView(R2.id.btn_bind_phone_sms)
    Button btn_bind_phone_sms;
    @BindView(R2.id.tv_vercode_get_code)
    TextView tv_vercode_get_code;
    @BindView(R2.id.tv_vercode_timer)
    TextView tv_vercode_timer;
    @BindView(R2.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R2.id.tv_phone)
    TextView tv_phone;

    /**
     * Both are read from intent extras in prepareData and stay null if the intent lacks them.
     */
    private String countryCode;
    private String phoneNum;
    private BindPhonePresenter presenter;
    /**
     * Holds the raw, untrimmed text from the code view; this exact text is what bindPhone
     * receives.
     */
    private String code = "";
    /**
     * With tickInterval at 1000 ms, a start of 60 gives about 60 seconds before the get-code label
     * is re-enabled.
     */
    private int countDownStart = 60;
    private int countDown;
    private long tickInterval = 1000;
    /**
     * True while ticks are still pending; updateCountDownView uses it to ignore an enable request
     * during a countdown.
     */
    private boolean counting = false;

    private Dialog backDialog;
    private Dialog bindSuccessDialog;

    /**
     * The extra keys must match the ones prepareData reads.
     */
    public static void enterActivity(Context context, String countryCode, String phoneNum) {
        Intent intent = new Intent();
        intent.setClass(context, VerificationCodeActivity.class);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    /**
     * Only the bind action (type 3) clears the typed code; failures of other actions keep it.
     */
    private void clearCodeInput(int actionType) {
        if (actionType == 3) {
            et_vercode_code.setText("");
        }
    }

    /**
     * Each run decrements first, so from 60 the first tick (after 1000 ms) shows 59. The 60th tick
     * reaches 0, clears counting and re-enables the label.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            countDown = countDown - 1;
            if (countDown > 0) {
                counting = true;
                updateCountDownView(false, countDown);
                // The label can be null once views are unbound, so the next tick is only reposted
                // while it exists.
                if (tv_vercode_get_code != null) {
                    tv_vercode_get_code.postDelayed(this, tickInterval);
                }

            } else {
                counting = false;
                updateCountDownView(true, 0);
            }
        }
    };


    private void initCountDown() {
        countDown = countDownStart;
        // Dropping any pending tick first keeps a single chain running; otherwise a restart would
        // decrement twice per second.
        tv_vercode_get_code.removeCallbacks(countDownTask);
        tv_vercode_get_code.postDelayed(countDownTask, tickInterval);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        fl_back.setOnClickListener(VerificationCodeActivity.this);
        btn_bind_phone_sms.setOnClickListener(VerificationCodeActivity.this);
        tv_vercode_get_code.setOnClickListener(VerificationCodeActivity.this);
        et_vercode_code.setOnVerificationCodeChangedListener(VerificationCodeActivity.this);
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            countryCode = intent.getStringExtra("country_code");
            phoneNum = intent.getStringExtra("phone_num");
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_verification_code);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBusHelper.registerEventBus(this);
    }

    @Override
    protected void initializeViews() {
        initTopBar();
        initCountDown();
        // Uses countryCode, so it expects prepareData to have run first.
        tv_country_code.setText(String.format(getResources().getString(R.string.fh_main_country_code), countryCode));
        tv_phone.setText(phoneNum);
        // The 500 ms delay in openKeyboardDelayed gives the code view time to attach before input
        // is requested.
        openKeyboardDelayed();
        initListener();

    }


    @Override
    public void onBackPressed() {
        // Back never finishes directly; only the dialog's right button does.
        showBackConfirmDialog();
    }

    @Override
    protected void initializeData() {
        // onClick and the presenter callbacks both depend on this instance.
        presenter = new BindPhonePresenter(VerificationCodeActivity.this);
    }

    private void initTopBar() {
        setStatusBarFix(status_bar_fix, R.color.fh_main_FAFAFA, true);
        fl_common_title_bar.setBackgroundResource(R.color.white);
        fl_back.setVisibility(View.VISIBLE);
    }

    private void openKeyboardDelayed() {
        try {
            et_vercode_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opening only when hidden avoids re-requesting input while the keyboard is
                    // already up.
                    if (!SoftInputUtils.isSoftShowing(VerificationCodeActivity.this)) {
                        SoftInputUtils.openInput(VerificationCodeActivity.this, et_vercode_code);
                    }

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard2() {
        try {
            if (SoftInputUtils.isSoftShowing(VerificationCodeActivity.this)) {
                SoftInputUtils.closeSoftInput(VerificationCodeActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBackConfirmDialog() {
        try {
            // The dialog is built once and reused on later back presses.
            if (backDialog == null) {
                backDialog = DialogUtil.showTwoButtonDialog(mActivity, null, "验证码短信可能略有延迟\n确定返回并重新开始吗？", "等待", "返回", new DialogUtil.OnLeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                // Choosing to wait dismisses the dialog and brings the keyboard
                                // back for the code view.
                                backDialog.dismiss();
                                openKeyboardDelayed();
                            }
                        },
                        new DialogUtil.OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                finish();
                            }
                        }, false
                );
            }

            // The keyboard is closed before the dialog is shown so it does not cover it.
            hideKeyboard2();
            backDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_back) {
            showBackConfirmDialog();

        } else if (i == R.id.btn_bind_phone_sms) {
            // The progress dialog is dismissed in updateResult whatever the outcome.
            ProgressDialogManager.showProgress(mActivity, "正在绑定手机~", null);
            presenter.bindPhone(phoneNum, code);

        } else if (i == R.id.tv_vercode_get_code) {
            // The countdown restarts before the request, so the label is disabled even if the
            // request later fails.
            initCountDown();
            ProgressDialogManager.showProgress(mActivity, "正在请求验证码", null);
            presenter.checkBindStatus(phoneNum);

        }
    }

    private void setSubmitButtonEnabled(boolean isEnable) {
        btn_bind_phone_sms.setEnabled(isEnable);
        // The drawable swap mirrors the enabled state, so both must change together.
        btn_bind_phone_sms.setBackgroundResource(isEnable ? R.drawable.fh_main_bind_phone_btn_enable : R.drawable.fh_main_bind_phone_btn_disable);
    }

    private void updateCountDownView(boolean isEnable, int countdownSecond) {
        // An enable request is ignored while counting. countDownTask clears counting before asking
        // to enable.
        if (isEnable && counting) {
            return;
        }
        if (isEnable) {
            tv_vercode_timer.setVisibility(View.GONE);
        } else {
            // A value of -1 keeps the current timer text and only makes the timer visible.
            if (countdownSecond != -1) {
                tv_vercode_timer.setText("（" + countdownSecond + "）");
            }
            tv_vercode_timer.setVisibility(View.VISIBLE);
        }
        tv_vercode_get_code.setEnabled(isEnable);
        tv_vercode_get_code.setTextColor(ContextCompat.getColor(this, isEnable ? R.color.fh_main_FF5658 : R.color.fh_main_B2B2B2));
    }

    @Override
    public void onCodeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterCodeTextChanged(CharSequence text) {
        code = text.toString();
        // Enablement counts characters after trimming: "123456" enables, "12345 " (trims to 5)
        // disables.
        if (EmptyCheckUtil.isNotEmpty(code) && code.trim().length() == 6) {
            setSubmitButtonEnabled(true);
        } else {
            setSubmitButtonEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops pending ticks from touching views after destruction.
        tv_vercode_get_code.removeCallbacks(countDownTask);
        EventBusHelper.unRegisterEventBus(this);
    }

    @Override
    public void updateResult(int actionType, int code, String msg, boolean isSuccess) {
        ProgressDialogManager.dismissProgress(mActivity);
        boolean isBindSuccess = false;
        if (isSuccess && actionType == 3) {
            isBindSuccess = true;
        }
        if (isBindSuccess) {
            showBindSuccessDialog();
        } else {
            if (EmptyCheckUtil.isNotEmpty(msg)) {
                ToastUtil.getInstance().showShort(msg, Gravity.CENTER, 0);
            }
        }
        if (isSuccess) {
            onBindSucceeded(actionType);
        } else {
            clearCodeInput(actionType);
        }
    }

    private void onBindSucceeded(int actionType) {
    }

    private void showBindSuccessDialog() {
        // Created once; its only button posts event 3, then event 2, then finishes the activity.
        if (bindSuccessDialog == null) {
            bindSuccessDialog = DialogUtil.showConfirmDialog(mActivity, null, "绑定手机号成功", "确定", new DialogUtil.OnLeftClickListener() {
                        @Override
                        public void onLeftClick() {
                            EventBusHelper.getInstance().post(new SyroRaEvent(3));
                            EventBusHelper.getInstance().post(new SyroRaEvent(2));
                            finish();
                        }
                    }, false
            );
        }

        hideKeyboard2();
        bindSuccessDialog.show();


    }
}
