/*
 * Open, Serializable data holder for a tools entry; every field is a mutable var that defaults to
 * 0 or an empty string.
 */
package com.velmefen.seeyou.ui.activity.period.model

import java.io.Serializable

open class GeneralToolsItemModel : Serializable {
    var id: Int = 0
    var name: String = ""
    var icon: String = ""
    var uri: String = ""
    var more_text: String = ""
    var module_key: String = ""
    var subtitle: String = ""
    var corner_mark_url: String = ""
}
