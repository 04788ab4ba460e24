/*
 * Item holding only BaseAdapterItem's display fields; it reports item type 12.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

class Type12Item : BaseAdapterItem() {
    override fun getItemType(): Int {
        return 12
    }
}
