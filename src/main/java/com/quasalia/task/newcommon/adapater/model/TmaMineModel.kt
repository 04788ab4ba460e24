/*
 * List item of type 2 wrapping a nullable CommonMineModel, left null until the caller sets it.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.CommonMineModel

open class TmaMineModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }

    var commonMineModel: CommonMineModel? = null
}
