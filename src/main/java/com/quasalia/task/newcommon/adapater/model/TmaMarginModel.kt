/*
 * List item of type 9 carrying marginDp and colorId, both integers that default to zero.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

open class TmaMarginModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 9
    }

    var marginDp = 0

    var colorId = 0
}
