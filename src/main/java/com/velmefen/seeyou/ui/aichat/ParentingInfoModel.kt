/*
 * Holds a phase number and baby birthday fields; @Keep preserves them through shrinking.
 */
package com.velmefen.seeyou.ui.aichat

import android.support.annotation.Keep

@Keep
class ParentingInfoModel {
    var phase_info:Int=0
    var baby_birthday:String=""
    var baby_year:Int=0
    var baby_month:Int=0
    var baby_day:Int=0
}
