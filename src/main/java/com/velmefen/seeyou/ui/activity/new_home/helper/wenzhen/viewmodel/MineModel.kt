package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import java.io.Serializable

/** A home card as its JSON holds it: the title row and the entries below it. */
class MineModel : Serializable {
    var section: MineSection? = null
    var list: List<MineItemModel>? = null
}
