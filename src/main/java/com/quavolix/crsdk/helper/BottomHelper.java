/*
 * Sets up an ad's bottom call-or-download button: when both ad and view are present, it hides the
 * view and then hands both to the download manager singleton; a null argument does nothing.
 */
package com.quavolix.crsdk.helper;

import android.view.View;

import com.quavolix.crsdk.business.manager.AdBottomDownLoadMananger;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;

public class BottomHelper {


    /**
     * 注册商业授权中的电话功能
     * 注册商业广告的底部点击按钮 打电话/下载
     *
     *
     * @param adModel
     * @param view
     */
    public void registerCallOrDown(CRModel adModel, DownLoadScheduleView view){
        if (adModel!=null && view!=null){
            view.setVisibility(View.GONE);
            AdBottomDownLoadMananger.getInstance().initBtn(adModel,view);
        }
    }

}
