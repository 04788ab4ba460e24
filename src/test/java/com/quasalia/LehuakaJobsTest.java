package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrora.R;
import com.talvotix.manager.ProtocolUriManager;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** Lehuaka recharge: a merchant's goods, an order made for a phone number, listed, cancelled, hidden, and paid in vain. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LehuakaJobsTest extends LoggedInJobs {
    private Activity open(String uri) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        ProtocolUriManager.getInstance().parserUri(uri);
        return Jobs.started(app, null);
    }

    private String status(String orderId) {
        return server.store.table("lhk_orders").get(orderId).get("status").getAsString();
    }

    /** The text of the toast shown last (the app's toasts show a TextView of their own), or null. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || !(toast.getView() instanceof TextView) ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Whether the screen shows this one-line text whole: in the window at its full height, not cut short. */
    private static boolean whole(Activity screen, String text) {
        TextView view = (TextView) Jobs.withText(screen.getWindow().getDecorView(), text);
        Rect seen = new Rect();
        return view != null && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight()
                && view.getLayout() != null && view.getLayout().getEllipsisCount(0) == 0;
    }

    /** Clicks the button of this text in the dialog that shows last, once it is in the dialog's window. */
    private static void clickInDialog(String text) throws InterruptedException {
        Jobs.waitFor("the dialog's " + text, () -> ShadowDialog.getLatestDialog() != null
                && Jobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Jobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void merchantsGoodsAnOrderForANumberItsPaymentCancelAndHide() throws Exception {
        // The app's init runs once a process (Jobs), so the jobs run one after the other in this one test.
        merchantsListAndTheirGoods();
        Activity pay = orderForAPhoneNumberIsCreatedAndListed();
        String id = server.store.table("lhk_orders").keySet().iterator().next();
        payingHandsOnToThePaymentAndTheOrderStaysUnpaid(pay, id);
        orderIsCancelledInTheListThenHiddenFromItsDetail(id);
    }

    private void merchantsListAndTheirGoods() throws Exception {
        // Job: the merchants' list shows the groups of stores; a merchant's recharge page shows its goods by tab.
        Activity merchants = open("oblatia:///fh/lhk/mall/list");
        Jobs.waitFor("the merchants", merchants, () -> Jobs.shows(merchants, "综合商城") && Jobs.shows(merchants, "品牌特卖")
                && Jobs.shows(merchants, "淘宝") && Jobs.shows(merchants, "京东"));
        Activity charge = open("oblatia:///fh/lhk/recharge/detail?mall_id=186");
        Jobs.waitFor("the goods", charge, () -> Jobs.shows(charge, "会员") && Jobs.shows(charge, "季卡"));
    }

    private Activity orderForAPhoneNumberIsCreatedAndListed() throws Exception {
        // Job: the recharge page takes an 11-digit number only, shows its carrier, and orders the chosen goods.
        Activity charge = open("oblatia:///fh/lhk/recharge/detail?mall_id=185");
        Jobs.waitFor("the goods", charge, () -> Jobs.shows(charge, "30元") && Jobs.shows(charge, "快充")
                && Jobs.shows(charge, "立即充值"));
        EditText number = charge.findViewById(R.id.viInputEdit);
        number.setText("1381234567");
        Jobs.click(charge.findViewById(R.id.viStartCharge));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("请输入11位手机号", lastToast());
        assertTrue(server.store.table("lhk_orders").isEmpty());
        number.setText("13812345678");
        Jobs.waitFor("the carrier", charge, () -> Jobs.shows(charge, "中国移动"));
        shadowOf(app).clearNextStartedActivities();
        StringBuilder undecoded = new StringBuilder(); // the pictures that arrive and fail to decode here
        ImageLoader2.getInstance().addCallBack(new AbstractImageLoader.onCallBack() {
            @Override
            public void onFail(String url, Object... extras) {
                undecoded.append(url).append('\n');
            }
        });
        Jobs.click(charge.findViewById(R.id.viStartCharge));
        Jobs.waitFor("the pay screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity pay = Jobs.started(app, null);
        assertEquals("com.quasalia.lehuaka.recharge.LHKChargePayActivity", pay.getClass().getName());
        // The goods' picture arrives, with the process alive; no picture decodes here: the view shows its failure image.
        Jobs.waitFor("the picture", pay, () -> undecoded.indexOf("/img/lhk185") >= 0);
        // The pay panel's bottom bar shows its price and, whole under it, what the order saves and returns.
        Jobs.waitFor("the pay panel", pay, () -> Jobs.shows(pay, "实付¥29.70") && whole(pay, "已优惠0.30元，支付后返0.30元"));
        assertEquals(1, server.store.table("lhk_orders").size());
        // The order list lists it with its number, waiting for payment.
        Activity list = open("oblatia:///fh/lhk/order/list");
        Jobs.waitFor("the order", list, () -> Jobs.shows(list, "话费充值 30元") && Jobs.shows(list, "充值号码：13812345678")
                && Jobs.shows(list, "待付款"));
        return pay;
    }

    private void payingHandsOnToThePaymentAndTheOrderStaysUnpaid(Activity pay, String id) throws Exception {
        // Job: "pay now" asks the server, which hands on to the payment route; the payment is not made.
        Jobs.click(Jobs.withText(pay.getWindow().getDecorView(), "立即支付"));
        Jobs.waitFor("the failed payment", pay, () -> "支付失败，请重新尝试".equals(lastToast()));
        assertEquals("1", status(id));
        Activity detail = open("oblatia:///fh/lhk/order/detail?order_id=" + id);
        Jobs.waitFor("the unpaid order", detail, () -> Jobs.shows(detail, "待付款"));
    }

    private void orderIsCancelledInTheListThenHiddenFromItsDetail(String id) throws Exception {
        // Job: a waiting order is cancelled from the list; its detail then offers to delete it, which hides it.
        Activity list = open("oblatia:///fh/lhk/order/list");
        Jobs.waitFor("the order", list, () -> Jobs.shows(list, "取消订单"));
        Jobs.click(Jobs.withText(list.getWindow().getDecorView(), "取消订单"));
        clickInDialog("确认取消");
        Jobs.waitFor("the cancelled order", list, () -> "4".equals(status(id)) && Jobs.shows(list, "已取消"));
        Activity detail = open("oblatia:///fh/lhk/order/detail?order_id=" + id + "&equity_order_id=" + id);
        Jobs.waitFor("the detail", detail, () -> Jobs.shows(detail, "已取消") && Jobs.shows(detail, "删除订单"));
        Jobs.click(Jobs.withText(detail.getWindow().getDecorView(), "删除订单"));
        clickInDialog("确认");
        Jobs.waitFor("the detail to close", detail, detail::isFinishing);
        assertTrue(server.store.table("lhk_orders").get(id).get("hidden").getAsBoolean());
        Activity again = open("oblatia:///fh/lhk/order/list");
        Jobs.waitFor("the empty list", again, () -> Jobs.shows(again, "暂无订单"));
    }
}
