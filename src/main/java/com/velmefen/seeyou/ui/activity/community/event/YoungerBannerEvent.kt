/*
 * Event carrying an optional name, plus a string key constant for banner item clicks.
 */
package com.velmefen.seeyou.ui.activity.community.event

class YoungerBannerEvent(
    val name: String? = ""
) {
    companion object {
        const val YOUNGER_BANNER_ITEM_CLICK = "youngerBannerItemClick"
    }
}
