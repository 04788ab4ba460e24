package com.quasalia.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.quasalia.R;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;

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

    @Test
    public void countryCodeSearchShowsOnlyTheLastKeywordsMatches() throws Exception {
        // Job: the route /nationCode lists the country codes; typing on before a search ends shows the last keyword's
        // matches once each.
        QuavolixDilutions.getInstance().open("oblatia:///nationCode");
        Activity codes = follow(main);
        ListView list = codes.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        EditText search = codes.findViewById(R.id.search_et_search);
        search.setText("中");
        search.setText("中国");
        idle(1000);
        assertEquals(CountryCodeController.getInstance(codes).search("中国", true).size(), list.getAdapter().getCount());
    }
}
