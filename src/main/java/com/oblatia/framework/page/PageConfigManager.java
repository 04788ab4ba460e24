package com.oblatia.framework.page;

import com.oblatia.framework.meetyouwatcher.ActivityWatcher;
import com.oblatia.framework.meetyouwatcher.PageWatcher;

/** The open pages under the names older modules use: all are PageWatcher's page tracker. */
public class PageConfigManager {
    private static final PageConfigManager sInstance = new PageConfigManager();

    public static PageConfigManager getInstance() {
        return sInstance;
    }

    public ActivityWatcher getActivityStack() {
        return PageWatcher.getInstance().getPageTracker();
    }

    public ActivityWatcher getActivityWatcher() {
        return getActivityStack();
    }

    public ActivityWatcher getPageManager() {
        return getActivityStack();
    }

    public ActivityWatcher getPageRecorder() {
        return getActivityStack();
    }
}
