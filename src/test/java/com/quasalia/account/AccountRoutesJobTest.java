package com.quasalia.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.quasalia.R;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeController;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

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
    public void loginRouteThenUserInfoTakesTheTaobaoLoginFromTheAppAlone() throws Exception {
        // Job: logged in by the route /login, the my page's name row opens user info, whose Taobao login receiver
        // other apps can't reach.
        ProtocolUriManager.getInstance().parserUri("quasalia:///login");
        Activity sms = follow(main);
        askCode(sms);
        finishLogin(sms);
        Activity my = reshowMyTab();
        click(page(my), R.id.ll_user_info);
        Activity info = follow(my);
        waitToShow("rows", info, "昵称");
        int flags = 0;
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(AppSettingUtil.getInstance().getTbLoginFlag())) {
                flags = registered.flags;
            }
        }
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);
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
