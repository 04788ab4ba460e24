/*
 * Item holding only the inherited promotion field; it reports item type 3.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type3Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 3
    }
}
