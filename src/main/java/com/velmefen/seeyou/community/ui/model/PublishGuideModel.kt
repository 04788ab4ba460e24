package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

/**
 * A guide bubble over the publish button: configured by operations (local_type 0, shown between
 * start_timestamp and end_timestamp, in seconds, every frequency_d days) or made locally (local_type 1).
 */
@Keep
class PublishGuideModel : Serializable {
    var id: Long = 0
    var local_type: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var subject_id: Long = 0
    var subject_name: String = ""
    var start_timestamp: Long = 0
    var end_timestamp: Long = 0
    var frequency_c: Int = 0
    var frequency_d: Int = 0
}
