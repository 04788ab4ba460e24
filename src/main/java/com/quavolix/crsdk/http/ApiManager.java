/*
 * Builds the request for each ad, statistics, trial and location call and hands it to the
 * NetManager singleton, so ApiManager keeps no per-request state; its only field is the filter
 * chain created in initialize. Parameters arrive in one of three forms: string maps, JSON objects
 * or arrays assembled field by field from CRModel or CRPositionModel, or JSON strings the caller
 * has already built. Calls whose reply is wrapped in Response go through startRequest. Older
 * endpoints use startOldRequest or startOldJsonRequest with a TypeReference for the bare payload.
 * Statistics posts use startWithoutParse with a ready HttpRequest. initialize sets up NetManager
 * and creates the filter chain.
 */
package com.quavolix.crsdk.http;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.filter.AdFilterChain;
import com.quavolix.crsdk.manager.CRManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CRShowPeriodModel;
import com.quavolix.crsdk.model.CRSource;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.CityInfo;
import com.quavolix.crsdk.model.CrsModel;
import com.quavolix.crsdk.model.EvaluationCoreModel;
import com.quavolix.crsdk.model.OnlyouInfo;
import com.quavolix.crsdk.model.StatRequestParams;
import com.quavolix.crsdk.model.TryRequestParams;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.common.AppInfo;
import com.oblatia.framework.http.UrlMatcher;
import com.oblatia.sdk.common.http.JsonArrayRequestBody;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiManager {
    public final static String TAG = "ad_sdk";
    /**
     * Static, so one chain is shared by every caller; it is null until initialize runs and is
     * replaced on each later call.
     */
    private static AdFilterChain mFilterChain;

    /**
     * Each call invokes NetManager's initialize again and swaps in a new filter chain.
     */
    public static void initialize() {
        NetManager.Instance().initialize();
        mFilterChain = new AdFilterChain();
    }

    /**
     * The TypeReference here describes the whole Response<T> envelope, while the old-style
     * variants below take a TypeReference for the payload type alone.
     */
    private static<T> void startRequest(API api, int method, Map<String, String> params, TypeReference<Response<T>> ref, NetCallBack<T> callBack) {
        NetManager.Instance().startRequest(api ,method , params ,ref,callBack);
    }

    /**
     * Old-style endpoints take a HashMap of string parameters plus an explicit method code, and
     * both are passed through unchanged.
     */
    private static<T> void startOldRequest(API api, int method, HashMap<String, String> map, TypeReference<T> ref, NetCallBack<T> callBack) {
        NetManager.Instance().startOldRequest(api ,method , map ,ref,callBack);
    }

    /**
     * Sends an HttpRequest whose body the caller has already serialized, and no TypeReference is
     * given. Callers in this class pass String callbacks or null.
     */
    private static<T> void startWithoutParse(API api, HttpRequest httpRequest, NetCallBack<T> callBack) {
        NetManager.Instance().startWithoutParse(api ,httpRequest ,callBack);
    }

    /**
     * Same as startOldRequest, except the body is a raw JSON string instead of a parameter map.
     */
    private static<T> void startOldJsonRequest(API api, int method, String json, TypeReference<T> ref, NetCallBack<T> callBack) {
        NetManager.Instance().startOldJsonRequest(api ,method , json ,ref,callBack);
    }


    /**
     * Shorthand that fixes the method code to 0 for the envelope-style calls.
     */
    private static<T> void startRequest(API api, Map<String, String> params, TypeReference<Response<T>> ref, NetCallBack<T> callBack) {
        startRequest(api ,0 , params ,ref,callBack);
    }

    /**
     * 只能你首页数据
     */
    public static void onlyouIndex(NetCallBack<OnlyouInfo> callBack) {
        startRequest(API.ONLY_YOU_INDEX ,null , new TypeReference<Response<OnlyouInfo>>(){} ,callBack);
    }

    /**
     * 只能你首页数据统计
     */
    public static void onlyouStat(String action, int source, NetCallBack<String> callBack) {
        // Delegates with imgIdx 0, which the four-argument overload leaves out of the request.
        onlyouStat(action, source, 0, callBack);
    }

    /**
     * 只能你首页数据统计
     */
    public static void onlyouStat(String action, int source, int imgIdx, NetCallBack<String> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("source", String.valueOf(source));
        // Only positive indexes are sent. For example, imgIdx 2 adds imgIdx=2, while 0 or a
        // negative value sends only action and source.
        if (imgIdx > 0) {
            params.put("imgIdx", String.valueOf(imgIdx));
        }
        startRequest(API.ONLY_YOU_STAT ,params , new TypeReference<Response<String>>(){} ,callBack);
    }

    /**
     * 获取运营广告数据
     *
     * @deprecated 使用 {@link #getAd(CRRequestConfig, NetCallBack)}
     */
    @Deprecated
    public static void getAd(CRRequestConfig configModel
            , OnCrListener listener) {
        HashMap<String, String> params = ParamsBuilder.GetAdParamsFactory
                .newInstance(configModel).build();
        // The anonymous callback only writes log lines, one each for a successful Response, an
        // unsuccessful Response and a transport failure.
        startOldRequest(API.AD_GET ,0 ,params , new TypeReference<List<CRModel>>(){} , new NetCallBack<List<CRModel>>(){
            @Override
            public void onSuccess(Response<List<CRModel>> adModels) {
                if (adModels.isSuccess()) {
                    Logger.log(TAG, "........success...");
                } else {
                    Logger.log(TAG, "........failure...");
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.log(TAG, "........onFailure...");
            }
        });
    }

    /**
     * Builds the same parameters as the deprecated overload through
     * ParamsBuilder.GetAdParamsFactory, but the parsed list is delivered to the caller's callback.
     */
    public static void getAd(CRRequestConfig configModel, NetCallBack<List<CRModel>> callBack) {
        HashMap<String, String> params = ParamsBuilder.GetAdParamsFactory
                .newInstance(configModel).build();
        startOldRequest(API.AD_GET ,0 ,params , new TypeReference<List<CRModel>>(){} ,callBack);
    }

    /**
     * 获取曝光统计列表
     */
    public static void stockStatistics(NetCallBack<List<CRPositionModel>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // app_id from AppInfo is the only parameter sent.
        params.put("app_id", String.valueOf(AppInfo.getAppId()));
        startOldRequest(API.AD_LIST_FOR_STATICS ,0 ,params , new TypeReference<List<CRPositionModel>>(){} ,callBack);
    }

    /**
     * 获取广告规则信息
     */
    public static void adValidate(NetCallBack<CRRule> callBack) {
        // No parameter map is sent, and the reply is parsed directly into a CRRule.
        startOldRequest(API.AD_VALIDATE ,0 ,null , new TypeReference<CRRule>(){} ,callBack);
    }

    /**
     * SDK 配置信息
     */
    public static void adConfig(NetCallBack<CRConfigModel> callBack) {
        startOldRequest(API.AD_GET_CONFIG ,0 ,null , new TypeReference<CRConfigModel>(){} ,callBack);
    }

    /**
     * 广告出列逻辑 (真实进入视图区理解为广告出列)
     */
    public static void postKucun(List<CRPositionModel> statics, NetCallBack<String> callBack) {
        JSONArray array = new JSONArray();
        try {
            // A null or empty list still posts, with an empty JSON array as the body.
            if (statics != null && statics.size() > 0) {
                for (CRPositionModel model : statics) {
                    JSONObject json = new JSONObject();
                    json.put("app_id", String.valueOf(AppInfo.getAppId()));
                    json.put("page_id", model.getPage_id());
                    json.put("pos_id", model.getPos_id());
                    String ordinal = model.getOrdinal();
                    // ordinal is always sent as an integer, and empty or non-numeric strings
                    // become 0. For example, "3" sends 3 and "x3" sends 0.
                    if (StringUtils.isEmpty(ordinal)) {
                        json.put("ordinal", 0);
                    } else {
                        try {
                            json.put("ordinal", Integer.valueOf(ordinal));
                        } catch (NumberFormatException e) {
                            json.put("ordinal", 0);
                        }
                    }
                    // Items of style type 3 also carry news_cid and a news_ordinal shifted up by
                    // one, both as strings here. For example, news_ordinal 0 is sent as "1".
                    if (model.styleType == 3) {
                        json.put("news_cid", "" + model.news_cid);
                        json.put("news_ordinal", "" + (model.news_ordinal + 1));
                    }
                    json.put("forum_id", model.getForum_id());
                    json.put("iswake", model.getIs_awake());
                    json.put("ismini", model.getIsmini());

                    // news_source is added only when ViewUtil recognises page_id as a news detail
                    // page.
                    if (ViewUtil.isNewsDetailID(model.getPage_id()))// 只有新闻详情页才传新闻类型
                    json.put("news_source", model.getNewsSource());

                    array.put(json);
                }
            }

            // Posts the serialized array with method code 2. If anything above throws, the
            // exception is only printed, no request is sent and the callback is not invoked.
            startOldJsonRequest(API.AD_KUCUN_STATICS , 2 , array.toString() , new TypeReference<String>(){} ,callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 管理后台广告被关闭指令
     *
     * @param list 成功get的广告
     */
    public static void postCloseAD(List<CRModel> list, NetCallBack<String> callBack) {
        try {
            JSONArray array = new JSONArray();
            // A null list skips the loop and posts an empty array.
            if (list != null)
                for (CRModel model : list) {
                    JSONObject json = new JSONObject();
                    // ids and ad_id both carry model.id.
                    json.put("ids", model.id);
                    json.put("posid", model.position);
                    json.put("ad_id", model.id);
                    json.put("forum_id", model.forum_id);
                    json.put("topic_id", model.topic_id);
                    int news_id = model.getNews_id();
                    if (news_id != -1) {
                        json.put("news_id", news_id);
                    }
                    int cat_id = model.getCat_id();
                    if (cat_id != -1) {
                        json.put("cat_id", cat_id);
                    }
                    // sort is the ordinal recomputed by CRManager. For the five home and
                    // feed-follow positions tested below, the reported ordinal is oldOrdinal
                    // instead, while real_ordinal is always sort.
                    int sort = CRManager.getOriginalOridinal(model);
                    if ((model.position == CR_ID.HOME.value()) || (model.position == (CR_ID.HOME_ITEM_FOLLOW.value())) || (model.position == (CR_ID.HOME_P_NEWS_TAB.value())) || (model.position == (CR_ID.HOME_P_NEWS_FOLLOW.value())) || (model.position == (CR_ID.COMUNITY_HOME_FEED_FOLLOW.value()))) {
                        json.put("ordinal", model.oldOrdinal);
                    } else {
                        json.put("ordinal", sort);
                    }
                    json.put("real_ordinal", sort);
                    if (!StringUtils.isEmpty(model.extraparam)) {
                        json.put("extraparam", model.extraparam);
                    }
                    json.put("action_sub", model.action_sub);
                    if (model.styleType == 3) {
                        json.put("news_cid", model.news_cid);
                        // Unlike postKucun, news_cid and news_ordinal are put without string
                        // conversion, though the ordinal is still shifted by one.
                        json.put("news_ordinal", model.news_ordinal + 1);
                    }
                    array.put(json);
                }

            // The array body is posted without response parsing. If building throws, nothing is
            // sent and the callback is not invoked.
            HttpRequest httpRequest = new JsonArrayRequestBody(array.toString(), null);
            startWithoutParse(API.AD_CLOSE, httpRequest, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 管理后台广告被关闭指令
     *
     * @param ad 当前操作的单条广告/自定义广告
     */
    @Deprecated
    public static void postCloseAD(CRModel ad, NetCallBack<String> callBack) {
        // Returns without calling back for entries marked isnotad, or when CRController reports
        // ads disabled.
        if (ad.isnotad) return;
        if (CRController.getInstance().isDisableAD()) return;//Disable ,sdk ad则不走关闭接口
        // The id rewrite is applied to a new CRModel built from ad. Only ids and ad_id are read
        // from that copy, and every other field is read from ad.
        CRModel model = new CRModel(ad);
        if (CRSource.isSDKSource(model.source)) {
            // SDK-sourced ads get an id made of source, planid and a fixed suffix joined by
            // dashes, e.g. source s and planid p give "s-p-abcd-efgh-hijk".
            model.setId(model.source + "-" + model.planid + "-abcd-efgh-hijk");
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("ids", String.valueOf(model.id));
            params.put("posid", String.valueOf(ad.position));
            params.put("ad_id", String.valueOf(model.id));
            params.put("forum_id", String.valueOf(ad.forum_id));
            params.put("topic_id", String.valueOf(ad.topic_id));
            int news_id = ad.getNews_id();
            if (news_id != -1) {
                params.put("news_id", String.valueOf(news_id));
            }
            int cat_id = ad.getCat_id();
            if (cat_id != -1) {
                params.put("cat_id", String.valueOf(cat_id));
            }
            int sort = CRManager.getOriginalOridinal(ad);
            // Same ordinal rule as the list overload: the five listed positions report oldOrdinal,
            // all others report the recomputed sort.
            if ((ad.position == CR_ID.HOME.value()) || (ad.position == (CR_ID.HOME_ITEM_FOLLOW.value())) || (ad.position == (CR_ID.HOME_P_NEWS_TAB.value())) || (ad.position == (CR_ID.HOME_P_NEWS_FOLLOW.value())) || (ad.position == (CR_ID.COMUNITY_HOME_FEED_FOLLOW.value()))) {
                params.put("ordinal", String.valueOf(ad.oldOrdinal));
            } else {
                params.put("ordinal", String.valueOf(sort));
            }
            params.put("real_ordinal", String.valueOf(sort));
            if (!StringUtils.isEmpty(ad.extraparam)) {
                params.put("extraparam", String.valueOf(ad.extraparam));
            }
            params.put("action_sub", "" + ad.action_sub);//第二动作
            if (ad.styleType == 3) {
                params.put("news_cid", "" + ad.news_cid);
                params.put("news_ordinal", "" + (ad.news_ordinal + 1));
            }
            // Sent with method code 1 as a parameter map, whereas the list overload posts a JSON
            // array body.
            startOldRequest(API.AD_CLOSE, 1, params, new TypeReference<String>(){}, callBack);

        } catch (Exception em) {
            em.printStackTrace();
        }
    }

    /**
     * 管理后台广告统计指令
     *
     * @param position    zone_id，小于 0 时不传
     * @param ad          当前操作的单条广告/自定义广告
     * @param action      统计动作
     * @param extraParams 自定义额外参数
     */
    public static void postStatics(int position, CRModel ad, Map<String, Object> extraParams, ACTION action, NetCallBack<String> callBack) {
        // A null ad is ignored without calling back.
        if (ad == null) return;
        try {
            JSONObject json = ParamsBuilder.getStaticsJson(ad, action, extraParams);
            // Negative positions leave zone_id out. For example, -1 omits it and 0 sends zone_id
            // 0.
            if (position >= 0) {
                json.put("zone_id", position);
            }
            HttpRequest httpRequest = new JsonRequestBody(json == null ? "" : json.toString(), null);
            startWithoutParse(API.AD_STATIC, httpRequest, callBack);
        } catch (Exception em) {
            em.printStackTrace();
        }
    }

    /**
     * 管理后台广告统计指令
     *
     * @param ad 当前操作的广告列表
     */
    public static void postStatics(List<CRModel> ad, ACTION action, NetCallBack<String> callBack) {
        try {
            // Null or empty lists send nothing. Entries for which ParamsBuilder returns null are
            // dropped, so the array can be shorter than the list.
            if (ad == null || ad.size() == 0) return;
            JSONArray array = new JSONArray();
            for(CRModel model :ad) {
                JSONObject requestJson = ParamsBuilder.getStaticsJson(model, action, null);
                if(requestJson != null) {
                    array.put(requestJson);
                }
            }
            HttpRequest httpRequest = new JsonArrayRequestBody(array.toString(), null);
            startWithoutParse(API.AD_STATIC, httpRequest, callBack);
        } catch (Exception em) {
            em.printStackTrace();
        }
    }

    /**
     * 管理后台-分享结果页统计
     */
    public static void postPageShareStatistics(String statics, NetCallBack<String> callBack) {
        // The caller supplies the finished JSON string, which is posted as-is with method code 1.
        startOldJsonRequest(API.AD_PAGE_SHARE_STATICS , 1 , statics , new TypeReference<String>(){} , callBack);
    }

    /**
     * 管理后台SDK广告统计
     *
     * @param ad                 sdk广告
     * @param action             统计动作
     * @param thirdStatisticsUrl sdk 统计返回
     * @param isuseful           是否有用 有用true 无用 false
     */
    public static void postSDKStatics(CRModel ad, ACTION action, String thirdStatisticsUrl, boolean isuseful, NetCallBack<String> callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("posid", ad.position);
            json.put("source", ad.source);
            json.put("action", action.value());
            json.put("iswake", ad.iswake);
            json.put("ad_id", ad.id);
            json.put("forum_id", ad.forum_id);
            // topic_id is sent as a string, while forum_id and ad_id keep the types of their
            // fields.
            json.put("topic_id", String.valueOf(ad.topic_id));
            int news_id = ad.getNews_id();
            if (news_id != -1) {
                json.put("news_id", news_id);
            }
            int cat_id = ad.getCat_id();
            if (cat_id != -1) {
                json.put("cat_id", cat_id);
            }
            // A missing request_time is written back onto the ad as "0" before sending, so this
            // call modifies the caller's ad.
            if (StringUtils.isEmpty(ad.request_time)) {
                ad.request_time = "0";
            }
            // third_response is included only when a non-empty statistics string was passed in.
            if (!StringUtils.isEmpty(thirdStatisticsUrl)) {
                json.put("third_response", thirdStatisticsUrl);
            }
            json.put("request_time", ad.request_time);
            json.put("expires", ad.expires);
            // ads is always present: the CrsModel list serialized through toJson, skipping entries
            // that return null, or an empty array when the list is null or empty.
            if (ad.ads != null && ad.ads.size() > 0) {
                JSONArray crsModels = new JSONArray();
            for (CrsModel model : ad.ads) {
                    JSONObject modelJson = model.toJson();
                    if (modelJson != null) {
                        crsModels.put(modelJson);
                    }
            }
                json.put("ads", crsModels);
            } else {
                json.put("ads", new JSONArray());
            }

            if (!StringUtils.isEmpty(ad.extraparam)) {
                json.put("extraparam", String.valueOf(ad.extraparam));
            }
            json.put("action_sub", "" + ad.action_sub);//第二动作
            // is_useful is sent as the string "1" or "0".
            json.put("is_useful", (isuseful ? "1" : "0"));

            HttpRequest httpRequest = new JsonRequestBody(json.toString(), null);
            startWithoutParse(API.AD_STATIC, httpRequest, callBack);
        } catch (Exception em) {
            em.printStackTrace();
        }
    }

    /**
     * 统计广告播放周期
     */
    public static void postADShowPeriod(CRShowPeriodModel showPeriodModel, NetCallBack<String> callBack) {
        // Always sends a one-element array, with each of the four values converted to a string.
        try {
            JSONArray request = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("position", "" + showPeriodModel.getPosition());//广告位
            json.put("ordinal", "" + showPeriodModel.getOrdinal());//广告位内 广告游标
            json.put("sequence", "" + showPeriodModel.getSequence());//序列
            json.put("time", "" + showPeriodModel.getTime());//时间
            request.put(json);
            HttpRequest httpRequest = new JsonArrayRequestBody(request.toString(), null);
            startWithoutParse(API.AD_SHOW_PERIOD_STATICS, httpRequest, callBack);
        } catch (Exception em) {
            em.printStackTrace();
        }
    }

    /**
     * 页面加载耗时
     */
    public static void postPageLoadStatistics(String json, NetCallBack<String> callBack) {
        HttpRequest httpRequest = new JsonRequestBody(json, null);
        startWithoutParse(API.AD_PAGE_LOAD_STATICS, httpRequest, callBack);
    }

    /**
     * 统计地址通用请求，非自有地址走三方请求
     */
    public static void startWithoutParse(String statisticsUrl, int type, NetCallBack<String> callBack) {
        // URLs that UrlMatcher does not match go through NetManager's third-party request path,
        // and matched URLs go through its regular path.
        if (!(UrlMatcher.getInstance()).matches(statisticsUrl)) {
            NetManager.Instance().requestThirdWithoutParse(statisticsUrl, callBack);
        }
        else{
            NetManager.Instance().requestWithoutParse(statisticsUrl, callBack);
        }
    }

    public static void postADPingFailed(CRModel ad, String url1, NetCallBack<String> callBack) {
        NetManager.Instance().postADPingFailed(ad, url1, callBack);
    }

    public static void postAppStartStatics(ACTION action, NetCallBack<String> callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // APP_START_FIRST sends iswake 1 and APP_START_SECOND sends iswake 2. Any other action
            // sends an empty parameter map.
            if (action == ACTION.APP_START_FIRST) {
                params.put("iswake","1");
           } else
            if (action == ACTION.APP_START_SECOND) {
                params.put("iswake","2");
            }
            startOldRequest(API.AD_START_STATICS, 0 ,params, new TypeReference<String>(){},callBack);
        } catch (Exception em) {
            em.printStackTrace();
        }
    }

    public static void postADGXBStatics(CRModel model, ACTION action, NetCallBack<String> callBack) {
        NetManager.Instance().postADGXBStatics(model ,action ,callBack);
    }

    /***
     * 试用
     */
    public static void requestTryFeeds(TryRequestParams params, NetCallBack<EvaluationCoreModel> callBack) {
        // Parameters come from TryRequestParams.getRequestParams, sent with method code 0 through
        // the shorthand.
        startRequest(API.TRY_FEEDS ,params.getRequestParams() ,new TypeReference<Response<EvaluationCoreModel>>(){} ,callBack);
    }

    public static void requestViewact(long id, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        // Passes a null callback, so the caller receives no result from this request.
        startRequest(API.TRY_VIEWACT ,params ,new TypeReference<Response<String>>(){} ,null);
    }

    /***
     * 批量统计
     */
    public static void postBatchStat(List<StatRequestParams> list) {
        // A null list posts an empty array, and each item adds whatever getRequestParams returns.
        // No callback is passed.
        JSONArray array = new JSONArray();
        if (list != null) {
            for (StatRequestParams item : list) {
                array.put(item.getRequestParams());
            }
        }
        HttpRequest httpRequest = new JsonArrayRequestBody(array.toString(), null);
        startWithoutParse(API.BATCH_STAT , httpRequest , null);
    }

    /**
     * 根据 IP 获取定位城市信息
     *
     * @param ua
     * @param callBack
     */
    public static void fetchLocation(String ua, NetCallBack<CityInfo> callBack, Callback callback) {
        Map<String, String> headers = new HashMap<>();
        // The User-Agent header is the given ua, or an empty string when ua is null or empty.
        headers.put("User-Agent", TextUtils.isEmpty(ua) ? "" : ua);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get()
                .url("http://ip.taobao.com/service/getIpInfo.php?ip=myip");
        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }
        // The request builder is handed to NetManager together with callBack and a
        // Response<CityInfo> type reference.
        NetManager.Instance().callOkHttp(requestBuilder, callBack ,new TypeReference<Response<CityInfo>>(){} ,null);
    }
}
