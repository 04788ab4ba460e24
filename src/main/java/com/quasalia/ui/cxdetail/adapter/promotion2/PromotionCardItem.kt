/*
 * Promotion item with a card-level Promotion and a label, next to the inherited promotion; it
 * reports type 18.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

import com.quasalia.ui.cxdetail.entity.PromotionEntity

class PromotionCardItem : PromotionBaseItem() {
    var cardPromotion: PromotionEntity.PromotionInfo.Promotion? = null
    var label: String? = null
    override fun getItemType(): Int {
        return 18
    }
}
