/*
 * Serializable forum card data in which every field is nullable and defaults to zero, an empty
 * string or false.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class ForumCardModel(
    var forum_id: Long? = 0,
    var icon: String? = "",
    var name: String? = "",
    var redirect_url: String? = "",
    var members_count: Long? = 0,
    var is_join: Boolean? = false
) : Serializable
