/*
 * Item holding only the inherited promotion field; it reports item type 6.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type6Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 6
    }
}
