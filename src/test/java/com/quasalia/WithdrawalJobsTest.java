package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalvatia.BrowerActivity;
import com.quasalia.start.Start;
import com.quasalia.ui.my.MyActivity;
import com.syrora.zmjsf.ZmJsfController;
import com.talvotix.utils.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The my page's money, its latest returned order, its 红包 and 芝麻极速付 pages and its withdraw row: the balance and
 * payment ways, with 开通极速返; without a bound phone, the bind dialog first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WithdrawalJobsTest extends LoggedInJobs {

    @Test
    public void withdrawalAsksToBindAPhoneThenTakesAPaymentWay() throws Exception {
        // Job: the withdraw row opens the withdrawal page; without a bound phone a payment way asks to bind one.
        server.store.table("users").get(Jobs.USER_ID).addProperty("phone", ""); // no bound phone yet
        Start.Host.reachMainQuietly(); // the start loads the server's sys config, whose MyConfig names the native page
        Jobs.waitFor("the sys config", () -> Session.getInstance().isCashOutNewPage());
        // The my page's money (the new page's asset request): the balance that the withdrawal page shows, and the
        // rebates of the user's orders still 待返还 (data/orders.json's wf orders: 1.11 + 1.96).
        Activity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        Jobs.waitFor("the my page's money", my, () -> Jobs.shows(my, "12.50") && Jobs.shows(my, "3.07"));
        // The latest returned order (data/orders.json's newest yf one) shows with its status, and opens its detail.
        Jobs.waitFor("the latest returned order", my, () -> Jobs.shows(my, "女装 半身裙") && Jobs.shows(my, "返还已到账"));
        shadowOf(app).clearNextStartedActivities();
        Jobs.click(Jobs.withText(my.getWindow().getDecorView(), "女装 半身裙"));
        Activity order = Jobs.started(app, my);
        Jobs.waitFor("the returned order's detail", order, () -> Jobs.shows(order, "女装 半身裙") && Jobs.shows(order, "返还已到账"));
        // 红包 opens the user's red packets (the user's MyTabs), the 芝麻极速付 mark the activation (the sys config's UserConfig).
        Jobs.waitFor("the sys config's UserConfig", () -> ZmJsfController.Companion.getInstance().getActivateUrl() != null);
        String packets = webPage("红包", my, Jobs.withText(my.getWindow().getDecorView(), "红包")); // with the user's token
        assertEquals(Jobs.USER_ID, server.store.table("sessions").get(packets.replace("https://m.site.example/my/mybouns?token=", ""))
                .get("userId").getAsString());
        assertTrue(my.findViewById(R.id.iv_jsf).isShown());
        assertEquals("https://m.site.example/quickrebate/activate", webPage("芝麻极速付", my, my.findViewById(R.id.iv_jsf)));
        // Each amount sits with its word in the control that opens its page; the 可提现 one opens the withdrawal.
        View withdrawable = Jobs.withText(my.getWindow().getDecorView(), "可提现");
        assertSame(withdrawable.getParent(), Jobs.withText(my.getWindow().getDecorView(), "12.50").getParent());
        assertSame(Jobs.withText(my.getWindow().getDecorView(), "待返还").getParent(),
                Jobs.withText(my.getWindow().getDecorView(), "3.07").getParent());
        shadowOf(app).clearNextStartedActivities();
        Jobs.click(withdrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity page = Jobs.started(app, my);
        Jobs.waitFor("the payment ways", page, () -> Jobs.shows(page, "支付宝") && Jobs.shows(page, "12.50"));
        assertEquals("https://m.site.example/quickrebate/activate", webPage("开通极速返", page, Jobs.withText(page.getWindow().getDecorView(), "开通极速返")));
        // The page's bar: its title and a back control that shows; the server's user_flow_url shows the income link.
        assertNotNull(Jobs.withText(page.getWindow().getDecorView(), "提现"));
        ImageView back = page.findViewById(R.id.mTopBarBack);
        assertTrue(back.isShown() && back.getDrawable() != null && back.getGlobalVisibleRect(new Rect()));
        assertNotNull(Jobs.withText(page.getWindow().getDecorView(), "收支明细"));
        Jobs.click(Jobs.withText(page.getWindow().getDecorView(), "支付宝"));
        Jobs.waitFor("the bind dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Jobs.withText(dialog.getWindow().getDecorView(), "为保障账户资产安全，请先绑\n定手机"));
        assertNotNull(Jobs.withText(dialog.getWindow().getDecorView(), "取消"));
        assertNotNull(Jobs.withText(dialog.getWindow().getDecorView(), "确定"));
        dialog.dismiss();
        // The income link opens the income detail page.
        shadowOf(app).clearNextStartedActivities();
        Thread.sleep(600); // the link drops a tap within 500 ms of the last (BaseUtil.isFastClick)
        Jobs.click(Jobs.withText(page.getWindow().getDecorView(), "收支明细"));
        Jobs.waitFor("the income detail", () -> shadowOf(app).peekNextStartedActivity() != null
                || shadowOf(page).peekNextStartedActivity() != null);
        Jobs.click(back);
        assertTrue(page.isFinishing());
        // Once a phone is bound, the payment way opens its withdrawal page.
        server.store.table("users").get(Jobs.USER_ID).addProperty("phone", "13800000000");
        shadowOf(app).clearNextStartedActivities();
        Activity bound = Jobs.clickOnMyPage(app, R.id.line_return_money);
        Jobs.waitFor("the payment ways once a phone is bound", bound, () -> Jobs.shows(bound, "微信"));
        ShadowDialog.reset();
        Thread.sleep(600); // the payment list drops a second tap within 500 ms (its SingleFuncClick timer)
        Jobs.click(Jobs.withText(bound.getWindow().getDecorView(), "支付宝"));
        Jobs.waitFor("the withdrawal page", () -> shadowOf(app).peekNextStartedActivity() != null
                || shadowOf(bound).peekNextStartedActivity() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Presses control (what) on screen: the app's web screen opens and stays open with its back control; the page it opened. */
    private String webPage(String what, Activity screen, View control) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        Jobs.click(control);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity web = Jobs.started(app, screen);
        Jobs.waitFor("the web page of " + what, web, () -> web.findViewById(R.id.mTopBarBack).isShown());
        assertTrue(web instanceof BrowerActivity && !web.isFinishing());
        Thread.sleep(1000); // the my page drops a tap within 1000 ms of the last (isFastClick)
        return web.getIntent().getStringExtra("web_link");
    }
}
