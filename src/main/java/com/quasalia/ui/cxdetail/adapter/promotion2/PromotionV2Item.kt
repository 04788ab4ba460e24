/*
 * Carries a PromotionInfoV2.PromotionV2 and a label beside the inherited promotion, and reports
 * item type 19.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

import com.quasalia.ui.cxdetail.entity.PromotionEntity

class PromotionV2Item : PromotionBaseItem(){
    var promotion3: PromotionEntity.PromotionInfoV2.PromotionV2? = null
    var label: String? = null
    override fun getItemType(): Int {
       return 19
    }
}
