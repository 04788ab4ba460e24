package com.quasalia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasalia.start.Start;
import com.quasalia.task.R;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The task tab's 金豆兑换现金红包: a red packet that the user's beans reach takes them into the user's red packets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskExchangeJobTest extends LoggedInJobs {
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    private static boolean shows(Activity tab, int id, String text) {
        View view = Jobs.withText(tab.getWindow().getDecorView(), text);
        return view != null && view.getId() == id;
    }

    @Test
    public void aRedPacketTakesTheBeansIntoTheRedPackets() throws Exception {
        // from the start, the user signs in (10 beans) and does a task (浏览商品, +20) in the task centre
        Activity main = Start.Host.reachMainQuietly();
        ProtocolUriManager.getInstance().parserUri("oblatia:///native/new/task");
        Activity centre = Jobs.started(app, main);
        Jobs.waitFor("the tasks", centre, () -> Jobs.shows(centre, "去浏览"));
        Jobs.click(Jobs.withText(centre.getWindow().getDecorView(), "去浏览"));
        Jobs.waitFor("the reward to receive", centre, () -> Jobs.shows(centre, "领取"));
        Jobs.click(Jobs.withText(centre.getWindow().getDecorView(), "领取"));
        Jobs.waitFor("the received reward", centre, () -> Jobs.shows(centre, "已完成"));
        // Job: the task tab's red packets (新人红包 0.2 yuan for 20 beans, reached; 现金红包 5 yuan for 500): 兑换, its
        // confirmation's 兑换, then 红包兑换成功 with the beans down and the red packets (the balance) up
        Activity tab = Start.Host.selectTab(main, "brand");
        RecyclerView list = tab.findViewById(R.id.rv_fct_content);
        Jobs.waitFor("the beans", tab, () -> shows(tab, R.id.tv_ftim_bean, "30") && shows(tab, R.id.tv_ftim_redpacket, "12.50"));
        // the red packets over the phone credit's row (金豆兑话费, from 1000 beans)
        Jobs.waitFor("the red packets", tab, () -> {
            list.scrollBy(0, Jobs.shows(tab, "金豆兑话费") ? 0 : 100);
            return Jobs.shows(tab, "金豆兑换现金红包") && Jobs.shows(tab, "新人红包") && Jobs.shows(tab, "0.2")
                    && Jobs.shows(tab, "现金红包") && Jobs.shows(tab, "500") && Jobs.shows(tab, "兑换")
                    && Jobs.shows(tab, "金豆兑话费") && Jobs.shows(tab, "1000");
        });
        Jobs.click(Jobs.withText(tab.getWindow().getDecorView(), "兑换"));
        Jobs.waitFor("the confirmation", tab, () -> ShadowDialog.getLatestDialog() != null && Jobs.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "要使用20金豆兑换0.2元现金红包吗？") != null);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        Jobs.click(Jobs.withText(confirmation.getWindow().getDecorView(), "兑换"));
        Jobs.waitFor("the exchange", tab, () -> toast().equals("红包兑换成功"));
        list.scrollToPosition(0);
        Jobs.waitFor("the beans and red packets after", tab, () -> shows(tab, R.id.tv_ftim_bean, "10")
                && shows(tab, R.id.tv_ftim_redpacket, "12.70"));
        assertEquals(10, server.store.table("coins").get(Jobs.USER_ID).get("coins").getAsInt());
        assertEquals(12.7, server.store.table("users").get(Jobs.USER_ID).get("balance").getAsDouble(), 0.001);
        // the red packet again, with 10 beans left: too few, nothing taken
        Jobs.waitFor("the red packets after", tab, () -> {
            list.scrollBy(0, Jobs.shows(tab, "金豆兑话费") ? 0 : 100);
            return Jobs.shows(tab, "兑换") && Jobs.shows(tab, "金豆兑话费");
        });
        Jobs.click(Jobs.withText(tab.getWindow().getDecorView(), "兑换"));
        assertEquals("金豆不足，可做任务攒金豆", toast());
        assertEquals(10, server.store.table("coins").get(Jobs.USER_ID).get("coins").getAsInt());
    }
}
