/*
 * Reads and merges parameters kept as one encoded JSON object in a link's params query value,
 * using ByteCodec to decode and encode it. appendParams decodes the current object, or starts an
 * empty one, puts the new entries over it and writes the encoded result back into the link.
 * getParamValue decodes the same value and looks up one key. Failures are printed and give back
 * the original link or null.
 */
package com.oblatia.period.base.util;

import android.net.Uri;

import com.oblatia.framework.util.ByteCodec;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 以URI的格式编码解码参数,只支持encodeBase64的方式,uri中存在params这个关键字
 */
public class UriParamCodec {

    /**
     * 根据url传入的参数进行合并并返回
     *
     * @param url       目标url
     * @param newParams 要附加的参数
     * @return 如果url不合格，则把源url原封不动返回
     */
    public static String appendParams(String url, Map<String, Object> newParams) {

        try {
            if (StringUtils.isNotEmpty(url) && newParams != null && newParams.size() > 0) {
                String params = Uri.parse(url).getQueryParameter("params");
                JSONObject originalParamJson;
                if (StringUtils.isNotEmpty(params)) {
                    originalParamJson = new JSONObject(new String(ByteCodec.decode(params)));
                } else {
                    originalParamJson = new JSONObject();
                }
                for (Map.Entry<String, Object> entry : newParams.entrySet()) {
                    originalParamJson.put(entry.getKey(), entry.getValue());
                }
                // getBytes with no charset uses the platform default encoding, as does new String
                // on the next line.
                byte[] bs = ByteCodec.encode(originalParamJson.toString().getBytes());
                String newParam = new String(bs);
                int startIndex = url.indexOf("params=");
                if (startIndex != -1) {
                    startIndex = startIndex + "params=".length();
                    // Everything after the first params= is replaced, so a?params=X&y=1 becomes
                    // a?params=NEW.
                    url = url.substring(0, startIndex) + newParam;
                } else {
                    // With no params yet, a link that already has a query gets &params= appended,
                    // and one without gets ?params=.
                    url = url + (url.indexOf('?') != -1 ? "&" : "?") + "params=" + newParam;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * 根据uri和key来 获取对应的value
     */
    public static Object getParamValue(String url, String key) {
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(key)) {
            try {
                String params = Uri.parse(url).getQueryParameter("params");
                params = params == null ? "" : params;
                JSONObject originalParamJson = new JSONObject(new String(ByteCodec.decode(params)));
                return originalParamJson.opt(key);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
