package com.oblatia.framework.ui.http.sign;

import android.net.Uri;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.velmefen.securitysdk.SecuritySDK;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Makes the X-S-Info request signature: the security SDK signs "timestamp|path?query|body".
 * Signing must be enabled; init(true) marks that the server config has been applied.
 */
public class HttpSignManager {
    private static final HttpSignManager INSTANCE = new HttpSignManager();
    private volatile boolean enabled, configured;

    public static HttpSignManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    /** fromConfig: called again after the config center answered. */
    public void init(boolean fromConfig) {
        if (fromConfig) configured = true;
    }

    public boolean isConfigured() { return configured; }

    /** Requests to the app's API paths (/v2, /v3, …) must carry a signature while signing is on. */
    public boolean isSignRequired(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        return enabled && path != null && path.matches("^/v\\d+/.*");
    }

    /** The signature of a request with a body (null or empty body allowed); null when signing is off. */
    public String getSignWithBody(long timestampSec, String url, String body) {
        if (!enabled || url == null) return null;
        Uri uri = Uri.parse(url);
        String target = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        String text = timestampSec + "|" + target + "|" + (body == null ? "" : body);
        try {
            byte[] sign = SecuritySDK.getInstance().getSign(AppContextHolder.getContext(), text.getBytes(StandardCharsets.UTF_8));
            return sign == null ? null : new String(sign, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            return "签名异常:" + t.getMessage();
        }
    }

    /** The signature of a form request: its params, sorted by name, stand for the body. */
    @SuppressWarnings("unchecked")
    public String getSign(long timestampSec, String url, RequestBuilder request) {
        StringBuilder body = new StringBuilder();
        Map<String, Object> params = null;
        try {
            java.lang.reflect.Field f = RequestBuilder.class.getDeclaredField("params");
            f.setAccessible(true);
            params = request == null ? null : (Map<String, Object>) f.get(request);
        } catch (Exception ignored) {
        }
        if (params != null) {
            for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return getSignWithBody(timestampSec, url, body.toString());
    }
}
