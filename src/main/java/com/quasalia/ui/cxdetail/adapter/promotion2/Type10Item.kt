/*
 * Item holding only the inherited promotion field; it reports item type 10.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type10Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 10
    }
}
