/*
 * Fetches the return page's remote data and pushes the results to an INativeTaoBaoFHView. Each
 * loader checks network availability, sends a GET through HttpClientUtil with a parameter map,
 * parses the JSON reply into an entity and calls a view method with a numeric status chosen by the
 * outcome. The shared Session singleton caches the raw hot-word response and supplies the stored
 * search-box text, which falls back to a string resource when it is empty.
 */
package com.quasalia.ui.taobaofh.presenter;

import android.app.Activity;
import android.net.Uri;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.HotWord;
import com.quasalia.ui.taobaofh.entity.TaoBaoFhHybridFeedListInfo;
import com.quasalia.ui.taobaofh.interfaces.INativeTaoBaoFHView;
import com.quasalia.utils.TextFormatUtils;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeTaoBaoFhPresenter {

    private Activity activity;
    private Session session;
    private INativeTaoBaoFHView view;

    public NativeTaoBaoFhPresenter(Activity activity, INativeTaoBaoFHView view) {
        this.activity = activity;
        // Session is captured once as a singleton and used both for the hot-word cache and for the
        // search-box text.
        this.session = Session.getInstance();
        this.view = view;
    }

    /**
     * 拉取顶部的banner广告
     */
    public void loadTopAd() {
        // With no network this method returns silently, so the view gets no updateTopAd call at
        // all, unlike loadHotWords, which reports status 3.
        if (NetUtil.isNetworkAvailable(activity)) {
            String url = QuasaliaApiUrls.getInstance().getHomeBanners();
            HashMap<String, Object> params = new HashMap<>();
            params.put("key", "");
            params.put("positionKeys", "taobaofanhuan");
            params.put("source", 2);
            params.put("category", 3);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    view.updateTopAd(null, 2);
                }

                @Override
                public void onSuccess(int i, String s) {
                    // A null body also produces no callback. Otherwise the view is told status 1
                    // with an ad, or status 2 with null.
                    if (null != s){
                        try {
                            HomeBanners mHomeBanners = JsonUtil.fromJson(s, HomeBanners.class);
                            if (null != mHomeBanners && mHomeBanners.getRt() == 1){
                                HomeBanner response = mHomeBanners.getResult();
                                if (response != null) {

                                    List<AdModule> adModuleList = response.getAdvertisement();
                                    if (adModuleList != null && adModuleList.size() != 0) {
                                        // Only the first advertisement is used: a list [A, B]
                                        // yields A with status 1. An empty list, a null first item
                                        // or an rt other than 1 falls through to status 2.
                                        AdModule topAdItem = adModuleList.get(0);
                                        if (topAdItem != null) {
                                            view.updateTopAd(topAdItem, 1);
                                            return;
                                        }
                                    }
                                }
                            }
                            view.updateTopAd(null, 2);
                        }catch (Exception ex){
                            view.updateTopAd(null, 2);
                            CrashReporter.reportTryCatchException(activity, ex);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取搜索提示词
     */
    public String getSearchHint(){
        return AppContextHolder.getApplication().getResources().getString(R.string.native_taobao_fh_hint);
    }

    /**
     * 加载热搜词
     */
    public void loadHotWords() {

        if (NetUtil.isNetworkAvailable(activity)) {
            String url = QuasaliaApiUrls.getInstance().getSearchHotWord();
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", 1);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    view.updateHotWords(null, 2);
                }

                @Override
                public void onSuccess(int i, String s) {
                    if (TextFormatUtils.isValidText(s)) {
                        LogUtil.d("saveUserInfo:" + s);
                        HotWord hotWords = JsonUtil.fromJson(s, HotWord.class);
                        // The raw response is cached in the session before rt is checked, so even
                        // a reply whose rt is not "1" replaces the stored hot words.
                        session.setSearchHotWord(s);
                        // Here rt is compared as the string "1". When it matches, a non-empty list
                        // is reported with status 1, and an empty or missing list still reports
                        // status 1 but with null.
                        if (null != hotWords && "1".equals(hotWords.getRt())) {
                            ArrayList<String> hotWord = hotWords.getResult();
                            if (null != hotWord && hotWord.size() > 0) {
                                view.updateHotWords(hotWord, 1);
                            }else{
                                view.updateHotWords(null, 1);
                            }
                            return;
                        }
                    }
                    // Reached when the body fails TextFormatUtils.isValidText or rt is anything
                    // other than "1". A request failure also reports 2, while no network reports
                    // 3.
                    view.updateHotWords(null, 2);
                }
            });

        }else{
            view.updateHotWords(null, 3);
        }
    }

    /**
     * 猜你喜欢列表
     */
    public void loadGuessLikeFeeds(final int pageIndex, final int pageSize, String versionKey){
        if (NetUtil.isNetworkAvailable(activity)){
            String url = QuasaliaApiUrls.getInstance().getTbGuessUserLike();
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);

            // The first page is requested without versionKey and later pages send it. For example,
            // page 1 with size 20 sends pageIndex=1 and pageSize=20, and page 2 also adds
            // versionKey.
            if (pageIndex > 1){
                params.put("versionKey", versionKey);
            }

            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    // A request failure reports refrushResult(3, 1), an empty, invalid or non-1
                    // reply reports (0, 1), and no network reports (0, 2).
                    view.refrushResult(3, 1);
                }

                @Override
                public void onSuccess(int i, String s) {
                    if (EmptyCheckUtil.isNotEmpty(s) && JsonUtil.isValidJson(s)){
                        TaoBaoFhHybridFeedListInfo responseTaoBaoFhFeedListInfo = JsonUtil.fromJson(s, TaoBaoFhHybridFeedListInfo.class);
                        if (null != responseTaoBaoFhFeedListInfo && responseTaoBaoFhFeedListInfo.getRt() == 1){
                            // pageIndex is passed back so the view can tell which page the data
                            // belongs to.
                            view.updateFeedsList(responseTaoBaoFhFeedListInfo, pageIndex, 1);
                        }else{
                            view.refrushResult(0, 1);
                        }
                    }else{
                        view.refrushResult(0, 1);
                    }
                }
            });
        }else{
            view.refrushResult(0, 2);
        }
    }

    /**
     * 记录搜索词
     */
    public void recordSearchWord(String keyWord){
        // Fire-and-forget: nothing is sent without a network or a valid keyword, the keyword is
        // URI-encoded first, and both callbacks ignore the reply.
        if (NetUtil.isNetworkAvailable(activity) && TextFormatUtils.isValidText(keyWord)){
            String url = QuasaliaApiUrls.getInstance().getGetSearchingWord();
            HashMap<String, Object> params = new HashMap<>();
            params.put("word", Uri.encode(keyWord));
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {

                }

                @Override
                public void onSuccess(int i, String s) {

                }
            });
        }
    }


    /**
     * 显示搜索框词语
     */
    public void showSearchHint(){
        String nativeTaobaoFhSearchContent = session.getNativeTaobaoFhSearchContent();
        // The stored search text is shown unless it is empty, in which case the resource hint from
        // getSearchHint is used instead.
        if (!EmptyCheckUtil.isNotEmpty(nativeTaobaoFhSearchContent)){
            nativeTaobaoFhSearchContent = getSearchHint();
        }
        view.updateSearchUI(nativeTaobaoFhSearchContent);
    }

}
