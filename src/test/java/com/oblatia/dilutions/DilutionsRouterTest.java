package com.oblatia.dilutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.oblatia.dilutions.utils.StringUtils2;
import com.oblatia.framework.app.AppContextHolder;
import com.talvotix.protocol.IActivityJump;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The uri router: its route table (metas and uiInterpreter.conf), params, interceptors and method routes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DilutionsRouterTest {
    private Application app;
    private QuavolixDilutions router;

    @Before
    public void initRouter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        // The facade is one per process; each test starts the app's router afresh on this test's application.
        Field instance = QuavolixDilutions.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        QuavolixDilutions.initWithPaths(app, Arrays.asList("uiInterpreter.conf"));
        router = QuavolixDilutions.getInstance();
    }

    @After
    public void releaseRouter() throws Exception {
        // Later tests start the router on their own application.
        Field instance = QuavolixDilutions.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // Job: a route of uiInterpreter.conf opens its screen, with the uri's Base64 params and query params as extras.
    @Test
    public void opensTheScreenOfARouteWithItsParams() {
        String uri = com.oblatia.dilutions.utils.UrlBuilder.buildUri("oblatia", "/feedback", "{\"type\":3}") + "&from=push";
        assertTrue(router.openPath(uri));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity", started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("type", 0));
        assertEquals("push", started.getStringExtra("from"));
        assertEquals("3", StringUtils2.getStringParam("type", started));
        assertEquals(uri, started.getStringExtra("uri-call-all"));
    }

    // Job: the opened screen's @ActivityProtocolExtra fields take the route's params (a query text becomes an int).
    @Test
    public void openedScreenGetsItsParamsInjected() throws Exception {
        router.openPath(com.oblatia.dilutions.utils.UrlBuilder.buildUri("oblatia", "/fh/shop/cart", "{\"is_new_open\":1}") + "&platformType=2");
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity cart = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).get();
        router.injectObject(cart);
        assertEquals(2, field(cart, "platformType"));
        assertEquals(1, field(cart, "isNewOpen"));
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    // Job: the route table holds the activity metas, the method metas and the conf file's lines, keyed by path.
    @Test
    public void routeTableKnowsMetaConfAndHostForms() {
        assertTrue(router.hasPath("/fh/shop/cart"));
        assertTrue(router.hasPath("oblatia://setclipboard"));
        assertTrue(router.hasPath("/web/"));
        assertFalse(router.hasPath("/no/such/route"));
    }

    // Job: a route facade call (IActivityJump) opens its screen with its arguments as extras.
    @Test
    public void facadeCallOpensItsRoute() {
        router.createProxy(IActivityJump.class).switchToBrowerActivity("https://m.example.com/a?b=1", "T", "home", 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dalvatia.BrowerActivity", started.getComponent().getClassName());
        assertEquals("https://m.example.com/a?b=1", started.getStringExtra("web_link"));
        assertEquals(2, started.getIntExtra("open_tb_type", 0));
    }

    // Job: a method route calls its handler with the bound "uri-call-all" argument (the clipboard route).
    @Test
    public void methodRouteCallsItsHandler() {
        assertTrue(router.openPath("oblatia:///setclipboard?params=" + Uri.encode("{\"data\":\"code-42\"}")));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Rule: path interceptors run highest level first; one that answers true serves the route and stops the rest.
    @Test
    public void interceptorsRunByLevelAndStopTheRoute() {
        final List<String> seen = new ArrayList<>();
        router.addPathInterceptor("/feedback", interceptor(1, false, "low", seen));
        router.addPathInterceptor("/feedback", interceptor(5, true, "high", seen));
        assertTrue(router.openPath("oblatia:///feedback"));
        assertEquals(Arrays.asList("high:oblatia:///feedback"), seen);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Error path: a path with no route fails (listeners told) unless its interceptor serves it.
    @Test
    public void unknownPathFailsUnlessAnInterceptorServesIt() {
        final List<String> failed = new ArrayList<>();
        router.addGlobalListener(new DilutionsGlobalListener() {
            public boolean onIntercept(RouteResult routeResult) { return false; }

            public void onOpenFailed(String uri) { failed.add(uri); }
        });
        assertFalse(router.openPath("oblatia:///nowhere"));
        assertEquals(Arrays.asList("oblatia:///nowhere"), failed);
        List<String> seen = new ArrayList<>();
        router.setPathInterceptor("/nowhere", interceptor(0, true, "served", seen));
        assertTrue(router.openWithParams("oblatia:///nowhere", new HashMap<String, Object>()));
        assertEquals(1, seen.size());
        assertEquals(1, failed.size());
    }

    private static DilutionsPathInterceptor interceptor(final int level, final boolean stop, final String name, final List<String> seen) {
        return new DilutionsPathInterceptor() {
            public int level() { return level; }

            public boolean interceptor(RouteResult result) {
                seen.add(name + ":" + result.getData());
                return stop;
            }
        };
    }
}
