/*
 * Item holding only the inherited promotion field; it reports item type 16.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type16Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 16
    }
}
