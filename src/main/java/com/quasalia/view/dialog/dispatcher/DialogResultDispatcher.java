package com.quasalia.view.dialog.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationManagerCompat;

import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.oblatia.framework.app.AppContextHolder;

/**
 * Hands the activity results that the screens receive to the popups, which open pages for a
 * result; and paces the prompt to turn notifications on: it shows while they are off, at most
 * MAX_COUNT times and not again within a day after the user answered it.
 */
public class DialogResultDispatcher {

    private static final DialogResultDispatcher INSTANCE = new DialogResultDispatcher();
    private static final String PREFS = "dialog_result_dispatcher";
    private static final int MAX_COUNT = 3;
    private static final long ANSWER_PAUSE_MS = 24L * 60 * 60 * 1000;

    /** How often the notification prompt was shown; update() keeps it. */
    public int count = prefs().getInt("count", 0);

    protected DialogResultDispatcher() {
    }

    public static DialogResultDispatcher getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PopUpsManagerUtil.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, requestCode, resultCode, data);
    }

    public void update() {
        prefs().edit().putInt("count", count).apply();
    }

    /** The user answered the prompt. */
    public void recordShown() {
        prefs().edit().putLong("answered", System.currentTimeMillis()).apply();
    }

    public boolean canShow() {
        Context context = AppContextHolder.getContext();
        return !NotificationManagerCompat.from(context).areNotificationsEnabled() && count < MAX_COUNT
                && System.currentTimeMillis() - prefs().getLong("answered", 0) > ANSWER_PAUSE_MS;
    }
}
