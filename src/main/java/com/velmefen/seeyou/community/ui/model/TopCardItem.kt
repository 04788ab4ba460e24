/*
 * Mutable model whose id, author_name, title and redirect_url start as zero or empty, plus an
 * empty TitleIcons list.
 */
package com.velmefen.seeyou.community.ui.model

import androidx.annotation.Keep

@Keep
class TopCardItem {
    var id: Int = 0
    var author_name: String = ""
    var title: String = ""
    var redirect_url: String = ""
    var title_icons: List<TitleIcons> = arrayListOf<TitleIcons>()
}
