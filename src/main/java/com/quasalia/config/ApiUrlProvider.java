package com.quasalia.config;

import com.quasalia.ui.account.api.AccountApi;

/** The account screens' URLs under the name the account login uses. */
public class ApiUrlProvider {

    private static final ApiUrlProvider INSTANCE = new ApiUrlProvider();

    public static ApiUrlProvider getInstance() {
        return INSTANCE;
    }

    /** The server's time, which the login and its check code are built from. */
    public String getTimestampUrl() {
        return AccountApi.getInstance().getServerTimeUrl();
    }
}
