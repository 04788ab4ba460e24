package com.quasalia.api;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.Session;

import java.util.HashMap;

/**
 * The server's URLs under the package the older screens import: com.quasalia.config.ApiConfig holds them.
 */
public class ApiConfig extends com.quasalia.config.ApiConfig {

    private static volatile ApiConfig instance;

    public ApiConfig(Session session) {
        super(session);
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig(Session.getInstance());
                }
            }
        }
        return instance;
    }

    /** The web search page for a keyword, with the user's token and the price and Tmall filters. */
    public String buildSearchUrl(String keyword, String token, String startPrice, String endPrice, boolean isTmall) {
        return QuasaliaApiUrls.getInstance2().getSearchResult() + "keyword=" + android.net.Uri.encode(keyword) + "&token=" + token
                + "&startPrice=" + startPrice + "&endPrice=" + endPrice + "&isTmall=" + isTmall;
    }

    /** Reports that a search page (made at requestTime) got its first page, with the app version and the user. */
    public void reportSearchTime(String version, String source, String requestTime, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "search_time");
        params.put("version", version);
        params.put("source", source);
        params.put("createTime", requestTime);
        params.put("uid", userId);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    /** Where a category list's exposures are reported: its first tab, the other tabs. */
    public static final String SOURCE_TYPE_JX = ApiUrlProvider.EXPOSURE_HOME, SOURCE_TYPE_QT = ApiUrlProvider.EXPOSURE_CATEGORY;

    public void reportExposure(String userId, String items, String source, String label) {
        ApiUrlProvider.getInstance().reportExposure(userId, items, source, label);
    }

    public String getCategoryGoodsUrl() {
        return ApiUrlProvider.getInstance().getCategoryGoodsUrl();
    }
}
