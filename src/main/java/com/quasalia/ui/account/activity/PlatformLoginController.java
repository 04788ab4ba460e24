/*
 * Drives third-party login. loginAuthorize shows a loading dialog, then either runs the Taobao
 * login for type 1 or hands any other type to ShareSdkUtils. Taobao results go straight to
 * submitPlatformLogin, while social-login results are posted as messages to handler and unpacked
 * on its looper thread. submitPlatformLogin posts the platform user data to the union-login URL
 * and forwards the HTTP outcome to the PlatformLoginCallBack given to setLoginCallBack. Locally
 * detected failures report status 0, empty text and no exception, and every failure report or
 * server answer also closes the loading dialog.
 */
package com.quasalia.ui.account.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.quasalia.R;
import com.quasalia.ui.account.callback.PlatformLoginCallBack;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;

import java.util.HashMap;

public class PlatformLoginController {
    private Activity activity;
    private ShareSdkUtils shareSdkUtils;
    private ToastHelper toastHelper;
    private Dialog loadingDialog;// user waiting load view
    /**
     * Receives the final outcome; each use is null-checked, so while it is unset results only
     * affect the loading dialog and toasts.
     */
    private PlatformLoginCallBack loginCallBack;
    /**
     * User-source code sent for Taobao logins; submitPlatformLogin compares the same value as a
     * literal to decide whether to add the Taobao parameters.
     */
    public static String TAOBAO_PLATFORM = "1";

    public PlatformLoginController(Activity activity) {
        this.activity = activity;
        toastHelper = new ToastHelper();
        // Built once here and reused for every attempt; showLoadingDialog and dismissLoadingDialog
        // toggle this same instance.
        loadingDialog = DialogUtil.createLoadingDialog(this.activity, activity.getString(R.string.auth_wait_process), true);
    }

