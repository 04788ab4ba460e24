/*
 * Holds the display fields of a list item: title, subtitle, image and action URLs, three paddings,
 * a badge, and a style type that starts as TYPE_DEFAULT. The companion exposes the type constants
 * through getters and passes on two open-mode values from CommentClickModel. Subclasses that don't
 * override getItemType report type 1, inherited from PromotionBaseItem.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

open class BaseAdapterItem : PromotionBaseItem() {
    companion object {
        private val TYPE_DEFAULT: Int = 1
        private val TYPE_SUB: Int = 2
        private val TYPE_NONE: Int = -1

        fun getTypeSub(): Int {
            return TYPE_SUB
        }

        fun getTypeDefault(): Int {
            return TYPE_DEFAULT
        }

        fun getTypeNone(): Int {
            return TYPE_NONE
        }

        /** The comment page opened to write a comment. */
        fun getOpenTypeComment(): Int = CommentClickModel.MODEL_INPUT

        /** The comment page opened only to read. */
        fun getOpenTypeOther(): Int = CommentClickModel.MODEL_SEE_ALL
    }


    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var actionUrl: String? = null
    var badge: String? = null
    var type: Int = BaseAdapterItem.getTypeDefault();//默认子分类样式

}
