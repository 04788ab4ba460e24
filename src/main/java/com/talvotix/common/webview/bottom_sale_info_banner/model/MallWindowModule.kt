/*
 * Serializable module of the mall window grid; content_type is compared against the TYPE_
 * constants and defaults to -1, which matches none of them.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.model

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class MallWindowModule : Serializable {
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_IMG = 2
        const val TYPE_TEXT = 3
    }
    /**
     *模块的内容类型
     */
    var content_type: Int = -1
    /**
     *模块的内容
     */
    var content: String? = null
}
