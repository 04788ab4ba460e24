/*
 * Serializable data holding new red envelope total count and amounts.
 */
package com.syrora.red_packet.model

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class UserNewRedEnvelopCountModel : Serializable {
    var totalCount: Int = 0

    var amountStr: String? = null

    var totalAmount: String? = null
}
