/*
 * Row entity for a text entry. Item type 3 matches BSIDATextContentDelegate.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.model

import java.io.Serializable

/**
 *
 *
 * 类描述：文字描述
 */
class BSIDATextModel : BSIDARootModel(), Serializable {
    override fun getItemType(): Int {
        return 3
    }
}
