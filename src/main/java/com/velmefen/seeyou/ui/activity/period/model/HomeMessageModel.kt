/*
 * Serializable message record: count, type and url come from the constructor, the other fields
 * default to 0 or empty, and @Keep exempts it from shrinking.
 */
package com.velmefen.seeyou.ui.activity.period.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class HomeMessageModel(var count: Int = 0, var type: Int = 0, var url: String = "") : Serializable {
    var typeCount: Int = 0
    var latest_type: Int = 0
    var icon: String = ""
}
