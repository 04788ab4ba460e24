package com.oblatia.dilutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.dilutions.utils.UrlBuilder;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.ui.ShareActivity;
import com.quasalia.base.FhBaseApplication;
import com.quasalia.wxapi.WXEntryActivity;
import com.talvotix.utils.ToastUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Routes and handlers that the app's start registers (FhBaseApplication.initDilution): mall, share, customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteJobsTest {
    private Application app;
    private QuavolixDilutions router;

    @Before
    public void startRouter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        setStatic(QuavolixDilutions.class, "instance", null);
        new FhBaseApplication().initDilution(); // the router with the app's paths and interceptors, as the start makes it
        router = QuavolixDilutions.getInstance();
    }

    @After
    public void releaseRouter() throws Exception {
        setStatic(QuavolixDilutions.class, "instance", null);
    }

    // Job: /native/mall with jumpType "1" opens the store screen once (the interceptor's handler routes it there).
    @Test
    public void mallRouteWithJumpTypeOneOpensTheStoreScreen() {
        assertTrue(router.openPath(UrlBuilder.buildUri("quasalia", "/native/mall", "{\"jumpType\":\"1\",\"tab_index\":\"2\"}")));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quasalia.ui.assistant.StoreActivity", store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("tab_index"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Job: /share/do sends one share (the interceptor's): no share screen opens, and the failure is told on the main thread.
    @Test
    public void shareRouteSharesOnceAndTellsItsFailure() throws Exception {
        setStatic(ToastUtil.class, "mInstance", null); // a new process: the share's callback makes the first toast helper
        String params = "{\"type\":2,\"isFromWebView\":0,\"title\":\"T\",\"content\":\"C\",\"fromURL\":\"https://m.shop.example/p\"}";
        assertTrue(router.openPath(UrlBuilder.buildUri("oblatia", "/share/do", params)));
        assertNull(shadowOf(app).getNextStartedActivity());
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("the share's failure is told", toast);
        assertEquals("分享失败", ((TextView) toast.getView()).getText().toString());
    }

    // Job: the framework's share screen without a handed-over share closes instead of throwing.
    @Test
    public void shareScreenWithoutItsShareCloses() {
        Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)).setup().get();
        assertTrue(share.isFinishing());
    }

    // Job: WeChat's requests reach WXEntryActivity's callbacks: a shown message's extInfo is told, a get request opens the app.
    @Test
    public void weChatRequestsReachTheEntryCallbacks() {
        Intent show = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "from-wx");
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, show).create();
        assertEquals("from-wx", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
        Intent get = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 3);
        WXEntryActivity second = Robolectric.buildActivity(WXEntryActivity.class, get).create().get();
        assertEquals("com.quasalia.ui.SplashActivity", shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    // Job: customer service (/qiyu/feedback, then /qiyu/chat) reaches the Qiyu chat, whose stand-in answers not available.
    @Test
    public void customerServiceRouteReachesTheChat() {
        PageWatcher.getInstance().init(app); // the app's start tracks the current activity, from which the chat opens
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(router.openPath("oblatia:///qiyu/feedback"));
        assertEquals("customer service is not available", ShadowToast.getTextOfLatestToast());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
