package com.oblatia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.meetyouwatcher.FragmentLifeCycle;
import com.oblatia.framework.meetyouwatcher.FragmentWatcher;
import com.oblatia.framework.meetyouwatcher.PageWatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The page watcher that tells the app's listeners of each screen's and fragment's lifecycle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageWatcherTest {
    private Application app;
    private final List<String> heard = new ArrayList<>();
    private volatile Object outcome;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        // A debuggable build; the watcher and the config are one per process: this test's application gets fresh ones.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        reset(ConfigManager.class, "sInstance");
        reset(PageWatcher.class, "instance");
        PageWatcher.getInstance().init(app);
    }

    @After
    public void tearDown() throws Exception {
        reset(ConfigManager.class, "sInstance");
    }

    private static void reset(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private Thread runOffMainThread(final Runnable call) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    call.run();
                } catch (Throwable e) {
                    outcome = e;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    // Job: a fragment listener that stops listening when told of a fragment's creation leaves the next listener told too.
    @Test
    public void listenerLeavingOnCreateLetsTheNextOneHear() {
        final FragmentWatcher watcher = PageWatcher.getInstance().getNetworkTracker();
        watcher.addFragmentLifeCycle(new FragmentLifeCycle() {
            public void onCreate(Fragment fragment, Bundle savedInstanceState) {
                heard.add("once");
                watcher.removeFragmentLifeCycle(this);
            }
        });
        watcher.addFragmentLifeCycle(new FragmentLifeCycle() {
            public void onCreate(Fragment fragment, Bundle savedInstanceState) {
                heard.add("always");
            }
        });

        watcher.onCreate(new Fragment(), null);

        assertEquals("[once, always]", heard.toString());
    }

    // Job: in the test environment, a screen watcher added off the main thread is refused and the thread goes on.
    @Test
    public void watcherAddedOffTheMainThreadIsRefusedWithoutHanging() throws Exception {
        ConfigManager.getInstance(app).setEnvironment(app, ConfigManager.Environment.TEST);
        Thread thread = runOffMainThread(new Runnable() {
            public void run() {
                outcome = PageWatcher.getInstance().addWatcher(new ActivityCallbacks());
            }
        });

        thread.join(5000);

        assertFalse("the calling thread still hangs", thread.isAlive());
        assertEquals(Boolean.FALSE, outcome);
    }

    // Job: in a debuggable build, a fragment listener added off the main thread is refused without the thread crashing.
    @Test
    public void fragmentListenerAddedOffTheMainThreadIsRefusedWithoutCrashing() throws Exception {
        final FragmentWatcher watcher = PageWatcher.getInstance().getNetworkTracker();
        Thread thread = runOffMainThread(new Runnable() {
            public void run() {
                outcome = watcher.addFragmentLifeCycle(new FragmentLifeCycle() {
                });
            }
        });

        thread.join(5000);

        assertFalse(outcome instanceof Throwable ? outcome.toString() : "", outcome instanceof Throwable);
        assertEquals(Boolean.FALSE, outcome);
    }

    private static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        public void onActivityStarted(Activity activity) { }

        public void onActivityResumed(Activity activity) { }

        public void onActivityPaused(Activity activity) { }

        public void onActivityStopped(Activity activity) { }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        public void onActivityDestroyed(Activity activity) { }
    }
}
