/*
 * Parses the womens_health/widget_entrance config with Gson into a WidgetEntranceConfigEntity,
 * then looks up second-page entrance settings by position.
 */
package com.oblatia.pregnancy.config

import com.google.gson.Gson
import com.oblatia.pregnancy.data.WidgetEntranceConfigEntity
import com.oblatia.pregnancy.data.WidgetEntranceSecondPageEntranceConfig
import com.melnerix.utils.AppHelper

object WidgetEntranceConfig {
    /**
     * Parsed on first access and cached for the life of the process. If parsing throws, lazy does
     * not cache the failure, so the next access tries again.
     */
    private val config by lazy {
        Gson().fromJson(AppHelper.getConfigJson("womens_health", "widget_entrance").toString(),
            WidgetEntranceConfigEntity::class.java)
    }

    fun getSecondPageEntrance(position: Int): WidgetEntranceSecondPageEntranceConfig? {
        // Returns the first entry whose position matches, or null if none does. When positions are
        // duplicated, the earlier entry wins.
        return config.second_page_entrance.firstOrNull { it.position == position }
    }
}
