/*
 * Runs a purchase from start to finish and keeps waiting until the payment result is known.
 * enterActivity stores the target uri, order, product and result callback in static fields and
 * starts the activity. The first onResume opens the uri with a callback that handles cancel and
 * close codes. The next onResume, after the user comes back, starts polling SubscribeManager for
 * the buy status. Every outcome ends in finish(), which clears the statics and the
 * SubscribeTranscultController singleton; that singleton is used to carry uri, order, callback and
 * the jump flag across recreation.
 */
package com.oblatia.framework.ui.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.util.Helper;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.subscribe.callback.BuyResultCallback;
import com.oblatia.framework.ui.subscribe.callback.BuyStatusCallback;
import com.oblatia.framework.ui.subscribe.model.BuyInfo;
import com.oblatia.framework.ui.subscribe.model.BuyResult;
import com.oblatia.framework.ui.subscribe.model.PayStatus;
import com.oblatia.framework.ui.subscribe.model.SubscribeDetail;
import com.oblatia.framework.ui.subscribe.util.SubscribeTraceController;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description SubscribeTranscultActivity 跳转支付并轮询支付结果的中转页
 */
public class SubscribeTranscultActivity extends Activity {
    private static final String TAG = "SubscribeTranscultActivity";
    /**
     * These are static so enterActivity can set them before any instance exists. finish nulls all
     * four, and onRestoreInstanceState reloads uri, order and buyResultCallback from
     * SubscribeTranscultController.
     */
    private static String uri;
    private static BuyResult order;
    private static BuyResultCallback buyResultCallback;
    private static SubscribeDetail payInfo;
    private Handler handler;
    /**
     * Defaults to 5. jumpToUri replaces it with the remote askpaycount when that value is
     * positive, and it is saved in the Bundle across recreation.
     */
    private int maxPollCount = 5;//最大轮询次数
    /**
     * Milliseconds between a status answer and the next check. Only the first check of a resume
     * uses 10 ms instead.
     */
    private int pollDelay = 2000;//轮询间隔
    /**
     * Becomes true 400 ms after the uri opened successfully; it is one of the three gates in
     * canCheckPayResult.
     */
    private boolean isJumpSuccess = false;
    private boolean isOnResume = false;
    /**
     * The last status answer. onPayFailed uses it for the message and the error report.
     */
    private BuyInfo buyStatus = null;
    /**
     * Counts status checks. It is reset only in jumpToUri, onPaySuccess and finish, so checks made
     * before a pause still count after resuming.
     */
    private int pollCount = 0;
    /**
     * Makes jumpToUri open the uri only once per purchase; it is kept in the Bundle so a recreated
     * instance does not open it again.
     */
    private boolean isJumping = false;

    /**
     * 入口
     */
    public static void enterActivity(Context context, String mUri, SubscribeDetail payInfo, BuyResult order, BuyResultCallback buyResultCallback) {
        // The statics are written before the start call, so they are in place by the time onCreate
        // copies them into the controller.
        SubscribeTranscultActivity.uri = mUri;
        SubscribeTranscultActivity.buyResultCallback = buyResultCallback;
        SubscribeTranscultActivity.order = order;
        SubscribeTranscultActivity.payInfo = payInfo;
        Helper.startActivity(context, SubscribeTranscultActivity.class);
    }

