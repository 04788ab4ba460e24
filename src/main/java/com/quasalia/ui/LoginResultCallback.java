package com.quasalia.ui;

import com.quasalia.config.ApiConfig;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.DialogUtil;
import com.talvotix.utils.Session;

/**
 * The sign-in prompt after a login: confirming opens the sign-in page, as the main screen's prompt does.
 */
class LoginResultCallback implements DialogUtil.OnConfirmListener {
    final MyInfoActivity activity;

    LoginResultCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Session session = Session.getInstance();
        AccountBindHelper.openSignPage(activity, ApiConfig.getInstance().getSignUrl(session.getUserId(), session.getChannel()), "");
    }
}
