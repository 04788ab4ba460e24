/*
 * Fetches three sets of global ad settings from the server: the common config, the position list
 * and the validation rule. On each usable response it stores the data as a JSON string in user
 * preferences and registers the parsed object with CenterCacheManager. The read methods parse
 * those stored strings back and fall back to a new, empty object when nothing is stored.
 * initialize starts the three requests one after another, but each result is handled by its own
 * callback, and the shown code does not make one request wait for another.
 */
package com.quavolix.crsdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.manager.CenterCacheManager;
import com.quavolix.crsdk.manager.ReportManager;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CityInfo;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.util.SPUtil;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.StatisticsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责广告全局配置
 * 获取配置参数，存储至本地
 */
public class Configer {

    /**
     * These keys are shared by the writers and the readers, so renaming one makes the matching
     * read method miss data stored under the old key.
     */
    private static final String AD_CONFIG = "ad_config";
    private static final String STATISTICS = "ad_list_for_static_new";
    private static final String AD_RULE = "ad_rule";

    /**
     * 依次拉取公共配置、库存统计维度列表和规则验证配置
     * @param context
     */
    public static void initialize(Context context) {
        initConfig(context);
        stockStatistics(context);
        adValidate(context);
    }

    private static void adValidate(Context context) {
        ApiManager.adValidate(new NetCallBack<CRRule>() {
            @Override
            public void onSuccess(Response<CRRule> response) {
                // Only a successful response with data is saved; any other outcome leaves the
                // previously cached rule in place.
                if (response.isSuccess() && !response.dataIsEmpty()) {
                    String jsonString = JSON.toJSONString(response.data);
                    AdLogUtils.d("ad_sdk_log", jsonString);
                    // The rule is saved before it is registered, so a later readValidateCache
                    // returns the same rule that is active now.
                    SPUtil.setUserParam(AD_RULE, jsonString);
                    CenterCacheManager.Instance().registerValidate(response.data);
                } else {
                    AdLogUtils.d("ad_sdk_log", "adValidate--->failure");
                }
            }

            @Override
            public void onFailure(int statusCode, String desc) {
                AdLogUtils.d("ad_sdk_log", "adValidate--->failure");
            }
        });

    }

    private static void stockStatistics(Context context) {
        ApiManager.stockStatistics(new NetCallBack<List<CRPositionModel>>() {
            @Override
            public void onSuccess(Response<List<CRPositionModel>> response) {
                if (response.isSuccess() && !response.dataIsEmpty()) {
                    String jsonString = JSON.toJSONString(response.data);
                    AdLogUtils.d("ad_sdk_log", jsonString);
                    SPUtil.setUserParam(STATISTICS, jsonString);
                    // The cached position list and the registered one come from the same response,
                    // so readKucunListCache matches what the cache manager holds.
                    CenterCacheManager.Instance().registerKucunList(response.data);
                } else {
                    AdLogUtils.d("ad_sdk_log", "stockStatistics--->failure");
                }
            }

            @Override
            public void onFailure(int statusCode, String desc) {
                AdLogUtils.d("ad_sdk_log", "stockStatistics--->onFailure");

            }
        });

    }

    private static void initConfig(final Context context) {
        ApiManager.adConfig(new NetCallBack<CRConfigModel>() {
            @Override
            public void onSuccess(Response<CRConfigModel> response) {
                if (response.isSuccess() && !response.dataIsEmpty()) {
                    // The location lookup is started with the user agent from the fresh config
                    // before that config is cached.
                    getTaoBaoCityInfo(response.data.getUserAgent());
                    String jsonString = JSON.toJSONString(response.data);
                    AdLogUtils.d("ad_sdk_log", jsonString);
                    SPUtil.setUserParam(AD_CONFIG, jsonString);
                    CenterCacheManager.Instance().registerConfig(response.data);
                    // The JS download is triggered only when the config carries a non-empty URL.
                    if (response.data != null && !TextUtils.isEmpty(response.data.getJs_embed_url()))
                        ProtocolInterpreter.getDefault().create(StatisticsFactory.class).downLoadJs(response.data.getJs_embed_url());
                } else {
                    AdLogUtils.d("ad_sdk_log", "initConfig--->failure");
                }

                // These two calls run after every onSuccess, whether or not the response was
                // usable, but not from onFailure.
                ReportManager.INSTANCE.loadAll(context);
                VideoDownManager.clearADVideoCacheFiles(context,true);
            }

            @Override
            public void onFailure(int statusCode, String desc) {
                AdLogUtils.d("ad_sdk_log", "initConfig--->onFailure");

            }
        });
    }

    private static void getTaoBaoCityInfo(String ua) {
        ApiManager.fetchLocation(ua, new NetCallBack<CityInfo>() {
            @Override
            public void onSuccess(Response<CityInfo> response) {
                // The city is set whenever data is present, without checking isSuccess.
                if (!response.dataIsEmpty()) {
                    AdSDK.Instance().setCityInfo(response.data);
                }
            }

            @Override
            public void onFailure(int statusCode, String desc) {

            }
        }, null);
    }

    public static CRConfigModel readConfigCache() {
        // The stored value is checked to be a String before parsing, and a parse error produces a
        // default model instead of an exception.
        Object userParam = SPUtil.getUserParam(AD_CONFIG, "");
        if (userParam instanceof String) {
            String configString = (String) userParam;
            if (!TextUtils.isEmpty(configString)) {
                try {
                    return JSON.parseObject(configString, CRConfigModel.class);
                } catch (Exception e) {
                    return new CRConfigModel();
                }

            }
        }
        // Callers never get null here: a missing or empty entry also yields a new CRConfigModel.
        return new CRConfigModel();
    }

    public static List<CRPositionModel> readKucunListCache() {
        // An empty or missing entry returns a new empty ArrayList; otherwise the list comes from
        // parsing the stored JSON array.
        String kucunListString = (String) SPUtil.getUserParam(STATISTICS, "");
        List<CRPositionModel> crPositionModels = new ArrayList<>();
        if (!TextUtils.isEmpty(kucunListString)) {
            crPositionModels = JSON.parseArray(kucunListString, CRPositionModel.class);
        }
        return crPositionModels;
    }

    public static CRRule readValidateCache() {
        // Starts as a new CRRule, which is what callers get when no rule string has been stored.
        CRRule crRule = new CRRule();
        String ruleString = (String) SPUtil.getUserParam(AD_RULE, "");
        if (!TextUtils.isEmpty(ruleString)) {
            crRule = JSON.parseObject(ruleString, CRRule.class);
        }
        return crRule;
    }
}
