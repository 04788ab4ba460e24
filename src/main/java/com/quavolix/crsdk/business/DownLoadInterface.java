package com.quavolix.crsdk.business;

import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;

/**
 * An ad's download button: set up once (initialize), each row's button bound to its ad (initItem), let go with the
 * page (onDestory).
 */
public interface DownLoadInterface {
    void initialize();

    void initItem(CRModel crModel, DownLoadScheduleView action);

    void onDestory();
}
