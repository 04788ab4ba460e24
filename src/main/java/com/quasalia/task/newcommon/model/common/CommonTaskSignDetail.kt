/*
 * Serializable sign-in summary: a title, per-day items, the consecutive day count, today's status
 * and a calendar note with its URL.
 */
package com.quasalia.task.newcommon.model.common

import java.io.Serializable

class CommonTaskSignDetail : Serializable {
    var signTitle: String? = null
    var dailySignInInfoList: List<CommonTaskSignDetailItem>? = null
    var continueSignInDays: Int = 0
    var todaySignInStatus: Int = 0
    var calendarNoteUrl: String? = null
    var calendarNote: String? = null
}
