/*
 * Drives carrier one-key login and phone binding through CmccController, with preloadLoginAuth
 * initialising the SDK. bindOneKeyPhone and oneKeyLoginWithListener request a token; on resultCode
 * "0" they hand token, authCode and carrier to BindPhoneTask or OneKeyLoginTask, and other codes
 * show resultDesc in a toast. Static helpers answer feature checks from an AB-test alias and from
 * the network operator name. Instance methods share one application context captured when the
 * instance is built.
 */
package com.velmefen.seeyou.account.sso;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velmefen.seeyou.ui.activity.user.task.BindPhoneTask;
import com.velmefen.seeyou.ui.activity.user.task.OneKeyLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.oblatia.account.cmccsso.Callback;
import com.oblatia.account.cmccsso.CmccController;
import com.oblatia.account.cmccsso.OnGetPhoneListener;
import com.oblatia.app.common.abtest.ABTestController;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 一键登录管理类
 */
public class SsoController {

    // 运营商常量
    public static final String CARRIER_MOBILE = "中国移动";
    public static final String CARRIER_TELECOM = "中国电信";
    public static final String CARRIER_UNICOM = "中国联通";

    /**
     * Application context from AppContextHolder, taken once in the constructor and used for toasts
     * and operator lookups.
     */
    private Context context;
    private static SsoController instance;

    public SsoController() {
        this.context = AppContextHolder.getContext();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SsoController getInstance() {
        if (instance == null) {
            instance = new SsoController();
        }
        return instance;
    }

    // --- 回调接口 ---

    /**
     * 一键登录结果监听器
     */
    public interface SsoListener {
        /**
         * onSuccess follows a successful OneKeyLoginTask; onFailure covers a null result, a
         * non-zero resultCode, a task error or an exception.
         */
        void onSuccess();
        void onFailure();
    }

    // --- 实现方法 ---

    /**
     * 绑定手机号
     */
    public void bindOneKeyPhone(final Activity activity, final TaskCallback callback) {
        CmccController.getInstance().getToken(new Callback() {
            @Override
            public void onResult(JSONObject result) {
                // Logged for every token result, including a null one, before any check.
                StatisticsAgent.onEvent(activity, "dqsjh_yjdl");
                // A null result ends the bind silently, with no toast and no callback.
                if (result == null) {
                    return;
                }
                if ("0".equals(result.optString("resultCode"))) {
                    String token = result.optString("token");
                    String authCode = result.optString("authCode");
                    String carrier = result.optString("carrier");

                    BindPhoneTask task = new BindPhoneTask(activity, token);
                    task.setNonce(authCode);
                    // authCode goes in as the nonce and carrier as the verify code; the token went
                    // in through the constructor, so the argument array is empty.
                    task.setVerifyCode(carrier);
                    task.executeParallel(new String[0]);
                } else {
                    String message = result.optString("resultDesc");
                    ToastUtils.showToast(context, "一键绑定失败: " + message);
                }
            }
        });
    }

    /**
     * 一键登录-简易版
     */
    public void oneKeyLogin(Activity activity) {
        // A null listener is allowed, since every callback site in handleOneKeyResult checks it
        // first.
        oneKeyLoginWithListener(activity, null);
    }

    /**
     * 一键登录-带回调
     */
    public void oneKeyLoginWithListener(final Activity activity, final SsoListener listener) {
        CmccController.getInstance().getToken(new Callback() {
            @Override
            public void onResult(JSONObject result) {
                handleOneKeyResult(activity, result, context, listener);
            }
        });
    }

    /**
     * 获取 SDK 版本
     */
    public String getPreLoginInfo() {
        // Returns the SDK version reported by CmccController; no login request is made here.
        return CmccController.getInstance().getSdkVersion();
    }

    /**
     * 初始化一键登录 SDK
     */
    public void preloadLoginAuth() {
        Context context = AppContextHolder.getContext();
        // The lock state from ConfigManager is passed to the SDK initialisation.
        boolean isLock = ConfigManager.getInstance(context).isLocked();
        CmccController.getInstance().init(context, isLock);
    }

    /**
     * 隐藏一键登录相关视图(无 SIM 卡时)
     */
    public void hideOneKeyViews(View layout, View button) {
        String operator = NetworkUtils.getOperatorName(context);
        // A null or empty operator name counts as no SIM: both views are hidden and NoSimCardEvent
        // is posted; otherwise the views are left as they are.
        if (TextUtils.isEmpty(operator)) {
            layout.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            EventBus.getDefault().post(new NoSimCardEvent());
        }
    }

    /**
     * 检查一键登录是否启用（包含 AB 实验检查）
     */
    public static boolean isOneKeyEnabled(Context context) {
        // The context argument is not read; the result comes from the AB-test check alone.
        return isOneKeyRegisterEnabled();
    }

    /**
     * AB 实验检查
     */
    public static boolean isOneKeyRegisterEnabled() {
        try {
            ABTestBean.ABTestAlias alias = ABTestController.getAlias(AppContextHolder.getApplication(), "onekey_register");
            // A missing alias or flag yields false, and any exception from the lookup also yields
            // false.
            return alias != null && alias.getBoolean("onekey_register", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查 SIM 卡状态
     */
    public static boolean isSimReady(Context context) {
        // Returns true whatever the context.
        return true;
    }

    /**
     * 检查运营商
     */
    public static boolean isCarrierMobile(Context context) {
        String operator = NetworkUtils.getOperatorName(context);
        // Exact string match of the operator name against CARRIER_MOBILE; a null name never
        // matches.
        return CARRIER_MOBILE.equals(operator);
    }

    /**
     * 检查 SIM 卡存在性
     */
    public static boolean hasSimCard(Context context) {
        String operator = NetworkUtils.getOperatorName(context);
        // Any non-empty operator name is taken as a present SIM card.
        return !TextUtils.isEmpty(operator);
    }

    /**
     * 设备支持检查
     */
    public static boolean isOneKeySupported() {
        return true;
    }

    /**
     * 手动调用请求手机号接口
     */
    public void requestPhoneNumber(final OnGetPhoneListener listener) {
        CmccController.getInstance().requestPhoneNumberWithListener(listener);
    }

    // --- 内部工具方法 ---

    private void handleOneKeyResult(final Activity activity, final JSONObject result, Context context, final SsoListener listener) {
        try {
            if (result != null) {
                if ("0".equals(result.optString("resultCode"))) {
                    String token = result.optString("token");
                    String authCode = result.optString("authCode");
                    String carrier = result.optString("carrier");
                    // Unlike the bind flow, login also forwards the SDK version from the result.
                    String sdkVersion = result.optString("sdkVersion");

                    OneKeyLoginTask task = new OneKeyLoginTask(activity);
                    task.setCallback(new TaskCallback() {
                        @Override
                        public void onError(String error) {
                            // super runs first, so TaskCallback's own handling happens before the
                            // listener is told.
                            super.onError(error);
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                    // Values reach the task by position, in the order authCode, token, carrier,
                    // sdkVersion.
                    task.executeParallel(new String[] { authCode, token, carrier, sdkVersion });
                } else {
                    String message = result.optString("resultDesc");
                    ToastUtils.showToast(context, "一键登录失败: " + message);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            } else if (listener != null) {
                listener.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while reading the result or starting the task is printed and reported
            // as a failure.
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
