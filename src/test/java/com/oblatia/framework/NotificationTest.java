package com.oblatia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.notifycation.NotificationConfig;
import com.oblatia.framework.notifycation.NotificationParams;
import com.oblatia.framework.notifycation.NotifycationController;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Posting the app's notifications through the notification controller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationTest {
    private Application app;
    private NotifycationController controller;

    @Before
    public void setUp() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        // The controller is one per process: this test's application gets a fresh one.
        Field instance = NotifycationController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = NotifycationController.getInstance();
        controller.init(app, new NotificationConfig());
    }

    // Job: a notification sent without a delete intent (the usual case) is posted to the status bar.
    @Test
    public void notificationWithoutDeleteIntentIsPosted() {
        NotificationParams params = NotificationParams.newBuilder().setId(7).setTitle("Order shipped")
                .setContent("Your parcel is on its way").setIntent(new Intent(Intent.ACTION_VIEW)).build();

        assertTrue(controller.send(params));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Order shipped", String.valueOf(shadowOf(manager).getNotification(7).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    // Job: a notification that cannot be posted (here: sent with nowhere to lead) is reported as not sent.
    @Test
    public void notificationThatCannotBePostedIsReportedUnsent() {
        NotificationParams params = NotificationParams.newBuilder().setId(8).setTitle("Order shipped").build();

        assertFalse(controller.send(params));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
