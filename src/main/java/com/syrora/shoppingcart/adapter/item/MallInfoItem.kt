/*
 * Holds the same optional mall info as MallGoodsItem but reports item type 100001, so the adapter
 * can tell the two apart.
 */
package com.syrora.shoppingcart.adapter.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel

open class MallInfoItem: MultiItemEntity {
    var cartMallInfo: FhCartBaseInfoModel.CartMallInfo? = null
    override fun getItemType(): Int {
        return 100001
    }

}
