package com.quasalia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quasalia.R;
import com.quasalia.start.Start;
import com.talvotix.utils.Session;

import org.junit.Test;

/** One job of the account, from the start (see AccountJobs). */
public class PasswordLoginJobTest extends AccountJobs {

    @Test
    public void passwordLoginFromTheMyTab() throws Exception {
        // Job: the my tab's login, 账号密码登录: a wrong password shows the server's message with the page still open;
        // the account's password (data/accounts.json) logs in, the page closes and the my page shows the account's user.
        JsonObject account = server.store.list("accounts").get(0).getAsJsonObject();
        Activity my = Start.Host.selectTab(main, "mine");
        Activity login = openLogin(my);
        clickText(login.getWindow().getDecorView(), "账号密码登录");
        type(login, R.id.a_login_et_username, account.get("userName").getAsString());
        type(login, R.id.a_login_et_pwd, account.get("password").getAsString() + "x");
        waitToShow("account", login, account.get("userName").getAsString());
        clickShown(login, R.id.flayout_agree);
        clickText(login.getWindow().getDecorView(), "登录");
        waitFor(() -> toastShows("账号或密码错误，请重新输入"));
        assertFalse(login.isFinishing() || Session.getInstance().isLogin());

        type(login, R.id.a_login_et_pwd, account.get("password").getAsString());
        clickText(login.getWindow().getDecorView(), "登录");
        handOver(login);
        assertEquals(account.get("phone").getAsString(), user().get("phone").getAsString());
        waitToShow("logged-in", reshowMyTab(), account.get("nickname").getAsString());
    }
}
