/*
 * Loads ads for short-video screens in three ways. loadAdData requests SHORT_VIDEO page ads and
 * passes the first SHORT_VIDEO_DETAIL model to an AdShortVideoView. The list pair
 * initAdapter/loadAdFeedsShortVideo wraps a list adapter and inserts FEEDS_SHORT_VIDEO_ITEM models
 * into it. The pager pair initAdapter/loadAdShortVideoDetail wraps a FragmentStatePagerAdapter and
 * fills it through CommonManager.getAdNews. Each load depends on its initAdapter having run;
 * without it the config is not applied and results reach only the callback or are dropped.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.adapter.AdShortVideoAdapter;
import com.quavolix.crsdk.adapter.AdShortVideoDetailAdapter;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.view.AdShortVideoView;
import com.oblatia.framework.context.AppContextHolder;

import java.util.HashMap;
import java.util.List;

public class ShortViodeManager extends BaseManager {

    private static final String TAG = ShortViodeManager.class.getSimpleName();
    AdShortVideoDetailAdapter mAdShortVideoDetailAdapter;
    AdShortVideoAdapter mAdShortVideoAdapter;

    public ShortViodeManager(Context context) {
        super(context);
    }

    /**
     * Uses the application-wide context from AppContextHolder.
     */
    public ShortViodeManager() {
        super(AppContextHolder.getContext());
    }

    public void loadAdData(Fragment fragment, CRRequestConfig config, final AdShortVideoView adShortVideoView) {
        adShortVideoView.setTargetFragment(fragment);
        // Registers the page refresh under the config's local key before the request.
        CRController.getInstance().addPageRefresh(CR_ID.SHORT_VIDEO.value(), config.getLocalKucunKey());
        // Position model: page SHORT_VIDEO, position SHORT_VIDEO_DETAIL, ordinal "1", same local
        // key; it goes to handleCheckNeedToPostKucunStatics.
        CRPositionModel positionModel = CRPositionModel.newBuilder().withPage_id(CR_ID.SHORT_VIDEO.value()).withPos_id(CR_ID.SHORT_VIDEO_DETAIL.value()).withOrdinal("1").withlocalKey(config.getLocalKucunKey()).build();
        CRController.getInstance().handleCheckNeedToPostKucunStatics(positionModel);
        CRController.getInstance().requestQuavolixAD(config, new OnCrListener() {
            @Override
            public void onComplete(HashMap<Integer, List<CRModel>> mAdDataMap) {
                if (mAdDataMap.size() > 0) {
                    List<CRModel> crModelList = mAdDataMap.get(CR_ID.SHORT_VIDEO_DETAIL.value());
                    if (crModelList != null && crModelList.size() > 0) {
                        // Only the first detail model is shown; an absent or empty list leaves the
                        // view untouched.
                        adShortVideoView.initData(crModelList.get(0));
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    public AdShortVideoAdapter initAdapter(BaseAdapter baseAdapter, AbsListView absListView, int adShortWidth, int adShortHeigth) {
        this.mAdShortVideoAdapter = new AdShortVideoAdapter(absListView.getContext(), absListView, baseAdapter);
        this.mAdShortVideoAdapter.setItemHeigth(adShortHeigth);
        this.mAdShortVideoAdapter.setItemWidth(adShortWidth);
        return this.mAdShortVideoAdapter;
    }

    public void loadAdFeedsShortVideo(final CRRequestConfig config) {
        if (this.mAdShortVideoAdapter != null) {
            // The config is applied only if the list initAdapter ran first.
            this.mAdShortVideoAdapter.setAdConfig(config);
        }
        CRController.getInstance().requestQuavolixAD(config, new OnCrListener() {
            @Override
            public void onComplete(HashMap<Integer, List<CRModel>> data) {
                AdLogUtils.d(TAG, "...onComplete...." + data.toString());
                if (data == null || data.size() == 0) return;
                List<CRModel> dataModels = data.get(CR_ID.FEEDS_SHORT_VIDEO_ITEM.value());
                // Without an adapter or any feed models the response is dropped.
                if (mAdShortVideoAdapter == null || dataModels == null || !(dataModels.size() > 0)) {
                    return;
                }
                mAdShortVideoAdapter.setInsertData(dataModels);
            }

            @Override
            public void onFail(String msg) {
                AdLogUtils.d(TAG, "...onFail....");
            }
        });
    }


    public AdShortVideoDetailAdapter initAdapter(FragmentManager fragmentManager, ViewPager viewPager, FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        this.mAdShortVideoDetailAdapter = new AdShortVideoDetailAdapter(fragmentManager, viewPager, fragmentStatePagerAdapter);
        return this.mAdShortVideoDetailAdapter;
    }

    public void loadAdShortVideoDetail(CRRequestConfig config, final NetCallBack<List<CRModel>> callBack) {
        // The config is applied only if the pager initAdapter ran first.
        if (this.mAdShortVideoDetailAdapter != null) {
            this.mAdShortVideoDetailAdapter.setAdConfig(config);
        }
        CommonManager.getAdNews(config, new NetCallBack<List<CRModel>>() {
            @Override
            public void onSuccess(Response<List<CRModel>> data) {
                // With data, the adapter gets the ads and recomputes position offsets. It is
                // notified here only when no callback is given; otherwise the callback receives
                // the response after the data is set.
                if (data.data != null && data.data.size() != 0) {
                    AdLogUtils.d(TAG, "...onComplete...." + data.data.toString());
                    if (mAdShortVideoDetailAdapter != null) {
                        mAdShortVideoDetailAdapter.setAdvertData(data.data);
                        mAdShortVideoDetailAdapter.calcOrigPosOffset();
                        if (callBack == null) {
                            mAdShortVideoDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                } else {
                    // An empty response still reaches the callback, and the adapter is left
                    // unchanged.
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    // Failures go only to the callback; without one they are dropped.
                    callBack.onFailure(code, msg);
                }
            }
        });
    }
}
