/*
 * Recharge goods-detail response; business_code is an object here rather than a string, and data
 * is nullable.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class LhkRechargeGoodsDetailResult {
    var status: Int = 0
    var business_code: RechargeBusinessCode = RechargeBusinessCode()
    var data: RechargeDetailData? = RechargeDetailData()
    var msg: String = ""

}
