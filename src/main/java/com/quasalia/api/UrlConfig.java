package com.quasalia.api;

/** The user page's URLs under the name it uses: ApiConfig (the login API) holds them. */
public class UrlConfig {

    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    /** The user's profile, asked for with the token. */
    public String getUserInfoUrl() {
        return ApiConfig.getInstance().homeUrl();
    }

    /** An outer account is bound to the logged-in user. */
    public String getBindPlatformUrl() {
        return ApiConfig.getInstance().bindAfterLoginUrl();
    }

    public String getBindPhoneUrl(String token) {
        return ApiConfig.getInstance().bindPhoneUrlWithToken(token);
    }
}
