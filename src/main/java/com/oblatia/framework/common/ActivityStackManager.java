package com.oblatia.framework.common;

import com.oblatia.framework.meetyouwatcher.PageWatcher;

/** The app's open activities. */
public class ActivityStackManager {
    public static int getActivityCount() {
        return PageWatcher.getInstance().getPageTracker().getActivityList().size();
    }
}
