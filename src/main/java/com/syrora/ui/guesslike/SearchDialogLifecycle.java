/*
 * Singleton lifecycle callback that starts guess-search checks through GuessSearchManager and ad
 * checks through FhAdDialog2Controller. Whitelisted activities trigger a search with 200 at
 * creation. After an ABTestInfo event sets backToForeground, the next resumed activity triggers a
 * search with 500 unless filtered out, and any resume clears the flag. register must be called
 * before either the lifecycle or the EventBus callbacks arrive.
 */
package com.syrora.ui.guesslike;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talvotix.ad_dialog.FhAdDialog2Controller;
import com.talvotix.utils.AppUtils;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.abtest2.ABTestInfo;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索弹窗周期控制
 */
public class SearchDialogLifecycle implements Application.ActivityLifecycleCallbacks {
    private final String tag = "SearchDialogLifecycle";
    /**
     * Starts empty, so every activity passes isAllowedActivity until setFilterLists runs.
     * whiteList starts null, so no activity is whitelisted until then.
     */
    private List<String> blackList = new ArrayList<>();// 黑名单页面
    private List<String> whiteList;// 白名单页面
    private boolean backToForeground;

    /**
     * Holder idiom: the instance is created on the first getInstance call, under the JVM's
     * class-initialisation locking.
     */
    private static class InstanceHolder {
        private static SearchDialogLifecycle instance = new SearchDialogLifecycle();
    }

    public static SearchDialogLifecycle getInstance() {
        return InstanceHolder.instance;
    }

    private SearchDialogLifecycle() {

    }

    /**
     * With a non-empty blacklist, any activity that has a parent is rejected on the first loop
     * pass whatever its class. Otherwise only an exact fully qualified class-name match is
     * rejected. A null activity is allowed.
     */
    public boolean isAllowedActivity(Activity activity) {
        if (EmptyCheckUtil.isNotEmpty(blackList)) {
            if (activity != null) {
                String clsName = activity.getClass().getName();
                Activity parent = activity.getParent();
                for (String cls : blackList) {
                    if (parent != null) {
                        return false;
                    }
                    if (clsName.equals(cls)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Matches the exact fully qualified class name; a null activity or empty list gives false.
     */
    public boolean isWhitelisted(Activity activity) {
        if (EmptyCheckUtil.isNotEmpty(whiteList)) {
            if (activity != null) {
                String clsName = activity.getClass().getName();
                for (String cls : whiteList) {
                    if (clsName.equals(cls)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public SearchDialogLifecycle register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        EventBus.getDefault().register(this);
        return this;
    }

    /**
     * Both lists are kept by reference.
     */
    public SearchDialogLifecycle setFilterLists(List<String> blackList, List<String> whiteList) {
        this.blackList = blackList;// 黑名单页面
        this.whiteList = whiteList;// 白名单页面
        return this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only whitelisted activities search at creation, but the ad check runs for every created
        // activity.
        if (isWhitelisted(activity)) {
            GuessSearchManager.getInstance().search(activity, 200);
        }
        FhAdDialog2Controller.Companion.getInstance().requestDataAndCheck(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Consumed by the first resume after the event; the flag is cleared even when that
        // activity is blacklisted.
        if (backToForeground) {
            if (isAllowedActivity(activity)) {
                GuessSearchManager.getInstance().search(activity, 500);
            }

            FhAdDialog2Controller.Companion.getInstance().requestDataAndCheck(activity);
        }
        backToForeground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppUtils.isBackGroundStart = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Called for every destroyed activity, not only those that showed a popup.
        GuessSearchManager.getInstance().release(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(ABTestBase evt) {
        // Any ABTestBase event calls AppUtils.gotoAppback.
        AppUtils.gotoAppback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ABTestInfo event) {
        LogUtils.log("SearchDialogLifecycle==>后台到前台");
        // Marks the next resume as a return to the foreground.
        backToForeground = true;
    }

}
