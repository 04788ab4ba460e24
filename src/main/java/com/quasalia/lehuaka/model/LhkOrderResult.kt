/*
 * Order-status response wrapper with status, data, message and business code.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class LhkOrderResult {
    var status : Int = 0
    var data: OrderStatusData = OrderStatusData()
    var msg: String = ""
    var business_code: String = ""
}
