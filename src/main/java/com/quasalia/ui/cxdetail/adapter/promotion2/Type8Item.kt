/*
 * Item holding only the inherited promotion field; it reports item type 8.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type8Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 8
    }
}
