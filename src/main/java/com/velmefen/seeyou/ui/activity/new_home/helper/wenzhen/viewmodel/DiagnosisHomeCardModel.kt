package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import java.io.Serializable

/** The home page's diagnosis card: its title row and its items, as the experiment sets them. */
class DiagnosisHomeCardModel : Serializable {
    var id: Int = 0
    var icon: String? = null
    var name: String? = null
    var more_uri: String? = null
    var more_text: String? = null
    var list: List<DiagnosisItemModel>? = null
}
