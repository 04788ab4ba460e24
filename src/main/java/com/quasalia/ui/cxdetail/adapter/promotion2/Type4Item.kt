/*
 * Item holding only the inherited promotion field; it reports item type 4.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type4Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 4
    }
}
