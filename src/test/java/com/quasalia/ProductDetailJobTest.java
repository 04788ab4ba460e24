package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.soloader.SoLoader;
import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.ui.NativeProductsDetailActivity;
import com.talvotix.manager.ProtocolUriManager;

import server.AppServer;

/**
 * A product's route opens its detail from the start, against the server stand-in in this process; a logged-in
 * user's 收藏 in its menu keeps the product among the user's favourites.
 */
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
        Jobs.login(server, "13800000000");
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
        // the top-right menu control (the sys config's menu 52; over the picture, the white one, while the title bar
        // is faded out) opens the menu: the share targets, 刷新 and 收藏
        View menuControl = detail.findViewById(R.id.iv_right_share_white);
        assertTrue(menuControl.isShown() && menuControl.getAlpha() > 0 && menuControl.getHeight() > 0);
        menuControl.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        View panel = menu.getWindow().getDecorView();
        Jobs.waitFor("the menu", detail, () -> Jobs.withText(panel, "QQ空间") != null
                && Jobs.withText(panel, "刷新") != null && Jobs.withText(panel, "收藏") != null);
        save("menu", panel);
        // 收藏: its icon over the word; the server keeps the favourite and the item reads 取消收藏
        View word = Jobs.withText(panel, "收藏");
        ((ViewGroup) word.getParent()).getChildAt(0).performClick();
        Jobs.waitFor("the favourite", detail, () -> Jobs.withText(panel, "取消收藏") != null);
        assertTrue(server.store.table("favourites").get(Jobs.USER_ID).has("1003"));
        // the services row under the head row: its word beside the detail's services text
        menu.dismiss();
        ((RecyclerView) detail.findViewById(R.id.rv_native_products)).scrollToPosition(1);
        Jobs.waitFor("the services row", detail, () -> Jobs.shows(detail, "服务") && Jobs.shows(detail, "返利12%"));
    }

    /** The PNG of a dialog's window under target/screens/, to look at. */
    private static void save(String what, View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/ProductDetailJobTest-" + what + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
