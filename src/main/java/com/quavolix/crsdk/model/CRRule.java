/*
 * Holds per-source filter lists for ads and tests page text against them. It returns a
 * CRValidateLog entry for the first match, or null when nothing matches.
 */
package com.quavolix.crsdk.model;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CRRule implements Serializable {
    public JSONObject source ;
    public String keywords;
    public String keywords_ignore;
    public String urls;
    public String urls_ignore;

    /**
     * 检测是否满足条件
     */
    public CRValidateLog checkSourceValidate(CRModel ad_data,String url_string,String content_string){
        CRValidateLog log = null;
        if(source != null){
            // The rules are a JSON object keyed by ad source, and an ad whose source has no entry
            // passes with null. The four lists are tried in a fixed order: keywords_ignore against
            // url_string, urls_ignore against content_string, keywords against url_string, then
            // urls against content_string. The first hit is returned, so an ignore match hides any
            // keyword match.
            JSONObject jsonObject = source.getJSONObject(ad_data.source);
            if(jsonObject != null){
                log = checkValidate(ad_data, jsonObject.getString("keywords_ignore"), url_string, true,false,content_string);
                if (log == null) {
                    log = checkValidate(ad_data, jsonObject.getString("urls_ignore"), content_string, true,true,content_string);
                }
                if (log == null) {
                    log = checkValidate(ad_data, jsonObject.getString("keywords"), url_string, false,false,content_string);
                }
                if (log == null) {
                    log = checkValidate(ad_data, jsonObject.getString("urls"), content_string, false,true,content_string);
                }
            }
        }
        return log;
    }

    /**
     * 过滤具体关键字与链接
     */
    public static CRValidateLog checkValidate(CRModel ad_data, String key_words, String str, boolean is_ignore,boolean isUrl,String url) {
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(key_words))
            return null;
        // Words are not trimmed, so "ad, shop" looks for " shop". Matching is a case-sensitive
        // substring test, and the first word found wins.
        String words[] = key_words.split(",");
        for (int i = 0; i < words.length; i++) {
            String W = words[i];
            if (str.contains(W)) {
                CRValidateLog log = new CRValidateLog();
                log.setAd_id(ad_data.getId());
                // Records the date only, with month and day not zero-padded.
                log.setLog_time(new SimpleDateFormat("yyyy-M-d").format(Calendar.getInstance().getTime()));
                log.setIgnore(is_ignore);
                log.setSource(ad_data.source);
                if(isUrl){
                    log.setUrl(W);
                }else{
                    log.setKeywords(W);
                    log.setUrl(url);
                }
                return log;
            }
        }
        return null;
    }
}
