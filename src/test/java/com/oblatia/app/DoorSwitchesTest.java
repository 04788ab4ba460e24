package com.oblatia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.door.DoorManager;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server's switches ("doors"): each one the app handles is kept and read back by the code that asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorSwitchesTest {
    private Application app;
    private DoorSettingsController doors;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        doors = DoorSettingsController.getInstance();
    }

    // Job: an open gzip door keeps its host list; a closed one clears it.
    @Test
    public void gzipDoorKeepsItsHostsWhileOpen() throws Exception {
        doors.handleDoor(app, "enable_gzip", new JSONObject("{\"data\":{\"list\":[\"a.example.com\",\"b.example.com\"]}}"), true);
        assertEquals(Arrays.asList("a.example.com", "b.example.com"), doors.getGzipHosts(app));
        doors.handleDoor(app, "enable_gzip", new JSONObject("{\"data\":{\"list\":[\"a.example.com\"]}}"), false);
        assertEquals(Collections.emptyList(), doors.getGzipHosts(app));
    }

    // Job: the web page door's schemes are what the web view intercepts; the login binding door sets the phone-binding rules.
    @Test
    public void schemeAndLoginBindingDoorsAreKept() throws Exception {
        doors.handleDoor(app, "is_open_webview_schema_intercept", new JSONObject("{\"data\":{\"list\":[\"weixin\",\"alipays\"]}}"), true);
        assertEquals(Arrays.asList("weixin", "alipays"), DoorManager.getInstance().getWebInterceptSchemaList(app));
        assertEquals(1, doors.getOthLoginBindingPhone(app));
        doors.handleDoor(app, "login_phone_bind", new JSONObject("{\"data\":{\"othLogin\":0,\"email\":1,\"email_is_force\":1}}"), true);
        assertEquals(0, doors.getOthLoginBindingPhone(app));
        assertEquals(1, doors.getEmailBindingPhone(app));
        assertEquals(1, doors.getEmailIsForce(app));
    }

    // Rule: some doors are inverted (an open "is_use_webview_ua" means the old UA); the share button shows unless closed.
    @Test
    public void invertedAndDefaultOpenDoors() throws Exception {
        doors.handleDoor(app, "is_use_webview_ua", new JSONObject("{}"), false);
        assertTrue(doors.isUseWebviewUaNew(app));
        doors.handleDoor(app, "is_use_webview_ua", new JSONObject("{}"), true);
        assertFalse(doors.isUseWebviewUaNew(app));
        assertTrue(doors.isThirdWebShowShare(app));
        doors.handleDoor(app, "third_web_isshow_share", new JSONObject("{}"), false);
        assertFalse(doors.isThirdWebShowShare(app));
        DoorData.putStatus(app, "home_tab", true);
        assertTrue(DoorData.getStatus(app, "home_tab"));
        assertFalse(DoorData.getStatus(app, "missing"));
    }
}
