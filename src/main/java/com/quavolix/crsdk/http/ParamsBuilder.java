package com.quavolix.crsdk.http;

import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;

import org.json.JSONObject;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Builds the bodies of the ad statistics requests. */
public class ParamsBuilder {

    /**
     * One ad event: which ad (ad_id, planid, position and its place in the list), the action code
     * and the server's extraparam, then the caller's extra parameters. Null for a null ad.
     */
    public static JSONObject getStaticsJson(CRModel ad, ACTION action, Map<String, Object> extraParams) {
        if (ad == null) return null;
        try {
            JSONObject json = new JSONObject();
            json.put("ad_id", ad.id);
            json.put("planid", ad.planid);
            json.put("pos_id", ad.position);
            json.put("source", ad.source);
            json.put("image_style", ad.image_style);
            if (ad.ordinal != null) json.put("ordinal", ad.ordinal);
            if (ad.sub_ordinal != null) json.put("sub_ordinal", ad.sub_ordinal);
            if (ad.forum_id > 0) json.put("forum_id", ad.forum_id);
            if (ad.topic_id > 0) json.put("topic_id", ad.topic_id);
            if (ad.news_cid > 0) json.put("news_id", ad.news_cid);
            if (ad.pid != null) json.put("pid", ad.pid);
            if (ad.request_time != null) json.put("request_time", ad.request_time);
            if (ad.extraparam != null) json.put("extraparam", ad.extraparam);
            json.put("iswake", ad.iswake);
            if (action != null) json.put("action", action.value());
            if (extraParams != null) {
                for (Map.Entry<String, Object> e : extraParams.entrySet()) json.put(e.getKey(), e.getValue());
            }
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The query of an ad request: the page, the place it is shown in (forum, topic, news,
     * category, city), the screen, and the ids of ads to leave out.
     */
    public static class GetAdParamsFactory {
        private final CRRequestConfig config;

        private GetAdParamsFactory(CRRequestConfig config) {
            this.config = config;
        }

        public static GetAdParamsFactory newInstance(CRRequestConfig config) {
            return new GetAdParamsFactory(config);
        }

        public HashMap<String, String> build() {
            HashMap<String, String> p = new HashMap<>();
            if (config == null) return p;
            p.put("pageid", String.valueOf(config.getCr_id()));
            if (config.getAd_pos() != null) p.put("pos_id", String.valueOf(config.getAd_pos().value()));
            p.put("fcatid", String.valueOf(config.getForum_category_id()));
            p.put("forum_id", String.valueOf(config.getForum_id()));
            p.put("topic_id", String.valueOf(config.getTopic_id()));
            if (config.getNews_id() != -1) p.put("news_id", String.valueOf(config.getNews_id()));
            if (config.getCat_id() != -1) p.put("cat_id", String.valueOf(config.getCat_id()));
            String city = config.getCity_id();
            if (!TextUtils.isEmpty(city) && !"0".equals(city)) p.put("city_id", city);
            p.put("resolution", String.valueOf(config.getResolution()));
            p.put("density", String.valueOf(config.getDensity()));
            if (config.getLastIds() != null) p.put("push_idstr", config.getLastIds());
            p.put("iswake", String.valueOf(config.getIswake()));
            if (!TextUtils.isEmpty(config.getSearchKeyword())) p.put("search_keyword", config.getSearchKeyword());
            if (!TextUtils.isEmpty(config.getCando())) p.put("cando", config.getCando());
            if (!TextUtils.isEmpty(config.getCustomFlag())) p.put("custom_flag", config.getCustomFlag());
            return p;
        }
    }
}
