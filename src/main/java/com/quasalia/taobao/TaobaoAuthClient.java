package com.quasalia.taobao;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * Taobao OAuth for one app key: the address of the page where the user authorizes the app; its
 * code then goes to the token address.
 */
public class TaobaoAuthClient {

    private static final String AUTHORIZE_URL = "https://oauth.taobao.com/authorize";
    private static final HashMap<String, TaobaoAuthClient> CLIENTS = new HashMap<>();

    private final String appKey;
    private final String redirectUri;

    private TaobaoAuthClient(String appKey, String redirectUri) {
        this.appKey = appKey;
        this.redirectUri = redirectUri;
    }

    public static synchronized void init(Context context, String appKey, String appSecret, String redirectUri) {
        CLIENTS.put(appKey, new TaobaoAuthClient(appKey, redirectUri));
    }

    public static synchronized TaobaoAuthClient getInstance(String appKey) {
        return CLIENTS.get(appKey);
    }

    /** The mobile authorization page that answers with a code. */
    public String getAuthorizeUrl() {
        return Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", appKey)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("view", "wap")
                .build().toString();
    }
}
