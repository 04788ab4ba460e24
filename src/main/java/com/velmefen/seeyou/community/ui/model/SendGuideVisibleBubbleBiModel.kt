package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep

/** The guide bubble on screen, kept for the publish statistics (PublishGuideBubbleHelper). */
@Keep
class SendGuideVisibleBubbleBiModel {
    var bubble_id: Long = 0
    var subject_id: Long = 0
    var subject_name: String? = null
}
