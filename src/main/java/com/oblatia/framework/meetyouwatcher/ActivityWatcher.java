/*
 * Tracks the app's activities from lifecycle callbacks to answer which page is on top and how the
 * user got there. Created activities are appended to a soft-reference list and a simple-name list
 * that act as stacks with the newest last, and destroyed ones are removed from both. The resumed
 * activity is held as currentActivity and cleared on stop or destroy, and index lookups prefer it
 * for the top slot. At creation each activity's page chain is cached by hash code, so
 * getCurrentPageName can later return the path that led to it; lifecycle events are also forwarded
 * to PageTracker.
 */
package com.oblatia.framework.meetyouwatcher;

import android.app.Activity;
import android.content.Context;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.tracker.PageTracker;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Simple class names in creation order; duplicates are kept, and removal by name on destroy
     * drops the first matching entry.
     */
    private List<String> activityNames = new CopyOnWriteArrayList<String>();
    /**
     * Soft references, so this list alone does not keep activities alive; entries whose referent
     * has been cleared stay in the list and give null to readers.
     */
    private List<SoftReference<Activity>> activityRefs = new ArrayList<>();
    private HashMap<String, String> pageNames = new HashMap<String, String>();
    /**
     * Maps an activity's hash code, as a decimal string, to the page chain captured when it was
     * created.
     */
    private HashMap<String, String> pageNameByHash = new HashMap<String, String>();
    private Activity currentActivity = null;
    /**
     * Caps how many entries, counted from the bottom of the stack, getPageChain walks.
     */
    private final int maxActivities = 20;
    private static final String TAG = "ActivityWatcher";

    /**
     * Swaps the main page's label in a chain for the extra channel string; the chain is returned
     * unchanged if the main page name, the chain or the channel is empty.
     */
    private String replaceChannelPage(String pageName) {
        String mainPageName = ChannelUtil.getMainPageName();// 主页
        String channelStr = ChannelUtil.getExtraChannel();
        if (!TextUtils.isEmpty(mainPageName) && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(channelStr)) {// 主页
            // With a parenthesised channel after the main page, only the text in the first
            // parentheses changes: main page "Home", chain "Home(A)->B" and channel "C" give
            // "Home(C)->B"; otherwise every occurrence of the main page name is replaced, so
            // "Home->B" becomes "C->B".
            if (pageName.contains(mainPageName + "(")) {
                String channel = pageName.substring(pageName.indexOf("(") + 1, pageName.indexOf(")"));// 中文渠道
                String oldChannel = "(" + channel + ")";// 原本渠道
                String newChannel = "(" + channelStr + ")"; // 新渠道
                return pageName.replace(oldChannel, newChannel);
            } else {
                return pageName.replace(mainPageName, channelStr);
            }
        } else {
            return pageName;
        }
    }


    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        try {
            activityNames.add(activity.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 记录activity栈，将创建的activity压入栈中

        try {

            SoftReference<Activity> ref = new SoftReference<Activity>(activity);
            // Pushes onto the top of the stack; getActivity and getCurrentActivity read from the
            // end of this list.
            activityRefs.add(ref);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            long t1 = System.currentTimeMillis();
            String pageName = activity.getClass().getName();
            PageTracker.getInstance().fireActivityCreate(pageName);
            LogUtils.i(TAG, "Usopp fireActivityCreate Cost:" + (System.currentTimeMillis() - t1) + " ms ==>" + pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 存放 activity跳转缓存
        {
            // The chain is computed after the push above, so it includes this activity itself when
            // the stack holds at most 20 entries; the first chain stored for a hash code is kept.
            String hashKey = "" + activity.hashCode();
            if (!pageNameByHash.containsKey(hashKey)) {
                pageNameByHash.put(hashKey, getPageChain());
            }
        }
    }

    private void removeActivityRef(Activity activity) {
        try {
            for (SoftReference<Activity> ref : activityRefs) {
                // Matches by hash code and removes only the first such entry; breaking right after
                // the removal stops the loop from iterating a list it has just changed, which
                // would throw ConcurrentModificationException.
                if (ref.get() != null && ref.get().hashCode() == activity.hashCode()) {
                    activityRefs.remove(ref);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SoftReference<Activity>> getActivityRefs() {
        return activityRefs;
    }

    /** The open pages (see getActivityRefs). */
    public List<SoftReference<Activity>> getPages() {
        return getActivityRefs();
    }

    /**
     * 获取可能被回收的Activity，可能会返回null
     *
     * @param index 从栈顶往栈底第index个
     */

    public Activity getActivity(int index) throws NullPointerException {
        // Index 0 is the top: the resumed activity is preferred, otherwise the list is read from
        // the end, so with three entries index 0 gives the last, index 2 the first and index 3
        // null; a cleared reference also gives null.
        if (index == 0 && currentActivity != null) {
            // 当前可能为null,因为Activity创建和onResume没有完全对应
            return currentActivity;
        }
        if (activityRefs == null) {
            return null;
        }
        int realIndex = activityRefs.size() - 1 - index;
        if (realIndex < 0) {
            return null;
        }
        return this.activityRefs.get(realIndex).get();
    }

    public HashMap<String, String> getPageNames() {
        return pageNames;
    }

    @Deprecated
    public List<String> getActivityNames() {
        return activityNames;
    }

    /**
     * 获取从栈顶往栈底第index个PageName
     *
     * @param index 数组下标，从0开始
     * @return PageName
     */
    public String getPageNameAt(int index) {
        try {
            // Reads the name list from the end like getActivity; with names [A, B, C], index 1
            // gives B, and index 0 uses the resumed activity's simple name when there is one.
            if (index == 0 && currentActivity != null) {
                return currentActivity.getClass().getSimpleName();
            }
            if (index < 0) {
                return null;
            }
            if (activityNames.size() > 0 && activityNames.size() > index) {
                return activityNames.get(activityNames.size() - index - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins page names with "->" from the bottom of the stack, but only from the first main page
     * on; with stack [Welcome, Main, Detail] and main page name "Main" the result is
     * "Main->Detail", and with no main page reached it is "Launch".
     */
    public String getPageChain() {
        int i = 0;
        try {
            int size = activityRefs.size();
            if (size > 0) {
                StringBuffer sb = new StringBuffer();
                int maxSize = size > maxActivities ? maxActivities : size;
                for (int index = 0; index < maxSize; index++) {
                    SoftReference<Activity> item = activityRefs.get(index);
                    if (item != null && item.get() != null) {
                        Activity activity = item.get();
                        String pageName;
                        if (activity instanceof FrameworkActivity) {
                            pageName = ((FrameworkActivity) activity).getPageName();
                        } else {
                            pageName = activity.getClass().getSimpleName();
                        }
                        // Main page detection compares the simple class name, even for a
                        // FrameworkActivity whose page name may differ.
                        boolean isMain = activity != null && TextUtils.equals(activity.getClass().getSimpleName(), ChannelUtil.getMainPageName());
                        if (i != 0 || isMain) {
                            if (i == 0 && isMain) {// 第一个且是主页的时候
                                sb.append(pageName);

                            } else {
                                sb.append("->");
                                sb.append(pageName);
                            }
                            i++;
                        }
                    }
                }
                // i counts appended pages, so zero means no main page was found among the walked
                // entries.
                if (i == 0) {
                    return "Launch";
                } else {
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "Launch";
    }

    /**
     * Falls back to the newest list entry when nothing is resumed, such as between a stop and the
     * next resume; that entry may already be cleared and give null.
     */
    public Activity getCurrentActivity() throws NullPointerException {
        if (currentActivity != null) {
            return currentActivity;
        }
        if (activityRefs == null) {
            return null;
        }
        if (activityRefs.size() == 0) {
            return null;
        }
        int len = activityRefs.size();
        try {
            return activityRefs.get(len - 1).get();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the chain cached at creation for the current activity, with the channel substitution
     * applied, or an empty string when there is no activity or no cached chain.
     */
    public String getCurrentPageName() {
        String pageName = "";
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                String hashKey = "" + activity.hashCode();
                if (pageNameByHash.containsKey(hashKey)) {
                    return replaceChannelPage(pageNameByHash.get(hashKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageName;
    }

    /**
     * Uses the activity held by PageWatcher's tracker, not this instance's fields; a main page is
     * reported as the extra channel string, and no activity gives an empty string.
     */
    public String getTopPageName() {
        String pageName = "";
        Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
        if (activity != null) {
            boolean isMain = TextUtils.equals(activity.getClass().getSimpleName(), ChannelUtil.getMainPageName());
            if (isMain) {
                pageName = ChannelUtil.getExtraChannel(); // 渠道
            } else if (activity instanceof FrameworkActivity) {
                pageName = ((FrameworkActivity) activity).getPageName();
            } else {
                pageName = activity.getClass().getSimpleName();
            }
        }
        return pageName;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (currentActivity != null && currentActivity.hashCode() == activity.hashCode()) {
                currentActivity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PageTracker.getInstance().fireActivityDestroy(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Removes the first entry with this simple name, which with several instances of one
            // class need not be this instance's own entry.
            activityNames.remove(activity.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeActivityRef(activity);

        try {
            // The cached chain stays readable for one second after destroy; the removal is posted
            // to the main looper to run later.
            final String hashKey = "" + activity.hashCode();
            // 延迟一秒钟后移除跳转缓存
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pageNameByHash.containsKey(hashKey)) {
                            pageNameByHash.remove(hashKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000); // 1秒
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            PageTracker.getInstance().fireActivityPause(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // Assigned before notifying PageTracker, so the current activity is updated even if
            // the tracker throws.
            currentActivity = activity;
            PageTracker.getInstance().fireActivityResume(activity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            // Cleared only when the stopped activity is the resumed one, so a stop that arrives
            // after another activity's resume leaves the newer one in place.
            if (currentActivity != null && currentActivity.hashCode() == activity.hashCode()) {
                currentActivity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The activity on top, or null; never throws. */
    public Activity getTopActivity() {
        try {
            return getCurrentActivity();
        } catch (Exception e) {
            return null;
        }
    }

    public Activity getActivity() {
        return getTopActivity();
    }

    public Activity getCurrentPage() {
        return getTopActivity();
    }

    public Context getCurrentContext() {
        return getTopActivity();
    }

    /**
     * Returns the live list, not a copy, as do the other list getters here, so callers see later
     * changes and any change they make alters the tracked stack.
     */
    public List<SoftReference<Activity>> getActivityList() {
        return activityRefs;
    }

    public List<SoftReference<Activity>> getActivityStack() {
        return activityRefs;
    }

    public List<String> getActivityNameList() {
        return activityNames;
    }

    public List<String> getPageList() {
        return activityNames;
    }

    public Activity getActivityAt(int index) {
        return getActivity(index);
    }

    public Activity getActivityFromTop(int index) {
        return getActivity(index);
    }

    public String getPageName() {
        return getCurrentPageName();
    }

    public String getPageName(int index) {
        return getPageNameAt(index);
    }

    public String getPageId() {
        return getCurrentPageName();
    }

    /** The page chain from the main page, as GA's "maintab". */
    public String getMainTab() {
        return getPageChain();
    }

    public List<SoftReference<Activity>> getActivities() {
        return activityRefs;
    }
}
