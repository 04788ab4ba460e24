package com.quasalia.common;

/**
 * Counts a tap on a promoted goods row: StatsTracker's item click with the row's link, the user,
 * the goods id, where it was shown (link id and position) and its category.
 */
public class SearchTracker extends StatsTracker {
    public static void trackPromotion(String url, String userId, String itemId, String mixId, String linkId, String position, String categoryName) {
        recordItemClick(url, userId, itemId, mixId, linkId, position, categoryName);
    }
}
