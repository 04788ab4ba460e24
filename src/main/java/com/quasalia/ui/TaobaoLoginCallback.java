/*
 * Taobao login callback for a TestSettingActivity. On success it logs the user id and nick and
 * shows them in mTvAliInfo, then reads the current session from TaobaoUtil and logs its fields,
 * sending tokens, session ids and auth codes through mask. Failure is ignored.
 */
package com.quasalia.ui;

import com.ali.auth.third.core.model.Session;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;

class TaobaoLoginCallback implements AlibcLoginCallback {
    final TestSettingActivity activity;

    TaobaoLoginCallback(final TestSettingActivity activity) {
        this.activity = activity;
    }

    // Hides credential values in logs, only telling whether one is present
    private static String mask(final Object value) {
        // Example: a null token logs as "null", and any non-null token logs as "***" whatever its
        // length.
        return value == null ? "null" : "***";
    }

    @Override
    public void onSuccess(final String userid, final String newName) {
        LogUtil.d(this.activity.TAG + "淘宝用户 userid：" + userid);
        LogUtil.d(this.activity.TAG + "淘宝用户 userNick：" + newName);
        // The label is built from the callback arguments, not from the session read below.
        this.activity.mTvAliInfo.setText("淘宝用户id:" + userid + ",淘宝用户名:" + newName);
        final Session tbSession = TaobaoUtil.getInstance().getTbSession();
        // The session may be null, in which case only the two values logged above appear.
        if (tbSession != null) {
            LogUtil.d(this.activity.TAG + "==>淘宝用户 userid：" + tbSession.userid);
            // avatarUrl, nick, openId and topExpireTime are logged as they are, without masking.
            LogUtil.d(this.activity.TAG + "==>淘宝用户 avatarUrl：" + tbSession.avatarUrl);
            LogUtil.d(this.activity.TAG + "==>淘宝用户 havanaSsoToken：" + mask(tbSession.havanaSsoToken));
            LogUtil.d(this.activity.TAG + "==>淘宝用户 nick：" + tbSession.nick);
            LogUtil.d(this.activity.TAG + "==>淘宝用户 openId：" + tbSession.openId);
            LogUtil.d(this.activity.TAG + "==>淘宝用户 openSid：" + mask(tbSession.openSid));
            LogUtil.d(this.activity.TAG + "==>淘宝用户 ssoToken：" + mask(tbSession.ssoToken));
            LogUtil.d(this.activity.TAG + "==>淘宝用户 topAccessToken：" + mask(tbSession.topAccessToken));
            LogUtil.d(this.activity.TAG + "==>淘宝用户 topAuthCode：" + mask(tbSession.topAuthCode));
            LogUtil.d(this.activity.TAG + "==>淘宝用户 topExpireTime：" + tbSession.topExpireTime);
        }
    }

    @Override
    public void onFailure(final int code, final String errorInfo) {
    }
}
