package com.quasalia.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quasalia.R;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;

/** One job of the account, from the start (see AccountJobs). */
public class BindPhoneJobTest extends AccountJobs {

    @Test
    public void boundPhoneIsKeptOnTheUser() throws Exception {
        // Job: the route /bind/phone opens the binding screen; its code and the token bind the phone to the user.
        login();
        Thread.sleep(1100); // the route drops a second tap within a second of the login's
        ProtocolUriManager.getInstance().parserUri("quasalia:///bind/phone");
        Activity bind = follow(main);
        type(bind, R.id.et_phoneno_login, "13900002222");
        waitToShow("phone", bind, "13900002222");
        clickText(bind.getWindow().getDecorView(), "获取验证码");
        waitFor(() -> server.store.table("codes").containsKey("bind:13900002222"));
        type(bind, R.id.et_msg_check_code, server.store.table("codes").get("bind:13900002222").get("code").getAsString());
        Thread.sleep(1100); // the binding drops a second tap within a second
        clickText(bind.getWindow().getDecorView(), "绑定");
        waitFor(() -> user().has("boundPhone"));
        assertEquals("13900002222", user().get("boundPhone").getAsString());
    }
}
