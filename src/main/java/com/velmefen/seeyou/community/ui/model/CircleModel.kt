/*
 * Serializable circle summary with a nullable member count that defaults to zero, an optional
 * member list and a show flag.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import com.velmefen.seeyou.ui.activity.community.model.TopicUserModel
import java.io.Serializable

@Keep
class CircleModel(
    var members_count: Long? = 0,
    var members: ArrayList<TopicUserModel>? = null,
    var show: Boolean = false
) : Serializable
