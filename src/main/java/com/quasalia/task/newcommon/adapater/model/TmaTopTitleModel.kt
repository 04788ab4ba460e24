/*
 * List item of type 1 with a preset tabName string and a jumpType that defaults to zero.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

open class TmaTopTitleModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }
    var tabName = "赚金豆"
    var jumpType = 0
}
