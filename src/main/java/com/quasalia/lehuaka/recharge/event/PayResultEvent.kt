/*
 * Carries a payment outcome with an optional JSON payload, order id and pay way; @Keep protects it
 * from code shrinking.
 */
package com.quasalia.lehuaka.recharge.event

import android.support.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
class PayResultEvent constructor(
    var success: Boolean,
    var json: JSONObject?,
    var equity_order_id: String?,
    var pay_way: String?
)
