package com.quasalia.api;

/** The click statistics under the name the home list uses. */
public class ClickTracker extends com.quasalia.statistics.ClickTracker {
    /** A goods tapped: label is its category, position where it was listed, index its place. */
    public static void trackClick(String url, String userId, String itemId, String mixId, String position, String index, String label) {
        trackGoodsClick(url, userId, itemId, mixId, position, index, label);
    }
}
