package com.oblatia.ecobase.http;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.imanager.CommonManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;

/**
 * Sends the mall's raw requests with the app's common protocol parameters. The answer's body is
 * left unparsed (a JSON string) for the caller; any failure comes back as an unsuccessful
 * HttpResult.
 */
public class EcoRequestClient extends CommonManager {
    /** The daily sign-in of the coin server. */
    public static final String METHOD_SIGN = EcoHttpServer.COIN_SERVER + "api/member_sign/sign";
    private static volatile EcoRequestClient sInstance;

    private EcoRequestClient(Context context) {
        super(context);
    }

    public static EcoRequestClient getInstance() {
        if (sInstance == null) {
            synchronized (EcoRequestClient.class) {
                if (sInstance == null) sInstance = new EcoRequestClient(AppContextHolder.getContext());
            }
        }
        return sInstance;
    }

    /** GET url with the query string params ("a=1&b=2", may be empty) appended. */
    public HttpResult request(HttpConfig protocol, Context context, String url, String params) {
        String full = TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
        return send(protocol, full, 0);
    }

    /** POSTs today's sign-in; the result body holds the sign result JSON. */
    public HttpResult requestSign(HttpConfig protocol, Context context) {
        return send(protocol, METHOD_SIGN, 1);
    }

    private HttpResult send(HttpConfig protocol, String url, int method) {
        try {
            return requestWithoutParse(protocol == null ? new HttpConfig() : protocol, url, method, new HttpParams(new HashMap<String, String>()));
        } catch (Exception e) {
            return new HttpResult();
        }
    }
}
