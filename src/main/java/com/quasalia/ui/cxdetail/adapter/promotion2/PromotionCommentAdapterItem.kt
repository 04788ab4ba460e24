/*
 * Wraps a PromotionCommentItem on top of BaseAdapterItem's display fields, and reports item type
 * 13.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem

/**
 * description: 活动评论
 */
class PromotionCommentAdapterItem : BaseAdapterItem() {
    var commentItem: PromotionCommentItem? = null
    override fun getItemType(): Int {
        return 13
    }
}
