package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.dalvatia.BrowerActivity;
import com.dalvatia.ChaoGaoFanBrandActivity;
import com.dalvatia.JsInterface;
import com.facebook.soloader.SoLoader;
import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.utils.PageJumpUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AppServer;
import server.Response;

/**
 * A web page opened in the app's own browser shows its title bar over the page, and its back control closes it; a page's
 * links and requests get the user's token only on the app's own hosts, and an action that no app handles opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageJobTest {
    private AppServer server;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        SoLoader.setInTestMode();
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aWebPageShowsItsTitleBarAndBackClosesIt() throws Exception {
        // from the start, as a screen opens a page with its title (PageJumpUtil.openWebPage)
        Activity main = Start.Host.reachMainQuietly();
        PageJumpUtil.openWebPage(main, "https://m.shop.example/act/rules?id=1", "活动规则");
        Activity page = Jobs.started(RuntimeEnvironment.getApplication(), main);
        assertEquals(BrowerActivity.class, page.getClass());
        View back = page.findViewById(R.id.mTopBarBack);
        Jobs.waitFor("the web page", page, () -> Jobs.shows(page, "活动规则") && back.isShown()
                && back.getHeight() > 0 && back.getGlobalVisibleRect(new Rect())
                && page.findViewById(com.calrovel.R.id.iv_top_bar_back).getHeight() > 0);
        // the page fills the window under the bar
        View frame = page.findViewById(R.id.mFramWebview);
        assertTrue(frame.getTop() >= back.getBottom() && frame.getHeight() > 5 * back.getHeight());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBrandPageLinkToAnotherHostOpensWithoutTheUsersToken() throws Exception {
        // a logged-in user opens a brand page; its link gets the user's basic token only on the app's own hosts
        Application app = Jobs.app();
        Jobs.login(server, "13800000000");
        Intent intent = new Intent(app, ChaoGaoFanBrandActivity.class).putExtra("web_link", "https://partner-a.example/brand?id=1");
        Activity page = Robolectric.buildActivity(ChaoGaoFanBrandActivity.class, intent).setup().get();
        WebView shown = Jobs.ofType(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://partner-a.example/brand?id=1", shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void aPageOpensAnotherHostsLinkWithoutTheUsersToken() throws Exception {
        // a logged-in user's page opens a link with the user's token (aboutBlank, user type 1): only on the app's own hosts
        JsInterface bridge = bridgeOfAPage();
        bridge.aboutBlank("https://partner-a.example/p?id=1", 1, 1, "", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://partner-a.example/p?id=1", shadowOf(Jobs.app()).getNextStartedActivity().getStringExtra("web_link"));
        bridge.aboutBlank("https://m.shop.example/p?id=1", 1, 1, "", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Jobs.app()).getNextStartedActivity().getStringExtra("web_link").contains("token="));
    }

    @Test
    public void aPageRequestGoesOnlyToTheAppsOwnHosts() throws Exception {
        // a logged-in user's page has the app send its request with the user's token (pushFetchData): only to the app's own hosts
        JsInterface bridge = bridgeOfAPage();
        List<String> hosts = new CopyOnWriteArrayList<>();
        server.on("partner-a.example/fetch", request -> { hosts.add(request.host); return Response.json("{}"); });
        server.on("alpha.example/fetch", request -> { hosts.add(request.host); return Response.json("{}"); });
        bridge.gotoPage("pushFetchData", "{\"type\":\"post\",\"url\":\"http://partner-a.example/fetch\",\"params\":{\"data\":\"d\",\"secretKey\":\"k\"}}", "cb");
        // one request at a time, as the client's requests share their context
        Thread.sleep(2000);
        bridge.gotoPage("pushFetchData", "{\"type\":\"post\",\"url\":\"http://alpha.example/fetch\",\"params\":{\"data\":\"d\",\"secretKey\":\"k\"}}", "cb");
        Jobs.waitFor("the app's own host's request", () -> hosts.contains("alpha.example"));
        assertEquals(Collections.singletonList("alpha.example"), hosts);
    }

    @Test
    public void aPageAskingForAnActionNoAppHandlesLeavesTheAppRunning() throws Exception {
        // a page asks for a native page by an action that no activity handles: nothing opens, the page hears of no success
        JsInterface bridge = bridgeOfAPage();
        shadowOf(Jobs.app()).checkActivities(true);
        bridge.nativePage("com.example.action.NONE", "0", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Jobs.app()).getNextStartedActivity());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlyAPageOfTheAppsHostsGetsTheRequestHeaders() throws Exception {
        // a page asks the bridge for the app's request headers, the user's token among them: another site's page gets none
        JsInterface bridge = bridgeOfAPage();
        web.loadUrl("https://partner-a.example/p");
        bridge.serverRequestHeaders("{\"domain\":\"https://m.shop.example\"}", "onHeaders");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://partner-a.example/p", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("https://m.shop.example/act");
        bridge.serverRequestHeaders("{\"domain\":\"https://m.shop.example\"}", "onHeaders");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onHeaders("));
    }

    /** The app's JavaScript bridge of a page shown in a screen, for a logged-in user. */
    private JsInterface bridgeOfAPage() {
        Jobs.app();
        Jobs.login(server, "13800000000");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        web = new WebView(activity);
        activity.setContentView(web);
        JsInterface bridge = new JsInterface(activity);
        bridge.loadWebView(web);
        return bridge;
    }
}
