/*
 * Holds the pay way number for an order and the path to open for paying.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class OrderPayData {
    var pay_way: Int = 0
    var pay_open_path: String = ""
}
