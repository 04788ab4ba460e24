package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import java.io.Serializable

/** The title row of a home card: its icon, title, "more" link and how the row shows. */
class MineSection : Serializable {
    var id: Int = 0
    var icon: String? = null
    var title: String? = null
    var more_text: String? = null
    var has_more: Boolean = false
    var has_line: Boolean = false
    var is_hide: Boolean = false
    var trace_type: Int = 0
    var attr_text: String? = null
    var attr_id: Int = 0
    var uri_type: Int = 0
    var uri: String? = null
}
