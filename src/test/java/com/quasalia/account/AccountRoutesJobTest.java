package com.quasalia.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.Session;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

/** One job of the account, from the start (see AccountJobs). */
public class AccountRoutesJobTest extends AccountJobs {

    @Test
    public void loginRouteLogsInAndWebPagesGetTheUser() throws Exception {
        // Job: the route /login opens the SMS login; then a web page's /userInfo/get hands the page the logged-in user.
        ProtocolUriManager.getInstance().parserUri("quasalia:///login");
        Activity sms = follow(main);
        askCode(sms);
        finishLogin(sms);
        AtomicReference<Object> answer = new AtomicReference<>();
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("callback", (CommomCallBack) answer::set);
        QuavolixDilutions.getInstance().openWithAttributes("oblatia:///userInfo/get", new HashMap<>(), attributes);
        waitFor(() -> answer.get() != null);
        JSONObject user = new JSONObject(answer.get().toString());
        assertEquals(true, user.getBoolean("hasLogin"));
        assertEquals(Session.getInstance().getUserId(), String.valueOf(user.get("userid")));
    }
}
