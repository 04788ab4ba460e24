package com.velmefen.seeyou.account.protocol.impl;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.StringUtils;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.my.myprofile.UserSafeActivity;
import com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity;

/** Registered under the protocol name "AccountToMine": the account module's screens that the binding tasks open. */
@Protocol("AccountToMine")
public class AccountToMineImpl {

    /** The account centre (binding of phone and platforms, account safety). */
    public void enterUserSafeActivity(Activity activity, boolean isAutoThirdLogin) {
        UserSafeActivity.enterActivity(activity, false, UserSafeActivity.class);
    }

    /** The bound phone's page, which offers to change it; with no phone bound, the binding screen for this login type. */
    public void enterBindingPhoneDetailActivity(int fromType) {
        Context context = FrameworkApplication.getContext();
        String phone = ConfigPreferences.getInstance(context).getPhoneBinding();
        if (!StringUtils.isNull(phone)) {
            ChangePhoneActivity.enterActivity(context, phone);
        } else {
            BindUiConfig config = new BindUiConfig();
            config.loginType = fromType;
            BindingPhoneActivity.start(context, config);
        }
    }
}
