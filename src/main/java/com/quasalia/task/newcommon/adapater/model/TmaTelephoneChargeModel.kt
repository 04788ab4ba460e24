/*
 * List item of type 4 with two nullable strings, beanCountTxt and url, both unset at first.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity

open class TmaTelephoneChargeModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 4
    }

    var beanCountTxt: String? = null
    var url: String? = null
}
