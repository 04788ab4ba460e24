package com.quasalia.utils;

/**
 * The my page's events under the names the newer my page uses: DataSyncUtil's.
 */
public class EventStatistics extends DataSyncUtil {
    public static final String MY_ITEM_EVENT = PAGE_MY, MY_HEAD_EVENT = MONEY_TYPE;
    public static final String[] MY_ITEM_NAMES = MY_EVENT_IDS;
}
