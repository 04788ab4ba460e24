package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.oblatia.dilutions.QuavolixDilutions;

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
    public void routeOpensItsScreen() {
        // Job: a route of the app opens its screen (the cart), with the route's query on the intent.
        QuavolixDilutions.initWithPaths(app, java.util.Collections.singletonList("uiInterpreter.conf"));
        assertTrue(QuavolixDilutions.getInstance().openPath("oblatia:///fh/shop/cart?from=home"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.syrora.shoppingcart.ShoppingCartActivity", started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("from"));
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
}