    /**
     * 返回Handler，主线程
     */
    private Handler getHandler() {
        // Created lazily on the main looper; every poll and cancel runnable goes through this one
        // handler, so a single removeCallbacksAndMessages(null) stops them all.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 用户取消支付
     */
    private void onUserCancelPay() {
        //用户取消了支付
        getHandler().removeCallbacksAndMessages(null);
        // Posted only after the queued polls are dropped, so a late poll cannot report another
        // result after this cancel.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.s(TAG, "用户取消了支付，finish当前页面");
                    BuyInfo buyInfo = new BuyInfo();
                    // The cancel result carries a new BuyInfo with only popShown set, and it
                    // replaces any earlier buyInfo on the order.
                    buyInfo.popShown = true;
                    if (order != null) {
                        order.buyInfo = buyInfo;
                    }
                    if (buyResultCallback != null) {
                        buyResultCallback.onBuyResult(order);
                    }
                    PayStatus payStatus = new PayStatus();
                    payStatus.success = false;
                    // Only this path marks finished; onPaySuccess and onPayFailed leave it unset.
                    payStatus.finished = true;
                    payStatus.result = order;
                    SubscribeManager.getInstance().notifyPayStatus(payStatus);
                    if (order != null) {
                        SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(payInfo, ErrorType.ERROR_OTHER, "rights-pay-cancel", order.code, "用户取消了支付");
                    }
                    // Called after the callback and the notification because finish nulls the
                    // callback and the order.
                    SubscribeTranscultActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理resume，轮询检测支付结果
     */
    private void handleOnResume(boolean checkDelay) {
        LogUtils.s(TAG, "handleOnResume isOnResume:" + isOnResume + " isJumpSuccess:" + isJumpSuccess);
        // Requires a resumed page, a completed jump and a non-null order. A poll that ends after
        // pause or finish therefore stops here without posting again.
        if (canCheckPayResult()) {
            //可以检测支付结果
            getHandler().removeCallbacksAndMessages(null);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.s(TAG, "handleOnResume 开始检测支付结果");
                    // With maxPollCount 5, the first run comes after 10 ms and makes check 1. Each
                    // later run follows its answer by 2000 ms, through check 5. The sixth run sees
                    // 5 >= 5 and reports failure, so failure comes about 10 s plus five check
                    // latencies after resume.
                    if (pollCount >= maxPollCount) {
                        //超过轮询次数，视为支付超时
                        LogUtils.s(TAG, "超过轮询次数，返回支付超时:" + pollCount + ",finish当前页面");
                        onPayFailed();
                        finish();
                    } else {
                        //未超过轮询次数，继续轮询
                        pollCount++;
                        // Uses the application context rather than this activity. The answer comes
                        // back through BuyStatusCallback, and each branch either finishes or
                        // re-enters handleOnResume(true).
                        SubscribeManager.getInstance().handleCheckBuyStatus(AppContextHolder.getContext(), order, payInfo, new BuyStatusCallback() {
                            @Override
                            public void onBuyStatus(BuyInfo buyStatus) {
                                SubscribeTranscultActivity.this.buyStatus = buyStatus;
                                // A null answer counts as a failed check; it uses up one poll and
                                // waits the full pollDelay before the next try.
                                if (buyStatus == null) {
                                    //检测异常，继续轮询
                                    LogUtils.s(TAG, "==>检测未成功，继续轮询");
                                    handleOnResume(true);
                                } else {
                                    // Only 0 and 4015 end polling early. Every other code keeps
                                    // polling until maxPollCount runs out.
                                    switch (buyStatus.code) {
                                        case 0:
                                            //支付成功
                                            LogUtils.s(TAG, "支付成功" + pollCount + ",finish当前页面");
                                            onPaySuccess(buyStatus);
                                            finish();
                                            break;
                                        // The log marks 4015 as insufficient balance. It fails at
                                        // once, and onPayFailed takes the message from buyStatus
                                        // because the code is positive.
                                        case 4015:
                                            LogUtils.s(TAG, "==>检测到余额不足,code是：" + buyStatus.code + " message:" + buyStatus.message);
                                            //检测到余额不足，停止轮询
                                            onPayFailed();
                                            finish();
                                            break;
                                        default:
                                            //检测失败或未支付成功，继续轮询
                                            LogUtils.s(TAG, "==>检测未成功，继续轮询,code是：" + buyStatus.code + " message:" + buyStatus.message);
                                            handleOnResume(true);
                                            break;
                                    }
                                }
                            }
                        });
                    }
                }
            }, checkDelay ? pollDelay : 10L);//首次检测延时10毫秒
        } else {
            //不能检测，失败返回
            LogUtils.m(TAG, "handleOnResume 不满足提交，不检测支付结果");
        }
    }

    /**
     * Reports null instead of the order, so the caller cannot tell this exit from a cancelled
     * wait.
     */
    private void finishWithoutResult() {
        if (buyResultCallback != null) {
            buyResultCallback.onBuyResult(null);
        }
        finish();
    }

    /**
     * 跳转到实体页面
     */
    private void jumpToUri() {
        // Called on every onResume but runs its body only once. After a successful open, the
        // resumes that follow only drive polling.
        try {
            //判断是否首次调用jumpToUri
            if (isJumping) {
                return;
            }
            // Set before the jump is tried, so a failed open also blocks any later attempt.
            isJumping = true;
            //远程配置的轮询次数
            int configPayCount = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "subs_dev_config", "askpaycount");
            // A config value of zero or less keeps the current maxPollCount, which is 5 unless it
            // was restored from the Bundle.
            if (configPayCount > 0) {
                maxPollCount = configPayCount;
            }
            pollCount = 0;//每一次jumpToUri就清0
            LogUtils.s(TAG, "跳转mUri：" + uri);
            HashMap<String, Object> map = new HashMap<>();
            // Receives results from the opened page. Only errorCode -2 (cancel) and -5 (close
            // without result) act here; any other outcome is left to polling.
            map.put("callback", new CommomCallBack() {
                @Override
                public void onResult(Object reslt) {
                    try {
                        // Results that are not a String, an org.json JSONObject or a fastjson
                        // JSONObject leave this empty, so the callback does nothing.
                        String objectInvoke = "";
                        if (reslt != null && reslt instanceof String) {
                            objectInvoke = (String) reslt;
                        }
                        if (reslt != null && reslt instanceof JSONObject) {
                            objectInvoke = reslt.toString();
                        }
                        if (reslt != null && reslt instanceof com.alibaba.fastjson.JSONObject) {
                            objectInvoke = reslt.toString();
                        }
                        JSONObject jsonObject = new JSONObject();
                        if (!StringUtils.isNull(objectInvoke)) {
                            try {
                                jsonObject = new JSONObject(objectInvoke);

                                // optInt gives 0 when the key is missing or not numeric, so
                                // neither branch runs.
                                int errorCode = jsonObject.optInt("errorCode");
                                if (errorCode == -2) {
                                    //用户取消了支付
                                    onUserCancelPay();
                                } else if (errorCode == -5) {
                                    //不传支付结果，直接关闭页面
                                    finishWithoutResult();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Forwards values from the product data as extra attributes on the opened page.
            if (payInfo != null && payInfo.imageUrl != null) {
                map.put("public_info", payInfo.imageUrl);
            }
            if (payInfo != null && payInfo.imageUrl != null) {
                map.put("public_type", payInfo.iconUrl);
            }
            // A false return means the uri could not be opened. The page then closes with a null
            // result, and no polling ever starts.
            boolean isJumbSuccess = QuavolixDilutions.getInstance().openWithAttributes(uri, null, map);
            LogUtils.s(TAG, "跳转mUri  isJumbSuccess:" + isJumbSuccess);
            if (isJumbSuccess) {
                //跳转成功，延迟一段时间再设置跳转成功
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isJumpSuccess = true;
                        LogUtils.s(TAG, "==>开始等待");
                    }
                }, 400);
            } else {
                //跳转失败
                isJumpSuccess = false;
                LogUtils.m(TAG, "==>跳转失败,finish当前页面");
                //没跳转成功，直接关闭页面
                finishWithoutResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付成功，停止轮询，设置状态，finish
     */
    private void onPaySuccess(BuyInfo buyInfo) {
        try {
            // Read before markForceFixAb and passed to the caller as order.pending.
            boolean isPending = SubscribeManager.getInstance().isVipAvailable();
            SubscribeManager.getInstance().markForceFixAb();
            pollCount = 0;
            // The order fields are set only when there is a callback. The PayStatus notification
            // below carries the order either way.
            if (buyResultCallback != null) {
                if (order != null) {
                    order.buyInfo = buyInfo;
                    order.pending = isPending;
                }
                buyResultCallback.onBuyResult(order);
            }
            PayStatus payStatus = new PayStatus();
            payStatus.success = true;
            payStatus.result = order;
            SubscribeManager.getInstance().notifyPayStatus(payStatus);
            if (order != null) {
                // Success is also reported through reportBuyError, with code 0 and the order's
                // message.
                SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(payInfo, ErrorType.ERROR_OTHER, "rights-pay-success", 0, order.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付失败
     */
    private void onPayFailed() {
        try {
            BuyInfo buyInfo = new BuyInfo();
            // A positive code with a non-empty message, such as 4015 from the server, passes that
            // message through. A null buyStatus, as after timing out on null answers, or code 0 or
            // below gets the default network-error text.
            if (buyStatus != null && buyStatus.code > 0 && !StringUtils.isNull(buyStatus.message)) {
                buyInfo.message = buyStatus.message;
            } else {
                buyInfo.message = "网络异常，请稍后重试";
            }
            buyInfo.subscribed = true;
            if (order != null) {
                order.buyInfo = buyInfo;
            }
            if (buyResultCallback != null) {
                buyResultCallback.onBuyResult(order);
            }
            PayStatus payStatus = new PayStatus();
            payStatus.success = false;
            payStatus.result = order;
            SubscribeManager.getInstance().notifyPayStatus(payStatus);
            // Only reported when a status answer exists, so a timeout where every check returned
            // null sends no report.
            if (order != null && buyStatus != null) {
                SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(payInfo, ErrorType.ERROR_LOADING, "rights-pay-fails", buyStatus.code, buyStatus.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否可以检测支付结果
     */
    private boolean canCheckPayResult() {
        return isOnResume && isJumpSuccess && order != null;
    }

    /**
     * 显示等待弹窗
     */
    private void showWaitingDialog(){
        // Dismisses any earlier dialog first, because each resume that passes canCheckPayResult
        // shows it again.
        ProgressDialogManager.dismissDialog(this);
        // Cancelling the wait stops polling and reports null, the same as finishWithoutResult.
        ProgressDialogManager.showProgress(this, "等待支付结果...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //用户取消了等待支付，不进行下一步操作
                try {
                    LogUtils.m(TAG, "用户取消等待支付");
                    getHandler().removeCallbacksAndMessages(null);
                    if (buyResultCallback != null) {
                        buyResultCallback.onBuyResult(null);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Clears the statics and the controller only after the current instance finishes; the next
        // enterActivity call must set them again.
        super.finish();
        ProgressDialogManager.dismissDialog(SubscribeTranscultActivity.this);
        isOnResume = false;
        SubscribeTranscultActivity.uri = null;
        SubscribeTranscultActivity.buyResultCallback = null;
        SubscribeTranscultActivity.order = null;
        pollCount = 0;
        SubscribeTranscultActivity.payInfo = null;
        SubscribeTranscultController.getInstance().setUri("");
        SubscribeTranscultController.getInstance().setOrder(null);
        SubscribeTranscultController.getInstance().setBuyResultCallback(null);
        SubscribeTranscultController.getInstance().setJumpSuccess(false);
    }

    /**
     * Left empty so the user cannot leave while a result is pending; the only exits are the finish
     * paths.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate and before any content is set, as window features
        // require.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题栏
        super.onCreate(savedInstanceState);
        // On recreation this skips the status bar setup and does not copy the statics into the
        // controller. onRestoreInstanceState reads them back from the controller instead.
        if (savedInstanceState != null) {
            LogUtils.m(TAG, "说明页面被回收，直接在onResume启动检测");
            return;
        }
        StatusBarController.getInstance().setupStatusBar(this);
        StatusBarController.getInstance().setStatusBarColor(this, getResources().getColor(R.color.transparent));
        SubscribeTranscultController.getInstance().setUri(uri);
        SubscribeTranscultController.getInstance().setOrder(order);
        SubscribeTranscultController.getInstance().setBuyResultCallback(buyResultCallback);
        SubscribeTranscultController.getInstance().setJumpSuccess(isJumpSuccess);
    }

    @Override
    protected void onPause() {
        // Polling stops while paused, and the dialog is dismissed. onResume shows the dialog again
        // and restarts the checks with 10 ms delay if the gates still hold.
        super.onPause();
        LogUtils.s(TAG, "onPause 清空handler");
        isOnResume = false;
        getHandler().removeCallbacksAndMessages(null);
        ProgressDialogManager.dismissDialog(SubscribeTranscultActivity.this);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onStart and before onResume, so the next canCheckPayResult sees the
        // restored order and jump flag. payInfo is not among the restored values.
        uri = SubscribeTranscultController.getInstance().getUri();
        order = SubscribeTranscultController.getInstance().getOrder();
        buyResultCallback = SubscribeTranscultController.getInstance().getBuyResultCallback();
        isJumpSuccess = SubscribeTranscultController.getInstance().isJumpSuccess();
        // A restored isJumping of true keeps jumpToUri from opening the uri again in the recreated
        // activity.
        isJumping = savedInstanceState.getBoolean("isJumping", isJumping);
        pollCount = savedInstanceState.getInt("pollCount", pollCount);
        maxPollCount = savedInstanceState.getInt("maxPollCount", maxPollCount);
        LogUtils.m(TAG, "onRestoreInstanceState 恢复数据：" + uri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.s(TAG, "onResume");
        // The flag is set first because both the dialog check and handleOnResume depend on it. On
        // the first resume, isJumpSuccess is still false, so only jumpToUri acts.
        isOnResume = true;
        //在on resume时检测支付结果
        if (canCheckPayResult()) {
            //显示等待支付结果弹窗
            showWaitingDialog();
        }
        handleOnResume(false);
        //在on resume时跳转到主页面
        jumpToUri();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.m(TAG, "onSaveInstanceState 保存数据");
        outState.putBoolean("isJumping", isJumping);
        outState.putInt("pollCount", pollCount);
        outState.putInt("maxPollCount", maxPollCount);
        // Objects such as the callback go to the in-process singleton, while the flags and
        // counters go into the Bundle.
        SubscribeTranscultController.getInstance().setUri(uri);
        SubscribeTranscultController.getInstance().setOrder(order);
        SubscribeTranscultController.getInstance().setBuyResultCallback(buyResultCallback);
        SubscribeTranscultController.getInstance().setJumpSuccess(isJumpSuccess);
    }

}
