/*
 * Item holding only the inherited promotion field; it reports item type 2.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type2Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 2
    }
}