    //授权回调
    ShareSdkUtils.ISocialLoginCallBack socialLoginCallBack = new ShareSdkUtils.ISocialLoginCallBack() {
        @Override
        public void onFail(String message, Throwable throwable, int code) {
            // handler is declared after this field, so it is assigned later during construction; a
            // result arriving before that is dropped here.
            if (handler == null) {
                return;
            }
            Message msg = new Message();
            msg.obj = message;
            // what 2 marks a failure whose obj is the message text to toast, while what 1 carries
            // the PlatFormInfo on success.
            msg.what = 2;
            handler.sendMessage(msg);

        }

        @Override
        public void onSucceed(PlatFormInfo info) {
            if (handler == null) {
                return;
            }
            Message msg = new Message();
            msg.obj = info;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    /**
     * Taobao path of loginAuthorize; each failure dismisses the loading dialog, shows the retry
     * toast and reports status 0 with empty text and no exception.
     */
    private void loginTaobao() {
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                toastHelper.showToastOnMainThread(activity, "授权登录失败，请重试");
                if (loginCallBack != null) {
                    loginCallBack.onPlatformLoginFailure(0, "", null);
                }
            }

            @Override
            public void onSuccess(int code) {
                String tbUserId = TaobaoUtil.getInstance().getTbUserId();
                String tbUserName = TaobaoUtil.getInstance().getTbUserName();
                String tbUserAvatarUrl = TaobaoUtil.getInstance().getTbUserAvatarUrl();
                // When StringCheckUtil rejects the user id, an SDK success is still treated as a
                // failure, with the same toast and status-0 report as onFailure.
                if (StringCheckUtil.isValidText(tbUserId)) {//淘宝用户信息获取成功
                    PlatFormInfo info = new PlatFormInfo();
                    info.userIcon = tbUserAvatarUrl;
                    info.userId = tbUserId;
                    info.userName = tbUserName;
                    // Tags the info so that submitPlatformLogin adds the Taobao request
                    // parameters.
                    info.platform = TAOBAO_PLATFORM;
                    submitPlatformLogin(info);
                } else {
                    dismissLoadingDialog();
                    toastHelper.showToastOnMainThread(activity, "授权登录失败，请重试");
                    if (loginCallBack != null) {
                        loginCallBack.onPlatformLoginFailure(0, "", null);
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this controller, and its messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    final PlatFormInfo info = (PlatFormInfo) msg.obj;
                    // A what-1 message with a null obj is handled like a failed authorization.
                    if (info != null) {
                        submitPlatformLogin(info);
                    } else {
                        dismissLoadingDialog();
                        toastHelper.showToastOnMainThread(activity, "授权登录失败，请重试");
                        if (loginCallBack != null) {
                            loginCallBack.onPlatformLoginFailure(0, "", null);
                        }
                    }
                    break;
                case 2:
                    dismissLoadingDialog();
                    String str = (String) msg.obj;
                    toastHelper.showToastOnMainThread(activity, str);
                    if (loginCallBack != null) {
                        loginCallBack.onPlatformLoginFailure(0, "", null);
                    }
                    break;
                // Any other message code only closes the loading dialog and reports nothing to
                // loginCallBack.
                default:
                    dismissLoadingDialog();
                    break;

            }
        }

    };

    /*第三方登录请求后台*/
    private void submitPlatformLogin(final PlatFormInfo pInfo) {
        if (BaseUtil.isFastClick(1000)) {
            return;
        }
        if (pInfo == null) {
            toastHelper.showToastOnMainThread(activity,"授权登录失败，请重试");
            return;
        }
        final String channel = ChannelUtil.getChannel(activity);
        LogUtil.d("platLogin:beforeStart");
        // Body keys as the server reads them; Platform comes from AppSettingUtil and is separate
        // from the login source sent as UserSource.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("OuterUserId", pInfo.userId);
        requestMap.put("OuterUserName", pInfo.userName);
        requestMap.put("UserSource", pInfo.platform);
        requestMap.put("UserIcon", pInfo.userIcon);
        requestMap.put("channel", channel);
        requestMap.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
        // Only source 7 sends OpenId, and only source 1 gets the extra parameters that TaobaoUtil
        // writes into this same map.
        if (String.valueOf(7).equals(pInfo.platform)) {
            requestMap.put("OpenId", pInfo.openId);
        }
        if ("1".equals(pInfo.platform)) {
            TaobaoUtil.getInstance().putTBParam(requestMap);
        }
        // Both callbacks report to loginCallBack before closing the dialog and pass the server
        // status code and body or error through unchanged; success also passes pInfo so the caller
        // knows which account logged in.
        HttpClientUtil.getInstance().post(LoginApi.getShared().unionLogForMobileUrl(), requestMap, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                LogUtil.d("platLogin:onSuccess");
                if (loginCallBack != null) {
                    loginCallBack.onPlatformLoginSuccess(statusCode, result, pInfo);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable e) {
                if (loginCallBack != null) {
                    loginCallBack.onPlatformLoginFailure(statusCode, errorMsg, e);
                }
                dismissLoadingDialog();
            }

        });

    }

    private void showLoadingDialog() {
        // Nothing is shown once the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        // Like showLoadingDialog, but also skips a dialog that is not showing, so every result
        // path can call it without checking state first.
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void loginAuthorize(int loginType) {
        // When BaseUtil.isFastClick reports a fast repeat, the call returns before showing the
        // dialog or starting any login.
        if (BaseUtil.isFastClick()) {
            return;
        }
        showLoadingDialog();// user waiting load view
        // Type 1 goes through TaobaoUtil; every other type goes to ShareSdkUtils, whose result
        // comes back via socialLoginCallBack and handler.
        if (1 == loginType) {
            loginTaobao();
        } else {
            shareSdkUtils = ShareSdkUtils.getInstance();
            shareSdkUtils.loginAuthorize(loginType, socialLoginCallBack);
        }
    }

    /**
     * Set this before loginAuthorize, because results that arrive while it is null are not
     * reported to anyone.
     */
    public void setLoginCallBack(PlatformLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
