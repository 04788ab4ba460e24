/*
 * Serializable model for a mall's banner: id, name, logo, a description split into plain and bold
 * parts, an amount text, a grid of window modules and a redirect link.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.model

import android.support.annotation.Keep
import com.talvotix.utils.kotlinext.default
import java.io.Serializable

@Keep
class BottomSaleInfoEntityInfo : Serializable {
    /**
     * 商城id
     */
    var mall_id: Int = 0
    /**
     * 商城名称
     */
    var mall_name: String? = null
    /**
     * 商城logo
     */
    var logo_url: String? = null
    /**
     * 推单返利描述
     */
    var fh_desc: String? = null
        get() {
            // The getter ignores its backing field and joins detail_fh_desc and
            // detail_fh_desc_highlight through default(""), so anything assigned to fh_desc is
            // never read back.
            return detail_fh_desc.default("") + detail_fh_desc_highlight.default("")
        }
    /**
     * 推单返利描述（非加粗部分）
     */
    var detail_fh_desc: String? = null
    /**
     * 推单返利描述中的加粗文字部分
     */
    var detail_fh_desc_highlight: String? = null
    /**
     * 推单返利金额
     */
    var amount_desc: String? = null
    /**
     * 模块组合list
     */
    var mall_window_module_list: List<List<MallWindowModule>>? = null
    /**
     * 跳转链接
     */
    var redirect_url: String? = null
}
