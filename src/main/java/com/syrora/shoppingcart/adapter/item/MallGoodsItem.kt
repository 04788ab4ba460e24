/*
 * A list entry that carries an optional mall info object from the cart model and reports item type
 * 100002.
 */
package com.syrora.shoppingcart.adapter.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel

open class MallGoodsItem  : MultiItemEntity {
    var cartMallInfo: FhCartBaseInfoModel.CartMallInfo? = null
    override fun getItemType(): Int {
        return 100002
    }

}
