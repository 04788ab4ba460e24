/*
 * Base list item holding an optional PromotionEntity; it reports type 1 unless a subclass
 * overrides getItemType.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.ui.cxdetail.entity.PromotionEntity

open class PromotionBaseItem : MultiItemEntity {

    var promotion: PromotionEntity? = null
    override fun getItemType(): Int {
        return 1
    }
}
