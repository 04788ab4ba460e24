/*
 * Returns the context itself when it is an Activity; otherwise returns the top Activity tracked by
 * the page watcher's tracker.
 */
package app.weight;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.meetyouwatcher.PageWatcher;

/**
 * Desc : Activity获取方法
 */
public class ActivityUtil {

    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }

        return PageWatcher.getInstance().getPageTracker().getTopActivity();
    }
}
