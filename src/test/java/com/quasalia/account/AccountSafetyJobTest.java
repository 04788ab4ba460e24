package com.quasalia.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.quasalia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.protocol.AccountToMineStub;
import com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity;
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

    @Test
    public void changingTheBoundPhoneKeepsItsSettingsOnTheSmsScreen() throws Exception {
        // Job: on the safety page, the bound phone's row offers 更换手机号, whose binding screens end on the SMS screen
        // that shows the change-phone tip.
        ConfigPreferences.getInstance(main).setPhoneBinding(PHONE);
        ProtocolInterpreter.getDefault().create(AccountToMineStub.class).enterUserSafeActivity(main, false);
        Activity safe = follow(main);
        click(safe, R.id.edit_rl_phone);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), safe.getString(R.string.txt_change_phone));
        Activity sms = follow(follow(follow(safe))); // the binding screen, the one-key screen, then the SMS screen
        assertEquals(BindingByMsgActivity.class, sms.getClass());
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tv_bindphone_tip).getVisibility());
    }
}
