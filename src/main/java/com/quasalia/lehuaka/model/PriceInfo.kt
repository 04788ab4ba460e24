/*
 * Serializable holder for the price strings of one item: paid, final, rebate and red envelope
 * amounts plus an explanation, all nullable and empty by default.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class PriceInfo : Serializable {
    /**
     * 实付金字符串
     */
    var pay_price_str: String? = ""
    /**
     * 最终价
     */
    var final_price: String? = ""
    /**
     * 返利金额
     */
    var rebate_amount: String? = ""
    /**
     * 价格说明
     */
    var price_explain: String? = ""
    /**
     * 实付金额
     */
    var pay_price: String? = ""
    /**
     * 红包金额
     */
    var red_envelop_price: String? = ""
}
