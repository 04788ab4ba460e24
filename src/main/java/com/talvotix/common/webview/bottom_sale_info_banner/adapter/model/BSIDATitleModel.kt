/*
 * Row entity for a title entry. Item type 1 matches BSIDATitleDelegate.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.model

import java.io.Serializable

/**
 *
 *
 * 类描述：标题
 */
class BSIDATitleModel : BSIDARootModel(), Serializable {
    override fun getItemType(): Int {
        return 1
    }
}
