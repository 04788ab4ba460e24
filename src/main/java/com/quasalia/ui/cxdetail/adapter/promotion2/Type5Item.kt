/*
 * Item holding only the inherited promotion field; it reports item type 5.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type5Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 5
    }
}
