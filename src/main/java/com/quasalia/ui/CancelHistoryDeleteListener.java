/*
 * Logs a click event when the user cancels the clear-search-history dialog. It records handle
 * "cancle" for the search_middle page and the middle_history_delete_banner element, and nothing
 * else is done, so the history is kept.
 */
package com.quasalia.ui;

import com.quasalia.common.StatsTracker;
import com.quasalia.utils.DialogUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

/**
 * 取消清除搜索历史监听器
 */
class CancelHistoryDeleteListener implements DialogUtil.OnLeftClickListener {
    final SearchTaobaoActivity activity;

    CancelHistoryDeleteListener(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(UploadStatisticsUtil.PARAM_HANDLE, "cancle");
        StatsTracker.trackWithExtras(StatsTracker.clickAction, "search_middle", "middle_history_delete_banner", map);
    }
}
