/*
 * Requests the countdown ad for a tab video view and reports that view's ad stock once.
 * requestCountDownAd sends the request and feeds the first returned model into the view.
 * onComplete later builds the stock report from the same view, keyed by its hashCode just as the
 * request was.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.event.VideoTabEvent;
import com.quavolix.crsdk.model.CRBaseReqInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView;
import com.oblatia.framework.common.AppConfig;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class VideoCountDownManager extends BaseManager {

    public VideoCountDownManager(Context mContext) {
        super(mContext);
    }

    public void requestCountDownAd(Context context, final CR_ID cr_id, final CR_ID ad_pos, final AdVideoCountDownView adVideoCountDownView) {
        // Only app types up to 1 run any of this. First a tab event is posted, and the view's
        // cache is stored when it has a nonzero news id.
        if (AppConfig.getAppType() <= 1) {
            EventBus.getDefault().post(new VideoTabEvent(2, 0));
            if (adVideoCountDownView != null && adVideoCountDownView.getNewsId() != 0) {
                adVideoCountDownView.putCache();
            }
            if (adVideoCountDownView != null) {
                Logger.d("AdVideoCountDownView", adVideoCountDownView.getNewsId() + ".......>" + adVideoCountDownView.isShowed() + "....." +
                        ">" + adVideoCountDownView.isRequested());
            }
            // A request goes out only when the view has not shown or requested an ad and still
            // wants one.
            if (adVideoCountDownView != null && !adVideoCountDownView.isShowed() && !adVideoCountDownView.isRequested() && adVideoCountDownView.isGetAd()) {
                // The view's hashCode is the local stock key; onComplete uses the same value,
                // which ties the stock report to this request.
                CRBaseReqInfo crBaseReqInfo = CRBaseReqInfo.newBuilder().withCr_id(cr_id).withAd_pos(ad_pos).withLocalKucunKey(adVideoCountDownView.hashCode()).build();
                CRRequestConfig crRequestConfig = new CRRequestConfig(crBaseReqInfo);
                crRequestConfig.setRefereshCountDown(true);
                CRController.getInstance().requestQuavolixAD(crRequestConfig, new OnCrListener() {
                    @Override
                    public void onComplete(HashMap<Integer, List<CRModel>> crModelLists) {

                        List<CRModel> mlist = crModelLists.get(ad_pos.value());
                        // Requested is set only on a non-empty result for ad_pos, so an empty
                        // reply leaves the view free to request again; a failure turns ads off for
                        // the view instead.
                        if (mlist != null && mlist.size() > 0) {
                            adVideoCountDownView.setRequested(true);
                            adVideoCountDownView.initData(mlist.get(0));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        adVideoCountDownView.setCanShowAd(false);
                    }
                });
            }
        }
    }

    public void onComplete(AdVideoCountDownView adVideoCountDownView) {
        // Reports once per view: the upload flag is set after the post, and views that do not want
        // ads are skipped.
        if (adVideoCountDownView != null && !adVideoCountDownView.isUploadKuCun() && adVideoCountDownView.isGetAd()) {
            // The ordinal falls back to 0 when the view has no model.
            int order = 0;
            if (adVideoCountDownView.mCRModel != null) {
                order = adVideoCountDownView.mCRModel.ordinal;
            }
            CRPositionModel crPositionModel = CRPositionModel.newBuilder().withPage_id(adVideoCountDownView.getCr_id().value())
                                                            .withPos_id(adVideoCountDownView.getAd_pos().value())
                                                            .withlocalKey(adVideoCountDownView.hashCode())
                                                            .withOrdinal("" + order)
                                                            .build();
            crPositionModel.setSkipCache(true);//强制缓存未展示走不缓存策略
            CRController.getInstance().handleCheckNeedToPostKucunStatics(crPositionModel);
            adVideoCountDownView.setUploadKuCun(true);
        }
    }


}
