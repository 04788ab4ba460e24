/*
 * Serializable subtitle with a title, a hint and a split-insert flag, defaulting to empty strings
 * and false.
 */
package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class ExperienceSubTitle : Serializable {
    var title: String = ""
    var hint: String = ""

    var tag_isSplitInsert: Boolean = false
}
