package com.quavolix.crsdk.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.NewsDetailRecommendCRView;

import java.util.List;

/**
 * 新闻详情推荐广告: one recommend row per ad, in the given order, put into the page's ad container.
 */
public class NewsDetailCRManager extends BaseManager {

    public NewsDetailCRManager(Context context) {
        super(context);
    }

    public void handleAllHeaderAD(List<CRModel> list, CRRequestConfig crRequestConfig) {
        ViewGroup container = crRequestConfig.getBannerViewGruop();
        if (container == null) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            NewsDetailRecommendCRView view = new NewsDetailRecommendCRView(mContext, crRequestConfig, crRequestConfig.getCr_id());
            view.show(list.get(i), i == list.size() - 1, i > 0, i == 0);
            container.addView(view.getView());
            CRController.getInstance().postStatics(list.get(i), ACTION.SHOW);
        }
    }
}
