package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.quasalia.R;
import com.quasalia.server.Servers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

/** The float permission prompt tells the screen that opened it how it was closed, and only that screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FloatPermissionActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Servers.start();
        SoLoader.setInTestMode();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    // Job: a closed prompt tells its caller once; a prompt opened later some other way no longer reaches that caller.
    @Test
    public void closedPromptNoLongerReachesItsCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        FloatPermissionActivity.startActivity(caller, new FloatPermissionActivity.OnClickListener() {
            public void onConform(Activity activity) { heard.add("confirm"); }

            public void onClose(Activity activity) { heard.add("close"); }
        });
        Intent opened = shadowOf(caller).getNextStartedActivity();
        Robolectric.buildActivity(FloatPermissionActivity.class, opened).setup().get().findViewById(R.id.iv_dialog_close).performClick();
        Robolectric.buildActivity(FloatPermissionActivity.class, opened).setup().get().findViewById(R.id.iv_dialog_close).performClick();
        assertEquals("[close]", heard.toString());
    }
}
