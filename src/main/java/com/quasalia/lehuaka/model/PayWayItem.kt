/*
 * One selectable pay way, with an int type code, a display name and an icon string.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class PayWayItem: Serializable {
    var pay_way_type: Int = 0   // 支付方式类型
    var pay_way_name: String = ""// 支付方式名称
    var pay_way_icon: String = ""
}
