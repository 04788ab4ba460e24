/*
 * Drives the SMS verification-code flow for one Activity: the caller sets the phone and country
 * code, asks for a code with requestSendSms, runs a per-second countdown on the send label with
 * startCountDown, and logs in with requestSmsLogin. A send request first passes a one-second
 * throttle and input checks, then either sends at once or asks VerifyCodeHelper for a security
 * check; the SMS task is started when that check succeeds or when an AccountEvent from the
 * EventBus leads the helper to run the resend Runnable. The progress dialog shown at the start is
 * dismissed by the task callbacks or a failed check. The constructor registers with the EventBus,
 * and unInit unregisters and stops the countdown.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.login.model.VerifyCodeHelper;
import com.velmefen.seeyou.ui.activity.user.task.GetSmsCodeTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsVerifyCodeManager {
    private Activity activity;
    /**
     * Tracks whether the current phone and country code have passed the security check;
     * refreshPhoneAndCountryCode updates it and requestSendSms consults it before sending.
     */
    private VerifyCodeHelper suspiciousTaskVerifier;
    /**
     * Callback of the latest requestSendSms, kept so a send started from onAccountEvent reports to
     * the same caller; cleared by unInit.
     */
    private TaskCallback pendingCallback;
    private static final String TAG = "SmsVerifyCodeManager";
    private String phone;
    private String countryCode;
    /**
     * Time in ms of the last requestSendSms call, throttled or not; it starts at 0, so the first
     * call is never treated as too frequent.
     */
    private long lastSendTime;
    private final int intervalMillis = 1000;
    /**
     * Reset to false when a send starts and set true only when GetSmsCodeTask reports success.
     */
    private boolean sendSuccess = false;

    /**
     * Registration here is the only place this instance joins the EventBus, so onAccountEvent
     * works only until unInit.
     */
    public SmsVerifyCodeManager(Activity activity) {
        this.activity = activity;
        this.suspiciousTaskVerifier = new VerifyCodeHelper();
        EventBus.getDefault().register(this);
    }

    /**
     * Starts a GetSmsCodeTask for the current phone and country code with the purpose
     * verify_code_login; the wrapper callback dismisses the dialog, records sendSuccess, then
     * forwards to callback if it is not null. An exception while creating or starting the task is
     * printed and swallowed, and callback hears nothing.
     */
    private void sendSmsImp(final TaskCallback callback) {
        try {
            this.sendSuccess = false;
            LogUtils.info(TAG, "==>handleRequestSendSmsImp phone:" + this.phone + " country_code:" + this.countryCode);
            GetSmsCodeTask getSmsCodeTask = new GetSmsCodeTask(activity);
            getSmsCodeTask.setCallback(new TaskCallback() {
                @Override
                public void onError(String errMsg) {
                    super.onError(errMsg);
                    LogUtils.warn(TAG, "==>handleRequestSendSmsImp callback onFail:" + errMsg);
                    ProgressDialogManager.dismissDialog(activity);
                    sendSuccess = false;
                    if (callback != null) {
                        callback.onError(errMsg);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    LogUtils.info(TAG, "==>handleRequestSendSmsImp callback success");
                    ProgressDialogManager.dismissDialog(activity);
                    sendSuccess = true;
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
            getSmsCodeTask.executeParallel(new String[]{this.phone, this.countryCode, "verify_code_login"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 距上次调用不足1s时返回true
     */
    private boolean isSendTooFrequent() {
        // Example: calls at 5000 ms and 5600 ms give a 600 ms gap, below 1000, so the second is
        // throttled; because lastSendTime is updated even then, a call at 6400 ms is throttled as
        // well.
        long now = System.currentTimeMillis();
        boolean isTooFrequent = (now - this.lastSendTime) < intervalMillis;
        this.lastSendTime = now;
        return isTooFrequent;
    }

    /**
     * @param mLastTime 倒计时总秒数
     */
    public void startCountDown(Context context, TextView tvSendSms, int mLastTime) {
        LogUtils.info(TAG, "handleCountUI mLastTime:" + mLastTime);
        this.countTextView = tvSendSms;
        // With mLastTime 60 the label shows 59 now; each tick pre-decrements countdown, so the
        // label is restored after the 60th tick, when countdown hits 0.
        countdown = mLastTime;
        updateCountUI(context, tvSendSms, false, counting, countdown - 1);
        // Ticks run only when a TextView was given, since the runnable is posted on that view's
        // message queue.
        if (null != tvSendSms) {
            tvSendSms.postDelayed(countDownRunnable, 1000L);
        }
    }

    /**
     * 发送短信验证码
     */
    public void requestSendSms(final TaskCallback callback) {
        try {
            LogUtils.info(TAG, "==>handleRequestSendSms phone:" + this.phone + " country_code:" + this.countryCode);
            // The throttle runs before the input checks, so even a call later rejected for an
            // empty phone moves lastSendTime.
            if (isSendTooFrequent()) { // 发送短信太频繁，直接返回
                return;
            }
            if (StringUtils.isNull(this.phone)) {
                ToastUtils.showToast(AppContextHolder.getContext(), " 请输入手机号码哦~");
                return;
            }
            // Only country code 86 gets a length check, rejecting fewer than 11 characters; other
            // codes accept any phone that StringUtils.isNull does not flag.
            if ("86".equals(this.countryCode) && this.phone.length() < 11) {
                ToastUtils.showToast(AppContextHolder.getContext(), "请输入正确的手机号码");
                return;
            }

            // Saved before the dialog appears so a send started later by onAccountEvent reports to
            // this caller.
            this.pendingCallback = callback;
            cancelled = false;
            // 显示发送短信中，等待
            ProgressDialogManager.showProgressDialog(activity, "正在获取验证码", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelled = true;
                }
            });

            // A verified pair goes straight to sending; otherwise the security check runs first,
            // and if it fails only the dialog is dismissed, without calling callback.
            if (this.suspiciousTaskVerifier.isVerified()) {
                LogUtils.info(TAG, "==>handleRequestSendSms isSusSaveStateIsChecked TRUE");
                sendSmsImp(callback);
            } else {
                LogUtils.info(TAG, "==>handleRequestSendSms isSusSaveStateIsChecked FALSE,do verifySuspiciousTask");
                this.suspiciousTaskVerifier.verifySecurity(activity, phone, countryCode, new TaskCallback() {
                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        LogUtils.warn(TAG, "==>handleRequestSendSms verifySuspiciousTask onFail:" + errMsg);
                        ProgressDialogManager.dismissDialog(activity);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        LogUtils.info(TAG, "==>handleRequestSendSms verifySuspiciousTask onSuccess");
                        sendSmsImp(callback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared when a send starts and set when the user cancels the progress dialog; cancelling
     * does not stop the check or task already running.
     */
    private boolean cancelled = false;

    /**
     * Hands the code and the stored phone and country code to VerifyCodeHelper, which reports to
     * callback; an exception here is printed and callback is not called.
     */
    public void requestSmsLogin(String checkCode, TaskCallback callback) {
        try {
            LogUtils.info(TAG, "==>requestSmsLogin mPhone:" + phone + " mCountryCode:" + countryCode);
            this.suspiciousTaskVerifier.verifyCodeWithCallback(activity, phone, checkCode, countryCode, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the first countdown tick until countdown reaches 0; between startCountDown and
     * that first tick it keeps its previous value.
     */
    public boolean isCounting() {
        return counting;
    }

    /**
     * Delivered on the main thread; VerifyCodeHelper decides from the event, phone and country
     * code whether to run the Runnable, which sends with pendingCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent accountEvent) {
        this.suspiciousTaskVerifier.onEventMainThread(accountEvent, phone, countryCode, new Runnable() {
            @Override
            public void run() {
                LogUtils.warn(TAG, "==>onAccountEvent 命中图形验证后调用 handleRequestSendSmsImp");
                sendSmsImp(pendingCallback);
            }
        });
    }

    /**
     * Call when the owner is finished: after it no AccountEvent arrives, no further countdown tick
     * runs and the saved callback is dropped.
     */
    public void unInit() {
        try {
            LogUtils.info(TAG, "==>unInit");
            EventBus.getDefault().unregister(this);
            if (this.countTextView != null) {
                this.countTextView.removeCallbacks(countDownRunnable);
                this.countTextView = null;
            }
            pendingCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestSendSms and requestSmsLogin read these fields, so set them first; the helper is told
     * of the new pair so its verified state matches it.
     */
    public void refreshPhoneAndCountryCode(String phone, String countryCode) {
        LogUtils.info(TAG, "==>refreshPhoneAndCountryCode phone:" + phone + " country_code:" + countryCode);
        this.phone = phone;
        this.countryCode = countryCode;
        this.suspiciousTaskVerifier.updateVerifiedState(phone, countryCode);
    }

    /**
     * isUpdateUI true re-enables the label with the custom or default text and color; false
     * disables it and shows lastTime plus the suffix. A restore request while countDownFlag is
     * true is ignored so a running countdown is not overwritten.
     */
    public void updateCountUI(Context context, TextView tvSendSms, boolean isUpdateUI, boolean countDownFlag, int lastTime) {
        if (tvSendSms == null){
            return;
        }
        if (isUpdateUI && countDownFlag) {
            return;
        }
        try {
            if (isUpdateUI) {
                tvSendSms.setClickable(true);
                if(StringUtils.isNull(this.sendSmsText)){
                    tvSendSms.setText("获取短信验证码");
                }else{
                    tvSendSms.setText(this.sendSmsText);
                }
                // -1 means no custom color was set, so the red_b resource is used.
                if(this.sendSmsTextColor != -1){
                    tvSendSms.setTextColor(this.sendSmsTextColor);
                }else {
                    tvSendSms.setTextColor(context.getResources().getColor(R.color.red_b));
                }
            } else {
                tvSendSms.setClickable(false);
                // -1 leaves the text as it is but still disables the label and applies black_c.
                if (lastTime != -1) {
                    if(StringUtils.isNull(this.reSendSmsTextSuffix)){
                        tvSendSms.setText(lastTime + "秒后重新发送");
                    }else {
                        tvSendSms.setText(lastTime + this.reSendSmsTextSuffix);
                    }
                }
                tvSendSms.setTextColor(context.getResources().getColor(R.color.black_c));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View the countdown runnable is posted on and updates; set by startCountDown and released by
     * unInit.
     */
    private TextView countTextView;
    /**
     * Seconds left in the countdown; the runnable pre-decrements it on each tick.
     */
    private int countdown = 60;
    private boolean counting = false;
    /**
     * -1 marks the color as unset for updateCountUI.
     */
    private int sendSmsTextColor = -1;
    private String sendSmsText;
    private String reSendSmsTextSuffix;

    /**
     * Overrides the idle label, its color and the text after the seconds; texts flagged by
     * StringUtils.isNull fall back to the built-in strings, and color -1 falls back to red_b.
     */
    public void setSendSmsTextAndColor(String sendSmsText, int textColor, String reSendSmsTextSuffix) {
        LogUtils.info(TAG, "setSendSmsTextAndColor text:" + sendSmsText + " color:" + textColor + " reSendSmsTextSuffix:" + reSendSmsTextSuffix);
        this.sendSmsText = sendSmsText;
        this.sendSmsTextColor = textColor;
        this.reSendSmsTextSuffix = reSendSmsTextSuffix;
    }


    /**
     * Re-posts itself every second while countdown stays positive and restores the label once it
     * reaches 0; it stops without updating if the activity is null or destroyed.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // Example: countdown 2 becomes 1, still positive, so the label shows 1 and another
                // tick is posted; next it becomes 0 and the label is restored.
                if (--countdown > 0) {
                    counting = true;
                    updateCountUI(activity.getApplicationContext(), countTextView, false, counting, countdown);
                    if (countTextView != null) {
                        countTextView.postDelayed(this, 1000L);
                    }
                } else {
                    counting = false;
                    updateCountUI(activity.getApplicationContext(), countTextView, true, counting, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
