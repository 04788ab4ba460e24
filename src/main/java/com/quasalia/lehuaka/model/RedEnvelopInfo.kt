/*
 * Holds red envelope display data: a redirect URL and two texts, all empty by default.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

/**
 *
 * @desc 充值红包
 */
@Keep
class RedEnvelopInfo {
    //红包地址
    var red_envelop_redirect_url = ""
    //红包描述
    var red_envelop_desc = ""
    //红包金额描述
    var red_envelop_amount_text = ""

    companion object {
        /**
         * Builds an instance with an empty URL and fixed placeholder texts for the description and
         * the amount.
         */
        fun createDefault(): RedEnvelopInfo {
            val info = RedEnvelopInfo()
            info.red_envelop_redirect_url = ""
            info.red_envelop_desc = "红包描述"
            info.red_envelop_amount_text = "红包金额描述"
            return info
        }
    }
}
