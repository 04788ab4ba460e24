/*
 * Loads ads for the community home and block pages and mixes the waterfall ads into a list
 * adapter. initAdapter builds the wrapping adapter, gives it a delegate and keeps it in a field.
 * Both load methods use that field, so initAdapter must run before either of them. Each load
 * stores the config on the adapter and asks CRController to check the inventory statistic for the
 * page's beside position. It then fetches through CommonManager.getAdNews, groups the result by
 * position id and hands the waterfall list to the adapter.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.adapter.AdWrapBaseMultiItemQuickAdapter;
import com.quavolix.crsdk.delegate.CommnunityHomeQuickAdapterDelegate;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.AdConverUtil;

import java.util.HashMap;
import java.util.List;

public class CommunityHomeManager {
    /**
     * The wrapping adapter shared by both load methods; it is null until initAdapter runs.
     */
    AdWrapBaseMultiItemQuickAdapter mAdWrapBaseMultiItemQuickAdapter;

    /**
     * Wraps the caller's adapter in a new ad-aware adapter, links a delegate built on that same
     * wrapper, and returns it; each call replaces the wrapper that the load methods write into.
     */
    public AdWrapBaseMultiItemQuickAdapter initAdapter(Context context, BaseQuickAdapter quickAdapter){
        mAdWrapBaseMultiItemQuickAdapter = new AdWrapBaseMultiItemQuickAdapter(context, quickAdapter);
        CommnunityHomeQuickAdapterDelegate delegate = new CommnunityHomeQuickAdapterDelegate(context, mAdWrapBaseMultiItemQuickAdapter);
        mAdWrapBaseMultiItemQuickAdapter.setAdQuickAdapterDelegate(delegate);
        return mAdWrapBaseMultiItemQuickAdapter;
    }

    public void loadAdData(final CRRequestConfig config, final NetCallBack<List<CRModel>> callBack) {
        mAdWrapBaseMultiItemQuickAdapter.setAdConfig(config);
        // config is read here for the forum id and the local key, so it must be non-null. The
        // position is the beside slot with ordinal "1" on the community home page.
        CRPositionModel model =
                CRPositionModel.newBuilder().withPage_id(CR_ID.COMUNITY_HOME.value())
                        .withPos_id(CR_ID.COMUNITY_HOME_BESIDE.value()).withForum_id(config.getForum_id())
                        .withOrdinal("1").withlocalKey(config.getLocalKucunKey()).build();
        CRController.getInstance().handleCheckNeedToPostKucunStatics(model);
        CommonManager.getAdNews(config, new NetCallBack<List<CRModel>>() {

            @Override
            public void onSuccess(Response<List<CRModel>> response) {
                if (response.isSuccess()) {
                    // adMergeMap groups the returned ads by position id; a position missing from
                    // the map yields null, which setInsertData receives as is.
                    HashMap<Integer, List<CRModel>> map= AdConverUtil.adMergeMap(response.data);
                    List<CRModel> walterFlowList = map.get(CR_ID.COMUNITY_HOME_WALTER_FLOW.value());
                    mAdWrapBaseMultiItemQuickAdapter.setInsertData(walterFlowList);
                    List<CRModel> besideList = map.get(CR_ID.COMUNITY_HOME_BESIDE.value());
                    // Only the first beside ad is shown, through a new BesideCRManager bound to
                    // the config's activity; with no beside ad, any view left in the beside
                    // container by an earlier load is removed.
                    if (config != null && config.getActivity() != null) {
                        if (besideList != null && besideList.size() > 0) {
                            BesideCRManager besideCRManager = new BesideCRManager(config.getActivity());
                            besideCRManager.handleAD(besideList.get(0),config);
                        } else {
                            //清空旁边广告 若原有广告则移除
                            if (config.getBesideADViewGroup() != null && config.getBesideADViewGroup().getChildCount() > 0) {
                                config.getBesideADViewGroup().removeAllViews();
                            }
                        }
                    }
                } else {
                    // A response that is not a success clears the waterfall ads and empties the
                    // beside container.
                    mAdWrapBaseMultiItemQuickAdapter.setInsertData(null);
                    //清空旁边广告 若原有广告则移除
                    if (config != null
                            && config.getBesideADViewGroup() != null
                            && config.getBesideADViewGroup().getChildCount() > 0) {
                        config.getBesideADViewGroup().removeAllViews();
                    }
                }
                // The caller gets the raw response in both branches, so it must check isSuccess
                // itself.
                if (callBack != null) {
                    callBack.onSuccess(response);
                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // On a network failure only the waterfall ads are cleared before the status code
                // and message are forwarded.
                mAdWrapBaseMultiItemQuickAdapter.setInsertData(null);
                if (callBack != null) {
                    callBack.onFailure(statusCode, msg);
                }
            }
        });
    }

    /**
     * Same flow as loadAdData for the block page, but beside ads are not handled here. The whole
     * position map goes to onComplete so the listener can use the other positions, and every
     * failure reaches onFail with an empty message.
     */
    public void loadBlockAdData(final CRRequestConfig config, final OnCrListener callBack) {
        mAdWrapBaseMultiItemQuickAdapter.setAdConfig(config);
        CRPositionModel model =
                CRPositionModel.newBuilder().withPage_id(CR_ID.BLOCK_HOME.value())
                        .withPos_id(CR_ID.BLOCK_BESIDE.value()).withForum_id(config.getForum_id())
                        .withOrdinal("1").withlocalKey(config.getLocalKucunKey()).build();
        CRController.getInstance().handleCheckNeedToPostKucunStatics(model);
        CommonManager.getAdNews(config, new NetCallBack<List<CRModel>>() {

            @Override
            public void onSuccess(Response<List<CRModel>> response) {
                if (response.isSuccess()) {
                    HashMap<Integer, List<CRModel>> map= AdConverUtil.adMergeMap(response.data);
                    List<CRModel> walterFlowList = map.get(CR_ID.BLOCK_WALTER_FLOW.value());
                    mAdWrapBaseMultiItemQuickAdapter.setInsertData(walterFlowList);
                    if(callBack != null){
                        callBack.onComplete(map);
                    }
                } else {
                    mAdWrapBaseMultiItemQuickAdapter.setInsertData(null);
                    if(callBack != null){
                        callBack.onFail("");
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                mAdWrapBaseMultiItemQuickAdapter.setInsertData(null);
                if(callBack != null){
                    callBack.onFail("");
                }
            }
        });
    }
}
