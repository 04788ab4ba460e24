/*
 * Serializable record of an id, a title, a redirect URL and an optional list of cover image
 * strings.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class ForumOrActiveModel(
    var id: Long = 0,
    var title: String = "",
    var redirect_url: String = "",
    var cover_images: ArrayList<String>? = null
) : Serializable
