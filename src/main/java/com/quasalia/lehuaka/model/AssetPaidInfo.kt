/*
 * Serializable holder for asset-payment amounts and their display strings on an order. Every field
 * is a nullable String defaulting to empty, so amounts arrive as text rather than numbers.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class AssetPaidInfo: Serializable {
    //    资产支付金额
    var pay_user_asset_amount:String? = ""
    //    订单使用资产支付展示字符串
    var pay_user_asset_amount_str:String? = ""
    //    资产抵扣金额的描述
    var asset_pay_explanation: String? = ""

    //    资产实际支付金额
    var asset_pay_price: String? = ""

    //    资产支付价格
    var asset_pay_price_str: String? = ""

    //    资产抵扣金额
    var asset_rebate_amount: String? = ""

    //    红包金额
    var asset_red_envelop_price: String? = ""

    //    资产支付之后实付金额
    var asset_final_price: String? = ""

    //    资产抵现价格说明
    var asset_price_explain: String? = ""
}
