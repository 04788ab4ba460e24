package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.facebook.soloader.SoLoader;
import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.ui.NativeProductsDetailActivity;
import com.talvotix.manager.ProtocolUriManager;

import server.AppServer;

/** A product's route opens its detail from the start, against the server stand-in in this process. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductDetailJobTest {
    private AppServer server;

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
    public void theRouteOpensTheProductDetail() throws Exception {
        // from the start, the route that a result or a feed row names (uiInterpreter.conf: /native/productDetail)
        Activity main = Start.Host.reachMainQuietly();
        ProtocolUriManager.getInstance().parserUri("quasalia:///native/productDetail?product_id=1003");
        Activity detail = Jobs.started(RuntimeEnvironment.getApplication(), main);
        assertEquals(NativeProductsDetailActivity.class, detail.getClass());
        // the title row, after the mall's tag, the price, and the buy bar's word and price after the coupon
        Jobs.waitFor("detail", detail, () -> Jobs.shows(detail, "[pdd]  女装 半身裙") && Jobs.shows(detail, "41.80")
                && Jobs.shows(detail, "去购买") && Jobs.shows(detail, "券后¥41.80"));
        // on sale: the page stays open well past its close delay (closeTime, 250 ms) with its buy bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(detail.isFinishing());
        Jobs.waitFor("detail, still open", detail, () -> Jobs.shows(detail, "去购买"));
    }
}
