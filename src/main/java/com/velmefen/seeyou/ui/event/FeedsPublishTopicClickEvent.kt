/*
 * Serializable holder of a topic's id and name, where the click came from, and whether to open
 * publishing; sendGuideView is one known click source.
 */
package com.velmefen.seeyou.ui.event

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class FeedsPublishTopicClickEvent : Serializable {
    var subjectId: Long = 0
    var subjectName: String = ""
    var clickFrom: String = ""
    var needOpenPublish: Boolean = false

    companion object {
        const val CLICK_FROM_SEND_GUIDE_VIEW = "sendGuideView"
    }
}
