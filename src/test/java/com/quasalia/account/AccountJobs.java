package com.quasalia.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.quasalia.Jobs;
import com.quasalia.R;
import com.quasalia.server.Servers;
import com.quasalia.start.Start;
import com.talvotix.utils.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * The account's jobs from the start, through the app's own screens, against the server stand-in: the start, the
 * my tab's login and the helpers that the job tests share. Each job test needs a process of its own (the app
 * starts once in a process).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AccountJobs {
    static final String PHONE = "13800001111";
    AppServer server;
    Activity main;

    @Before
    public void start() throws Exception {
        server = Servers.start();
        main = Start.Host.reachMainQuietly();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    // ---- the login, as the my tab starts it

    void login() throws Exception {
        Activity sms = openLogin(Start.Host.selectTab(main, "mine"));
        askCode(sms);
        finishLogin(sms);
    }

    /** The my tab's name row, logged out: /check/login, the login delegate, then the SMS login screen. */
    Activity openLogin(Activity my) throws Exception {
        click(page(my), R.id.ll_user_info);
        Activity delegate = follow(my);
        Activity sms = follow(delegate);
        delegateOf.put(sms, delegate);
        return sms;
    }

    private final java.util.Map<Activity, Activity> delegateOf = new java.util.HashMap<>();

    void askCode(Activity sms) throws Exception {
        type(sms, R.id.et_phoneno_login, PHONE);
        waitToShow("phone", sms, PHONE);
        clickShown(sms, R.id.flayout_agree);
        clickText(sms.getWindow().getDecorView(), "获取验证码");
        waitFor(() -> server.store.table("codes").containsKey("login:" + PHONE));
    }

    String code() {
        return server.store.table("codes").get("login:" + PHONE).get("code").getAsString();
    }

    /** Enters the code that the server sent, logs in, and hands the screen's result to its delegate (if any). */
    void finishLogin(Activity sms) throws Exception {
        Thread.sleep(1100); // the screen drops a second tap within a second
        type(sms, R.id.et_msg_check_code, code());
        clickText(sms.getWindow().getDecorView(), sms.getString(R.string.login));
        handOver(sms);
    }

    /** Once the login screen closes, hands its result to its delegate (if any) and waits for the login's session. */
    void handOver(Activity sms) throws Exception {
        waitFor(sms::isFinishing);
        Activity delegate = delegateOf.get(sms);
        if (delegate != null) {
            Intent asked = shadowOf(delegate).peekNextStartedActivityForResult() != null
                    ? shadowOf(delegate).getNextStartedActivityForResult().intent
                    : new Intent(delegate, sms.getClass());
            shadowOf(delegate).receiveResult(asked, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        }
        waitFor(() -> Session.getInstance().isLogin());
        // then the login's authorization, whose token the requests carry
        waitFor(() -> !Session.getInstance().getMYAuthentication().isEmpty());
    }

    // ---- helpers

    JsonObject user() {
        return server.store.user(requestWith(Session.getInstance().getToken()));
    }

    boolean kept(String text) {
        for (JsonObject feedback : server.store.table("feedback").values()) {
            if (text.equals(feedback.get("content").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A request carrying the app's token, to ask the server's store whose it is. */
    static server.Request requestWith(String token) {
        try {
            java.lang.reflect.Constructor<server.Request> make = server.Request.class.getDeclaredConstructor(
                    String.class, String.class, String.class, java.util.Map.class, byte[].class);
            make.setAccessible(true);
            java.util.Map<String, String> headers = new java.util.HashMap<>();
            headers.put("authorization", "XDS " + token);
            return make.newInstance("https", "GET", "/", headers, new byte[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity reshowMyTab() throws Exception {
        Start.Host.selectTab(main, "chaogaofan");
        Activity my = Start.Host.selectTab(main, "mine");
        idle(2000);
        return my;
    }

    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text, false) != null;
    }

    /** The activity that this one (or the application) started next, created and shown. */
    Activity follow(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                idle(100);
            }
        }
        assertNotNull("no screen started from " + from, next);
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle(1000);
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) throws Exception {
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        idle(600);
    }

    /** The my tab's page: its fragment's views (MyActivity's own layout holds views of the same names). */
    static View page(Activity my) {
        return my.findViewById(R.id.myContent);
    }

    /** Whether the latest toast (a plain one, or the app's own view) shows this text. */
    static boolean toastShows(String text) {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || toast.getView() != null && find(toast.getView(), text, true) != null);
    }

    /** Waits until the screen shows this text inside its window, as a user sees it, saving its PNG (Jobs.waitFor). */
    public static void waitToShow(String what, Activity screen, String text) throws Exception {
        Jobs.waitFor(what, screen, () -> shows(screen.getWindow().getDecorView(), text));
    }

    /** Whether a TextView with this text below root is shown inside its window (Jobs.withText). */
    public static boolean shows(View root, String text) {
        return Jobs.withText(root, text) != null;
    }

    /**
     * Clicks the text that root shows inside its window, as a user presses it: the shown text that takes clicks
     * itself, else the row around the first one that shows it.
     */
    static void clickText(View root, String text) throws Exception {
        java.util.List<View> shown = new java.util.ArrayList<>();
        collectShown(root, text, shown);
        assertTrue("no \"" + text + "\" in the window", !shown.isEmpty());
        View view = shown.get(0);
        for (View each : shown) {
            if (each.hasOnClickListeners()) {
                view = each;
                break;
            }
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(600);
    }

    private static void collectShown(View view, String text, java.util.List<View> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && Jobs.withText(view, text) == view) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), text, shown);
            }
        }
    }

    /** Clicks a control that shows a shape and no word (a box, a back arrow), once it is in the window with height. */
    static void clickShown(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertTrue("not in the window: " + activity.getResources().getResourceEntryName(id), view.isShown()
                && view.getHeight() > 0 && view.getWidth() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect()));
        view.performClick();
        idle(600);
    }

    /** The first text view whose text is this one (exact) or holds it. */
    private static View find(View view, String text, boolean exact) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Runs the main looper (and lets the requests' threads answer) until the condition holds, for up to 60 s. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(100);
        }
        assertTrue("not reached in time", condition.getAsBoolean());
    }

    static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
