/*
 * Binds a phone to the account, either with phone and password or with a token plus nonce and
 * verify code. onPreExecute shows a binding progress dialog. doInBackground checks the network and
 * picks the request by whether a token was given. onPostExecute reads the server code from the
 * wrapper: code 0 refreshes binding info, posts account events and calls onSuccess, and any other
 * code calls onError and then picks a dialog, binding page or toast by code. For the token path,
 * setNonce and setVerifyCode must be called before execute.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;
import android.text.TextUtils;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.event.AccountRefreshEvent;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneTask extends BaseLoginTask {
    private String phone;
    private String password;

    private String token;
    private String nonce;
    private String verifyCode;

    public BindPhoneTask(Activity context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public BindPhoneTask(Activity context, String phone, String password) {
        super(context);
        this.context = context.getApplicationContext();
        this.phone = phone;
        this.password = password;
    }

    /**
     * 使用 token 绑定手机
     */
    public BindPhoneTask(Activity context, String token) {
        super(context);
        this.context = context.getApplicationContext();
        this.token = token;
    }



    @Override
    protected HttpResult doInBackground(String... params) {
        super.doInBackground(params);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(activity, "网络连接失败，请检查网络设置");
            return null;
        }
        // Binding errors stay suppressed during the request. onPostExecute restores them whether
        // or not the request ran, including the offline path that returns early.
        BindingPhoneHelper.ignoreBindingErrors();
        // A null or empty token selects phone-and-password login. Otherwise the token path also
        // sends nonce and verifyCode, which stay null unless their setters ran.
        if (TextUtils.isEmpty(token)) {
            return AccountManager.getInstance().loginByPhone(activity, phone, password);
        } else {
            return AccountManager.getInstance().loginByToken(activity, token, nonce, verifyCode);
        }
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);

        BindingPhoneHelper.restoreBindingErrors();
        // These defaults mean no usable response. A null or failed result, or an exception from
        // the cast below, ends in the error branch with an empty message.
        int code = -1;
        String message = "";
        try {
            if (httpResult != null && httpResult.isSuccess()) {
                LingganDataWrapper wrapper = (LingganDataWrapper) httpResult.getResult();
                code = wrapper.code;
                message = wrapper.message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code == 0) {
            // 同步下绑定信息
            BindingController.getInstance(activity.getApplicationContext()).requestBindingInfo(activity.getApplicationContext(), new Callback() {
                @Override
                public void call() {
                    EventBus.getDefault().post(new AccountRefreshEvent());
                }
            });
            ToastUtils.showToast(activity, "绑定成功!");
            EventBus.getDefault().post(new AccountEvent(10));
            callback.onSuccess(message);
        } else {
            // onError is called before any dialog or toast, so the caller learns of the failure
            // whatever UI follows.
            callback.onError(message);
            if (code == 11005010) {
                final XiuAlertDialog dialog = new XiuAlertDialog(activity, "提示", message);
                dialog.setButtonListener(new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onCancle() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOk() {
                        dialog.dismiss();
                    }
                });
                // Only the OK button is shown; both handlers just dismiss the dialog.
                dialog.hideCancelButton();
                dialog.show();
            } else if (code == 11001300) {
                BindingPhoneHelper.showBindingErrorDialog();
            } else if (code == 11001305) {
                BindingPhoneHelper.openBindingPhoneDetail();
            } else if (code == 11001303 || code == 11001304) {
                BindingPhoneHelper.showAlertDialog(activity, message);
            } else {
                ToastUtils.showToast(activity, message);
            }
        }
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialogManager.showProgressDialog(activity, "正在绑定手机~", new CancelDialogListener());
    }
}
