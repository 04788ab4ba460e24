package com.quasalia.middleware;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.talvotix.protocol.IUserSetting;
import com.quasalia.R;
import com.quasalia.account.AccountJobs;
import com.quasalia.server.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The update check that About's and Settings' rows run (IUserSetting.checkUpdate) asks the update URL of the app's
 * settings, which the server stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedAndTheSameVersionIsUpToDate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IUserSetting setting = ProtocolInterpreter.getDefault().create(IUserSetting.class);
        // The server's newest version (9.9.2) is newer than the app's (the manifest's 9.9.1): the prompt offers it.
        setting.checkUpdate(activity);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AccountJobs.shows(prompt.getWindow().getDecorView(), server.store.object("update").get("UpdateContent").getAsString()));
        prompt.dismiss();

        // The app's own version is the newest: "up to date", as the app words it.
        server.store.object("update").addProperty("VersionName", "9.9.1");
        setting.checkUpdate(activity);
        String upToDate = activity.getString(R.string.android_auto_update_toast_no_new_update);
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
