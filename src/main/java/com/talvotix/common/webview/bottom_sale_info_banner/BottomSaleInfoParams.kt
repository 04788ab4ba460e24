/*
 * Plain holder for the mall id and URL from readUriParams, plus web view, package name and
 * activity fields.
 */
package com.talvotix.common.webview.bottom_sale_info_banner

import android.app.Activity
import fhc.web.core.api.variants.FhCWebViewVariants

class BottomSaleInfoParams {
    var mallId: String? = null
    var url: String? = null
    var fhCWebViewVariants: FhCWebViewVariants? = null

    var packageName: String? = null
    var mActivity: Activity? = null
}
