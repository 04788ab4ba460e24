/*
 * Keeps one TSnackbar per activity class name, shown over the decor view with a FloatWindowManager
 * as its listener, and tracks which activity is current. On pause, state is read from the current
 * snackbar's listener and held in pendingState. It is written into whichever snackbar is current
 * at the next resume or show, so it carries across activities. setup must run before the other
 * methods, because it creates the map that onCleared later sets to null.
 */
package com.oblatia.monitor.view;

import android.app.Activity;

import com.oblatia.monitor.view.snackbar.PublishConstants;
import com.oblatia.monitor.view.snackbar.TSnackbar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnackBarStatusManager implements IShowStatus {

    //Activity相关
    private String currentActivityName;
    private List<String> monitoredActivities;
    private HashMap<String, TSnackbar> snackbars;
    /**
     * Saved listener state waiting to be applied; null when nothing is pending.
     */
    private int[] pendingState;

    /**
     * Time of the last frame-time push, in milliseconds. Its starting value of 0 lets the first
     * update through.
     */
    private long lastUpdateTime;

    @Override
    public void setup(List<String> activityList, WeakReference<Activity> activityWeakReference) {
        this.snackbars = new HashMap<>();
        this.monitoredActivities = activityList;
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            currentActivityName = activityWeakReference.get().getClass().getName();
            // A null or cleared reference leaves currentActivityName unchanged and adds no
            // snackbar.
            addSnackbarIfNeeded(activityWeakReference.get());
        }
    }

    @Override
    public void show(Activity activity) {
        int fpsLayoutResId = PublishConstants.getFpsLayoutResId();

        TSnackbar snackbar = TSnackbar.make(activity.getWindow().getDecorView(), new FloatWindowManager(activity), -2)
                .show(fpsLayoutResId);
        currentActivityName = activity.getClass().getName();
        // Unlike addSnackbarIfNeeded, this skips the monitored-list check and overwrites any
        // snackbar already stored for the class without dismissing it.
        snackbars.put(activity.getClass().getName(), snackbar);
        restoreState();
    }

    public void addSnackbarIfNeeded(Activity activity) {
        String name = activity.getClass().getName();
        if (monitoredActivities == null) {
            return;
        }

        // Entries are keyed by class name, so a second instance of an activity class that already
        // has a snackbar gets none of its own.
        if (snackbars.get(name) != null) {
            return;
        }

        if (monitoredActivities.contains(name)) {
            int fpsLayoutResId = PublishConstants.getFpsLayoutResId();
            TSnackbar snackbar = TSnackbar.make(activity.getWindow().getDecorView(), new FloatWindowManager(activity), -2)
                    .show(fpsLayoutResId);
            snackbars.put(activity.getClass().getName(), snackbar);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TSnackbar snackbar = snackbars.remove(activity.getClass().getName());
        if (snackbar == null) {
            return;
        }
        snackbar.dismiss();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Reads the snackbar of currentActivityName, not the snackbar of the activity passed in.
        TSnackbar snackbar = snackbars.get(currentActivityName);
        if (snackbar == null) {
            return;
        }
        FloatWindowManager listener = (FloatWindowManager) snackbar.getListener();
        pendingState = listener.getState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Example: A pauses and its state is saved, then B starts and becomes current, then B
        // resumes and receives A's state.
        restoreState();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivityName = activity.getClass().getName();
        addSnackbarIfNeeded(activity);
    }

    @Override
    public void onCleared() {
        // Every snackbar gets dismiss() before the map is dropped; setting lastUpdateTime to 0 lets the
        // next update refresh at once.
        for (Map.Entry<String, TSnackbar> entry : snackbars.entrySet()) {
            entry.getValue().dismiss();
        }
        snackbars = null;
        pendingState = null;
        lastUpdateTime = 0;
    }

    @Override
    public void update(long fps) {
        TSnackbar snackbar = snackbars.get(currentActivityName);
        if (snackbar == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with lastUpdateTime at 1000, a call at 1030 is dropped and one at 1060 is
        // applied, so at most one update per 50 ms reaches the snackbar.
        if (now - lastUpdateTime > 50) {
            snackbar.setFrameTime(fps);
            lastUpdateTime = now;
        }
    }

    private void restoreState() {
        if (pendingState == null) {
            return;
        }
        TSnackbar snackbar = snackbars.get(currentActivityName);
        if (snackbar == null) {
            // pendingState is kept when there is no snackbar, so a later show or resume can still
            // apply it.
            return;
        }
        FloatWindowManager listener = (FloatWindowManager) snackbar.getListener();
        listener.setState(pendingState);
        listener.applyState();
        pendingState = null;
    }

}
