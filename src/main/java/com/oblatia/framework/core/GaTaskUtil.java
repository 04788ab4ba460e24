package com.oblatia.framework.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.LogUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GaTaskUtil {

    private static final String TAG = "GaTaskUtil";

    /**
     * Holds at most the three most recent page names, oldest first, with consecutive duplicates
     * dropped.
     */
    private static ConcurrentLinkedQueue<String> recentPageQueue = new ConcurrentLinkedQueue<>();

    public static String previousPageName = "";
    private static String previousActivityHash = "";


    public static void pushRecentPage(String pageName) {
        // Snapshot the queue to read its newest element, which ConcurrentLinkedQueue has no direct
        // accessor for.
        Object[] array = recentPageQueue.toArray();
        if(array != null && array.length > 0) {
            String lastPage = (String) array[array.length - 1];
            if(TextUtils.equals(pageName, lastPage)) {
                return;
            }
        }
        // Evict the oldest before adding, e.g. [A,B,C] plus D becomes [B,C,D].
        if (recentPageQueue.size() >= 3) {
            recentPageQueue.poll();
        }
        recentPageQueue.offer(pageName);
    }

    /**
     * A null map is replaced by a new one. The map is changed in place and returned. An exception
     * is printed and the partly filled map is still returned.
     */
    public static HashMap<String, Object> addGaParams(String url, HashMap<String, Object> params, EventType type) {
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            params.put("event_time", "" + System.currentTimeMillis());
            params.put("page_time", ChannelUtil.getPageTime2());
            if (isPageEvent(type)) {
                int outSideType = GaConstant.getFromType();
                // A from-type of 0 adds no from-* fields.
                if (outSideType != 0) {
                    String code = (String) params.get("code");
                    // With from-type 1 and code "3" or "4", the event is tagged only when its page
                    // is in the push-jumped value, and only then gets sn. Every other nonzero case
                    // is tagged without sn.
                    if (outSideType == 1 && (TextUtils.equals("4", code)
                            || TextUtils.equals("3", code))) {
                        String paramsPage = "";
                        if (params != null && params.get("page") != null) {
                            paramsPage = (String) params.get("page");
                        }
                        if (params.get("page") != null
                                && GaConstant.getPushJumpedActivity() != null
                                && GaConstant.getPushJumpedActivity().contains(paramsPage)) {
                            params.put("from-type", outSideType);
                            params.put("from-params", GaConstant.getFromParams());
                            params.put("sn", GaConstant.getSn());
                            // Code "4" clears the push target, so later events stop matching; code
                            // "3" leaves it set.
                            if (TextUtils.equals("4", code)) {
                                GaConstant.setPushJumpedActivity("");
                            }
                            LogUtils.log(TAG, "Push Page"
                                    + " from-type:" + outSideType
                                    + "->from-params:" + GaConstant.getFromParams()
                                    + "->sn:" + GaConstant.getSn()
                                    + "->getPushJumpedActivity:" + GaConstant.getPushJumpedActivity()
                                    + "->paramsPage:" + paramsPage);
                        }
                    } else {
                        params.put("from-type", outSideType);
                        params.put("from-params", GaConstant.getFromParams());
                    }
                }

            }
            if (TextUtils.equals("/event", url)) {
                // Only "/event" gets a pageName, and a caller-supplied one is kept.
                if(!params.containsKey("pageName")) {
                    String pageName = PageWatcher.getInstance().getPageTracker().getTopPageName();
                    params.put("pageName", pageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 判断前一页面名称是否一致
     */
    public static int isPreviousPage(String currentActivityName) {
        int isPreviousPage = 0;
        // Returns 1 or 0 rather than a boolean. It compares case-insensitively against the name
        // left by the last findPreviousActivity call. currentActivityName must not be null.
        if (currentActivityName.equalsIgnoreCase(previousPageName)) {
            isPreviousPage = 1;
        }
        return isPreviousPage;
    }

    /**
     * 判断前一页面名称和地址是否一致
     */
    public static int isPreviousActivity(String currentActivityName, Activity currentActivity) {
        int isPreviousActivity = 0;
        // Both the name and the identity hash must match, so a new instance of the same class
        // counts as a different activity.
        if (currentActivityName.equalsIgnoreCase(previousPageName)
                && previousActivityHash.equalsIgnoreCase("" + currentActivity.hashCode())) {
            isPreviousActivity = 1;
        }
        return isPreviousActivity;
    }

    public static String getRecentPageTrail() {
        // Joins oldest to newest, e.g. "A->B->C"; an empty queue gives "".
        StringBuilder trail = new StringBuilder();
        boolean first = true;
        for (String pageName : recentPageQueue) {
            if (first) {
                first = false;
                trail.append(pageName);
            } else {
                trail.append("->" + pageName);
            }
        }
        return trail.toString();
    }

    /**
     * 配置 安卓初始化页面名称
     */
    public static String getLaunchActivityName(Context context) {

        String activityName = "";

        // Only these two package names map to a launch activity; any other package gets "".
        if ("com.velmefen.seeyou".equalsIgnoreCase(context.getPackageName())) {
            activityName = "SeeyouActivity";
        } else if("com.velmefen.yunqi".equalsIgnoreCase(context.getPackageName())) {
            activityName = "MainActivity";
        }
        return activityName;

    }

    /**
     * 获取当前页面名称
     */
    public static String getCurrentPageName() {
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        String pageName = "";
        if (activity != null) {
            if (activity instanceof FrameworkActivity) {
                pageName = ((FrameworkActivity) activity).getPageName();
            } else {
                pageName = activity.getClass().getSimpleName();
            }
        }

        // The main page is reported under the extra channel name instead of its own name.
        if (TextUtils.equals(ChannelUtil.getMainPageName(), pageName)) {
            pageName = ChannelUtil.getExtraChannel();
        }

        return pageName;
    }

    /**
     * 判断是否为页面统计事件
     */
    public static boolean isPageEvent(EventType type) {
        return type == EventType.TYPE_PAGE || type == EventType.TYPE_FRAGMENT || type == EventType.TYPE_APP_CREATE;
    }

    /**
     * 获取前一个activity信息
     */
    public static int findPreviousActivity(String currentActivityName) {
        // Returns 0 when the checked activity is live and not finishing, and 1 otherwise.
        int find = 1;
        List<SoftReference<Activity>> softReferenceList = PageWatcher.getInstance().getPageTracker().getActivityList();
        // A null list returns 1 and leaves the previous-page fields unchanged.
        if (softReferenceList == null) {
            return find;
        }
        SoftReference<Activity> currentActivityReference = null;
        Activity currentActivity = null;
        // Both fields are reset before the search, so they stay empty when nothing live precedes
        // the match.
        previousPageName = "";
        previousActivityHash = "";
        // Walks from newest to oldest, skipping cleared references, and stops at the first
        // activity whose simple name matches.
        for (int i = softReferenceList.size() - 1; i >= 0; i--) {
            currentActivityReference = softReferenceList.get(i);
            if (currentActivityReference == null || currentActivityReference.get() == null) {
                continue;
            } else {
                currentActivity = currentActivityReference.get();
                if (TextUtils.equals(currentActivity.getClass().getSimpleName(), currentActivityName)) {
                    // Only the adjacent entry is checked; if it has been cleared, no earlier
                    // activity is used.
                    if (i - 1 >= 0) {
                        SoftReference<Activity> previousActivityReference = softReferenceList.get(i - 1);
                        if (previousActivityReference != null && previousActivityReference.get() != null) {
                            previousPageName = previousActivityReference.get().getClass().getSimpleName();
                            previousActivityHash = previousActivityReference.get().hashCode() + "";
                        }
                    }
                    break;
                }
            }
        }
        // Without a match, this tests the oldest live activity scanned. With no live activities at
        // all, the result is 1.
        if (currentActivity == null || currentActivity.isFinishing()) {
            find = 1;
        } else {
            find = 0;
        }
        return find;
    }

}
