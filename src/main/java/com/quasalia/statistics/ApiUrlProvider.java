package com.quasalia.statistics;

/** The pages' URLs and exposure sources under the names the evaluation and feeds lists use. */
public class ApiUrlProvider extends com.quasalia.api.ApiUrlProvider {
    private static final ApiUrlProvider INSTANCE = new ApiUrlProvider();
    public static final String SOURCE_HOME_LIST = SOURCE_HOME, HOME_FEEDS_EXPOSURE = "home_feeds";

    public static ApiUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getMallMineUrl(String token, String userId) {
        return getUserUrl(token, userId);
    }
}
