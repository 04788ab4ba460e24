package com.velmefen.seeyou.ui.activity.community.model

import android.support.annotation.Keep
import java.io.Serializable

/** The shopping plug-in of a detail page's bottom bar: its icon and the prompt that pops beside it. */
@Keep
class ShoppingPluginModel : Serializable {
    @JvmField
    var button_icon: String? = null
    @JvmField
    var info: ShoppingPluginInfo? = null
}

@Keep
class ShoppingPluginInfo : Serializable {
    /** 1 shows the prompt btn_txt. */
    @JvmField
    var has_btn: Int = 0
    @JvmField
    var btn_txt: String? = null
}
