/*
 * A list entry with no data that reports item type 100006 to the adapter.
 */
package com.syrora.shoppingcart.adapter.item

import com.chad.library.adapter.base.entity.MultiItemEntity

open class EmptyItem: MultiItemEntity {
    override fun getItemType(): Int {
        return 100006
    }
}
