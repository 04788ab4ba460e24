/*
 * Serializable button label with a redirect URL and an integer redirect type.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class OrderStatusButtonInfo : Serializable {
    var redirect_type: Int = 0
    var redirect_url: String = ""
    var button_desc: String = ""
}
