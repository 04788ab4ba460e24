/*
 * Base for the row entities. Subclasses supply the item type, and model holds the content that is
 * shown.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.common.webview.bottom_sale_info_banner.model.MallWindowModule

import java.io.Serializable

abstract class BSIDARootModel : MultiItemEntity, Serializable {
    var model: MallWindowModule? = null
}
