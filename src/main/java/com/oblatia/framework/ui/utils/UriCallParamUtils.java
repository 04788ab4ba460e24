/*
 * Reads and merges the JSON parameters carried by URI-router intents. The extras key
 * uri-call-param holds a JSON object whose params field is itself a JSON string. The readers parse
 * both layers and return an empty string when anything is missing or fails to parse. appendParams
 * rebuilds a uri with merged, encoded params.
 */
package com.oblatia.framework.ui.utils;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.framework.ui.safe.SafeEncoder;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

/**
 * URI_CALL 及callParam参数解析相关
 *
 */
public class UriCallParamUtils {

    /**
     * Same field name that the readers below look up as a literal.
     */
    public static final String paramsKey="params";
    /**
     * 合并URI（如webview uri）里的原有参数及额外参数,仅拿params拼接的场景
     */
    public static String appendParams(String uri, HashMap<String,Object> extraParam) {
        try {
            // Keeps the text before the first params= and rebuilds the rest; if uri has none,
            // split[0] is the whole uri and params= plus the encoded JSON is appended directly
            // after it.
            String[] split = uri.split("params=");
            // An empty extraParam returns uri unchanged; a null one throws, is caught, and also
            // returns uri.
            if(split.length>0&&extraParam.size()>0){
                JSONObject jsonObject = DilutionsUtil.parseParams(uri);
                // putAll lets extra values override existing params with the same key, e.g. {a:1}
                // plus {a:2,b:3} gives {a:2,b:3}.
                jsonObject.putAll(extraParam);
                String encodeParams = SafeEncoder.encode(jsonObject.toString());
                return split[0]+"params="+encodeParams;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /** 通过key获取callParam中的"params"字段中的某个字段值
     */
    public static String getParamFromIntent(String key, Intent intent) {
        // intent must be non-null; a null extras Bundle makes getParamOrDefault throw inside its
        // try and return the empty default.
        String value = getParamOrDefault(key, "", intent.getExtras());
        return value;
    }

    /**
     * 获取callParam中的"params"字段值
     */
    public static String getParamsFromBundle(Bundle bundle) {
        String params = "";
        try {
            String strParam = bundle.getString("uri-call-param");
            if (!StringUtils.isNull(strParam)) {
                org.json.JSONObject obj = new org.json.JSONObject(strParam);
                // getString throws when params is absent, and the catch turns that into an empty
                // result.
                params = obj.getString("params");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }


    /**
     * 通过key获取callParam中的"params"字段中的某个字段值
     */
    public static String getParamFromBundle(String key, Bundle bundle) {
        String value = "";
        try {
            String strParam = bundle.getString("uri-call-param");
            if (!StringUtils.isNull(strParam)) {
                org.json.JSONObject obj = new org.json.JSONObject(strParam);
                String params = obj.getString("params");
                if (!StringUtils.isNull(params)) {
                    org.json.JSONObject paramsObj = new org.json.JSONObject(params);
                    if (paramsObj.has(key)) {
                        // A key mapped to JSON null yields the text null, because JSONObject.NULL
                        // is a non-null object whose toString returns that word.
                        Object sub = paramsObj.get(key);
                        if (sub != null) {
                            if (sub instanceof Integer) {
                                value = (Integer) sub + "";
                            } else {
                                value = sub.toString();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取参数，取不到时返回defaultValue
     */
    private static String getParamOrDefault(String key, String defaultValue, Bundle bundle) {
        String value = defaultValue;
        try {
            String strParam = bundle.getString("uri-call-param");
            if (!StringUtils.isNull(strParam)) {
                org.json.JSONObject obj = new org.json.JSONObject(strParam);
                // optString and opt leave defaultValue in place, without an exception, when the
                // params field or the key is missing; getParamFromBundle instead throws and
                // catches in that case.
                String params = obj.optString("params");
                if (!StringUtils.isNull(params)) {
                    org.json.JSONObject paramsObj = new org.json.JSONObject(params);
                    Object sub = paramsObj.opt(key);
                    if (sub != null) {
                        if (sub instanceof Integer) {
                            value = (Integer) sub + "";
                        } else {
                            value = sub.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 是否有callParam参数
     */
    public static boolean hasCallParamInIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        return hasCallParamInBundle(intent.getExtras());
    }
    /**
     * 是否有callParam参数
     */
    public static boolean hasCallParamInBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String strParam = bundle.getString("uri-call-param");
        // True only when the string is present and not rejected by StringUtils.isNull.
        return !StringUtils.isNull(strParam);
    }

    /** Whether the intent was made by the URI router and carries its parameters. */
    public static boolean isUriCall(Intent intent) {
        // Decided by UriParamParser, not by the uri-call-param key that the rest of this class
        // reads.
        return com.oblatia.framework.ui.uri.UriParamParser.isUriIntent(intent);
    }
}
