/*
 * Builds and edits app links in which all parameters travel as one JSON object, Base64-encoded
 * into a single params query value. The build methods turn a path plus a map, JSON object or JSON
 * string into scheme, path and ?params=. addParam, addParams and getParam parse an existing link
 * with UriParamsParser, change or read keys, and rebuild the link. The editing methods return the
 * input link unchanged, and getParam returns null, when parsing fails or yields nothing.
 */
package com.oblatia.period.base.util;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.utils.UriParamsParser;
import com.oblatia.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class SchemeUrlUtil
{

    public final static String SCHEME = "oblatia://";
    public final static String PARAMS_SUFFIX = "?params=";
    public final static String GA_INFO_PATH = "/gaInfo";

    public static String addParam(String url, String key, Object object)
    {
        if (StringUtils.isNull(url))
        {
            return url;
        }
        try
        {
            JSONObject jsonObject = UriParamsParser.parseParams(url);
            if (jsonObject != null)
            {
                // 去掉原有参数,增加URL后缀 ?params=jsonBase64
                String baseUrl = stripQuery(url);
                StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                // Dropping the key first makes the new value replace any old one, while every
                // other parsed key is kept.
                if (jsonObject.containsKey(key))
                {
                    jsonObject.remove(key);
                }
                jsonObject.put(key, object);
                // Everything after the first ? is discarded and replaced by the single params
                // value, so the result is always in the ?params= form.
                return sb.append(PARAMS_SUFFIX).append(encodeBase64(jsonObject.toString())).toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return url;
    }

    public static String addParams(String url, HashMap<String, Object> map)
    {
        if (StringUtils.isNull(url))
        {
            return url;
        }
        try
        {
            JSONObject jsonObject = UriParamsParser.parseParams(url);
            // A null map throws here and lands in the catch, which returns the link unchanged.
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            if (jsonObject != null)
            {
                // 去掉原有参数,增加URL后缀 ?params=jsonBase64
                String baseUrl = stripQuery(url);
                StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                while (iterator.hasNext())
                {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    if (jsonObject.containsKey(key))
                    {
                        jsonObject.remove(key);
                    }
                    jsonObject.put(key, entry.getValue());
                }
                return sb.append(PARAMS_SUFFIX).append(encodeBase64(jsonObject.toString())).toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return url;
    }

    @TargetApi(8)
    public static String encodeBase64(String params)
    {
        return encodeBase64WithFlags(params, 0);
    }

    @TargetApi(8)
    public static String encodeBase64WithFlags(String params, int flags)
    {
        String returnStr = null;
        try
        {
            // NO_WRAP is always added so the output never contains line breaks that would split
            // the link; with flags 0 the standard alphabet with = padding is used.
            byte[] bytes = Base64.encode(params.getBytes("UTF-8"), Base64.NO_WRAP | flags);
            returnStr = new String(bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return returnStr;
    }

    @TargetApi(8)
    public static String encodeBase64Url(String params)
    {
        // URL_SAFE swaps + and / for - and _, while the = padding is still kept.
        return encodeBase64WithFlags(params, Base64.URL_SAFE);
    }

    public static String buildUrl(String path, String jsonParams)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(SCHEME);
        sb.append(path);
        // When StringUtils.isNull accepts jsonParams, the link is just the scheme plus the path,
        // with no params part.
        if (!StringUtils.isNull(jsonParams))
        {

            sb.append(PARAMS_SUFFIX);
            sb.append(encodeBase64(jsonParams));
        }
        return sb.toString();
    }

    public static String buildUrlWithMap(String path, HashMap<String, Object> paramsMap)
    {
        Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        while (iterator.hasNext())
        {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            try
            {
                // A value that org.json rejects, such as a non-finite double, is skipped on its
                // own while the other keys still go in.
                jsonObject.put(key, entry.getValue());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return buildUrlWithJson(path, jsonObject);
    }

    public static String buildUrlWithJson(String path, org.json.JSONObject jsonObject)
    {
        String jsonParams = null;
        if (jsonObject != null)
        {
            try
            {
                jsonParams = jsonObject.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return buildUrl(path, jsonParams);
    }

    public static String buildUrlWithParams(String path, HashMap<String, Object> paramsMap)
    {
        return buildUrlWithMap(path, paramsMap);
    }

    /**
     * 获取参数
     */
    public static <T> T getParam(String url, String key, Class<T> clazz)
    {
        if (StringUtils.isNull(url))
        {
            return null;
        }
        try
        {
            JSONObject jsonObject = UriParamsParser.parseParams(url);
            if (jsonObject != null)
            {
                // A missing key gives null; a present one is converted by fastjson to clazz, and a
                // failed conversion is caught and also gives null.
                if (jsonObject.containsKey(key))
                {
                    return jsonObject.getObject(key, clazz);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 去除url里的参数
     */
    public static String stripQuery(@NonNull String url)
    {
        int i = url.indexOf("?");
        if (i > 0)
        {
            return url.substring(0, i);
        }
        return url;
    }

}
