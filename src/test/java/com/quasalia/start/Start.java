package com.quasalia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): Robolectric, the host, creates the Application that the manifest names and
 * launches the launcher intent as Android would; each screen's view tree is printed and saved as a PNG under
 * target/start/, a dialog that a screen shows is answered with its confirming (last) button, and each activity
 * that a screen starts is followed, until com.quasalia.ui.MainActivity shows.
 */
public final class Start {

    static final String MAIN = "com.quasalia.ui.MainActivity";
    static final File OUT = new File("target/start");

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the program inside Robolectric's Android environment. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Host {
        private int shot;
        private boolean showing = true;

        @Test
        public void start() throws Exception {
            reachMain();
        }

        /** The start without its output, for the start test. */
        static Activity reachMainQuietly() throws Exception {
            Host host = new Host();
            host.showing = false;
            return host.reachMain();
        }

        private Activity reachMain() throws Exception {
            OUT.mkdirs();
            // The host has no native libraries for Fresco's loader; then the Application starts.
            SoLoader.setInTestMode();
            Application app = RuntimeEnvironment.getApplication();
            log("Application: " + app.getClass().getName());
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screens = 0; next != null && screens < 12; screens++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle();
                show(type.getSimpleName(), activity.getWindow().getDecorView());
                if (MAIN.equals(type.getName())) {
                    return activity;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    show(type.getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                    View confirm = lastButton(dialog.getWindow().getDecorView());
                    log("click: " + describe(confirm));
                    confirm.performClick();
                    settle();
                }
                next = nextStarted(app, activity);
            }
            throw new AssertionError(MAIN + " was not reached");
        }

        /** The activity that a screen starts, waiting up to 20 s of the main looper's time (a splash's ad timeout). */
        private static Intent nextStarted(Application app, Activity activity) {
            for (int second = 0; second < 20; second++) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
                if (next != null) {
                    return next;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return null;
        }

        private static void settle() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        private void log(String line) {
            if (showing) {
                System.out.println(line);
            }
        }

        private void show(String name, View root) throws Exception {
            if (!showing) {
                return;
            }
            System.out.println("== " + name);
            print(root, "  ");
            int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(OUT, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            System.out.println(indent + describe(view));
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }

        private static String describe(View view) {
            StringBuilder line = new StringBuilder(view.getClass().getName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            return line.toString();
        }

        /** The last clickable view with text, in layout order: a two-button prompt's confirming button. */
        private static View lastButton(View view) {
            View found = null;
            if (view.getVisibility() == View.VISIBLE && view.isClickable() && view instanceof TextView) {
                found = view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = lastButton(group.getChildAt(i));
                    found = child != null ? child : found;
                }
            }
            return found;
        }
    }
}
