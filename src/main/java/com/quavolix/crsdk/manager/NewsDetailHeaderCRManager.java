package com.quavolix.crsdk.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.NewsDetailHeaderCRView;
import com.quavolix.crsdk.view.model.CRDataModel;

import java.util.List;

/**
 * 新闻详情顶部banner广告: the first ad as the header view in the page's ad container; closing it empties the container.
 */
public class NewsDetailHeaderCRManager extends BaseManager {

    public NewsDetailHeaderCRManager(Context context) {
        super(context);
    }

    public void handleAllHeaderAD(List<CRModel> list, CRRequestConfig crRequestConfig) {
        final ViewGroup container = crRequestConfig.getBannerViewGruop();
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (list.isEmpty()) {
            return;
        }
        CRModel crModel = list.get(0);
        NewsDetailHeaderCRView view = new NewsDetailHeaderCRView(mContext);
        view.show(crRequestConfig, new CRDataModel(crModel, crModel.ordinal == null ? 0 : crModel.ordinal), new OnCRRemoveListener() {
            @Override
            public void onRemoveAD(int position) {
                container.removeAllViews();
            }
        });
        container.addView(view.getView());
        CRController.getInstance().postStatics(crModel, ACTION.SHOW);
    }
}
