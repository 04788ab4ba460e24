/*
 * Wraps one NewUserWelfareItem as a list row of type 1, which NewUserWelfareDelegate binds.
 */
package com.syrora.ui.newuserwelfare.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.entity.NewUserWelfareItem

/**
 * 挽留弹窗列表项实体，包装 NewUserWelfareItem
 */
open class NewUserWelfareEntity2 : MultiItemEntity {
    var item: NewUserWelfareItem? = null

    override fun getItemType(): Int = 1

}
