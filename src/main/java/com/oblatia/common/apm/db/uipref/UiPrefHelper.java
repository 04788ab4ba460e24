/*
 * Static helpers that take the last dot-separated segment of a page name and check a name against
 * six fixed activity names.
 */
package com.oblatia.common.apm.db.uipref;

import java.util.ArrayList;
import java.util.List;

public class UiPrefHelper {
    private static final List<String> activityList = new ArrayList<>();

    static {
        activityList.add("SeeyouActivity");
        activityList.add("WelcomeActivity");
        activityList.add("CRActivity");
        activityList.add("MainActivity");
        activityList.add("DbActivity");
        activityList.add("WebViewActivity");
    }

    public static String getActivityName(String pageName){
        // split takes a regex, hence the escaped dot: "a.b.MainActivity" gives MainActivity, but a
        // name with no dot returns an empty string.
        String[] array = pageName.split("\\.");
        String fileName = "";
        if(array.length > 1){
            fileName = array[array.length - 1];
        }
        return fileName;
    }

    public static boolean isTargetPage(String pageName) {
        return activityList.contains(pageName);
    }
}
