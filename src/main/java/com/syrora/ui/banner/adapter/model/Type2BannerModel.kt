/*
 * Banner list item that reports view type 2 to a multi-type adapter.
 */
package com.syrora.ui.banner.adapter.model

open class Type2BannerModel: NUHBModel() {
    override fun getItemType(): Int {
        return 2
    }
}
