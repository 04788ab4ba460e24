/*
 * Row entity for an image entry. Item type 2 matches BSIDAImageContentDelegate.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.model

import java.io.Serializable

/**
 *
 *
 * 类描述：图片描述
 */
class BSIDAImageModel : BSIDARootModel(), Serializable {
    override fun getItemType(): Int {
        return 2
    }
}
