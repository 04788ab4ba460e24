/*
 * Mutable model whose fields start as zero, empty strings and an empty TitleIcons list, so none
 * starts null.
 */
package com.velmefen.seeyou.community.ui.model

import androidx.annotation.Keep

@Keep
class SpecialTopicItemModel {
    var id: Int = 0
    var title: String = ""
    var banner: String = ""
    var title_color: String = ""
    var redirect_url: String = ""
    var title_icons: List<TitleIcons> = arrayListOf()
}
