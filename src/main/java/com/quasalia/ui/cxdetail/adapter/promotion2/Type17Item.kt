/*
 * Item holding only the inherited promotion field; it reports item type 17.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type17Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 17
    }
}
