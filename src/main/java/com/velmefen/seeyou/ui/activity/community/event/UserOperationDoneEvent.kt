/*
 * Serializable event with an item type, a topic id and a nullable review id, all defaulted.
 */
package com.velmefen.seeyou.ui.activity.community.event

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class UserOperationDoneEvent(
    var itemType: Int = 0,
    var topicId: String = "",
    var reviewId: String? = ""
) : Serializable
