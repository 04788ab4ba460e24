/*
 * Receives the result of SocialService.getPlatformInfo for a SINA or WX_FRIENDS login started by
 * fetchPlatformInfo. It keeps the ids and token from the auth step, so that UserInfoTask, which
 * gets this listener on success, can build the Token from both. Cancel and error each post
 * AccountEvent code 1, the same failure code the QQ path uses. Error also shows the code and
 * message and records an error trace.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.common.new_apm.model.ModuleName;
import com.oblatia.framework.share.GetDataListener;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方信息获取监听
 */
class ThirdInfoListener implements GetDataListener {
    /**
     * Fields are package-visible and final; UserInfoTask reads them directly.
     */
    final LoginController loginController ;
    final ShareType shareType ;
    final Context context ;
    final String openId ;
    final String accessToken ;
    final String uid ;
    final String unionId ;
    final int loginSource ;


    ThirdInfoListener(LoginController loginController, String accessToken, ShareType shareType, String openId, String uid, Context context, String unionId, int loginSource) {
        this.loginController = loginController;
        this.accessToken = accessToken;
        this.shareType = shareType;
        this.openId = openId;
        this.uid = uid;
        this.context = context;
        this.unionId = unionId;
        this.loginSource = loginSource;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int platform, final Map<String, String> userInfo) {
        // The map is handed on unchanged, and the Token is built off this callback in the task
        // submitted under the Account name.
        loginController.submitNetworkTask("Account", new UserInfoTask(this,userInfo));
    }

    @Override
    public void onCancle() {
        EventBus.getDefault().post(new AccountEvent(1));
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(context, "code： " + code + " message: " + message);
        EventBus.getDefault().post(new AccountEvent(1));
        ApmController.getInstance().traceError("LoginActivity", ModuleName.USER, ErrorType.ERROR_OTHER, "getThirdInfo失败", ""+message);

    }
}
