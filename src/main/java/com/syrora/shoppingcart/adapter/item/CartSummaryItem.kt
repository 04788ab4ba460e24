/*
 * Holds an optional cart base info model like CartInfoItem but reports item type 100004, so the
 * adapter can tell the two apart.
 */
package com.syrora.shoppingcart.adapter.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel

open class CartSummaryItem: MultiItemEntity {
    var cartBaseInfo: FhCartBaseInfoModel? = null
    override fun getItemType(): Int {
        return 100004
    }
}
