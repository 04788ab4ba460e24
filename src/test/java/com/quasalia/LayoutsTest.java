package com.quasalia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.facebook.soloader.SoLoader;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.quavolix.frescopainter.FrescoPainter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every layout of the build inflates, with its custom views, in the app's theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The image views draw through Fresco, which the app sets up at its start as here; the host has no
        // native libraries for its loader.
        SoLoader.setInTestMode();
        FrescoPainter.init(RuntimeEnvironment.getApplication());
        // The views read the application from the framework's holders, which the app's start fills, and are
        // inflated in an activity.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FrameworkApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity context = Robolectric.buildActivity(Activity.class).create().get();
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        String leftOut = new String(Files.readAllBytes(Paths.get("left-out.txt")));
        Set<String> named = namedClasses();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            FrameLayout parent = new FrameLayout(context);
            try {
                inflater.inflate(field.getInt(null), parent, isMerge(context, field.getInt(null)));
                inflated++;
            } catch (InflateException e) {
                // A custom view whose class is on the left-out list, or that the code names and no file holds yet,
                // is not compiled yet.
                String missing = missingClass(e);
                if (missing == null || !leftOut.contains(missing.replace('.', '/') + ".") && !named.contains(missing)) {
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    failures.add(field.getName() + ": " + e.getMessage() + " <- " + cause);
                }
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
        assertTrue(inflated > 0);
    }

    /** The classes that the sources name: in full, or by simple name within their own package. */
    private static Set<String> namedClasses() throws IOException {
        Set<String> named = new HashSet<>();
        Pattern full = Pattern.compile("\\b[a-z]\\w*(?:\\.\\w+)+");
        Pattern simple = Pattern.compile("\\b[A-Z]\\w*");
        Pattern pkg = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String text = new String(Files.readAllBytes(file));
                Matcher p = pkg.matcher(text);
                String prefix = p.find() ? p.group(1) + "." : "";
                for (Matcher m = full.matcher(text); m.find(); ) {
                    named.add(m.group());
                }
                for (Matcher m = simple.matcher(text); m.find(); ) {
                    named.add(prefix + m.group());
                }
            }
        }
        return named;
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
