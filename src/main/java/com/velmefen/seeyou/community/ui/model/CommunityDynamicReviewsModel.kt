package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

/** The community's dynamic reviews; its article info holds where a tap on the topic leads. */
@Keep
class CommunityDynamicReviewsModel : Serializable {
    @Keep
    class ArticleInfoModel : Serializable {
        @JvmField
        var redirect_url: String? = null
    }
}
