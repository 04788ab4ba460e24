package com.quasalia.ui.search.activity

import com.quasalia.ui.search.entity.SearchTabEntity
import com.syrora.ui.search.constants.SearchGaController

/**
 * Description : 搜索页 Ga Nav ID
 */
class SearchGaNavIdUtil {
    /**
     * Exposed to Java as a plain field. 111 is the default and the value for an empty list.
     */
    @JvmField
    var tabState = 111
    /** The nav id that the search's GA reports carry: the tab's value, or the one the search page hands on. */
    @JvmField
    var navId = 111

    fun initNavId(tabList: List<SearchTabEntity>?, position: Int) {
        setGaTag(tabList, position)
        navId = tabState
    }
    /**
     * 设置GA的tag值
     * @param position 选中项
     * @return 列表为空时返回 true
     */
    fun setGaTag(tabList: List<SearchTabEntity>?, position: Int): Boolean {
        try {
            // 按选中 tab 的类型映射 GA 值
            when {
                // Returns true so trackTab sends nothing for a null or empty list.
                tabList.isNullOrEmpty() -> {
                    tabState = 111
                    return true
                }
                // An out-of-range position or an unlisted type leaves the previous tabState as it
                // is.
                tabList.getOrNull(position)?.type == 0 -> {
                    tabState = 111
                }
                tabList.getOrNull(position)?.type == 1 -> {
                    tabState = 113
                }
                tabList.getOrNull(position)?.type == 3 -> {
                    tabState = 112
                }
                tabList.getOrNull(position)?.type == 4 -> {
                    tabState = 114
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun trackTab(position: Int, tabList: List<SearchTabEntity>?) {
        try {
            // Stop here for an empty list, or the stale tabState would be sent.
            if (setGaTag(tabList, position)) return
            SearchGaController.instance.gaState.navId = tabState
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
