/*
 * Serializable data for one sign-in day: day number, bottom text, icon and prompt.
 */
package com.quasalia.task.newcommon.model.common

import java.io.Serializable

class CommonTaskSignDetailItem : Serializable {
    var day: Int = 0
    var bottomTxt:String? = null
    var iconUrl: String? = null
    var promptMsg: String? = null
}
