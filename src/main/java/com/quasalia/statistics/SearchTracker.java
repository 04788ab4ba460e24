package com.quasalia.statistics;

import com.quasalia.common.StatsTracker;
import com.talvotix.utils.Session;

/**
 * The search screens' events under the names the older ones use: StatsTracker sends them.
 */
public class SearchTracker {

    /** A search ran from the named page: the screen's keyword and the word that was searched. */
    public static void trackKeyword(String page, String keyword, String searchWord) {
        StatsTracker.recordSearch(Session.getInstance().getUserId(), searchWord, page);
    }

    /** A result product was tapped: its link, the page, the keyword, its ids, the sort and its position. */
    public static void trackProductClick(String url, String page, String keyword, String itemId, String mallProductId,
                                         String sortType, String position) {
        StatsTracker.recordSearchItemClick(url, Session.getInstance().getUserId(), keyword, sortType, "", position,
                itemId, mallProductId, page, "", "");
    }
}
