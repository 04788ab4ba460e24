/*
 * Serializable tip holding a title and a redirect URL, both defaulting to empty strings.
 */
package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class TopicTipModel : Serializable {
    var title: String = ""
    var redirect_url: String = ""

}
