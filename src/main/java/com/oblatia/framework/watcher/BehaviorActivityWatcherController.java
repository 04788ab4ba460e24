/*
 * Deprecated singleton facade whose methods each forward to PageWatcher's time tracker. The
 * tracker holds the activity name list, the skip-background flag and the background state. The
 * controller keeps no state of its own, so its changes are seen by anything else reading that
 * tracker.
 */
package com.oblatia.framework.watcher;

import com.oblatia.framework.meetyouwatcher.PageWatcher;

import java.util.List;

@Deprecated
public class BehaviorActivityWatcherController {


    private static final String TAG = "BehaviorActivityWatcherController";

    private static BehaviorActivityWatcherController instance;

    /**
     * The method is already synchronized, so the inner check also runs under the class lock. The
     * first call creates the instance and every later call returns the same one.
     */
    public static synchronized BehaviorActivityWatcherController getInstance() {
        if (instance == null) {
            synchronized (BehaviorActivityWatcherController.class) {
                if (instance == null) {
                    instance = new BehaviorActivityWatcherController();
                }
            }
        }
        return instance;
    }

    private BehaviorActivityWatcherController() {
    }

    public void addActivityName(String activityName) {
        PageWatcher.getInstance().getTimeTracker().addActivityName(activityName);
    }

    public void setActivityNames(List<String> activityNames) {
        PageWatcher.getInstance().getTimeTracker().setActivityNames(activityNames);
    }

    public List<String> getActivityNames() {
        return PageWatcher.getInstance().getTimeTracker().getActivityNames();
    }

    /**
     * This gives the same answer as BehaviorActivityWatcher.isAppBg, since both read the tracker's
     * background state.
     */
    public boolean isInBackground() {
        return PageWatcher.getInstance().getTimeTracker().isAppBackground();
    }

    public boolean hasActivityName(String activityName) {
        return PageWatcher.getInstance().getTimeTracker().hasActivityName(activityName);
    }

    public void removeActivityName(String activityName) {
        PageWatcher.getInstance().getTimeTracker().removeActivityName(activityName);
    }

    public void setSkipBackground(boolean skipBackground) {
        PageWatcher.getInstance().getTimeTracker().setSkipBackground(skipBackground);
    }
}
