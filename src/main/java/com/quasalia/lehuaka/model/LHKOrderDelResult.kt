/*
 * Order-deletion response with status, optional data and message.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class LHKOrderDelResult {
    var status: Int = 0
    var data: OrderDelData? = null
    var msg: String? = null

}
