/*
 * Holds nullable picture and URL pairs for an order entry and a brand.
 */
package com.quasalia.utils.model

import android.support.annotation.Keep

@Keep
class ConfigIndexTop {
    var OrderEntryPic: String? = null
    var OrderEntryUrl: String? = null
    var BrandPic: String? = null
    var BrandUrl: String? = null
}
