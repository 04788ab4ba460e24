/*
 * Banner list item that reports view type 3 to a multi-type adapter.
 */
package com.syrora.ui.banner.adapter.model

open class Type3BannerModel: NUHBModel(){

    override fun getItemType(): Int {
        return 3
    }

}
