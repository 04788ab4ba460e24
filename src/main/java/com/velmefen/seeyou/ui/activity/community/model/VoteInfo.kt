/*
 * Serializable vote record holding vote and user ids, item ids and sort values.
 */
package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class VoteInfo : Serializable {

    @JvmField
    var vote_id: Int = 0
    @JvmField
    var user_id: Int = 0
    @JvmField
    var item_ids: List<Int> = arrayListOf()
    @JvmField
    var sorts: List<Int> = arrayListOf()


    /**
     * True only when sorts starts with 1: [1, 4] gives true, while [2, 1] or an empty list (read
     * as 0) gives false.
     */
    val isRed: Boolean
        get() = (sorts.firstOrNull() ?: 0) == 1
}
