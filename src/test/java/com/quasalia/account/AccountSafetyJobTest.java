package com.quasalia.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quasalia.R;

import org.junit.Test;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.protocol.AccountToMineStub;
import com.velmefen.seeyou.ui.activity.my.myprofile.UserSafeActivity;
import com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity;
import com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity;
import com.velmefen.seeyou.ui.activity.user.safe.AccountSafeActivity;

/** One job of the account, from the start (see AccountJobs). */
public class AccountSafetyJobTest extends AccountJobs {

    @Test
    public void accountSafetyScreensOpenThroughTheAccountToMineProtocol() throws Exception {
        // Job: the account module's AccountToMine calls open the account centre and its safety page, and the bound
        // phone's page, whose "yes" goes on to the SMS check of that phone.
        AccountToMineStub account = ProtocolInterpreter.getDefault().create(AccountToMineStub.class);
        account.enterUserSafeActivity(main, false);
        Activity safe = follow(main);
        assertEquals(UserSafeActivity.class, safe.getClass());
        click(safe, R.id.edit_rl_account_safe);
        assertEquals(AccountSafeActivity.class, follow(safe).getClass());

        ConfigPreferences.getInstance(main).setPhoneBinding(PHONE);
        account.enterBindingPhoneDetailActivity(0);
        Activity phone = follow(main);
        assertEquals(ChangePhoneActivity.class, phone.getClass());
        waitToShow("phone", phone, phone.getString(R.string.txt_tips_change_phone_is_receive, PHONE));
        click(phone, R.id.btn_yes);
        Activity check = follow(phone);
        waitToShow("check", check, check.getString(R.string.txt_tips_change_phone_sendvalidate, "138******11"));
        assertEquals(SendSmsValidateActivity.class, check.getClass());
    }
}
