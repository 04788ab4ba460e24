/*
 * List item of type 6 that wraps a whole CommonTaskModel in a nullable model property.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.CommonTaskModel

open class TmaBeanTaskModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 6
    }

    var model: CommonTaskModel? = null
}
