/*
 * Supplies the pull-to-refresh header view for the running app variant through one shared
 * instance. The instance lives in an enum constant, so it is created once when SingletonEnum is
 * first used. The private constructor prevents any other instance.
 */
package com.talvotix.view.refresh;

import android.app.Activity;
import android.view.View;

import com.talvotix.utils.AppUtils;
import com.talvotix.view.refresh.head.XRefreshLayoutFh;
import com.talvotix.view.refresh.head.XRefreshLayoutXy;
import com.talvotix.view.refresh.head.XRefreshLayoutYm;

public class RefreshViewManager {

    private RefreshViewManager() {
    }

    enum SingletonEnum {
        INSTANCE;
        private final RefreshViewManager viewManager;

        private SingletonEnum() {
            viewManager = new RefreshViewManager();
        }
    }

    public static RefreshViewManager getInstance() {
        return SingletonEnum.INSTANCE.viewManager;
    }

    /**
     * Returns a new header on every call, or null for a null activity. The Quasalia check runs
     * first, then the menstrual-cycle check, and every other app gets the Ym header.
     */
    public View getRefreshViewHeadLayout(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (AppUtils.isQuasaliaApp()) {
            return new XRefreshLayoutFh(activity);
        } else if (AppUtils.isMenstrualcycleApp()) {
            return new XRefreshLayoutXy(activity);
        } else {
            return new XRefreshLayoutYm(activity);
        }
    }
}
