package com.quasalia.ui;

import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.RouteUtil;
import com.talvotix.utils.Session;

/**
 * The sign-in prompt after a login: confirming opens the sign-in page.
 */
class LoginResultCallback implements DialogUtil.OnConfirmListener {
    final MyInfoActivity activity;

    LoginResultCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        RouteUtil.openBrowser(activity, Session.getInstance().getSignInLink(), "每日签到");
    }
}
