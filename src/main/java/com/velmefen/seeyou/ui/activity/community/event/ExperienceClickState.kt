/*
 * Mutable holder for the same fields as the click event, all starting at zero or false.
 */
package com.velmefen.seeyou.ui.activity.community.event

class ExperienceClickState {
    var itemId = 0
    var isExperienceClick = false
    var clickFrom = 0
    var forceRemove = false
}
