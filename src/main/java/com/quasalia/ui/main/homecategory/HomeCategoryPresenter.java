/*
 * Presenter for the home category screen that loads tabs, feeds, goods pages, recently visited
 * malls and an order banner module, parses the JSON replies and pushes the results into an
 * IHomeCategoryView. Tab data and feeds go through the model, while the recent-mall list calls
 * HttpClientUtil directly, and the search and sign-in bars are filled from values cached in
 * Session. The version field is shared between loadCategoryTabs calls so the view can tell a
 * changed tab set from an unchanged one, and resetVersion forces the next load to count as
 * changed. Most network loads check connectivity first and report failures through
 * view.refreshResult. handleEvent maps event-bus messages onto the matching reload.
 */
package com.quasalia.ui.main.homecategory;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.APlanBGImg;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.HyBridCategoryInfo;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.LatelyMallInfo;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.ui.main.iview.IHomeCategoryView;
import com.quasalia.ui.main.model.HomeCategoryModelImpl;
import com.quasalia.ui.main.model.IHomeCategoryModel;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.UmengEventTracker;
import com.braribex.entity.AdModule;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.syrora.entity.TabEntity;
import com.syrora.entity.TabListInfo;
import com.syrora.ordermodel.home.model.BannerOrderRoot;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryPresenter {
    /**
     * Mode values are passed to loadFeeds and back to the view: MODE_AD switches the request to
     * the ad category and ad key, and MODE_TIP adds the server's tip text to the feed update.
     */
    public static int MODE_NONE = 0;
    public static int MODE_LIST = 1;
    public static int MODE_TIP = 2;   //2:带显示tip说明
    public static int MODE_CATEGORY = 3;
    public static int MODE_SEARCH = 4;
    public static int MODE_AD = 5;   //5:广告模块

    private IHomeCategoryView view;
    private IHomeCategoryModel model;
    private Session session;
    /**
     * Stays null until the first tab load, then holds the version the server last returned, which
     * may itself be null.
     */
    private String version; //获取标签时使用
    private Activity activity;

    public HomeCategoryPresenter(IHomeCategoryView view, Activity activity){
        this.activity = activity;
        this.view = view;
        // The model is always created here rather than injected, and the Session singleton
        // supplies the cached bar data.
        model = new HomeCategoryModelImpl();

        session = Session.getInstance();
    }

    /**
     * 删除最近逛
     * @param type
     */
    public void deleteLatelyMall(final String type){
        model.postDeleteLatelyMalls(new RequestCallBack() {
            @Override
            public void onFail() {
                LogUtil.d("deleteLatelyMalls==>onFail");
            }

            @Override
            public void onSuccess(String result) {
                // Only a reply with rt == 1 clears the list, by passing a null list with the same
                // type; a failed request only logs.
                if (JsonUtil.isJson(result)) {
                    BaseEntry baseEntryBean = JsonUtil.parse(result, BaseEntry.class);
                    if (baseEntryBean != null && baseEntryBean.getRt() == 1) {
                        view.updateLatelyMallList(null, type);
                    }
                }
            }
        });
    }

    public void loadOrderModule(HashMap<String, Object> params){
        // Without a network the call returns quietly and the view is never told.
        if(!NetUtil.isNetworkAvailable(activity)){
            return;
        }
        model.fetchData(params,new RequestCallBack() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(String response) {
                // Parse errors are caught and printed, so a malformed reply leaves the order
                // module as it was.
                try {
                    if(EmptyCheckUtil.isNotEmpty(response)) {
                        if (JsonUtil.isJson(response)) {
                            BannerOrderRoot root = JsonUtil.parse(response, BannerOrderRoot.class);
                            if (root != null) {
                                if(view != null){
                                    view.updateOrderModule(root);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取搜索默认提示显示内容
     *
     * @return
     */
    public String getSearchHint() {
        return AppContextHolder.getApplication().getResources().getString(R.string.home_category_search_hint);
    }

    /**
     * 加载最近逛
     *
     * @param type
     */
    public void loadLatelyMall(final String type) {
        // An empty type skips the request, because the type is sent as the code parameter and
        // echoed back to the view.
        if (!TextFormatUtils.isNotEmpty(type)) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("code", type);

        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getLatelyMalls(),
                map,
                new ResponseCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        if (EmptyCheckUtil.isNotEmpty(response)) {
                            if (JsonUtil.isJson(response)) {
                                LatelyMallInfo latelyMallInfo = JsonUtil.parse(response, LatelyMallInfo.class);
                                if (latelyMallInfo != null) {
                                    if (view != null) {
                                        view.updateLatelyMallList(latelyMallInfo.getLatelyMallList(), type);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable errorException) {

                    }
                });

    }

    /**
     * 获取分区标签
     *
     * @param what
     */
    public void loadCategoryTabs(final int what) {
        // Here the view gets the network-failure result (0, 2), unlike loadOrderModule, which
        // gives no feedback.
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refreshResult(0, 2);//网络失败界面 type==2
            return;
        }

        // A null version is sent as an empty string, so fetchTabList always receives a non-null
        // value.
        if (!EmptyCheckUtil.isNotEmpty(version)) {
            version = "";
        }

        model.fetchTabList(version, new ResponseListener<TabListInfo>() {
            @Override
            public void onSuccess(TabListInfo response) {
                List<TabEntity> tabList = null;
                TabListInfo.TabListEntity tabListEntity;
                String tabVersion = null;
                String url = null;
                if (response != null) {
                    tabListEntity = response.getData();

                    if (tabListEntity != null) {
                        tabVersion = tabListEntity.getVersion();
                        tabList = tabListEntity.getDataList();
                        url = tabListEntity.getTipImgUrl();
                    }
                }

                boolean isRefresh = false;
                // With no stored version, or one that differs from the reply, the tabs count as
                // refreshed: stored "" becomes true, while stored "3" and reply "3" gives false. A
                // reply with no version also counts as a change.
                if (!EmptyCheckUtil.isNotEmpty(version) || !version.equals(tabVersion)) {
                    isRefresh = true;
                }

                // The stored version is overwritten even when the reply had no data, so it can
                // become null, and the next load then refreshes again.
                version = tabVersion;
                view.updateCategoryBar(what, tabList, isRefresh);

                // The new-user tip banner is only updated when the tab set changed, so an
                // unchanged reply leaves the current banner alone.
                if (isRefresh) {
                    view.updateNewUserTipBanner(url);
                }
            }

            @Override
            public void onFail(int what, String message) {
                view.refreshResult(0, 1);//没有更多数据了
            }
        });
    }


    /**
     * 获取顶部搜索栏数据
     */
    public void loadSearchBar() {
        try {
            // Reads only the cached session data, with no request, so an absent entry leaves the
            // search bar unchanged.
            TopSearchEntity topSearchEntity = TypeConvertUtil.safeTypeConvert(session.getHomeTopSearchData(), TopSearchEntity.class);
            if (topSearchEntity != null) {
                String searchHint;
                if (EmptyCheckUtil.isNotEmpty(topSearchEntity.getContent630())) {
                    searchHint = topSearchEntity.getContent630();
                } else {
                    // An empty server hint falls back to the string resource from getSearchHint.
                    searchHint = getSearchHint();
                }
                APlanBGImg searchBGImg = topSearchEntity.getSearchBGImg704();
                String leftSearchImgUrl = null, rightSearchImgUrl = null, searchBarLightImgUrl = null;
                if (searchBGImg != null) {
                    leftSearchImgUrl = searchBGImg.getAndroidBigImg();
                    rightSearchImgUrl = searchBGImg.getSmallImg();
                    searchBarLightImgUrl = searchBGImg.getTitleImg();
                }
                // The default search content comes from Session, separately from the parsed
                // entity.
                view.updateSearchUI(session.getDefaultSearchContent(), searchHint, leftSearchImgUrl, rightSearchImgUrl, searchBarLightImgUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取签到栏数据
     */
    public void loadSignInBar() {
        String imgUrl = session.getSignInImg();
        String url = session.getSignInLink();
        // The values are pushed as stored in Session, with no check for empty strings.
        int settingType = session.getSignInSettingType();

        if (view != null) {
            view.updateSignInUI(imgUrl, session.getSignInImgWidth(), session.getSignInImgHeight(), url, settingType);
        }
    }

    /**
     * 刷新分区列表
     * @param mode
     * @param title
     * @param id
     */
    public void loadFeeds(final int mode, final String title, String id, String dayType, final String adKey){
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refreshResult(0, 2);//网络失败界面 type==2
            return;
        }

        // An empty category id is reported as no more data without sending a request.
        if(!EmptyCheckUtil.isNotEmpty(id)){
            view.refreshResult(0, 1);//没有更多数据了
            return;
        }

        // The ad key is only sent in ad mode: mode 5 with adKey "k" sends "k", while mode 1 with
        // adKey "k" sends "".
        final String retAdKey = TextFormatUtils.isNotEmpty(adKey) && HomeCategoryPresenter.MODE_AD == mode ? adKey : "";
        final String oldDyType = !TextFormatUtils.isNotEmpty(dayType) ? "" : dayType; //昨日，今日标识
        // The first argument is 1 only in ad mode, and loadCategoryGoods always passes 0; this
        // call always asks for page 1 with an empty title.
        final int oldcategory = mode == MODE_AD ? 1 : 0;
        model.fetchCategoryList(oldcategory, id, "", oldDyType, 1, retAdKey, new RequestCallBack() {
            @Override
            public void onFail() {
                view.refreshResult(0, 1);//没有更多数据了
            }

            @Override
            public void onSuccess(String response) {
                if (EmptyCheckUtil.isNotEmpty(response) && JsonUtil.isJson(response)) {
                    HyBridCategoryInfo hyBridCategoryInfo = JsonUtil.parse(response, HyBridCategoryInfo.class);
                    if (hyBridCategoryInfo != null && hyBridCategoryInfo.getRt() == 1) {
                        // isUsePlan is true only when the caller gave an ad key and the server
                        // echoed the same key, whatever the mode.
                        boolean isUsePlan = false;
                        if (TextFormatUtils.isNotEmpty(adKey)) {
                            String keyServer = hyBridCategoryInfo.getAdKey();
                            if (adKey.equals(keyServer)) {
                                isUsePlan = true;
                            }
                        }
                        // In ad mode the view receives the server's key, and in other modes it
                        // gets back the caller's key unchanged.
                        String newAdkey = mode == MODE_AD ? hyBridCategoryInfo.getAdKey() : adKey;
                        // Every successful feed or goods reply overwrites these application-wide
                        // flags, so the last reply wins.
                        QuasaliaApplication.getInstance().setBindTbId(hyBridCategoryInfo.isBindTbId());
                        QuasaliaApplication.getInstance().setIsSuperUser(hyBridCategoryInfo.isSuperUser());
                        QuasaliaApplication.getInstance().setUseFhRelation(hyBridCategoryInfo.isUseFhRelation());

                        view.updateLatelyMallList(hyBridCategoryInfo.getLatelyMallList(), title);
                        List<AdModule> adModuleList = hyBridCategoryInfo.getAdvertisement();

                        view.updateFeedsAd(mode, adModuleList, title, isUsePlan, newAdkey);
                        // Ad mode stops after the ad update, so the goods list is only replaced in
                        // the other modes, always as page 1.
                        if (mode != MODE_AD) {
                            ArrayList<HyBridRecommand> hybirdrecommand = hyBridCategoryInfo.getCateGoryGoods();
                            String tipText = "";
                            if (mode == MODE_TIP) {
                                tipText = hyBridCategoryInfo.getTipText();
                            }
                            view.updateHybridFeedsList(mode, 1, hyBridCategoryInfo.getPageCount(), hybirdrecommand, title,hyBridCategoryInfo.getKey(),tipText,hyBridCategoryInfo);
                        }
                    } else {
                        view.refreshResult(0, 1);//没有更多数据了
                    }
                } else {
                    view.refreshResult(0, 1);//没有更多数据了
                }
            }
        });
    }

    /**
     * 刷新商品列表
     * @param cIDs
     * @param pageIndex
     * @param firstTitle
     * @param titleTitle
     */
    public void loadCategoryGoods(String cIDs, final int pageIndex, final String firstTitle, final String titleTitle){
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refreshResult(3, 2);//网络失败界面 type==2
            return;
        }
        // This is the paging call: mode 0, the category ids and first title, no day type, the
        // given page and no ad key.
        model.fetchCategoryList(0, cIDs,firstTitle,"", pageIndex, "", new RequestCallBack() {
            @Override
            public void onFail() {
                view.refreshResult(3, 1);//没有更多数据了
            }

            @Override
            public void onSuccess(String response) {
                if (EmptyCheckUtil.isNotEmpty(response) && JsonUtil.isJson(response)) {
                    // The load-more event is recorded for any JSON reply, before rt is checked.
                    UmengEventTracker.onLoadMore(activity, pageIndex);
                    HyBridCategoryInfo hyBridCategoryInfo = JsonUtil.parse(response, HyBridCategoryInfo.class);
                    if (hyBridCategoryInfo != null && hyBridCategoryInfo.getRt() == 1) {

                        QuasaliaApplication.getInstance().setBindTbId(hyBridCategoryInfo.isBindTbId());
                        QuasaliaApplication.getInstance().setIsSuperUser(hyBridCategoryInfo.isSuperUser());
                        QuasaliaApplication.getInstance().setUseFhRelation(hyBridCategoryInfo.isUseFhRelation());

                        ArrayList<HyBridRecommand> cateGoryGoods = hyBridCategoryInfo.getCateGoryGoods();
                        // firstTitle is passed in the key position and titleTitle as the title,
                        // with mode 0 and an empty tip.
                        view.updateHybridFeedsList(0, pageIndex, hyBridCategoryInfo.getPageCount(), cateGoryGoods, titleTitle,firstTitle,"",hyBridCategoryInfo);
                    } else {
                        view.refreshResult(3, 1);//没有更多数据了
                    }
                } else {
                    // An empty or non-JSON reply reports (2, 0), unlike the (3, 1) used for
                    // request failure or rt != 1.
                    view.refreshResult(2, 0);
                }
            }
        });
    }

    /**
     * 对商品刷新各种事件进行处理
     * @param msg
     * @return
     */
    public boolean handleEvent(@NonNull Map<String, Object> msg) {
        //刷新搜索栏
        if (msg.containsKey("event_bus_key_refresh_home_search")) {
            // Keys are tested in this order and the first match wins, and only the key's presence
            // matters, not its value.
            loadSearchBar();
            return true;
        }

        //返回顶部
        if (msg.containsKey("event_bus_key_go_to_top")){
            view.goToTop(true);
            return true;
        }

        //刷新签到
        if (msg.containsKey("event_bus_key_refresh_home_signIn")) {
            loadSignInBar();
            return true;
        }

        // false tells the caller that none of these events applied.
        return false;
    }

    public void resetVersion() {
        // Clearing the version makes the next loadCategoryTabs treat its reply as a changed tab
        // set.
        this.version = null;
    }
}
