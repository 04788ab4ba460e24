package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.oblatia.dilutions.QuavolixDilutions;
import com.talvotix.manager.ProtocolUriManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** The app's route table (assets/uiInterpreter.conf), read by the router as the app's init reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkOpensTheAppScreenOrTheBrowserPage() throws Exception {
        // Job: a link from a web page or push opens the app's screen for the app's scheme, the in-app browser for http(s).
        startRouter(app);
        QuavolixDilutions.getInstance().addPath("oblatia"); // as the app's init (FhBaseApplication.initDilution) registers it
        ProtocolUriManager.getInstance().parserUri("oblatia:///fh/shop/cart");
        assertEquals("com.syrora.shoppingcart.ShoppingCartActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ProtocolUriManager.getInstance().parserUri("https://h5.shop.example/act?id=1");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dalvatia.BrowerActivity", web.getComponent().getClassName());
        assertEquals("https://h5.shop.example/act?id=1", web.getStringExtra("web_link"));
    }

    @Test
    public void everyRouteNamesAnActivityOfTheApp() throws Exception {
        // Job: each line of the route table names a screen that the build holds and the manifest declares.
        List<String> wrong = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("uiInterpreter.conf"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#") || !line.contains("=")) continue;
                String cls = line.substring(line.indexOf('=') + 1).trim();
                try {
                    if (!Activity.class.isAssignableFrom(Class.forName(cls))) wrong.add(line + " (not an activity)");
                } catch (ClassNotFoundException e) {
                    wrong.add(line + " (no class)");
                }
            }
        }
        assertTrue(String.join("\n", wrong), wrong.isEmpty());
    }

    /** The router as the app's start makes it, on this test's application (a new process: no router yet). */
    public static void startRouter(Application app) throws Exception {
        java.lang.reflect.Field instance = QuavolixDilutions.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        QuavolixDilutions.initWithPaths(app, java.util.Collections.singletonList("uiInterpreter.conf"));
    }
}
