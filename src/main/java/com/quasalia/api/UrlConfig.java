package com.quasalia.api;

import com.quasalia.config.ApiConfig;
import com.talvotix.utils.Session;

/**
 * The user's URLs under the name the older profile screens use: the account API holds them.
 */
public class UrlConfig extends ApiConfig {

    private static volatile UrlConfig instance;

    public UrlConfig(Session session) {
        super(session);
    }

    public static UrlConfig getInstance() {
        if (instance == null) {
            synchronized (UrlConfig.class) {
                if (instance == null) {
                    instance = new UrlConfig(Session.getInstance());
                }
            }
        }
        return instance;
    }

    public String getUpdateNickUrl() {
        return setUserNickUrl();
    }

    /** The user's profile, asked for with the token. */
    public String getUserInfoUrl() {
        return homeUrl();
    }

    /** An outer account is bound to the logged-in user. */
    public String getBindPlatformUrl() {
        return bindAfterLoginUrl();
    }

    public String getBindPhoneUrl(String token) {
        return bindPhoneUrlWithToken(token);
    }
}
