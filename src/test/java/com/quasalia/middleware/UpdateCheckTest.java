package com.quasalia.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.quasalia.R;
import com.quasalia.server.Servers;
import com.quasalia.ui.AboutQuasaliaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.AppServer;

/** About's "check update" asks the update URL of the app's settings, which the server stand-in answers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateCheckTest {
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

    @Test
    public void newerVersionIsOfferedAndTheSameVersionIsUpToDate() throws Exception {
        Activity about = Robolectric.buildActivity(AboutQuasaliaActivity.class).setup().get();
        // The server's newest version (9.9.2) is newer than the app's (the manifest's 9.9.1): the prompt offers it.
        about.findViewById(R.id.rlCheckUpdate).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(server.store.object("update").get("UpdateContent").getAsString(), shadowOf(prompt).getMessage());
        prompt.dismiss();

        // The app's own version is the newest: "up to date", as the app words it.
        server.store.object("update").addProperty("VersionName", "9.9.1");
        about.findViewById(R.id.rlCheckUpdate).performClick();
        String upToDate = about.getString(R.string.android_auto_update_toast_no_new_update);
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && upToDate.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    /** Runs the main looper until the condition holds (the answer comes on the client's own thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the app did not show the answer", condition.getAsBoolean());
    }
}
