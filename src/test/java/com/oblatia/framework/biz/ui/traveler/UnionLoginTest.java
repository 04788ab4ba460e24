package com.oblatia.framework.biz.ui.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The union login with sibling apps: the accounts their broadcasts bring, the reply with this app's account, the login request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionLoginTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
    }

    private Intent arrived(String app, String account, boolean last, long time) {
        return new Intent(TravelerAccountManager.ACTION_ARRIVED).putExtra("APPNAME", app).putExtra("ACCOUNTNAME", account)
                .putExtra("TOKEN", "tk-" + account).putExtra("ISLASTLOGINDATA", last).putExtra("LASTLOGINTIME", time)
                .putExtra("PACKAGENAME", "com.sibling." + app);
    }

    // Job: siblings' accounts are kept; the login offered is the newest of their last logins; a removed one is forgotten.
    @Test
    public void keepsSiblingAccountsAndOffersTheLastLogin() {
        TravelerReceiver receiver = new TravelerReceiver();
        receiver.onReceive(app, arrived("a", "alice", true, 100));
        receiver.onReceive(app, arrived("b", "bob", true, 300));
        receiver.onReceive(app, arrived("c", "carol", false, 900));
        TravelerAccountManager accounts = TravelerAccountManager.getInstance();
        assertEquals("bob", accounts.getLastLoginInfo().getAccountName());
        assertEquals("tk-bob", accounts.getLastLoginInfo().getToken());
        assertEquals("carol", accounts.getOtherLoginInfo().getAccountName());
        accounts.remove("bob");
        accounts.remove("c");
        assertEquals("alice", accounts.getLastLoginInfo().getAccountName());
        accounts.remove("alice");
        assertNull(accounts.getLastLoginInfo());
    }

    // Job: a sibling asking for a reply gets this app's own account back, addressed to its package; without a token none is sent.
    @Test
    public void repliesWithThisAppsAccount() {
        TravelerConfig own = TravelerAccountManager.getInstance().getTravelerConfig();
        own.setAccountName("me");
        own.setToken(null);
        new TravelerReceiver().onReceive(app, arrived("x", "xavier", false, 0).putExtra("NEEDREPLY", true));
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        own.setToken("my-token");
        new TravelerReceiver().onReceive(app, arrived("x", "xavier", false, 0).putExtra("NEEDREPLY", true));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.sibling.x", sent.get(0).getPackage());
        assertEquals("me", sent.get(0).getStringExtra("ACCOUNTNAME"));
        assertEquals("my-token", sent.get(0).getStringExtra("TOKEN"));
        assertFalse(sent.get(0).getBooleanExtra("NEEDREPLY", true));
        assertNull(TravelerAccountManager.getInstance().getOtherLoginInfo());
    }

    // Rule: with the union login turned off in settings, arriving accounts are ignored.
    @Test
    public void turnedOffIgnoresArrivals() {
        app.getSharedPreferences("traveler", 0).edit().putBoolean("traveler_enabled", false).commit();
        new TravelerReceiver().onReceive(app, arrived("d", "dave", true, 5));
        assertNull(TravelerAccountManager.getInstance().getOtherLoginInfo());
    }

    // Error path: with no server answering, the union login request comes back unsuccessful.
    @Test
    public void unionLoginWithoutServerFails() {
        MMKV.initialize(app);
        HttpHelper.init(app, false, "utf-8");
        HttpResult result = new TravelerLoginManager(app).requestUnionLogin(new HttpConfig(), "sig", "tk");
        assertFalse(result != null && result.isSuccess());
    }
}
