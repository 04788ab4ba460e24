/*
 * Item holding only the inherited promotion field; it reports item type 7.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type7Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 7
    }
}
