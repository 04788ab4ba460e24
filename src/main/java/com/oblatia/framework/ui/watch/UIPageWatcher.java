package com.oblatia.framework.ui.watch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.core.GaTaskUtil;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsFilterConfig;

import java.util.HashMap;

/**
 * Sends a GA page event each time a page comes to the front, unless the page is ignored, with its
 * type, the path from the main page and the page's own extras.
 */
public class UIPageWatcher implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity instanceof FrameworkActivity ? ((FrameworkActivity) activity).getPageName()
                : activity.getClass().getSimpleName();
        if (UIPageWatcherController.INSTANCE.isInIgnorePage(name)
                || StatisticsFilterConfig.ignoredActivities.contains(activity.getClass().getSimpleName())) {
            return;
        }
        GaTaskUtil.pushRecentPage(name);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", name);
        params.put("type", UIPageWatcherController.INSTANCE.getPageType(activity));
        params.put("maintab", UIPageWatcherController.INSTANCE.getMainTab());
        if (activity instanceof GetGaExtraInterface) {
            HashMap<String, Object> extra = ((GetGaExtraInterface) activity).buildGaExtra(params);
            params = extra != null ? extra : params;
        }
        HashMap<String, Object> built = UIPageWatcherController.INSTANCE.invokeBuildGaParamsListener(activity, params);
        GaController.getInstance(activity.getApplicationContext()).onPageEvent("/page", built != null ? built : params);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
