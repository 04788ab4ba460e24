package com.quasalia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): Robolectric, the host, creates the Application that the manifest names and
 * launches the launcher intent as Android would; each screen's view tree is printed and saved as a PNG under
 * target/start/, a dialog that a screen shows is answered with its confirming (last) button, and each activity
 * that a screen starts is followed, until com.quasalia.ui.MainActivity shows. There the host embeds the current
 * tab's activity as Android's TabHost and TabActivity would (Robolectric's TabHost only records the tab specs):
 * see {@link Tabs}.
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

        /**
         * The start without its output, for tests that go "from the start": MainActivity, with its current tab's
         * activity embedded (see {@link #currentTab}).
         */
        public static Activity reachMainQuietly() throws Exception {
            Host host = new Host();
            host.showing = false;
            return host.reachMain();
        }

        /** The activity that MainActivity's TabHost shows in its current tab. */
        public static Activity currentTab(Activity main) {
            return Tabs.of(main).current;
        }

        /**
         * Clicks the indicator of MainActivity's tab with this tag ("chaogaofan" home, "tabShoppingCart880" cart,
         * "quanzhanfanhuan" store, "brand" task, "mine" my page), lets the main looper run, and returns the activity
         * that the tab shows, or null when the click did not switch to that tab (it opened another screen instead).
         */
        public static Activity selectTab(Activity main, String tag) {
            TabHost tabHost = main.findViewById(android.R.id.tabhost);
            shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorAsView().performClick();
            settle();
            return tag.equals(tabHost.getCurrentTabTag()) ? currentTab(main) : null;
        }

        private Activity reachMain() throws Exception {
            OUT.mkdirs();
            // The host has no native libraries for Fresco's loader; then the Application starts.
            SoLoader.setInTestMode();
            Application app = RuntimeEnvironment.getApplication();
            log("Application: " + app.getClass().getName());
            // a device on a network: the system's sticky broadcast, which a receiver gets when it registers
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screens = 0; next != null && screens < 12; screens++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle();
                if (MAIN.equals(type.getName())) {
                    Activity tab = Tabs.of(activity).current;
                    settle();
                    String name = type.getSimpleName() + (tab == null ? "" : "-" + tab.getClass().getSimpleName());
                    show(name, activity.getWindow().getDecorView());
                    return activity;
                }
                show(type.getSimpleName(), activity.getWindow().getDecorView());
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
            runStartedServices();
        }

        /** Android runs the services that the app starts: each is created once, then gets each start's command. */
        private static void runStartedServices() {
            Application app = RuntimeEnvironment.getApplication();
            Map<String, Service> running = SERVICES.computeIfAbsent(app, a -> new HashMap<>());
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                String name = intent.getComponent().getClassName();
                Service service = running.get(name);
                try {
                    if (service == null) {
                        service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                        running.put(name, service);
                    }
                    service.onStartCommand(intent, 0, ++startId);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static final Map<Application, Map<String, Service>> SERVICES = new WeakHashMap<>();
        private static int startId;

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

        /**
         * The host's part of MainActivity's TabHost, as Android's TabHost with a TabActivity's LocalActivityManager
         * does it: the tabs' indicators stand in the TabWidget, and when the current tab changes, the activity of
         * its content intent is started with MainActivity as its parent (once per tag; again when the tag's intent
         * changes), its window's decor view shows in android:id/tabcontent, and the previous tab's activity is
         * paused and its view hidden.
         */
        static final class Tabs implements TabHost.OnTabChangeListener {
            private static final Map<Activity, Tabs> HOSTS = new WeakHashMap<>();
            private final Activity main;
            private final TabHost tabHost;
            private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
            private Activity current;

            private Tabs(Activity main) {
                this.main = main;
                this.tabHost = main.findViewById(android.R.id.tabhost);
            }

            static Tabs of(Activity main) {
                Tabs tabs = HOSTS.get(main);
                if (tabs == null) {
                    tabs = new Tabs(main);
                    HOSTS.put(main, tabs);
                    tabs.tabHost.setOnTabChangedListener(tabs);
                    tabs.onTabChanged(tabs.tabHost.getCurrentTabTag());
                }
                return tabs;
            }

            @Override
            public void onTabChanged(String tag) {
                placeIndicators();
                TabHost.TabSpec spec = tag == null ? null : shadowOf(tabHost).getSpecByTag(tag);
                Intent intent = spec == null ? null : shadowOf(spec).getContentAsIntent();
                if (intent == null) {
                    return;
                }
                ViewGroup content = tabHost.findViewById(android.R.id.tabcontent);
                ActivityController<? extends Activity> controller = started.get(tag);
                if (controller != null && !controller.getIntent().filterEquals(intent)) {
                    if (controller.get() == current) {
                        controller.pause();
                        current = null;
                    }
                    content.removeView(controller.get().getWindow().getDecorView());
                    controller.stop().destroy();
                    controller = null;
                }
                if (controller != null && controller.get() == current) {
                    return;
                }
                for (ActivityController<? extends Activity> shown : started.values()) {
                    if (shown.get() == current) {
                        current.getWindow().getDecorView().setVisibility(View.GONE);
                        shown.pause();
                    }
                }
                if (controller == null) {
                    controller = Robolectric.buildActivity(activityClass(intent), intent);
                    shadowOf(controller.get()).setParent(main);
                    controller.create().start().postCreate(null);
                    started.put(tag, controller);
                }
                current = controller.get();
                shadowOf((ActivityGroup) main).setCurrentActivity(current);
                View decor = current.getWindow().getDecorView();
                if (decor.getParent() != content) {
                    content.addView(decor, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                decor.setVisibility(View.VISIBLE);
                controller.resume();
            }

            /**
             * Android's TabHost adds each indicator to its TabWidget (a view indicator with no strips) and selects
             * the current tab's; Robolectric's adds it to the TabHost.
             */
            private void placeIndicators() {
                TabWidget widget = tabHost.getTabWidget();
                // The TabHost's own child is its layout's frame; each view after it is an indicator that addTab put.
                while (widget != null && tabHost.getChildCount() > 1) {
                    View indicator = tabHost.getChildAt(1);
                    tabHost.removeViewAt(1);
                    // As TabWidget.addView(View) lays it out, keeping the click listener that the app set.
                    widget.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    widget.setStripEnabled(false);
                }
                if (widget != null) {
                    widget.setCurrentTab(tabHost.getCurrentTab());
                }
            }

            private static Class<? extends Activity> activityClass(Intent intent) {
                try {
                    return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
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
