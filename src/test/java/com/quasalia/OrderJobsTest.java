package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import com.quasalia.ui.order.activity.NativeOrderListActivity;
import com.quasalia.ui.order.fragment.NativeOrderListFragment;

import java.time.Duration;


/** The my page's orders: the user's orders that the server keeps, all of them or by status. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderJobsTest extends LoggedInJobs {
    @Test
    public void myOrderListsTheUsersOrdersByStatus() throws Exception {
        // Job: "my order" opens the native list with the user's orders, newest first, and its tabs filter them by
        // status; the my page's "即将返还" opens the orders to be returned.
        Activity my = Robolectric.buildActivity(com.quasalia.ui.my.MyActivity.class).setup().get();
        Jobs.waitFor("the my page's rows", my, () -> Jobs.shows(my, "我的订单"));
        shadowOf(app).clearNextStartedActivities();
        Jobs.click(Jobs.withText(my.getWindow().getDecorView(), "我的订单"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity all = Jobs.started(app, my);
        Jobs.waitFor("all orders", all, () -> Jobs.shows(all, "女装 连衣裙"));
        Jobs.click(Jobs.withText(all.getWindow().getDecorView(), "无返还"));
        Jobs.waitFor("the orders without a return", all, () -> Jobs.shows(all, "男装 休闲裤"));
        assertFalse(Jobs.shows(all, "女装 连衣裙"));
        Activity waiting = Jobs.clickOnMyPage(app, R.id.line_await_return_money);
        Jobs.waitFor("the orders to be returned", waiting, () -> Jobs.shows(waiting, "女装 连衣裙"));
        assertFalse(Jobs.shows(waiting, "男装 休闲裤"));
        // Job: an order's row opens its native detail (the route that the app opens as its order detail).
        shadowOf(app).clearNextStartedActivities();
        Jobs.click(Jobs.withText(waiting.getWindow().getDecorView(), "女装 连衣裙"));
        Activity detail = Jobs.started(app, waiting);
        Jobs.waitFor("the order's detail", detail, () -> Jobs.shows(detail, "女装 连衣裙") && Jobs.shows(detail, "待返还")
                && Jobs.shows(detail, "下单时间"));
    }

    @Test
    public void recreatedOrderListKeepsOneList() throws Exception {
        // Rule: the order list recreated (as on rotation) goes on with its restored list and adds no second one over it.
        ActivityController<NativeOrderListActivity> list = Robolectric.buildActivity(NativeOrderListActivity.class).setup();
        Jobs.waitFor("all orders", list.get(), () -> Jobs.shows(list.get(), "女装 连衣裙"));
        list.recreate();
        Jobs.waitFor("all orders again", list.get(), () -> Jobs.shows(list.get(), "女装 连衣裙"));
        assertEquals(1, list.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof NativeOrderListFragment).count());
    }
}
