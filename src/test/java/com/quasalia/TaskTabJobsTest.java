package com.quasalia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.quasalia.task.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

/** The task tab (TaskMainActivity): the user's gold beans after the day's sign-in, and the user's tasks. */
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
        ((RecyclerView) tab.findViewById(R.id.rv_fct_content)).scrollBy(0, 20000);
        Jobs.waitFor("the last task", tab, () -> Jobs.shows(tab, "评价应用"));
        assertEquals(10, server.store.table("coins").get(Jobs.USER_ID).get("coins").getAsInt());
    }
}
