/*
 * Pay-order response; data defaults to an empty OrderPayData instead of null.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class LHKOrderPayResult {
    var status: Int = 0
    var data: OrderPayData = OrderPayData()
    var msg: String? = ""

}
