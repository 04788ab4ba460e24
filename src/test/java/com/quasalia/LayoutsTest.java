package com.quasalia;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every layout of the build inflates, with its custom views, in the app's theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        String leftOut = new String(Files.readAllBytes(Paths.get("left-out.txt")));
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            FrameLayout parent = new FrameLayout(context);
            try {
                inflater.inflate(field.getInt(null), parent, isMerge(context, field.getInt(null)));
                inflated++;
            } catch (InflateException e) {
                // A custom view whose class is on the left-out list is not compiled yet.
                String missing = missingClass(e);
                if (missing == null || !leftOut.contains(missing.replace('.', '/') + ".")) {
                    failures.add(field.getName() + ": " + e);
                }
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
        assertTrue(inflated > 0);
    }

    private static boolean isMerge(Context context, int layout) throws Exception {
        android.content.res.XmlResourceParser parser = context.getResources().getLayout(layout);
        while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
            // skip to the root tag
        }
        return "merge".equals(parser.getName());
    }

    private static String missingClass(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) {
                String name = t.getMessage() == null ? "" : t.getMessage().trim();
                name = name.replace('/', '.');
                return name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
            }
        }
        return null;
    }
}
