/*
 * List item of type 3 wrapping a nullable CommonTaskSignDetail in its model property, null by
 * default.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail

open class TmaSignModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 3
    }

    var model : CommonTaskSignDetail ? = null
}
