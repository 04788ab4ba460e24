/*
 * Signs outgoing requests whose URL has been registered with a key. onRequestStart and onHeader
 * store a scheme-stripped URL and its key in a shared map, and onRequestEnd drops the entry.
 * beforeExecute and onResponse find the key by substring match and attach timestamp, nonce and
 * mysign values. Requests to hosts in HostWhitelist pass through untouched. beforeExecute adds the
 * values as URL-encoded request parameters, while onResponse puts them into the request type's
 * headers and, for cached requests, into the URL as well.
 */
package com.oblatia.framework.ui.http;

import android.net.Uri;

import com.oblatia.framework.interceptor.HostWhitelist;
import com.oblatia.framework.ui.utils.HmacSha1Utils;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.volley.toolbox.UrlBuilder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class EncryptHttpInterceptor implements V2HttpInterceptorManager.IV2HttpIntercept {

    private final static String TAG = "V2EncryptHttpIntercept";
    private static final String CHARSET_UTF8 = "UTF-8";
    /**
     * Maps a URL without its scheme to the key used for signing. A ConcurrentHashMap lets
     * registration, removal and lookup run from different threads without extra locking.
     */
    private Map<String, String> mInterceptUrls = new ConcurrentHashMap<>();

    public EncryptHttpInterceptor() {
    }

    /**
     * Returns the key of the first registered URL fragment found inside the given URL. It returns
     * null when nothing is registered, the URL is empty, or no fragment matches. Matching is plain
     * substring containment, and ConcurrentHashMap has no fixed iteration order, so if two
     * fragments both match, which key is returned is not fixed.
     */
    private String getKey(String url) {
        if (mInterceptUrls.isEmpty() || StringUtils.isEmpty(url)) {
            return null;
        }
        String simpleUrl = getSimpleUrl(url);
        Set<String> keySets = mInterceptUrls.keySet();
        Iterator<String> iterable = keySets.iterator();
        while (iterable.hasNext()) {
            String interceptUrl = iterable.next();
            if (url.contains(interceptUrl)) {
                return mInterceptUrls.get(interceptUrl);
            } else if (!StringUtils.isEmpty(simpleUrl) && simpleUrl.contains(interceptUrl)) {
                return mInterceptUrls.get(interceptUrl);
            }
        }
        return null;
    }

    private String getSimpleUrl(String url) {
        return "";
    }

    /**
     * 添加请求签名参数：mysign timestamp nonce
     */
    private Map<String, String> getUrlMap(String url, String hmacKey, boolean isUrlEncode) {
        HashMap<String, String> map = new HashMap<>();
        // Timestamp is whole seconds, e.g. 1700000000123 ms becomes "1700000000". The nonce is a
        // random UUID's 32 hex digits. Both contain only digits and letters, so URL encoding
        // leaves them unchanged.
        String timestamp = encodeParams(String.valueOf(System.currentTimeMillis() / 1000), isUrlEncode);
        String nonce = encodeParams(UUID.randomUUID().toString().replace("-", ""), isUrlEncode);
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);
        // mysign covers the URL with timestamp and nonce already added, so it must be computed
        // after both are in the map. An empty result from a failed signing leaves mysign out
        // rather than sending a blank value.
        String mysign = encrypt(url, hmacKey, map);
        if (!StringUtils.isEmpty(mysign)) {
            map.put("mysign", mysign);
        }
        return map;
    }

    /**
     * 生成请求签名参数mysign
     */
    private String encrypt(String url, String key, HashMap<String, String> mMap) {
        String sign = "";
        try {
            // The string that is signed is the request URL with every map entry appended as a
            // query parameter, then reordered by HmacSha1Utils.sortQueryParams before hashing.
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            Iterator iterator = mMap.keySet().iterator();
            while (iterator.hasNext()) {
                String mapKey = (String) iterator.next();
                uriBuilder.appendQueryParameter(mapKey, mMap.get(mapKey));
            }
            String signUrl = uriBuilder.toString();
            signUrl = HmacSha1Utils.sortQueryParams(signUrl);

            sign = HmacSha1Utils.hmacSha1Base64(signUrl, key);
            // The signature is URL-encoded on every call, whatever isUrlEncode says, so header and
            // parameter paths carry the same mysign text.
            sign = URLEncoder.encode(sign, CHARSET_UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parsing, hashing or encoding failure yields an empty string, which getUrlMap
            // treats as no signature.
            sign = "";
        }
        return sign;
    }

    /**
     * 编码参数
     *
     * @param param       需要编码的字符串
     * @param isUrlEncode 判断是否需要编码，true为编码，反之为不做编码
     */
    private String encodeParams(String param, boolean isUrlEncode) {
        if (isUrlEncode) {
            try {
                // On an encoding error the value is returned unencoded.
                param = URLEncoder.encode(param, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    @Override
    public void onRequestStart(String url) {
        // Registers the request URL with the fixed news key, using the same normalization as
        // onHeader.
        onHeader(url, HmacSha1Utils.HMAC_NEWS_KEY);
    }

    @Override
    public void onHeader(String url, String key) {
        LogUtils.i(TAG, "addInterceptUrl origin url:" + url);
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(key)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                url = url.replaceFirst("http.?://", "");
            }
            LogUtils.i(TAG, "addInterceptUrl url:" + url);
            // A later registration of the same fragment replaces its key.
            mInterceptUrls.put(url, key);
        }
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder builder) {
        try {
            String url = builder.getUrl().toString();
            // Whitelisted hosts return before any lookup, so they never carry signing values.
            if (HostWhitelist.getInstance().containsHost(url)) {
                return builder;
            }
            String key = getKey(url);
            if (!StringUtils.isEmpty(key)) {
                // true URL-encodes timestamp and nonce because they are added as request
                // parameters.
                Map<String, String> map = getUrlMap(url, key, true);
                for (String mMapKey : map.keySet()) {
                    builder.addParam(mMapKey, map.get(mMapKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Override
    public HttpInterceptor.InterceptRequest onResponse(HttpInterceptor.InterceptRequest interceptRequest) {
        try {
            if (interceptRequest != null && HostWhitelist.getInstance()
                    .containsHost(interceptRequest.url)) {
                return interceptRequest;
            }
            String key = getKey(interceptRequest.url);
            if (!StringUtils.isEmpty(key)) {
                // false leaves timestamp and nonce as plain text because they become header
                // values.
                Map<String, String> map = getUrlMap(interceptRequest.url, key, false);
                for (String mMapKey : map.keySet()) {
                    interceptRequest.requestType.getHeaders().put(mMapKey, map.get(mMapKey));
                }
                // For cache-enabled requests the same values are also appended to the URL.
                if (interceptRequest.requestType != null && interceptRequest.requestType.isCacheEnabled()) {
                    interceptRequest.url = UrlBuilder.appendParams(interceptRequest.url, map, CHARSET_UTF8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interceptRequest;
    }

    @Override
    public void onRequestEnd(String url) {
        LogUtils.i(TAG, "removeInterceptUrl url:" + url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        mInterceptUrls.remove(url);
    }
}
