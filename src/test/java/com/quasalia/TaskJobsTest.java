package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.quasalia.task.custom.GoldBeansAndLoveView;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;


/** The task centre: the user's gold beans, the daily sign-in, a task done through its link and its reward received. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskJobsTest extends LoggedInJobs {
    private Activity openTaskCentre() throws Exception {
        ProtocolUriManager.getInstance().parserUri("oblatia:///native/new/task");
        return Jobs.started(app, null);
    }

    private int beans() {
        return server.store.table("coins").get(Jobs.USER_ID).get("coins").getAsInt();
    }

    private static boolean showsBeans(Activity centre, String beans) {
        GoldBeansAndLoveView view = Jobs.ofType(centre.getWindow().getDecorView(), GoldBeansAndLoveView.class);
        return view != null && Jobs.withText(view, beans) != null;
    }

    @Test
    public void taskCentreSignsInOnceADayAndTasksEarnTheirBeans() throws Exception {
        // Job: opening the task centre signs the user in for the day (10 beans on day one) and shows the beans.
        Activity first = openTaskCentre();
        Jobs.waitFor("the signed-in beans", first, () -> showsBeans(first, "10"));
        assertEquals(10, beans());
        // The sign-in's reward dialog shows the reward; back leaves it open, only its button closes it.
        Jobs.waitFor("the sign-in dialog", first, () -> ShadowDialog.getLatestDialog() != null
                && Jobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "金豆+10") != null);
        Dialog signed = ShadowDialog.getLatestDialog();
        signed.onBackPressed();
        assertTrue(signed.isShowing());
        Jobs.click(Jobs.withText(signed.getWindow().getDecorView(), "我知道了"));
        assertFalse(signed.isShowing());
        // A second sign-in the same day is refused: the beans stay.
        Activity centre = openTaskCentre();
        // Each task shows its reward: the browsing task's 20 beans read +20.
        Jobs.waitFor("the tasks", centre, () -> showsBeans(centre, "10") && Jobs.shows(centre, "去浏览")
                && Jobs.shows(centre, "+20"));
        assertEquals(10, beans());
        // A task's button opens its link through the task router and reports the task done; its reward is received.
        shadowOf(app).clearNextStartedActivities();
        Jobs.click(Jobs.withText(centre.getWindow().getDecorView(), "去浏览"));
        Jobs.waitFor("the reward to receive", centre, () -> Jobs.shows(centre, "领取"));
        assertNotNull("the task's link opens nothing", shadowOf(app).getNextStartedActivity());
        Jobs.click(Jobs.withText(centre.getWindow().getDecorView(), "领取"));
        Jobs.waitFor("the received reward", centre, () -> showsBeans(centre, "30") && Jobs.shows(centre, "已完成"));
        assertEquals(30, beans());
    }
}
