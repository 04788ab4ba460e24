package com.oblatia.framework.ui.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.util.Md5Utils;
import com.quasalia.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app-update check's answer: which prompt it shows (update, install or none) by the server's model and the prompt interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateRulesTest {
    private static final String URL = "https://dl.example.com/app/quasalia-2.0.apk";
    private Activity activity;
    private final Outcomes outcomes = new Outcomes();

    /** The controller's bus posts: 1 when it showed a prompt, 0 when it showed none. */
    public static class Outcomes {
        final List<Integer> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(Integer shown) { seen.add(shown); }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        EventBus.getDefault().register(outcomes);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(outcomes);
    }

    private int check(String modelJson, boolean silent) throws Exception {
        AppUpdateRequestParams params = new AppUpdateRequestParams();
        params.silentCheck = silent;
        params.postBusEvent = true;
        AppUpdateController.getInstance().handleResult(activity, params, new AppUpdateModel(modelJson));
        for (long end = System.currentTimeMillis() + 10_000; outcomes.seen.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, outcomes.seen.size());
        return outcomes.seen.get(0);
    }

    // Rule: an optional update is not prompted again by the automatic check within its interval.
    @Test
    public void optionalUpdateWaitsForItsInterval() throws Exception {
        PreferenceHelper.putLong("no_forced_update_dialog_time", activity, System.currentTimeMillis());
        assertEquals(0, check("{\"url\":\"" + URL + "\",\"version\":\"2.0\",\"popup_interval\":24}", true));
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Job: a manual check prompts the update at once, its dialog naming the version.
    @Test
    public void manualCheckShowsTheUpdateDialog() throws Exception {
        PreferenceHelper.putLong("no_forced_update_dialog_time", activity, System.currentTimeMillis());
        assertEquals(1, check("{\"url\":\"" + URL + "\",\"version\":\"2.0\",\"popup_interval\":24}", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Rule: a forced update is prompted whatever the interval.
    @Test
    public void forcedUpdateIgnoresTheInterval() throws Exception {
        PreferenceHelper.putLong("no_forced_update_dialog_time", activity, System.currentTimeMillis());
        assertEquals(1, check("{\"url\":\"" + URL + "\",\"force_update\":true,\"popup_interval\":24}", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
    }

    // Rule: an apk already downloaded whose md5 matches the server's is offered for install, not downloaded again.
    @Test
    public void downloadedApkWithMatchingMd5IsOfferedForInstall() throws Exception {
        File apk = ApkFileHelper.getApkFile(activity, URL);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3, 4});
        String md5 = Md5Utils.getFileMd5(apk);
        assertEquals(1, check("{\"url\":\"" + URL + "\",\"md5\":\"" + md5.toUpperCase() + "\"}", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppInstallDialog);
    }

    // Error path: an answer with no apk url means no update, and no prompt.
    @Test
    public void answerWithoutUrlShowsNothing() throws Exception {
        assertEquals(0, check("{\"version\":\"2.0\"}", false));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
