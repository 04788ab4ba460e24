package com.quasalia.statistics;

import com.oblatia.framework.app.AppContextHolder;
import com.quasalia.utils.AnalyticsUtil;

import java.util.HashMap;

/** Counts a goods popup that was shown: its page, the user and the goods with their place in the list. */
public class ClickTracker {

    public static void trackPopUp(String url, String userId, String goodId, String source, String categoryPosition, String index,
                                  String productName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("userId", userId);
        map.put("goodId", goodId);
        map.put("source", source);
        map.put("categoryPosition", categoryPosition);
        map.put("index", index);
        map.put("productName", productName);
        AnalyticsUtil.onEvent(AppContextHolder.getContext(), "popup_show", map);
    }

    /** The same with where the popup came from and the goods' prices. */
    public static void trackPopUpWithSource(String url, String userId, String sourceType, String goodId, String mallProductId,
                                            String source, String index, String productType, String price, String returnPrice,
                                            String activeType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("userId", userId);
        map.put("sourceType", sourceType);
        map.put("goodId", goodId);
        map.put("mallProductId", mallProductId);
        map.put("source", source);
        map.put("index", index);
        map.put("productType", productType);
        map.put("price", price);
        map.put("returnPrice", returnPrice);
        map.put("activeType", activeType);
        AnalyticsUtil.onEvent(AppContextHolder.getContext(), "popup_show", map);
    }
}
