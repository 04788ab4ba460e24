package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The load-more footer row of the task page, type 10; its delegate keeps the state. */
open class TmaFooterLoadingModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 10
    }
}
