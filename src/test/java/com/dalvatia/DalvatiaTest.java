package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.oblatia.framework.app.AppContextHolder;
import com.quasalia.entity.Share;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.utils.Session;
import com.talvotix.webclient.BaseWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The web module's JavaScript bridge of a page's share data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DalvatiaTest {

    @Test
    public void pageShareDataReachesTheScreenWithItsNumbersParsed() {
        // Job: a web page hands its share data (numbers as text) to the screen; a non-numeric id hands nothing on.
        final List<Object[]> calls = new ArrayList<>();
        ParseHtmlContent bridge = new ParseHtmlContent();
        bridge.setIShareContent(new ParseHtmlContent.IShareContent() {
            public void onSuccess(Share share, String type, Share special, int id, String goodsId, boolean old) {
                calls.add(new Object[]{share.shareType, share.shareTitle, share.shareUrl, type, id});
            }
        }, null);
        bridge.setShare("2", "", "text", "content", "https://img.shop.example/a.png", "https://h5.shop.example/p", "Title", "goods", "7");
        assertEquals(1, calls.size());
        Object[] call = calls.get(0);
        assertEquals(2, call[0]);
        assertEquals("Title", call[1]);
        assertEquals("https://h5.shop.example/p", call[2]);
        assertEquals("goods", call[3]);
        assertEquals(7, call[4]);
        bridge.setShare("2", "", "", "", "", "", "", "goods", "abc");
        assertEquals(1, calls.size());
    }

    @Test
    public void aSlowPageFallsBackOnceWhenItTimesOut() {
        // Job: a dialog's page that is still loading its resources after two seconds falls back once.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogWebViewClient client = new DialogWebViewClient(activity, null, null);
        final int[] timeOuts = {0};
        client.setTimeOutCallback(view -> timeOuts[0]++);
        WebView page = new WebView(activity);
        client.onLoadResource(page, "https://m.shop.example/a.js");
        client.onLoadResource(page, "https://m.shop.example/b.css");
        client.onLoadResource(page, "https://m.shop.example/c.png");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, timeOuts[0]);
    }

    @Test
    public void aDealSharedFromItsPageHasItsWeiboText() {
        // Job: a logged-in user shares a deal's detail page; its weibo text is the deal's title and link.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        Session.getInstance().setToken("tok1");
        Session.getInstance().setUserId("77");
        Intent intent = new Intent().putExtra("share_id", "42").putExtra("share_detail_title", "Deal");
        ZhiDeMaiDetailActivity page = Robolectric.buildActivity(ZhiDeMaiDetailActivity.class, intent).get();
        page.initData();
        page.url = "http://m.shopsite.example/zhide/detailandroid?id=42&channelid=1";
        final List<Share> shared = new ArrayList<>();
        page.shareHelper = new BottomMenuNewDialog(page, null) {
            @Override
            public void share(Share share, String url, BaseWebViewClient readShareFromHtml, String type) {
                shared.add(share);
            }
        };
        page.onRefresh();
        assertEquals(1, shared.size());
        assertEquals(shared.get(0).shareContent, shared.get(0).shareWeiboContent);
        assertTrue(shared.get(0).shareWeiboContent.startsWith("Deal http://m.shopsite.example/zhide/detailandroid?id=42"));
    }
}
