/*
 * Item with a text and an expanded flag that starts as true; it reports item type 9.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type9Item : PromotionBaseItem() {
    var text: String? = null
    var expanded: Boolean = true
    override fun getItemType(): Int {
        return 9
    }
}
