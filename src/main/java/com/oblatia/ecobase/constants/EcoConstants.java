package com.oblatia.ecobase.constants;

import com.oblatia.ecobase.proxy.EcoProxyUtil;

/**
 * Routes and keys that mall pages share.
 */
public class EcoConstants {
    public static final String ROUTE_HOME = "oblatia://" + EcoProxyUtil.PROXY_UI_ECO_SALE_HOME;
    public static final String COLLECTION_JUMP_URL = "oblatia://" + EcoProxyUtil.PROXY_UI_COLLECTION_NEW_PAGER;
    /** Prefix of a goods reminder's link; the item's params follow. */
    public static final String REDIRECT_URL_PREFIX = "oblatia://" + EcoProxyUtil.PROXY_ECO_TAE_ITEM_DETAIL;
    public static final String STATISTICS_KEY = "statistics_key";
    /** A coupon page that heads for the app's own scheme has taken the coupon: the app follows the redirect. */
    public static final String COUPON_REDIRECT_KEYWORD = "oblatia://";
}
