/*
 * Handles the risk check started by the resend button. A true result opens the validation panel in
 * a full-screen web view with type=from_bindphone. A false result sends the SMS code at once with
 * an empty token. An error shows a retry toast, and no code is sent.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import com.velmefen.seeyou.account.api.AccountUrl;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

class BindingByMsgActivity$ImageCheckCallback extends TaskCallback {
    final BindingByMsgActivity activity;

    BindingByMsgActivity$ImageCheckCallback(BindingByMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        ToastUtils.showToast(activity, "请求异常，请稍后重试！");
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        Boolean success = (Boolean) data;
        if (success) {
            WebViewParams params = WebViewParams.newBuilder().withUrl(AccountUrl.validatePanel.getUrl() + "?type=from_bindphone").withShowTitleBar(false).withIsImmersive(true).withIgnoreNight(true).build();
            WebViewActivity.enterActivity(activity, params);
        } else {
            activity.sendSmsCode("");
        }
    }
}
