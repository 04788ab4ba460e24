/*
 * Serializable holder for one diagnosis entry; getCardModel fills every field except id, which
 * stays 0.
 */
package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import java.io.Serializable

class DiagnosisItemModel: Serializable {
    var id:Int = 0
    var name:String = ""
    var icon:String = ""
    var uri:String = ""
    var more_text:String = ""
}
