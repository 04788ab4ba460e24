/*
 * Order-creation response whose data defaults to an empty object, not null.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class LhkOrderCreatedResult {
    var status : Int = 0
    var data: OrderCreatedData = OrderCreatedData()
    var msg: String = ""
}
