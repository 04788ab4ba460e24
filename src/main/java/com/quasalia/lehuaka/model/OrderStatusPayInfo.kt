/*
 * Holds the pay button text, the description, the amount and its prefix for an order.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class OrderStatusPayInfo: Serializable {
    var button_text: String = "" //按钮文本
    var pay_desc: String = "" //支付描述("描述文案")
    var pay_price: String = "" //支付金额("1.11")
    /**
     * Nullable, but starts as an empty string.
     */
    var pay_price_str: String? = ""
    var pay_price_pre: String? = "" //支付金额前缀("￥")
}
