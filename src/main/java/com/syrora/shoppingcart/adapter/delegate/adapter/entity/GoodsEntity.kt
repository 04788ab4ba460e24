/*
 * Holds one goods row for the multi-type adapter: the stream item, its mall, where it sits in the
 * list, and the position the adapter assigns.
 */
package com.syrora.shoppingcart.adapter.delegate.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel

open class GoodsEntity : MultiItemEntity {
    companion object {
        val typeNone = -1
        val typeFirst = 0
        val typeLast = 1
        val typeMiddle = 2
    }

    var item: HomeGoodsStreamModel.HomeGoodsStreamDataItem? = null
    var mallInfo: FhCartBaseInfoModel.CartMallInfo? = null
    var displayType: Int = typeNone
    var position: Int = 0

    /**
     * Every instance reports type 1, which is the type the adapter matches.
     */
    override fun getItemType(): Int = 1
}
