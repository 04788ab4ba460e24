/*
 * Decides when the app moves between foreground and background from activity lifecycle callbacks
 * and announces each switch. A stopped state is kept per activity; when a stop leaves every
 * activity in the PageWatcher tracker's stack stopped, an ABTestBase event is posted, PageTracker
 * is told and the background flag is stored. A later resume, or a rebuild from saved state, while
 * the stored flag is set clears it and posts an ABTestInfo event plus a foreground notice, unless
 * the activity is on the ignore list. The flag is kept both in memory and in the app_front_back_sp
 * store, and isAppBackground reads the store.
 */
package com.oblatia.framework.meetyouwatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.abtest2.ABTestInfo;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.tracker.PageTracker;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppFrontBackWatcher implements Application.ActivityLifecycleCallbacks {
    private boolean inBackground = false;
    private static final String TAG = "AppFrontBackWatcher";

    private HashMap<String, Boolean> stoppedActivities = new HashMap<>();// 名字_状态
    /**
     * Keyed by hash code as a decimal string, true after stop and false after resume;
     * allActivitiesStopped reads it, so two instances of one class are told apart.
     */
    private HashMap<String, Boolean> stoppedHashes = new HashMap<>(); // hash_状态
    private String launcherActivity;
    private boolean skipBackground;
    private List<String> ignoreList = new ArrayList<>();
    /**
     * Created lazily on first use, so no application context is needed at construction.
     */
    private MmkvStore prefs;

    private MmkvStore getPrefs() {
        if (prefs == null) {
            prefs = new MmkvStore(AppContextHolder.getContext(), "app_front_back_sp", false);
        }
        return prefs;
    }

    /**
     * The default ignore list: a switch that happens on one of these pages sends no foreground or
     * background event.
     */
    public AppFrontBackWatcher() {
        // 增加一些默认的配置
        addIgnoredActivity("WelcomeActivity");
        addIgnoredActivity("CRActivity");
        addIgnoredActivity("HuaweiActivity");
        addIgnoredActivity("OppoActivity");
        addIgnoredActivity("TranscultInsertCRActivity");
        addIgnoredActivity("TaeDetailWebViewActivity");
        addIgnoredActivity("TaeOrdersWebViewActivity");
        addIgnoredActivity("LoginWebViewActivity");
        addIgnoredActivity("NotificationTranslucentActivity");
        addIgnoredActivity("MessageGlobalNotifycationActivity");
        addIgnoredActivity("HuaWeiNotificationGlobActivity");
    }

    /**
     * 添加忽略的页面
     *
     * @param activityName
     */
    public void addIgnoredActivity(String activityName) {
        if (!StringUtils.isNull(activityName) && !ignoreList.contains(activityName)) {
            ignoreList.add(activityName);
        }
    }

    /**
     * 添加忽略的页面
     *
     * @param activityNames
     */
    public void addIgnoredActivities(List<String> activityNames) {
        if (activityNames != null && activityNames.size() > 0) {
            // Unlike addIgnoredActivity, names are added as given, without the empty or duplicate
            // checks.
            ignoreList.addAll(activityNames);
        }
    }

    /**
     * @return 获取忽略的页面列表
     */
    public List<String> getIgnoredActivities() {
        return ignoreList;
    }

    /**
     * @return 获取启动页面
     */
    public String getLauncherActivity() {
        // A null launcher falls back to the default name, so this never returns null and the null
        // checks in the callbacks below always pass.
        if (launcherActivity == null) {
            return "WelcomeActivity"; // 默认
        }
        return launcherActivity;
    }

    /**
     * 返回当前进程是否处于后台的状态(兼容回收的情况,发送事件触发)
     *
     * @return
     */
    public boolean isAppBackground() {
        // Reads the stored flag rather than the in-memory one, so the state outlives the process.
        boolean b = getPrefs().getBoolean2("isAppBg", false);
        return b;
    }

    /**
     * 返回当前进程是否处于后台的状态（内存缓存）
     *
     * @return
     */
    public boolean isBackground() {
        return this.inBackground;
    }

    /**
     * 判断是否忽略
     *
     * @param activityName
     * @return
     */
    public boolean isIgnored(String activityName) {
        try {
            // Exact, case-sensitive match on simple class names.
            for (String item : ignoreList) {
                if (item.equals(activityName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除忽略的页面
     *
     * @param activityName
     */
    public void removeIgnoredActivity(String activityName) {
        try {
            if (!StringUtils.isNull(activityName)) {
                ignoreList.remove(activityName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the memory flag, then the store; both copies are needed since isBackground and
     * isAppBackground read different ones.
     */
    public void setAppBackground(boolean isBackground) {
        setBackgroundFlag(isBackground);
        getPrefs().putBoolean3("isAppBg", isBackground);
    }

    private void handleForeground(Activity activity, boolean isFromCreate, String from) {
        try {
            String activityName = activity.getClass().getSimpleName();
            // Marks this activity as running before the background check, so allActivitiesStopped
            // sees it as not stopped.
            stoppedActivities.put(activityName, false);
            stoppedHashes.put("" + activity.hashCode(), false);
            LogUtils.debug(TAG, "--> " + from + "-->" + activityName);

            // Only a return from a stored background state counts; an ignored page clears the flag
            // silently, so returning through, for example, LoginWebViewActivity sends no
            // foreground event.
            if (isAppBackground()) {
                if (isIgnored(activityName)) {
                    setAppBackground(false);
                    LogUtils.debug(TAG, "--> 忽略列表，不发送前台事件");
                } else {
                    setAppBackground(false);
                    EventBus.getDefault().post(new ABTestInfo(isFromCreate));
                    LogUtils.debug(TAG, "--> " + from + " 发送前台事件-->" + activityName);
                    PageTracker.getInstance().fireAppForeground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flag is cleared again in finally, so even if posting an event throws, a resumed
            // activity leaves the app marked foreground.
            try {
                setAppBackground(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private boolean allActivitiesStopped() {
        try {
            List<SoftReference<Activity>> refs = PageWatcher.getInstance().getPageTracker().getActivityRefs();
            // An empty or missing stack counts as not all stopped, so no background event is sent
            // then.
            if (refs == null || refs.size() == 0) {
                return false;
            }
            // A live activity with no recorded state or with false means some page is still
            // running, while cleared references are skipped; with stack [A, B], A stopped and B
            // resumed, this returns false, and after B stops it returns true.
            for (SoftReference<Activity> item : refs) {
                Activity activity = item.get();
                if (activity != null) {
                    String activityname = activity.getClass().getSimpleName();
                    String key = "" + activity.hashCode();
                    if (stoppedHashes.containsKey(key)) {
                        if (stoppedHashes.get(key) == false) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void onEvent(String event) {
        ProtocolInterpreter.getDefault().create(IStat.class).onEventUmeng(event, new HashMap<>());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getClass().getSimpleName();
        // A non-null saved state means the activity is being rebuilt, so it goes through the
        // foreground path with isFromCreate true.
        if (savedInstanceState != null) {
            LogUtils.debug(TAG, "--> onActivityCreated 进程被回收启动-->" + activityName);
            handleForeground(activity, true, "onActivityCreated");
        } else if (getLauncherActivity() != null && getLauncherActivity().equalsIgnoreCase(activityName)) {
            if (activity.isTaskRoot()) {
                LogUtils.debug(TAG, "--> 是根节点onActivityCreated 启动Launcher-->" + activityName);
                setAppBackground(false);
            } else {
                LogUtils.debug(TAG, "--> 不是根节点，onActivityCreated 启动Launcher-->" + activityName);
            }
        } else {
            LogUtils.debug(TAG, "--> onActivityCreated-->" + activityName);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        // A launcher page that is not the task root keeps its state entries; every other destroyed
        // activity has them removed.
        if (getLauncherActivity() != null && getLauncherActivity().equalsIgnoreCase(activityName)) {
            if (!activity.isTaskRoot()) {
                LogUtils.error(TAG, "--> 不是根节点，onActivityDestroyed 啥都不敢-->" + activityName);
            } else {
                LogUtils.debug(TAG, "--> 根节点 onActivityDestroyed-->" + activityName);
                removeActivityState(activity, activityName);
            }
        } else {
            LogUtils.debug(TAG, "--> 1onActivityDestroyed-->" + activityName);
            removeActivityState(activity, activityName);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.debug(TAG, "--> onActivityPaused-->" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handleForeground(activity, false, "onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        LogUtils.debug(TAG, "--> onActivitySaveInstanceState-->" + activity.getClass().getSimpleName());
    }


    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.debug(TAG, "--> onActivityStarted-->" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            String activityName = activity.getClass().getSimpleName();
            LogUtils.debug(TAG, "--> onActivityStopped-->" + activityName);
            stoppedActivities.put(activityName, true);
            stoppedHashes.put("" + activity.hashCode(), true);

            // Checked after recording this stop, so the last activity to stop is the one that
            // triggers the switch.
            if (allActivitiesStopped()) {
                // Returning here leaves the stored flag false, so the next resume sends no
                // foreground event either.
                if (isIgnored(activityName) || skipBackground) {
                    LogUtils.debug(TAG, "--> 忽略列表，不发送后台事件");
                    return;
                }

                LogUtils.debug(TAG, "--> 发送后台事件-->" + activity.getClass().getSimpleName());
                EventBus.getDefault().post(new ABTestBase());        //发送事件
                PageTracker.getInstance().fireAppBackground();
                setAppBackground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void removeActivityState(Activity activity, String activityName) {
        try {
            if (stoppedActivities.containsKey(activityName)) {
                stoppedActivities.remove(activityName);
            }
            String key = "" + activity.hashCode();
            if (stoppedHashes.containsKey(key)) {
                stoppedHashes.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLauncherActivity(String activityName) {
        this.launcherActivity = activityName;
    }

    private void setBackgroundFlag(boolean isBackground) {
        this.inBackground = isBackground;
    }

    public boolean isInBackground() {
        return isAppBackground();
    }

    /** While set, the app going to the background (e.g. to take a photo) sends no event. */
    public void setSkipBackground(boolean skipBackground) {
        this.skipBackground = skipBackground;
    }

    /** The activity the app starts with. */
    public void track(String launcherActivity) {
        setLauncherActivity(launcherActivity);
    }

    public void addActivityName(String activityName) {
        addIgnoredActivity(activityName);
    }

    public void setActivityNames(List<String> activityNames) {
        // Replaces the whole ignore list, including the defaults added in the constructor.
        ignoreList.clear();
        addIgnoredActivities(activityNames);
    }

    /**
     * Returns the live ignore list, so changes made through it affect isIgnored.
     */
    public List<String> getActivityNames() {
        return getIgnoredActivities();
    }

    public boolean hasActivityName(String activityName) {
        return isIgnored(activityName);
    }

    public void removeActivityName(String activityName) {
        removeIgnoredActivity(activityName);
    }
}
