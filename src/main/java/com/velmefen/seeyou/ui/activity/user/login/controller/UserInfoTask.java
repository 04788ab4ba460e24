/*
 * Turns a third-party user-info map into a login Token and posts it as AccountEvent code 8, with
 * the listener's loginSource as flag. If anything throws, it shows a toast and posts code 1
 * instead.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class UserInfoTask extends HttpRunnable {

    final ThirdInfoListener listener;
    final Map userInfo ;
    UserInfoTask(ThirdInfoListener thirdInfoListener, Map userInfo) {
        this.listener = thirdInfoListener;
        this.userInfo = userInfo;

    }

    @Override
    public void run() {
        try {
            String token = listener.accessToken;
            // A token in the map wins over the auth token whenever the key exists, even if its
            // value is null.
            if (userInfo.containsKey("access_token")) {
                token = (String) userInfo.get("access_token");
            }
            // Values are cast to String, so a non-string entry throws and ends in the catch
            // branch.
            String gender = (String) userInfo.get("gender");

            String nickName = (String) userInfo.get("screen_name");
            String identify = "";
            // 微信 2，微博 1，其余 4
            int loginType = 4;
            // The id depends on the platform: openId for WX_FRIENDS and uid for SINA, while
            // QQ_ZONE or any other type gets an empty id with type 4.
            if (listener.shareType == ShareType.WX_FRIENDS) {
                identify = listener.openId;
                loginType = 2;
            } else if (listener.shareType == ShareType.SINA) {
                identify = listener.uid;
                loginType = 1;
            } else if (listener.shareType == ShareType.QQ_ZONE) {
                identify = "";
                loginType = 4;
            }
            Token buildToken = listener.loginController.buildToken(listener.context, loginType, identify,
                    token, nickName, gender, listener.unionId);
            AccountEvent aEvent = new AccountEvent(8,
                    buildToken);
            aEvent.flag = listener.loginSource;
            EventBus.getDefault().post(aEvent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a null map, ends with this toast and the failure event
            // code 1.
            ToastUtils.showToast(listener.context, "获取第三方登录信息失败");
            EventBus.getDefault().post(new AccountEvent(1));
        }
    }


}
