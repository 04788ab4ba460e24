/*
 * Handles the confirm button of the clear-search-history dialog. It first asks the owning
 * SearchTaobaoActivity to clear the user's search history. It then logs the same click event as
 * the cancel listener but with handle "confirm", and reports the clear to the rebate search
 * tracker.
 */
package com.quasalia.ui;

import com.quasalia.common.StatsTracker;
import com.quasalia.utils.DialogUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.syrora.ui.search.constants.SearchGaController;

import java.util.HashMap;

/**
 * 确认清除搜索历史监听器
 */
class ConfirmHistoryDeleteListener implements DialogUtil.OnRightClickListener {
    final SearchTaobaoActivity activity;

    ConfirmHistoryDeleteListener(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        //删除搜索历史搜索词
        activity.clearUserSearchHistory();
        HashMap<String, Object> map = new HashMap<>();
        map.put(UploadStatisticsUtil.PARAM_HANDLE, "confirm");
        StatsTracker.trackWithExtras(StatsTracker.clickAction, "search_middle", "middle_history_delete_banner", map);
        // 返利埋点 搜索 点击清除历史记录
        SearchGaController.Companion.getInstanceLazy().reportHistoryClearClick();
    }
}
