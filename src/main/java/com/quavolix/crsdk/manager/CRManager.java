/*
 * Talks to the ad server: it builds request parameters and bodies from config and model objects,
 * then sends them to endpoints named by API through the request helpers inherited from
 * FrameworkManager. Fetch methods such as requestAD, requestQuavolixADValidate,
 * requestQuavolixADConfig, requestADListForStatics and requestTryFeeds parse the response into
 * model types wrapped in HttpResult. Report methods such as the post methods, callTrackUrl and
 * requestViewact send JSON or map bodies and ignore the response body. The request methods catch
 * their own exceptions, so callers get an empty HttpResult, null, or nothing back instead of an
 * exception. The protocol data for every request comes from a helper built once from the
 * constructor's context, and that context is also used when building GXB tracking URLs.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.http.API;
import com.quavolix.crsdk.http.HttpProtocolHelper;
import com.quavolix.crsdk.http.ParamsBuilder;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRImageLoadInfo;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CRShowPeriodModel;
import com.quavolix.crsdk.model.CRValidateLog;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.model.CrsModel;
import com.quavolix.crsdk.model.EvaluationModel;
import com.quavolix.crsdk.model.StatRequestParams;
import com.quavolix.crsdk.model.TryRequestParams;
import com.quavolix.crsdk.util.GXBUtil;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonArrayRequestBody;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.MapRequestBody;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRManager extends FrameworkManager {
    /**
     * Built once in the constructor and never replaced; getHttpBizProtocol asks it to fill a
     * protocol on every call.
     */
    private HttpProtocolHelper httpProtocolHelper;
    /**
     * Kept for filling the protocol and for the URL replacement done in postADGXBStatics.
     */
    private Context mContext;

    /**
     * Returns whatever the helper fills from the stored context, so the protocol reflects that
     * context at the moment each request is made.
     */
    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return httpProtocolHelper.fillProtocol(mContext);
    }

    /**
     * Both fields are set from this one context, and no other code in the class assigns them.
     */
    public CRManager(Context context) {
        httpProtocolHelper = new HttpProtocolHelper(context);
        mContext = context;
    }

    /**
     * 获取广告数据
     */
    @Deprecated
    public HttpResult<List<CRModel>> requestAD(HttpConfig config, CRRequestConfig requestConfig) {
        // Returned untouched when ads are disabled or when building or sending throws, so callers
        // get the no-arg HttpResult rather than null.
        HttpResult<List<CRModel>> result = new HttpResult<List<CRModel>>();
        CRController crController = CRController.getInstance();
        // When the controller reports ads as disabled, no parameters are built and no request is
        // made.
        if (crController.isDisableAD()) {
            return result;
        }
        try {
            // A TreeMap keeps keys sorted, and a later put with the same key replaces the earlier
            // value. Several branches below depend on that for pos_id, news_id, news_cid,
            // news_source and fresh, where the last branch that applies decides the value sent.
            TreeMap<String, String> params = new TreeMap<>();
            int cr_id = requestConfig.getCr_id();
            params.put("pageid", String.valueOf(cr_id));
            // The four pos_id flags are checked in order: home topic, today suggestion, countdown,
            // video insert. If more than one is set, the last one wins, and the
            // HOME_VIDEO_TAB_LOGO branch further down can still replace it.
            if (requestConfig.isOnlyRefreshHomeTopic()) {
                params.put("pos_id", "" + CR_ID.PREGNANCY_HOME_TOPIC_ITEM.value());
            }
            if (requestConfig.isOnlyRefreshTodaySuggest()) {
                params.put("pos_id", "" + CR_ID.PREGNANCY_HOME_TODAY_SUGGESTION.value());
            }
            if (requestConfig.isRefereshCountDown()) {
                params.put("pos_id", "" + requestConfig.getAd_pos().value());
            }
            if (requestConfig.isEnableVideoTabInsert()) {
                params.put("pos_id", "" + requestConfig.getAd_pos().value());
            }
            params.put("fcatid", "" + requestConfig.getForum_category_id());
            params.put("forum_id", "" + requestConfig.getForum_id());
            params.put("topic_id", "" + requestConfig.getTopic_id());
            int news_id = requestConfig.getNews_id();
            // A news id of -1 means none, and the key is left out; any other value, including 0,
            // is sent.
            if (news_id != -1) {
                params.put("news_id", String.valueOf(news_id));
            }
            int cat_id = requestConfig.getCat_id();
            if (cat_id != -1) {
                params.put("cat_id", String.valueOf(cat_id));
            }

            String city_id = requestConfig.getCity_id();
            // The city id is skipped when it is null, empty, or exactly "0".
            if (!TextUtils.isEmpty(city_id) && !city_id.equals("0")) {
                params.put("city_id", city_id);
            }
            params.put("resolution", "" + requestConfig.getResolution());
            params.put("density", String.valueOf(requestConfig.getDensity()));

            params.put("mode", "" + com.oblatia.app.common.support.UserIdentifyHelper.getInstance().getUserIdentify(AppContextHolder.getContext()));
            // A style type of 0 sends none of these four keys. Any other value sends them, with
            // news_ordinal one higher than stored; an ordinal of 0 goes out as "1". The
            // image_shape value is fixed at "2".
            if (requestConfig.getStyleType() != 0) {
                params.put("pMode", "" + requestConfig.getStyleType());
                params.put("news_cid", "" + requestConfig.getNewsCid());

                params.put("news_ordinal", "" + (requestConfig.getNewsOrdinal() + 1));
                params.put("image_shape", "2");
            }
            params.put("push_idstr", requestConfig.getLastIds());

            if (requestConfig.isVideoTopic()) {
                params.put("is_video", "1");
            }

            // The news source is added only for pages ViewUtil treats as news detail, or for the
            // news detail header.
            if (ViewUtil.isNewsDetailID(cr_id) || cr_id == CR_ID.NEWS_DETAIL_HEADER.value()) { // 如果是新闻详情需要加上新闻来源
                params.put("news_source", "" + requestConfig.getNews_source());
            }
            // The "last" marker is sent only when appending ads to one of these feed pages.
            if (cr_id == CR_ID.HOME.value() || cr_id == CR_ID.HOME_P_NEWS.value() || cr_id == CR_ID.BLOCK_HOME.value()
                    || cr_id == CR_ID.TAB_VIDEO.value() || cr_id == CR_ID.FEEDS_SEE_TO_SEE.value()) {
                if (requestConfig.isAppendAD()) {
                    params.put("last", "" + requestConfig.getLast());
                }
            }
            if (cr_id == CR_ID.PREGNANCY_HOME.value()) {
                if (requestConfig.getPregday() > 0) {
                    params.put("preg_day", "" + requestConfig.getPregday());
                }
                if (requestConfig.getBabyday() > 0) {
                    params.put("baby_day", "" + requestConfig.getBabyday());
                }
            }

            // "round" goes only with a non-append load, one above the stored round; round 2 is
            // sent as "3". This page list differs from the one above: BLOCK_HOME appears only
            // there, and COMUNITY_HOME only here.
            if (cr_id == CR_ID.HOME.value() || cr_id == CR_ID.HOME_P_NEWS.value() || cr_id == CR_ID.COMUNITY_HOME.value()
                    || cr_id == CR_ID.TAB_VIDEO.value() || cr_id == CR_ID.FEEDS_SEE_TO_SEE.value()) {
                if (requestConfig.isAppendAD() == false) {
                    params.put("round", "" + (requestConfig.getRound() + 1));
                }
            }

            if (requestConfig.isNeedTopicAD()) { // 话题详情需要请求广告
                params.put("best", "1");
            }

            if (requestConfig.isEnableMotherChangeAd()) {
                params.put("week", "" + requestConfig.getWeek());
            }

            // Both long-tail values use the key "fresh". When both are positive, the video value
            // replaces the topic value.
            if (requestConfig.getLong_tail_topic() > 0) {
                params.put("fresh", "" + requestConfig.getLong_tail_topic());
            }
            if (requestConfig.getVideo_long_tail() > 0) {
                params.put("fresh", "" + requestConfig.getVideo_long_tail());
            }
            //是否是待唤醒或由于唤醒打开的apk
            params.put("iswake", "" + requestConfig.getIswake());

            String searchKeyword = requestConfig.getSearchKeyword(); // 获取搜索关键字
            if (!TextUtils.isEmpty(searchKeyword)) {
                params.put("search_keyword", searchKeyword);
            }

            String cando = requestConfig.getCando();
            if (!TextUtils.isEmpty(cando)) {
                params.put("cando", cando);
            }
            // 如果是相关视频位请求
            CR_ID ad_pos = requestConfig.getAd_pos();
            // For recommend-item positions, news_id is written without the -1 check above, so it
            // is always present here and replaces any earlier value.
            if (ad_pos == CR_ID.NEWS_DETAIL_RECOMMEND_ITEM || ad_pos == CR_ID.VIDEO_NEWS_DETAIL_RECOMMEND_ITEM) {
                params.put("publisher_id", String.valueOf(requestConfig.getPublisherId()));
                params.put("from_vs", String.valueOf(requestConfig.isFromVS() ? 0 : 1));
                params.put("news_id", "" + requestConfig.getNews_id());
            }

            // 如果是首页视频tab栏目的logo广告
            if (ad_pos == CR_ID.HOME_VIDEO_TAB_LOGO) {
                params.put("publisher_id", String.valueOf(requestConfig.getPublisherId()));
                params.put("news_id", "" + requestConfig.getNews_id());
                params.put("news_cid", "" + requestConfig.getNews_cid());
                params.put("pos_id", "" + ad_pos.value());
                params.put("news_source", "" + requestConfig.getSource_type());
                params.put("from_vs", String.valueOf(requestConfig.isFromVS() ? 0 : 1));
            }
            // 定制标识
            String customFlag = requestConfig.getCustomFlag();
            if (!TextUtils.isEmpty(customFlag)) {
                params.put("custom_flag", customFlag);
            }

            // The ip, city id and location come from the shared controller, and each is added only
            // when present.
            String ip = crController.getIP();
            if (!TextUtils.isEmpty(ip)) {
                params.put("tb_ip", ip);
            }
            String tbCityID = crController.getCityID();
            if (!TextUtils.isEmpty(tbCityID)) {
                params.put("tb_city_id", tbCityID);
            }
            // gps_point is sent only when the location array has exactly two entries and the first
            // is non-empty. The two entries are joined with a comma in array order.
            if (crController.getLocation() != null && crController.getLocation().length == 2 && !TextUtils.isEmpty(crController.getLocation()[0])) {
                params.put("gps_point", crController.getLocation()[0] + "," + crController.getLocation()[1]);
            }

            // The splash resolution string is taken from AdSDK only for the welcome page id.
            if (cr_id == CR_ID.WELCOME.value()) {//开屏需要传分辨率给服务端
                params.put("ad_resolution", AdSDK.Instance().getSplashAdResolution());
            }

            // The params go as a map body to the AD_GET URL after UrlUtil conversion, and the
            // inherited helper parses the response array into CRModel items.
            MapRequestBody body = new MapRequestBody(params);
            return requestWithinParseJsonArray(config, UrlUtil.convertUrl(API.AD_GET), API.AD_GET.getMethod(), body, CRModel.class);
        } catch (Exception ex) {
            // Any exception is logged and control falls through to the empty result.
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }


    /**
     * 广告配置验证
     */
    public HttpResult<CRRule> requestQuavolixADValidate(HttpConfig config) {
        // Sends an empty map body and parses the response object into a CRRule. On any exception
        // the empty result created here is returned.
        HttpResult<CRRule> result = new HttpResult<CRRule>();
        try {
            MapRequestBody body = new MapRequestBody(new HashMap<>());
            return requestWithinParseJson(config, UrlUtil.convertUrl(API.AD_VALIDATE), API.AD_VALIDATE.getMethod(), body, CRRule.class);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 获取广告位配置
     */
    public HttpResult<CRConfigModel> requestQuavolixADConfig(HttpConfig config) {
        // Works the same way as the validate request, but against AD_GET_CONFIG and parsing into
        // CRConfigModel.
        HttpResult<CRConfigModel> result = new HttpResult<CRConfigModel>();
        try {
            MapRequestBody body = new MapRequestBody(new HashMap<>());
            return requestWithinParseJson(config, UrlUtil.convertUrl(API.AD_GET_CONFIG), API.AD_GET_CONFIG.getMethod(), body, CRConfigModel.class);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 上报APP启动统计
     */
    @Deprecated
    public HttpResult postAppStartStatics(HttpConfig config, ACTION action) {
        // Null is what the caller sees if building the body or sending it throws.
        HttpResult result = null;
        try {
            JSONObject params = new JSONObject();
            // APP_START_FIRST sends iswake 1 and APP_START_SECOND sends 2. Any other action sends
            // the empty object "{}".
            if (action == ACTION.APP_START_FIRST) {
                params.put("iswake", 1);
            } else if (action == ACTION.APP_START_SECOND) {
                params.put("iswake", 2);
            }
            JsonRequestBody body = new JsonRequestBody(params.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_START_STATICS), API.AD_START_STATICS.getMethod(), body);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 广告图片加载时间上传统计
     */
    public HttpResult postADImageLoadTime(HttpConfig config, CRImageLoadInfo info) {
        HttpResult result = null;
        try {
            // The four image load fields are copied into a single JSON object exactly as they are
            // held in info.
            JSONObject params = new JSONObject();
            params.put("url", info.url);
            params.put("size", info.size);
            params.put("network", info.network);
            params.put("load_time", info.load_time);
            JsonRequestBody body = new JsonRequestBody(params.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.IMAGE_LOAD_STATICS), API.IMAGE_LOAD_STATICS.getMethod(), body);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 获取广告列表相关数据
     */
    public HttpResult<List<CRPositionModel>> requestADListForStatics(HttpConfig config, String appId) {
        // app_id is added through getParams after the body is built, and the response array is
        // parsed into CRPositionModel items.
        HttpResult<List<CRPositionModel>> result = new HttpResult<List<CRPositionModel>>();
        try {
            HttpRequest body = new MapRequestBody(new HashMap());
            body.getParams().put("app_id", appId);
            return requestWithinParseJsonArray(config, UrlUtil.convertUrl(API.AD_LIST_FOR_STATICS), API.AD_LIST_FOR_STATICS.getMethod(), body, CRPositionModel.class);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 上报广告列表相关数据
     */
    public HttpResult postKucunADStatics(HttpConfig config, List<CRPositionModel> list, String appId) {
        HttpResult result = null;
        try {
            // A null list still sends a request, with the empty array "[]".
            JSONArray array = new JSONArray();
            if (list != null) {
                for (CRPositionModel item : list) {
                    JSONObject jobj = new JSONObject();

                    jobj.put("app_id", appId);
                    jobj.put("page_id", item.getPage_id());
                    jobj.put("pos_id", item.getPos_id());

                    String ordinal = item.getOrdinal();
                    // The ordinal string becomes an int: empty gives 0, "3" gives 3, and "3a"
                    // fails parsing and also gives 0.
                    if (StringUtils.isEmpty(ordinal)) {
                        jobj.put("ordinal", 0);
                    } else {
                        try {
                            jobj.put("ordinal", Integer.valueOf(ordinal));
                        } catch (NumberFormatException ex) {
                            jobj.put("ordinal", 0);
                        }
                    }
                    // 样式类型为3时上报新闻栏目及新闻序号
                    if (item.styleType == 3) {
                        jobj.put("news_cid", "" + item.news_cid);
                        jobj.put("news_ordinal", "" + (item.news_ordinal + 1));
                    }
                    jobj.put("forum_id", item.getForum_id());
                    jobj.put("iswake", item.getIs_awake());
                    jobj.put("ismini", item.getIsmini());

                    // news_source is added only for pages ViewUtil treats as news detail.
                    if (ViewUtil.isNewsDetailID(item.getPage_id())) {
                        jobj.put("news_source", item.getNewsSource());
                    }

                    array.put(jobj);
                }
            }
            JsonArrayRequestBody body = new JsonArrayRequestBody(array.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_KUCUN_STATICS), API.AD_KUCUN_STATICS.getMethod(), body);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            // Any failure, including one during sending, makes the method return null.
            result = null;
        }
        return result;
    }

    /**
     * 上报广告展示时长
     */
    public HttpResult postADShowPeriod(HttpConfig config, CRShowPeriodModel crShowPeriodModel, String appId) {
        HttpResult result = null;
        try {
            JSONArray array = new JSONArray();
            // A one-element array is sent, and every value is turned into a string; a time of 1500
            // goes out as "1500".
            JSONObject jobj = new JSONObject();
            jobj.put("position", "" + crShowPeriodModel.getPosition());
            jobj.put("ordinal", "" + crShowPeriodModel.getOrdinal());
            jobj.put("sequence", "" + crShowPeriodModel.getSequence());
            jobj.put("time", "" + crShowPeriodModel.getTime());
            array.put(jobj);
            JsonArrayRequestBody body = new JsonArrayRequestBody(array.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_SHOW_PERIOD_STATICS), API.AD_SHOW_PERIOD_STATICS.getMethod(), body);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 上报校验日志
     */
    public HttpResult postADValidateLog(HttpConfig config, CRValidateLog crValidateLog) {
        HttpResult result = null;
        try {
            JSONObject params = new JSONObject();
            // The five log fields are copied into a single JSON object exactly as the model holds
            // them.
            params.put("keywords", crValidateLog.getKeywords());
            params.put("source", crValidateLog.getSource());
            params.put("log_time", crValidateLog.getLog_time());
            params.put("url", crValidateLog.getUrl());
            params.put("data", crValidateLog.getData());
            JsonRequestBody body = new JsonRequestBody(params.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_VALIDATE_LOG), API.AD_VALIDATE_LOG.getMethod(), body);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 广告统计上报
     */
    public HttpResult postADStatics(HttpConfig config, CRModel crModel, ACTION action, Map<String, Object> extraParams) {
        HttpResult result = null;
        try {
            // ParamsBuilder decides the fields. A null result from it sends an empty string body.
            // Exceptions are dropped without logging, and the method returns null.
            JSONObject jobj = ParamsBuilder.getStaticsJson(crModel, action, extraParams);
            JsonRequestBody body = new JsonRequestBody(jobj == null ? "" : jobj.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_STATIC), API.AD_STATIC.getMethod(), body);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 广告统计上报(数组)
     */
    public HttpResult postADStatics(HttpConfig config, List<CRModel> crModelArray, ACTION action) {
        HttpResult result = null;
        try {
            JSONArray jsonArray = new JSONArray();
            // Models for which ParamsBuilder returns null are skipped, so the array can be shorter
            // than the list. A null list throws inside the try and the method returns null.
            for (CRModel crModel : crModelArray) {
                JSONObject jobj = ParamsBuilder.getStaticsJson(crModel, action, null);
                if (jobj != null) {
                    jsonArray.put(jobj);
                }
            }
            JsonArrayRequestBody body = new JsonArrayRequestBody(jsonArray.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_STATIC), API.AD_STATIC.getMethod(), body);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 广告统计上报
     */
    public HttpResult postADGXBStatics(HttpConfig config, CRModel crModel, ACTION action) {
        HttpResult result = null;
        try {
            // The body is always the empty object "{}"; only the URL carries the data.
            JSONObject jobj = new JSONObject();
            JsonRequestBody body = new JsonRequestBody(jobj.toString(), null);

            String realUrl;
            // SHOW uses view_tracking_url and CLICK uses monitor_url. Any other action returns
            // null without a request. GXBUtil builds the final URL from the context, the model and
            // the chosen field.
            if (action == ACTION.SHOW) {
                realUrl = GXBUtil.getReplaceUrl(mContext, crModel, crModel.view_tracking_url);
            } else if (action == ACTION.CLICK) {
                realUrl = GXBUtil.getReplaceUrl(mContext, crModel, crModel.monitor_url);
            } else {
                return result;
            }

            // An empty or null final URL means no request is made and null is returned.
            if (!StringUtils.isEmpty(realUrl)) {
                // The request method is passed as the literal 0 rather than being taken from an
                // API entry.
                result = requestWithoutParse(config, realUrl, 0, body);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * 第三方计费SDK上报
     */
    public HttpResult postSDKStatics(HttpConfig config, CRModel crModel, ACTION action, String third_response, boolean isUseful) {
        HttpResult result = null;
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("posid", crModel.position);
            jobj.put("source", crModel.source);
            jobj.put("action", action.value());
            jobj.put("iswake", crModel.iswake);
            jobj.put("ad_id", crModel.id);
            jobj.put("forum_id", crModel.forum_id);
            jobj.put("topic_id", String.valueOf(crModel.topic_id));
            // As in requestAD, -1 for news id or cat id leaves the key out.
            int news_id = crModel.getNews_id();
            if (news_id != -1) {
                jobj.put("news_id", news_id);
            }
            int cat_id = crModel.getCat_id();
            if (cat_id != -1) {
                jobj.put("cat_id", cat_id);
            }

            // This writes "0" back into the caller's model when request_time is empty, so the
            // model stays changed after the call.
            if (StringUtils.isEmpty(crModel.request_time)) {
                crModel.request_time = "0";
            }
            if (!StringUtils.isEmpty(third_response)) {
                jobj.put("third_response", third_response);
            }
            jobj.put("request_time", crModel.request_time);
            jobj.put("expires", crModel.expires);

            // A null or empty ads list sends an empty array. Items whose toJson returns null are
            // skipped.
            if (crModel.ads == null || crModel.ads.size() <= 0) {
                jobj.put("ads", new JSONArray());
            } else {
                JSONArray adsJson = new JSONArray();
                for (CrsModel item : crModel.ads) {
                    JSONObject itemJson = item.toJson();
                    if (itemJson != null)
                        adsJson.put(itemJson);
                }
                jobj.put("ads", adsJson);
            }

            if (!StringUtils.isEmpty(crModel.extraparam)) {
                jobj.put("extraparam", String.valueOf(crModel.extraparam));
            }

            // action_sub is sent as a string, and isUseful becomes "1" or "0".
            jobj.put("action_sub", crModel.action_sub + "");
            jobj.put("is_useful", isUseful ? "1" : "0");
            JsonRequestBody body = new JsonRequestBody(jobj.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_STATIC), API.AD_STATIC.getMethod(), body);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            result = null;
        }
        return result;
    }

    /**
     * 请求追踪URL
     */
    public HttpResult callTrackUrl(HttpConfig config, String url) {
        HttpResult result = null;
        try {
            // The URL is requested exactly as given, with method 0 and no body; the response is
            // not parsed.
            result = requestWithoutParse(config, url, 0, null);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return result;
    }

    /**
     * 关闭广告上报
     */
    public HttpResult postCloseAD(HttpConfig config, List<CRModel> list) {
        // Exceptions in this method are dropped without logging, and null is returned.
        HttpResult result = null;
        try {
            JSONArray array = new JSONArray();
            if (list != null) {
                for (CRModel item : list) {
                    JSONObject jobj = new JSONObject();
                    // Both "ids" and "ad_id" carry the same item id.
                    jobj.put("ids", item.id);
                    jobj.put("posid", item.position);
                    jobj.put("ad_id", item.id);
                    jobj.put("forum_id", item.forum_id);
                    jobj.put("topic_id", item.topic_id);
                    int news_id = item.getNews_id();
                    if (news_id != -1) {
                        jobj.put("news_id", news_id);
                    }
                    int cat_id = item.getCat_id();
                    if (cat_id != -1) {
                        jobj.put("cat_id", cat_id);
                    }
                    // For the listed follow and home feed positions, "ordinal" is the model's
                    // oldOrdinal. Every other position gets the value derived by
                    // getOriginalOridinal. "real_ordinal" always carries the derived value.
                    int realOridinal = getOriginalOridinal(item);
                    if (item.position == CR_ID.HOME.value() || item.position == CR_ID.HOME_ITEM_FOLLOW.value() ||
                            item.position == CR_ID.HOME_P_NEWS_TAB.value() || item.position == CR_ID.HOME_P_NEWS_FOLLOW.value()
                            || item.position == CR_ID.COMUNITY_HOME_FEED_FOLLOW.value()
                            ) {
                        jobj.put("ordinal", item.oldOrdinal);
                    } else {
                        jobj.put("ordinal", realOridinal);
                    }
                    // 关闭上报时加上原始的ordinal
                    jobj.put("real_ordinal", realOridinal);
                    if (!StringUtils.isEmpty(item.extraparam)) {
                        jobj.put("extraparam", item.extraparam);
                    }
                    jobj.put("action_sub", item.action_sub);
                    // 样式类型为3时上报新闻栏目及新闻序号
                    if (item.styleType == 3) {
                        jobj.put("news_cid", item.news_cid);
                        jobj.put("news_ordinal", item.news_ordinal + 1);
                    }
                    array.put(jobj);
                }
            }
            // A null list still sends the empty array "[]".
            JsonArrayRequestBody body = new JsonArrayRequestBody(array.toString(), null);
            result = requestWithoutParse(config, UrlUtil.convertUrl(API.AD_CLOSE), API.AD_CLOSE.getMethod(), body);
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * treemap转json
     */
    public static JSONObject mapToJson(TreeMap<String, String> params) {
        // TreeMap iteration puts keys into the object in sorted order.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // A failure on one entry is logged and skipped, so the remaining entries are still
                // copied.
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }
        return jsonObject;
    }

    /**
     * 上传WebView统计信息。
     */
    public void postPageLoadStatistics(HttpConfig config, String jsons) {
        try {
            // The caller's string is sent as the body as given; exceptions are dropped without
            // logging.
            JsonRequestBody body = new JsonRequestBody(jsons, null);
            requestWithoutParse(config, UrlUtil.convertUrl(API.AD_PAGE_LOAD_STATICS), API.AD_PAGE_LOAD_STATICS.getMethod(), body);
        } catch (Exception e) {

        }
    }

    /**
     * 上传WebView分享统计信息。
     */
    public void postPageShareStatistics(HttpConfig config, String jsons) {
        try {
            // Same as the page load upload, but sent to the share statistics endpoint.
            JsonRequestBody body = new JsonRequestBody(jsons, null);
            requestWithoutParse(config, UrlUtil.convertUrl(API.AD_PAGE_SHARE_STATICS), API.AD_PAGE_SHARE_STATICS.getMethod(), body);
        } catch (Exception e) {

        }
    }


    /**
     * 获取原始下标：优先取extraparam中可解析的ordinal，否则取model的ordinal，默认为1
     */
    public static int getOriginalOridinal(CRModel crModel) {
        // The result starts at 1, is replaced by the model's ordinal when that is non-null, and is
        // replaced again by a value found in extraparam. With extraparam "src=2|ordinal=7" and
        // ordinal 3 the result is 7; with extraparam "src=2" and a null ordinal it is 1.
        int ordinal = 1;
        if (crModel.ordinal != null) {
            ordinal = crModel.ordinal;
        }
        if (!TextUtils.isEmpty(crModel.extraparam)) {
            // TextUtils.split takes a regular expression, so "\\|" splits at each literal pipe
            // character.
            String[] arr = TextUtils.split(crModel.extraparam, "\\|");
            if (arr == null || arr.length == 0) {
                return ordinal;
            }
            for (String item : arr) {
                // Any segment containing "ordinal" matches, including "real_ordinal=4". The first
                // one that splits into exactly two parts with an integer value wins. Segments like
                // "ordinal=x" or "ordinal=1=2" are passed over and the next segment is tried.
                if (!TextUtils.isEmpty(item) && item.contains("ordinal")) {
                    String[] kv = TextUtils.split(item, "=");
                    if (kv != null && kv.length == 2) {
                        try {
                            return Integer.valueOf(kv[1]);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        }
        return ordinal;
    }

    /**
     * This uses api.getUrl() directly, without UrlUtil conversion. Any exception yields a fresh
     * empty HttpResult instead of null.
     */
    public HttpResult<EvaluationModel> requestTryFeeds(HttpConfig httpConfig, TryRequestParams constructor) {
        HttpResult<EvaluationModel> result;
        try {
            MapRequestBody body = new MapRequestBody(constructor.getRequestParams());
            API api = API.TRY_FEEDS;
            result = requestWithinParseJson(httpConfig, api.getUrl(), api.getMethod(), body, EvaluationModel.class);
        } catch (Exception e) {
            result = new HttpResult<>();
        }
        return result;
    }

    /**
     * id and type are sent in a map body; the response and any exception are ignored.
     */
    public void requestViewact(HttpConfig httpConfig, long id, int type) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("type", type);
            MapRequestBody body = new MapRequestBody(params);
            API api = API.TRY_VIEWACT;
            requestWithoutParse(httpConfig, api.getUrl(), api.getMethod(), body);
        } catch (Exception e) {

        }
    }

    /**
     * 批量上报统计
     */
    public void postBatchStat(HttpConfig httpConfig, List<StatRequestParams> models) {

        // Each model contributes its request params as one array element, and a null list sends
        // "[]". Like the other TRY and BATCH calls, the URL is taken straight from the API entry.
        try {
            JSONArray array = new JSONArray();
            if (models != null) {
                for (StatRequestParams model : models) {
                    array.put(model.getRequestParams());
                }
            }

            JsonRequestBody body = new JsonRequestBody(array.toString());
            API api = API.BATCH_STAT;
            requestWithoutParse(httpConfig, api.getUrl(), api.getMethod(), body);

        } catch (Exception e) {
        }
    }

    /**
     * Constants naming the three request body kinds: a plain string, a JSON object, and a JSON
     * array of objects.
     */
    public interface ContentType {
        /**
         * 请求类型：string类型
         */
        int STRING = 0;
        /**
         * 请求类型：json类型.传json对象
         */
        int JSON = 1;
        /**
         * 请求类型：json类型数组，即：[{a=2},{a=3}]
         */
        int JSON_ARRAY = 2;
    }

}
