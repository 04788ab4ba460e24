/*
 * One pay way shown on an order: its label and an icon string.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class OrderStatusPayWay : Serializable {
    var text: String = ""
    var icon: String = ""
}
