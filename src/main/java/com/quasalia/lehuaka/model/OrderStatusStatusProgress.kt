/*
 * One step in an order's progress line, identified by its int type and shown with its text.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class OrderStatusStatusProgress : Serializable {
    var type: Int = 0        //步骤类型
    var text: String = ""    //描述文本
}
