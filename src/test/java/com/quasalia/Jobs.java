package com.quasalia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.talvotix.utils.Session;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * What the job tests of orders, cart, messages, tasks and withdrawal share: the app, a logged-in user, waiting for
 * answers. The app's init runs once a process (its singletons stay), so each job test class holds one test.
 */
public final class Jobs {
    static final String USER_ID = "1001";
    static final String TOKEN = "tok-1001";

    private Jobs() {
    }

    /** The app as Robolectric creates it from the manifest (its init runs in onCreate). */
    static Application app() {
        SoLoader.setInTestMode();
        return RuntimeEnvironment.getApplication();
    }

    /** A user and session in the server's store, and the app's Session as a login leaves them. */
    static JsonObject login(AppServer server, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", USER_ID);
        user.addProperty("phone", phone);
        user.addProperty("nickname", "小返");
        server.store.table("users").put(USER_ID, user);
        JsonObject session = new JsonObject();
        session.addProperty("userId", USER_ID);
        server.store.table("sessions").put(TOKEN, session);
        Session app = Session.getInstance();
        app.setToken(TOKEN);
        app.setUserId(USER_ID);
        app.setMYUserId(Long.parseLong(USER_ID));
        app.setMYAuthentication(TOKEN);
        return user;
    }

    /** Runs the main looper while background requests come back, until the condition holds (60 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, null, condition);
    }

    /** The same, naming the screen's texts when the condition never holds. */
    public static void waitFor(String what, Activity screen, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                save(what, screen);
                return;
            }
            Thread.sleep(100);
        }
        save(what, screen);
        fail("waited in vain for " + what + (screen == null ? "" : "; the screen shows " + texts(screen.getWindow().getDecorView())
                + "\n" + tree(screen.getWindow().getDecorView(), "")));
    }

    /** Saves a PNG of the screen's window as the test saw it, under target/screens/, to look at. */
    private static void save(String what, Activity screen) throws InterruptedException {
        if (screen == null) {
            return;
        }
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + "-" + what + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that from (or else the app) has started, created and shown. */
    static Activity started(Application app, Activity from) throws Exception {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing opened", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The my page (the "mine" tab's activity), a click on one of its rows, and the screen that the click opens. */
    static Activity clickOnMyPage(Application app, int id) throws Exception {
        Activity my = Robolectric.buildActivity(com.quasalia.ui.my.MyActivity.class).setup().get();
        waitFor("the my page", my, () -> clickable(my.getWindow().getDecorView(), id) != null);
        shadowOf(app).clearNextStartedActivities();
        clickable(my.getWindow().getDecorView(), id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return started(app, my);
    }

    /** The view with this id below root that takes clicks (the my tab's layout and its fragment's share ids), or null. */
    static View clickable(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks view, or the nearest of its parents that takes clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Draws a frame of the view's window, as the display does (a pager's slide moves on with each frame). */
    static boolean drawn(View screen) {
        View root = screen.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** Whether the screen shows a TextView with this text inside its window, as a user sees it. */
    static boolean shows(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text) != null;
    }

    /** The view tree below view with each view's size, for a failure's message. */
    static String tree(View view, String indent) {
        StringBuilder out = new StringBuilder(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x"
                + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + "\n");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(tree(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }

    /** The texts of the shown TextViews below view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view below root whose text is text and that is in the window (shown, with height, not clipped away), or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown()
                && root.getHeight() > 0 && root.getGlobalVisibleRect(new Rect())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type below root, or null. */
    static <T extends View> T ofType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = ofType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
