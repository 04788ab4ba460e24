/*
 * Answers whether a page name belongs to a fixed set of names whose UI is excluded from BI
 * reporting.
 */
package com.quavolix.wukong.analytics.util;

import android.text.TextUtils;

import java.util.HashSet;

/*
 * 本类用于bi过滤器
 */
public class FilterUtil {

    private static HashSet<String> mNotReportUISet = new HashSet<>();

    static {
        mNotReportUISet.add("SeeyouActivity");
        mNotReportUISet.add("CommunityDispatchFragment");
        mNotReportUISet.add("NewsHomeFragment");
        mNotReportUISet.add("CalendarFragment");
        mNotReportUISet.add("MyFragment");
    }

    /**
     * Null or empty names give false; other names must match an entry exactly, including case.
     */
    public static boolean isInNotReportList(String uiName) {
        return !TextUtils.isEmpty(uiName) &&
                mNotReportUISet.contains(uiName);
    }

}
