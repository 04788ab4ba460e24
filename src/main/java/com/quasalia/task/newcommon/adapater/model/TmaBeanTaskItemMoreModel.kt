/*
 * List item of type 2 carrying only optional text, moreListText, which defaults to null.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

open class TmaBeanTaskItemMoreModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }

    var moreListText : String ? = null

}
