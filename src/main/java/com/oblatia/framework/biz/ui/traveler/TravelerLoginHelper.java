package com.oblatia.framework.biz.ui.traveler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;

/** Logs in with a sibling app's account: the union login request off the main thread; a returned account is applied as the
 * account module's logins apply theirs (LoginController), then the outcome goes to the listener. */
public class TravelerLoginHelper {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TravelerLoginHelper(Context context) {
        this.context = context;
    }

    public void login(final Activity activity, final TravelerInfo info, final boolean showProgress, final LoginListener listener) {
        if (showProgress && activity != null) ProgressDialogManager.showProgressDialog(activity, "正在登录...", null);
        final int type = UserController.getInstance().getLoginType(context), source = UserController.getInstance().getAccountStatus(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResult result = new TravelerLoginManager(context).requestUnionLogin(new HttpConfig(), info.getSignature(), info.getToken());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showProgress && activity != null) ProgressDialogManager.dismissDialog(activity);
                        if (result != null && result.isSuccess()) {
                            String content = String.valueOf(result.getResult());
                            LoginController.getInstance().parseAccountResult(false, false, context, content);
                            LoginController.getInstance().handleLoginSuccess(context, type, source);
                            if (listener != null) listener.onSuccess(content);
                        } else if (listener != null) {
                            listener.onFailure(result != null && result.getErrorMsg() != null ? result.getErrorMsg() : "登录失败");
                        }
                    }
                });
            }
        }, "traveler-login").start();
    }
}
