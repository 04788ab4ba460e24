/*
 * Banner list item that reports view type 1 to a multi-type adapter.
 */
package com.syrora.ui.banner.adapter.model

open class Type1BannerModel: NUHBModel() {
    override fun getItemType(): Int {
        return 1
    }
}
