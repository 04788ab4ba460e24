/*
 * Holds one CommonTaskItemModel as a list item of type 1; taskItem stays null until the caller
 * assigns it.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.CommonTaskItemModel

open class TmaBeanTaskItemModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }

    var taskItem : CommonTaskItemModel? = null

}
