package com.oblatia.dilutions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TabHost;

import com.facebook.soloader.SoLoader;
import com.oblatia.dilutions.utils.UrlBuilder;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.quasalia.ui.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** Routes that end in the running MainActivity, on the app's own Application and router. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainRouteJobsTest {
    @Before
    @After
    public void newProcess() throws Exception {
        // Each test is a new process: no subscribers of another test's screens on the app's bus, no store of its app.
        setStatic(EventBus.class, "defaultInstance");
        setStatic(Class.forName("com.oblatia.app.common.door.DoorPreferences"), "sharedPrefs");
    }

    private static void setStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    // Jobs: /native/mall with a jumpType other than "1" reaches the running MainActivity (singleTask), which selects its
    // mall tab; an app link clicked in a web page leaves the page for MainActivity, which hands it to the router.
    // One MainActivity for both: the app keeps process-wide subscribers, as a process starts once.
    @Test
    public void mallRouteAndWebPageLinksReachTheRunningMain() throws Exception {
        SoLoader.setInTestMode(); // as the start: the host has no native libraries for Fresco's loader
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        QuavolixDilutions.getInstance().openPath(UrlBuilder.buildUri("quasalia", "/native/mall", "{\"jumpType\":\"2\",\"tab_index\":\"1\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityInfo target = app.getPackageManager().getActivityInfo(next.getComponent(), 0);
        assertEquals(MainActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        main.newIntent(next); // what Android does with a singleTask activity that runs
        assertEquals("quanzhanfanhuan", ((TabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTabTag());

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new QuavolixWebViewClient(page, null).ifHitSchemaRule(UrlBuilder.buildUri("quasalia", "/native/mall", "{\"jumpType\":\"1\"}"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        main.newIntent(view);
        assertEquals("com.quasalia.ui.assistant.StoreActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
