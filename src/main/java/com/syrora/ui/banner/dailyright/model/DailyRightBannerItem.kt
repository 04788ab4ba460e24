/*
 * Plain multi-type list entity holding nullable fresh-rights and config data, which callers assign
 * after construction.
 */
package com.syrora.ui.banner.dailyright.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.entity.DailyRightBannerEntityConfig
import com.talvotix.entity.DailyRightBannerEntityFreshRights

/**
 * 每日权益 banner 的列表项，持有新人权益与配置，itemType 固定为 1
 */
open class DailyRightBannerItem : MultiItemEntity {

    /**
     * Both fields start null, so readers must handle a missing value.
     */
    var freshRights: DailyRightBannerEntityFreshRights? = null

    var config: DailyRightBannerEntityConfig? = null

    override fun getItemType(): Int {
        return 1
    }
}
