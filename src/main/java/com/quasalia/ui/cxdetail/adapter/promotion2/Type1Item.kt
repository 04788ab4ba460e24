/*
 * Reports item type 1, the same value PromotionBaseItem already returns.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type1Item : PromotionBaseItem() {
    override fun getItemType(): Int {
        return 1
    }
}
