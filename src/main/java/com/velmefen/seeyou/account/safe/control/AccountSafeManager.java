/*
 * Shows two account-safety dialogs from one shared instance. The reauthorize dialog's confirm
 * button passes uid and flag to doLogin. doLogin shows a progress dialog, runs an AccountManager
 * login request through ThreadUtil, and on a successful non-null result passes the result's text
 * form to SafeLoginController.callbackSuccess. The reauthorize dialog's cancel button posts a
 * ReauthorizeCancelEvent instead. The unregister dialog reports the user's choice to a
 * CommomCallBack and sends statistics events, and no mutable state is kept between calls.
 */
package com.velmefen.seeyou.account.safe.control;

import android.app.Activity;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.event.ReauthorizeCancelEvent;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//帐号安全
public class AccountSafeManager {
    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private AccountSafeManager(){}

    /**
     * The JVM initialises the holder class on the first getInstance call, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class InstanceHolder{
        private static AccountSafeManager instance = new AccountSafeManager();
    }

    public static AccountSafeManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * flag picks the endpoint: true (an email account) calls requestUserLoginResp, false requestLoginsResp. The
     * request runs through ThreadUtil, not in the caller.
     */
    private void doLogin(final Activity activity, final String uid, final boolean flag){
        ProgressDialogManager.showProgressDialog(activity, "登录中", new CancelDialogListener());
        ThreadUtil.addTask(activity.getApplicationContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                if(flag){
                    return AccountManager.getInstance().requestUserLoginResp(activity.getApplicationContext(), uid);
                }
                return AccountManager.getInstance().requestLoginsResp(activity.getApplicationContext(), uid);
            }

            @Override
            public void onFinish(Object data) {
                // The progress dialog is dismissed before the result is checked, so it also closes
                // when the request fails.
                ProgressDialogManager.dismissDialog(activity);
                HttpResult httpResult = (HttpResult) data;
                // A null result, a null payload or a non-success response stops here with no
                // message and no callback.
                if(httpResult == null || httpResult.getResult() == null || !httpResult.isSuccess()){
                    return;
                }
                // The payload was checked non-null above, so String.valueOf gives its toString
                // text and never the word null.
                SafeLoginController.getInstance().callbackSuccess(String.valueOf(httpResult.getResult()));
            }
        });
    }

    /**
     * 显示重新授权对话框
     * @param activity
     * @param uid
     * @param flag
     */
    public void showReauthorizeDialog(final Activity activity, final String uid, final boolean flag){
        final XiuAlertDialog dialog = new XiuAlertDialog(activity, "", "您的账号已注销星禾App授权，是否重新授权登录星禾App？");
        dialog.setTitleVisible(false);
        dialog.setButtonOkText("重新授权");
        dialog.setButtonCancelText("取消");
        // Touching outside cannot close the dialog, which leaves closing to its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onCancle() {
                dialog.dismiss();
                EventBus.getDefault().post(new ReauthorizeCancelEvent());
            }

            @Override
            public void onOk() {
                dialog.dismiss();
                // Retries the login with the same uid and flag the dialog was shown with.
                doLogin(activity, uid, flag);
            }
        });
        dialog.show();
    }

    /**
     * Confirm reports true and cancel reports false to callBack, which may be null. A
     * login_stop_cancel_account statistics event is sent with action 1 once the dialog is shown
     * and with action 2 when confirm is pressed; cancel sends none.
     */
    public void showUnregisterDialog(final Activity activity, final CommomCallBack callBack){
        try {
            XiuAlertDialog dialog = new XiuAlertDialog(activity, null, activity.getString(R.string.Seeyou_account_unregistering));
            dialog.setButtonOkText(activity.getString(R.string.Seeyou_account_login_to_cancel));
            dialog.setButtonCancelText(activity.getString(R.string.account_unregister_other_login));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                @Override
                public void onCancle() {
                    if (callBack != null) {
                        callBack.onResult(false);
                    }
                }

                @Override
                public void onOk() {
                    if (callBack != null) {
                        callBack.onResult(true);
                    }
                    // 埋点
                    HashMap<String,Object> paramss = new HashMap<>();
                    paramss.put("action",2);
                    paramss.put("event","login_stop_cancel_account");
                    GaController.getInstance(activity).onEvent("/event",paramss);
                }
            });
            dialog.show();
            // 埋点
            HashMap<String,Object> paramss = new HashMap<>();
            paramss.put("action",1);
            paramss.put("event","login_stop_cancel_account");
            GaController.getInstance(activity).onEvent("/event",paramss);
        }catch (Exception e){
            // Exceptions from building or showing the dialog, or from the statistics call, are
            // printed and swallowed; if show fails, the action-1 event is skipped.
            e.printStackTrace();
        }
    }


}
