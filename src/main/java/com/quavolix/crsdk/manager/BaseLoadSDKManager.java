package com.quavolix.crsdk.manager;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;

/** What the loaders of third-party SDK ads share: telling the ad server that an SDK gave no ad for a position. */
public class BaseLoadSDKManager {

    /** Posts the SDK statistic of the ad with is_useful 0 (no ad came), as its show (isShow) or its click. */
    public static void reportNullToServer(CRModel model, boolean isShow) {
        if (model != null) {
            CRController.getInstance().postSDKStatics(model, isShow ? ACTION.SHOW : ACTION.CLICK, "", false);
        }
    }
}
