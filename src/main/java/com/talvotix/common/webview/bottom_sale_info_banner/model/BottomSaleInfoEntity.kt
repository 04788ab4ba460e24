/*
 * Extends the shared response base with one nullable data payload of type
 * BottomSaleInfoEntityInfo.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.model

import android.support.annotation.Keep
import com.talvotix.entity.BaseResponseInfo

@Keep
class BottomSaleInfoEntity : BaseResponseInfo() {
    var data: BottomSaleInfoEntityInfo? = null
}
