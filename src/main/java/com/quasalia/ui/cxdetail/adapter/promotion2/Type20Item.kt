/*
 * Item holding only the inherited promotion field; it reports item type 20.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type20Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 20
    }
}
