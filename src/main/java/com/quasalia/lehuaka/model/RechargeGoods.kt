/*
 * Holds one tagged group of recharge specs and a separate total.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

/**
 *
 * @desc 规格列表
 */
@Keep
class RechargeGoods {
    //描述
    var tag = ""
    var list: List<RechargeGoodItem> = ArrayList()
    var total = 0
}
