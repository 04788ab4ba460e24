package com.quasalia.statistics;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

/**
 * Click statistics of the bottom pop-up's goods: the item-click event that StatsTracker uploads.
 */
public class ClickTracker extends com.quasalia.common.ClickTracker {
    /** The save-money assistant page's taps are click actions. */
    public static final String PAGE_REBATE = clickAction;
    /** The login and register guide pages' taps are click actions. */
    public static final String PAGE_LOGIN = clickAction;

    /** A mall tapped: its id, where and its name. */
    public static void trackMallClick(String action, String mallId, String position, String mallName) {
        trackClick(action, mallId, position, mallName);
    }

    /** The pop-up's goods clicked: position is the goods' category position. */
    public static void trackPopUp(String url, String userId, String itemId, String mixId, String position, String index, String label) {
        recordItemClick(url, userId, itemId, mixId, position, index, label);
    }

    /** The same click with where the pop-up came from, the goods' type and prices and the activity it belongs to. */
    public static void trackPopUpWithSource(String url, String userId, String sourceType, String itemId, String productId, String mixId,
                                            String index, String productType, String price, String preferPrice, String activeType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, QuasaliaApiUrls.clickItemKey);
        params.put(UploadStatisticsUtil.PARAM_ITEMID, itemId);
        params.put(UploadStatisticsUtil.PARAM_PRODUCTID, productId);
        params.put(UploadStatisticsUtil.PARAM_MIXID, mixId);
        params.put(UploadStatisticsUtil.PARAM_POSITION, sourceType);
        params.put(UploadStatisticsUtil.PARAM_INDEX, index);
        params.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, productType);
        params.put(UploadStatisticsUtil.PARAM_LABEL, activeType);
        params.put(UploadStatisticsUtil.PARAM_ORIGIN, GendanManager.getParaNameValue(url, "originfortrack"));
        params.put("price", price);
        params.put("preferprice", preferPrice);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }

    /** The home pages' taps are click actions. */
    public static final String PAGE_HOME = clickAction;

    public static void onClick(String action, String position) {
        recordPositionEvent(action, position);
    }

    public static void trackClick(String action, String position) {
        recordPositionEvent(action, position);
    }

    /** A banner tapped: its id, where, and its type. */
    public static void trackBannerClick(String action, String itemId, String position, int type) {
        recordItemEventWithType(action, itemId, position, type);
    }

    /** A goods of a list tapped: position is the list, index its place, label its category. */
    public static void trackGoodsClick(String url, String userId, String itemId, String mixId, String position, String index, String label) {
        recordItemClick(url, userId, itemId, mixId, position, index, label);
    }
}
