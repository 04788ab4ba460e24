package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.task.R;
import com.quasalia.task.newcommon.adapater.TaskMainAdapter;
import com.quasalia.task.newcommon.adapater.model.TmaGoodsTitleModel;
import com.quasalia.task.ui.activity.TaskCenterActivity;
import com.quasalia.ui.NativeProductsDetailActivity;
import com.quasalia.ui.withdrawal.activity.AccWithdrawalActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The task tab (TaskMainActivity): the user's gold beans after the day's sign-in, the user's tasks, a task's button
 * and 领金豆, and the mine row's pages.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskTabJobsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        Jobs.app();
        server = Servers.start();
        Jobs.login(server, "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void taskTabSignsInAndListsTheUsersTasks() throws Exception {
        // Job: from the start, the task tab signs the user in for the day (10 beans on day one), shows the beans in
        // its mine row and lists the user's tasks with their buttons (a task done shows its reward to receive).
        Activity main = Start.Host.reachMainQuietly();
        // the task tab's guide over the main screen, its bubble over the tab's hole; the user's first tap on its dim
        // backdrop closes it (the popups wait behind it)
        View hole = main.findViewById(com.quasalia.R.id.fl_tab_car);
        Jobs.waitFor("the task tab's guide", main, () -> hole.isShown() && hole.getWidth() > 0);
        ((View) hole.getParent()).performClick();
        Activity tab = Start.Host.selectTab(main, "brand");
        Jobs.waitFor("the beans and tasks", tab, () -> {
            View beans = Jobs.withText(tab.getWindow().getDecorView(), "10");
            return beans != null && beans.getId() == R.id.tv_ftim_bean
                    && Jobs.shows(tab, "浏览商品") && Jobs.shows(tab, "去浏览");
        });
        // the mine row: each value over its word (the red packets are the user's cash, data/withdraw.json's 12.50);
        // the sign-in card's streak after the day's sign-in
        Jobs.waitFor("the mine row and the streak", tab, () -> Jobs.shows(tab, "我的金豆") && Jobs.shows(tab, "我的红包")
                && Jobs.withText(tab.getWindow().getDecorView(), "12.50") != null
                && Jobs.withText(tab.getWindow().getDecorView(), "12.50").getId() == R.id.tv_ftim_redpacket
                && Jobs.shows(tab, "已连续签到1天"));
        // the last task, as the user scrolls down to it
        RecyclerView list = tab.findViewById(R.id.rv_fct_content);
        Jobs.waitFor("the last task", tab, () -> {
            list.scrollBy(0, Jobs.shows(tab, "评价应用") ? 0 : 100);
            return Jobs.shows(tab, "评价应用");
        });
        assertEquals(10, server.store.table("coins").get(Jobs.USER_ID).get("coins").getAsInt());

        // Job: 去浏览 opens the goods page and the app reports the task done (CompleteNoticeType 2); its 领金豆 gives
        // the user the task's 20 beans in a popup, the mine row shows 30 and the button turns 已完成
        View root = tab.getWindow().getDecorView();
        list.scrollBy(0, -20000);
        Jobs.waitFor("the first task", tab, () -> Jobs.shows(tab, "去浏览"));
        shadowOf(Jobs.app()).clearNextStartedActivities();
        Jobs.click(Jobs.withText(root, "去浏览"));
        Intent page = shadowOf(Jobs.app()).getNextStartedActivity();
        assertEquals(NativeProductsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1001", page.getStringExtra("product_id"));
        Jobs.waitFor("领金豆", tab, () -> Jobs.shows(tab, "领金豆"));
        Jobs.click(Jobs.withText(root, "领金豆"));
        Jobs.waitFor("the received beans", tab, () -> Jobs.shows(tab, "已完成")
                && "30".equals(((TextView) tab.findViewById(R.id.tv_ftim_bean)).getText().toString()));
        assertEquals(30, server.store.table("coins").get(Jobs.USER_ID).get("coins").getAsInt());
        Dialog popup = ShadowDialog.getLatestDialog();
        Jobs.waitFor("the reward's popup", () -> popup != null && popup.isShowing()
                && Jobs.withText(popup.getWindow().getDecorView(), "金豆+20") != null);
        Jobs.click(Jobs.withText(popup.getWindow().getDecorView(), "收下"));
        assertFalse(popup.isShowing());
        // the mine row: 我的金豆 opens the task centre, 我的红包 the withdrawal page
        Jobs.click(tab.findViewById(R.id.cl_ftim_bean));
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(Jobs.app()).getNextStartedActivity().getComponent().getClassName());
        Jobs.click(tab.findViewById(R.id.cl_ftim_redpacket));
        assertEquals(AccWithdrawalActivity.class.getName(), shadowOf(Jobs.app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static long rows(TaskMainAdapter adapter, int type) {
        return adapter.getData().stream().filter(row -> ((MultiItemEntity) row).getItemType() == type).count();
    }

    @Test
    public void theGoodsFirstPageLoadedAgainTakesThePlaceOfTheGoodsShown() throws Exception {
        // Job: the task tab's 金豆兑好物 (data/exchange.json's 4 goods under one heading); their first page loaded
        // again (as the tab's full reload does while the first answer is on its way) shows one heading and 4 goods
        Activity main = Start.Host.reachMainQuietly();
        Activity tab = Start.Host.selectTab(main, "brand");
        TaskMainAdapter adapter = (TaskMainAdapter) ((RecyclerView) tab.findViewById(R.id.rv_fct_content)).getAdapter();
        Jobs.waitFor("the goods", tab, () -> rows(adapter, 7) == 4);
        Object heading = adapter.getData().stream().filter(row -> row instanceof TmaGoodsTitleModel).findFirst().get();
        adapter.getPresenter().getMPresenter().queryOnlyGoldBeanExchangeItemList(1, 10);
        Jobs.waitFor("the goods again", tab, () -> adapter.getData().stream()
                .anyMatch(row -> row instanceof TmaGoodsTitleModel && row != heading));
        assertEquals(1, rows(adapter, 8));
        assertEquals(4, rows(adapter, 7));
    }
}
