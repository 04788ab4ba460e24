package com.oblatia.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.animation.ListViewAnimationAdapter;
import com.oblatia.framework.ui.audio.player.QuavolixMediaService;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.keyboard.KeyboardController;
import com.oblatia.framework.ui.lifecycle.ViewLifecycleKt;
import com.quasalia.R;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The framework's shared screen parts: the animated list adapter, the title bar, the keyboard listener and the audio service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkUiTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        FrameworkApplication.setApplication(app);
        MMKV.initialize(app);
        // the app's start has the page watcher follow its activities; this test's application gets a fresh one
        Field watcher = PageWatcher.class.getDeclaredField("instance");
        watcher.setAccessible(true);
        watcher.set(null, null);
        PageWatcher.getInstance().init(app);
    }

    // Job: a list shown through the animated adapter shows the rows its array gained once the adapter is told of them.
    @Test
    public void animatedListShowsRowsAddedToItsArray() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>();
        rows.add("a");
        ListViewAnimationAdapter adapter = new ListViewAnimationAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        rows.add("b");
        adapter.notifyDataSetChanged();
        assertEquals(2, list.getCount());
    }

    // Job: a title bar set to opaque white is painted white; the "no background" value still clears it.
    @Test
    public void titleBarSetToWhiteIsPaintedWhite() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TitleBarCommon bar = new TitleBarCommon(activity);
        bar.setTitleBarBackgroundColor(Color.WHITE);
        assertTrue(bar.getBackground() instanceof ColorDrawable);
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        bar.setTitleBarBackgroundColor(0);
        assertNull(bar.getBackground());
    }

    // Job: when one part of a screen stops listening for the keyboard, another part still listening hears its changes.
    @Test
    public void keyboardListenerStaysForTheCallbackStillRegistered() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        KeyboardController keyboard = new KeyboardController();
        List<Object> heard = new ArrayList<>();
        CommomCallBack leaving = result -> { };
        keyboard.addKeyboardListener(activity, leaving);
        keyboard.addKeyboardListener(activity, heard::add);
        keyboard.removeKeyboardListener(activity, leaving);
        View window = activity.getWindow().getDecorView();
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        // the window's height changes, as when the keyboard opens or the screen turns
        RuntimeEnvironment.setQualifiers("+land");
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, heard.size());
    }

    // Job: a page whose visibility is watched hears no more of its window once it is taken off the screen.
    @Test
    public void watchedViewTakenOffScreenHearsNoMoreOfTheWindow() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout screen = new FrameLayout(activity.get());
        activity.get().setContentView(screen);
        View page = new View(activity.get());
        screen.addView(page, 100, 100);
        List<Boolean> heard = new ArrayList<>();
        ViewLifecycleKt.observeVisibility(page, null, true, (view, visible) -> heard.add(visible));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.removeView(page);
        // the window loses its focus, as when a dialog or another screen opens over it
        activity.windowFocusChanged(false);
        assertEquals("[true]", heard.toString());
    }

    // Job: the audio service bound again after an unbind takes its notification's buttons again and unbinds cleanly.
    @Test
    public void audioServiceBoundAgainHearsItsButtonsAndUnbinds() {
        ServiceController<QuavolixMediaService> service = Robolectric.buildService(QuavolixMediaService.class).create().bind();
        service.unbind().rebind();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(QuavolixMediaService.NotificationReceiver.ACTION_PLAY_OR_PAUSE)));
        service.unbind();
    }
}
