package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The spacer row closing a bean-task list, type 3 (TblMarginDelegate). */
open class TmaBeanTaskItemMarginModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 3
    }
}
