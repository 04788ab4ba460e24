/*
 * Describes one exchange entry on an order: a titled value with a copy setting and a string card
 * type code.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class OrderStatusExchangeInfo : Serializable {
    var card_type: String? = null//卡类型
    var title: String = ""//兑换码
    var content: String = ""
    var copy_type: Int = 0//复制类型
    companion object {
        /**
         * Codes are strings, so card_type must be compared as a String; a null card_type matches
         * none of them.
         */
        const val CARD_TYPE_QR_CODE: String = "0"//二维码
        const val CARD_TYPE_BAR_CODE: String = "1"//条形码
        const val CARD_TYPE_BAR_CODE_AND_QR_CODE: String = "2"//二维码加条形码
        const val CARD_TYPE_URL: String = "3"//链接
        const val CARD_TYPE_PASSWORD: String = "4"//密码
        const val CARD_TYPE_BAR_CODE_AND_PASSWORD: String = "5"//条形码加密码

    }
}
