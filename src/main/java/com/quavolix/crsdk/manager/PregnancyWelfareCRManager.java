package com.quavolix.crsdk.manager;

import android.content.Context;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.PregnancyWelfareCRView;

import java.util.List;

/**
 * 孕妇福利: fills the welfare ad view with the page's ads and hands it to the page's listener.
 */
public class PregnancyWelfareCRManager extends BaseManager {

    public PregnancyWelfareCRManager(Context context) {
        super(context);
    }

    public void handlePWelfareAD(List<CRModel> list, CRRequestConfig crRequestConfig) {
        if (!crRequestConfig.isEnablePWelfareAD() || crRequestConfig.getOnPWelfareViewLoadListener() == null) {
            return;
        }
        PregnancyWelfareCRView view = new PregnancyWelfareCRView(mContext, crRequestConfig);
        view.fillViewByMyAD(list);
        crRequestConfig.getOnPWelfareViewLoadListener().onPWelfareViewLoadOver(view.getView());
    }
}
