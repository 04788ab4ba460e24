/*
 * Loads the mall lists for a store screen and pushes them to an IStoreFhView. loadRecommendMalls
 * first replays the cached mall list, then fetches recommended malls and, on success or when
 * offline, chains into the full mall fetch; the cached flag travels along so that network failures
 * leave cached content on screen. Successful results also update application-wide flags, the
 * session's group data and the mall cache, and rebuild a letter index headed by an arrow label.
 * refreshResultView gets 0 as its first argument from the recommended-mall path and 1 from the
 * full-list path. loadBanner is a separate request for one advertisement.
 */
package com.quasalia.ui.assistant.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.MallGroup;
import com.quasalia.entity.MallList;
import com.quasalia.entity.RecommendMalls;
import com.quasalia.ui.assistant.model.IStoreFhModel;
import com.quasalia.ui.assistant.model.StoreFhModelImpl;
import com.quasalia.ui.assistant.view.IStoreFhView;
import com.quasalia.utils.MallJumpUtil;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.entity.Mall;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class StoreFhBasePresenter {

    protected Activity activity;
    private IStoreFhModel model;
    private IStoreFhView view;
    protected Session session;
    /**
     * Reused index list, cleared and rebuilt on each updateLetterIndex call: arrowLabel first,
     * then one first code per non-null group.
     */
    private List<String> letterCodes;
    private MallJumpUtil tipHelper;
    /**
     * Resolved once from resources in the constructor so each rebuild of the index can reuse it.
     */
    private String arrowLabel;

    public StoreFhBasePresenter(@NonNull Activity context, @NonNull IStoreFhView view){
        this.activity = context;
        this.view = view;
        this.model = new StoreFhModelImpl();
        this.session = Session.getInstance();
        this.letterCodes = new ArrayList<>();
        this.tipHelper = new MallJumpUtil();
        this.arrowLabel = context.getResources().getString(R.string.native_save_money_assistant_arrow);
    }

    /**
     * 加载平台
     */
    private void loadOtherMalls(boolean hasCache){
          // hasCache comes from loadRecommendMalls: when the cache already filled the list, a
          // failed request returns without touching the view, so the cached malls stay visible.
          model.fetchFavoriteMalls(activity, new RequestCallBack() {
              @Override
              public void onSuccess(String data) {
                  // The raw JSON goes into the session before parsing, so even a response whose rt
                  // is not 1 replaces the session's group data; only rt == 1 updates the view, the
                  // application flags and the cache.
                  if (EmptyCheckUtil.isNotEmpty(data)){
                      Session.getInstance().setFavoriteMallsGroupData(data);
                      MallList mallList = JsonUtil.fromJson(data, MallList.class);
                      if (mallList != null){
                          int rt = mallList.getRt();
                          if (rt == 1){
                              QuasaliaApplication.getInstance().setBindTbId(mallList.isBindTbId());
                              QuasaliaApplication.getInstance().setUseFhRelation(mallList.isUseFhRelation());
                              updateLetterIndex(mallList.getResult());
                              view.updateOtherMallView(mallList.getResult(), 1, false);
                              view.refreshResultView(1,0);
                              // Stores the raw response through MallCacheDTOController, the same
                              // controller that loadCachedOtherMalls reads from.
                              MallCacheDTOController.setFHMallCacheData(data);
                          }else {
                              view.refreshResultView(1,0);
                          }
                      }else {
                          view.refreshResultView(1,0);
                      }
                  }else{
                      view.refreshResultView(1,0);
                  }
              }

              @Override
              public void onFail() {
                  if(hasCache){
                      return;
                  }
                  view.updateOtherMallView(null, 2, false);
                  // The second argument is 2 only when the network is down and 0 when it is up, so
                  // a server failure while online reports the same code as success.
                  if(!NetUtil.isNetworkAvailable(activity)){
                      view.refreshResultView(1,2);
                  }else{
                      view.refreshResultView(1,0);
                  }
              }
          });
    }

    private void updateLetterIndex(List<MallGroup> result){
        // A null result changes nothing and the view is not updated. For example, groups with
        // first codes A and B produce [arrowLabel, A, B].
        if (result != null){
            letterCodes.clear();
            letterCodes.add(arrowLabel);
            int size = result.size();
            for (int i = 0; i < size; i++){
                MallGroup mallGroup = result.get(i);
                if (mallGroup != null){
                    letterCodes.add(mallGroup.getFirstCode());
                }
            }
            view.updateLetterIndexView(letterCodes);
        }
    }

    /**
     * 加载平台缓存
     * @return true 表示加载平台成功 ; false表示加载平台失败
     */
    private boolean loadCachedOtherMalls(){
        // Returns true only when the cache is non-empty and parses into a non-empty result. A
        // parse exception is printed and swallowed, so a corrupt cache just yields false and the
        // network path proceeds.
        boolean flag = false;
        try {
            String data = MallCacheDTOController.getFhMallCahceData();
            if (EmptyCheckUtil.isNotEmpty(data)){
                MallList mallList = JsonUtil.fromJson(data, MallList.class);
                if (mallList != null && EmptyCheckUtil.isNotEmptyList(mallList.getResult())){
                    updateLetterIndex(mallList.getResult());
                    view.updateOtherMallView(mallList.getResult(), 1, true);
                    view.refreshResultView(1,0);
                    flag = true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return flag;
    }

    public void loadBanner(){
        // When offline nothing happens and the view is not told, unlike the mall loaders.
        if (NetUtil.isNetworkAvailable(activity)){
            RequestParams params = new RequestParams();
            params.put("key", "");
            params.put("positionKeys", "RebateTab");
            params.put("source", 2);
            params.put("category", 3);
            model.fetchHomeBanners(activity, params, new RequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    try{
                        HomeBanners homeBanners = JsonUtil.fromJson(data, HomeBanners.class);
                        // If rt is not 1, the view is left untouched. If rt is 1 but there is no
                        // usable first advertisement, the view gets null with status 1, which
                        // tells an empty banner apart from a failure (status 2).
                        if (homeBanners != null && homeBanners.getRt() == 1){
                            HomeBanner homeBanner = homeBanners.getResult();
                            if (homeBanner != null){
                                List<AdModule> advertisement = homeBanner.getAdvertisement();
                                if (advertisement != null && advertisement.size() != 0){
                                    // Only the first advertisement module is shown; any others are
                                    // ignored.
                                    AdModule adModule = advertisement.get(0);
                                    if (adModule != null){
                                        view.updateMallBannerView(adModule, 1);
                                        return;
                                    }
                                }
                            }
                            view.updateMallBannerView(null, 1);
                        }
                    }catch (Exception ex){
                        view.updateMallBannerView(null, 2);
                        CrashReporter.reportTryCatchException(activity, ex);
                    }
                }

                @Override
                public void onFail() {
                    view.updateMallBannerView(null, 2);
                }
            });
        }
    }

    /**
     * 加载推荐平台
     */
    public void loadRecommendMalls(){
        // The cache is read synchronously before any request, so cached malls appear immediately
        // and the flag decides how later failures behave.
        boolean cached = loadCachedOtherMalls();
        if (NetUtil.isNetworkAvailable(activity)){
            RequestParams params = new RequestParams();
            params.put("token", session.getToken());
            model.fetchRecommendMalls(activity, params, new RequestCallBack() {
                @Override
                public void onSuccess(String data) {
                    if (EmptyCheckUtil.isNotEmpty(data)){
                        RecommendMalls recommendMalls = JsonUtil.fromJson(data, RecommendMalls.class);
                        if (recommendMalls != null){
                            QuasaliaApplication.getInstance().setBindTbId(recommendMalls.isBindTbId());
                            QuasaliaApplication.getInstance().setUseFhRelation(recommendMalls.isUseFhRelation());
                            view.updateRecommendMallView(recommendMalls.getMalls(), 1);
                            view.refreshResultView(0,0);
                            // The full list is requested only after a recommended-mall response
                            // parses. Empty or unparsable data reports (0,1) and never calls
                            // loadOtherMalls.
                            loadOtherMalls(cached);
                        }else{
                            view.refreshResultView(0,1);
                        }
                    }else{
                        view.refreshResultView(0,1);
                    }
                }

                @Override
                public void onFail() {
                    // With a cache, the failure is silent and loadOtherMalls is not called, so the
                    // cached list is not refreshed on this attempt.
                    if(cached){
                        return;
                    }
                    view.updateRecommendMallView(null, 2);
                    view.refreshResultView(0,1);
                }
            });
        }else{
            // Offline, the recommended request is skipped and the full-list load runs directly
            // with the same cached flag.
            loadOtherMalls(cached);
        }
    }


    public void showTip(BottomTip tipResult, boolean isRecommend) {
        tipHelper.openMallWithPopup(activity, tipResult, true, isRecommend);
    }

    public void showMallTip(Mall mall){
        // Builds a BottomTip from the mall and always shows it as not recommended.
        showTip(MallJumpUtil.buildBottomTip(mall), false);
    }

}
