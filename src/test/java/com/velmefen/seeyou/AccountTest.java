package com.velmefen.seeyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.util.NickNameMasker;
import com.velmefen.seeyou.account.util.PasswordValidator;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfig;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** The account module: the login answer kept as the account, the register and unregister rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginAnswerBecomesTheAccount() {
        // Job: the server's login JSON is kept as the signed-in account (id, name, cleared "none" fields, vip).
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        String json = "{\"authentication_token\":\"tok\",\"diary_number\":3,\"is_login\":1,\"myid\":\"m1\",\"user\":{\"id\":42,"
                + "\"qq\":\"none\",\"screen_name\":\"\",\"nickname\":\"nick\",\"contact_email\":\"a@b.c\",\"isvip\":1}}";
        assertEquals(200, LoginController.getInstance().parseAccountResult(false, false, app, json));
        AccountPreferences account = AccountPreferences.getInstance(app);
        assertEquals(42, account.getUserId());
        assertEquals("nick", account.getMyName());
        assertEquals("", account.getUserQq());
        assertEquals("a@b.c", account.getUserEmail());
        assertTrue(account.isVip());
        // A login answer that is not JSON is refused.
        assertEquals(-1, LoginController.getInstance().parseAccountResult(false, false, app, "<html>"));
    }

    @Test
    public void registerPasswordIsSixToSixteenLettersOrDigits() {
        // Job: the phone register screen accepts only such passwords.
        assertTrue(PasswordValidator.isValidPassword(app, "abc123", false));
        assertFalse(PasswordValidator.isValidPassword(app, "abc12", false));
        assertFalse(PasswordValidator.isValidPassword(app, "abcdefgh123456789", false));
        assertFalse(PasswordValidator.isValidPassword(app, "abc-123", false));
    }

    @Test
    public void nickNameIsMaskedCountingAnEmojiAsOneCharacter() {
        // Job: the unregister screen shows the nickname masked: 2 chars -> "*x", longer -> first, at most 4 stars, last.
        assertEquals("*三", NickNameMasker.maskNickName("张三"));
        assertEquals("a****h", NickNameMasker.maskNickName("abcdefgh"));
        assertEquals("a*\uD83D\uDE00", NickNameMasker.maskNickName("ab\uD83D\uDE00"));
        assertEquals("", NickNameMasker.maskNickName(""));
    }

    @Test
    public void openLoginScreenReadsTheExtrasOfANewIntent() throws Exception {
        // Job: a login screen already open takes the options of the intent that reaches it again.
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        LoginConfig config = new LoginConfig();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.buildIntent(app, config, null)).create().get();
        Method handleNewIntent = LoginActivity.class.getDeclaredMethod("handleNewIntent", Intent.class);
        handleNewIntent.setAccessible(true);
        handleNewIntent.invoke(activity, new Intent(app, LoginActivity.class).putExtra("isFromWebView", true));
        assertFalse(config.bEnterMain);
    }
}
