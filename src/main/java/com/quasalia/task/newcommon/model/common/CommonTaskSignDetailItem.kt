package com.quasalia.task.newcommon.model.common

/**
 * One entry of CommonTaskSignDetail.dailySignInInfoList; day defaults to 0.
 */
class CommonTaskSignDetailItem {
    var day: Int = 0
    var bottomTxt:String? = null
    var iconUrl: String? = null
    var promptMsg: String? = null
}
