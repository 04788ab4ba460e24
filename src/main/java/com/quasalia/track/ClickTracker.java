package com.quasalia.track;

import com.quasalia.common.StatsTracker;

/** A search result's goods tapped: the search click that StatsTracker uploads. */
public class ClickTracker {
    public static void track(String url, String userId, String keyword, String itemId, String mallProductId, String sortType,
                             String position, String productType, String price, String returnPrice, String comeFrom) {
        StatsTracker.recordSearchItemClick(url, userId, keyword, sortType, "", position, itemId, mallProductId, comeFrom, "", productType);
    }
}
