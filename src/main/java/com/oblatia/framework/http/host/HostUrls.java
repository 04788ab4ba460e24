/*
 * Fixed absolute base addresses for the app's services and some outside APIs, plus one test key,
 * kept as deprecated constants.
 */
package com.oblatia.framework.http.host;

@Deprecated
public class HostUrls {
    /**
     * Same host as DATA_URL but with a trailing slash, so paths joined to it should not begin with
     * one; most other constants here end without a slash.
     */
    public static final String DATA_SLASH_URL = "https://data.service.example/";

    public static final String DIARIES_URL = "https://diaries.service.example";
    public static final String USERS_URL = "https://users.service.example";

    public static final String NEWS_URL = "https://news.service.example";
    public static final String DATA_URL = "https://data.service.example";
    public static final String CIRCLE_URL = "https://circle.service.example";
    public static final String SHORT_URL = "https://s.service.example";
    public static final String COIN_URL = "https://coin.service.example";
    public static final String FRIENDS_URL = "https://friends.service.example";

    public static final String WEIXIN_API_URL = "https://api.weixin.qq.com";
    /**
     * Unlike most of the rest, this value already includes a path segment.
     */
    public static final String VIEW_HELP_URL = "https://view.service.example/help";
    public static final String VIEW_URL = "https://view.service.example";
    public static final String WWW_URL = "https://www.portal.example";
    public static final String H5_URL = "https://h5.m.portal.example";
    public static final String GA_URL = "https://ga.service.example";
    public static final String HAWKEYE_URL = "https://hawkeye.service.example";

    public static final String NEWS_NODE_URL = "https://news-node.service.example";
    public static final String AD_URL = "https://ad.service.example";

    public static final String WX_API_URL = "https://miniapp.wx.platform.example/api";
    public static final String TOOLS_URL = "https://tools.service.example";
    public static final String TOOLS_NODE_URL = "https://tools-node.service.example";
    /**
     * Holds the same value as WX_API_URL.
     */
    public static final String WX_API_BACKUP_URL = "https://miniapp.wx.platform.example/api";
    /**
     * Holds a key name rather than an address.
     */
    public static final String QA_TEST_SERVER_KEY = "SERVER_QA_TEST"; // 测试key
    public static final String MP_URL = "https://mp.portal.example";

    public static final String AB_URL = "https://ab.service.example";
    public static final String GRAVIDITY_URL = "https://gravidity.service.example";
    public static final String TRY_URL = "https://try.service.example";
}
