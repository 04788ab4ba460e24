/*
 * Event carrying an item id, whether it was an experience click, its origin (feed, detail or
 * topic) and a remove flag.
 */
package com.velmefen.seeyou.ui.activity.community.event

class ExperienceClickEvent(
    val item_id: Int,
    val isExperienceClick: Boolean,
    val clickFrom: Int,
    val forceRemove: Boolean = false
) {
    companion object {
        const val CLICK_FROM_FEED = 1
        const val CLICK_FROM_DETAIL = 2
        const val CLICK_FROM_TOPIC = 3
    }
}
