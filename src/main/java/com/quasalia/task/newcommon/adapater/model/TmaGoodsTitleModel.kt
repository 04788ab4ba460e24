/*
 * List item of type 8 whose single nullable field holds the seeAllUrl string.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

open class TmaGoodsTitleModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 8
    }

    var seeAllUrl : String ? = null
}
