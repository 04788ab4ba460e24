package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import java.io.Serializable

/** One entry of a home card (a diagnosis function or the card's "more" link) and where it leads. */
class MineItemModel : Serializable {
    var id: Int = 0
    var title: String? = null
    var icon: String? = null
    var more_text: String? = null
    var asso_id: Int = 0
    var trace_type: Int = 0
    var attr_text: String? = null
    var attr_id: Int = 0
    var uri_type: Int = 0
    var uri: String? = null
}
