/*
 * Wraps a HomeBanner as a list item of view type 11; bannerModel stays null until set.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.braribex.entity.HomeBanner

open class TmaBannerModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 11
    }

    var bannerModel: HomeBanner ? = null
}
