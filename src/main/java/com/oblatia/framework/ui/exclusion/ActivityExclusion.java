/*
 * Keeps a list of activity simple names for which isAllowed reports false while ImageLoader2's
 * transcoder is enabled. When the transcoder is off, every activity is allowed. The constructor
 * seeds four names, and addExcluded and removeExcluded edit the list. isAllowed always consults
 * the lazily created shared instance rather than the receiver.
 */
package com.oblatia.framework.ui.exclusion;

import android.app.Activity;

import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityExclusion {

    /**
     * Holds simple class names, matched exactly and case-sensitively, so same-named activities in
     * different packages are treated alike.
     */
    private List<String> excludedActivities;
    private static ActivityExclusion instance;

    /**
     * 黑名单控制列表
     * 1、ReviewActivity：发布帖子时图片编辑页
     * 2、PreviewImageActivity：历史图片预览页
     * 3、PreviewImageWithDragCloseActivity：大图预览页
     */
    public ActivityExclusion() {
        excludedActivities = new ArrayList<String>();
        excludedActivities.add("ReviewActivity");
        excludedActivities.add("PreviewImageActivity");
        excludedActivities.add("ClipImageActivity");
        excludedActivities.add("PreviewImageWithDragCloseActivity");
    }

    public static ActivityExclusion getInstance() {
        if (instance == null) {
            instance = new ActivityExclusion();
        }
        return instance;
    }

    /**
     * 是否在黑名单内
     *
     * @param activityName
     * @return
     */
    private boolean isExcluded(String activityName) {
        // A name that StringUtils.isNull rejects is never treated as excluded.
        if (StringUtils.isNull(activityName)) {
            return false;
        }
        return excludedActivities.contains(activityName);
    }

    public void addExcluded(String activityName) {
        if (StringUtils.isNull(activityName)) {
            return;
        }

        // Prevents duplicates, so a single removeExcluded call takes the name out completely.
        if (!excludedActivities.contains(activityName)) {
            excludedActivities.add(activityName);
        }
    }

    public boolean isAllowed(Activity activity) {
        boolean isAllowed = true;
        try {
            if (ImageLoader2.isTranscoderEnabled()) {
                Activity tempActivity = activity;
                // A null argument falls back to the activity PageWatcher tracks as current. If
                // that is also null, getClass throws, and the catch below leaves the result true.
                if (tempActivity == null) {
                    tempActivity = PageWatcher.getInstance()
                            .getPageTracker().getCurrentActivity();
                }

                ActivityExclusion mActivityExclusion = ActivityExclusion
                        .getInstance();
                if (mActivityExclusion.isExcluded(tempActivity.getClass()
                        .getSimpleName())) {
                    isAllowed = false;
                }
            }
        } catch (Exception e) {
            // Any failure lets the activity through rather than blocking it.
            e.printStackTrace();
        }
        return isAllowed;
    }

    public void removeExcluded(String activityName) {
        if (StringUtils.isNull(activityName)) {
            return;
        }

        if (excludedActivities.contains(activityName)) {
            excludedActivities.remove(activityName);
        }
    }
}
