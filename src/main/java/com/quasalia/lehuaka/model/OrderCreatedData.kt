/*
 * Holds a created order's goods, prices and pay options, and derives a PriceInfo view of those
 * prices. Setting isCheckYue calls initPriInfo, which fills priceInfo from asset_paid_info or from
 * the order's own price fields. So priceInfo stays null until the flag is set or initPriInfo is
 * called directly. Both are transient, so a Java-deserialized copy comes back with the flag false
 * and priceInfo null.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class OrderCreatedData : Serializable {
    var equity_goods_id: Int = 0
    var title: String = ""
    var pic: String = ""
    var original_price: String = ""
    var unit_price: String = ""
    var market_price: String = ""
    var pay_price: String = ""
    var cut_price: String = ""
    var rebate_amount: String = ""
    var equity_order_id: String = ""
    var item_num: String = ""
    var recharge_account: String = ""
    var tip_txt: String = ""
    var red_envelop_price: String = ""
    var price_explain: String = ""
    var pay_price_str: String? = ""
    var price_pre: String = ""
    var final_price: String? = ""
    var final_price_pre: String? = ""

    /**
     * Setting this, even to its current value, recomputes priceInfo from whatever the price fields
     * hold at that moment. Later edits to those fields are not picked up until it is set again.
     */
    @Transient
    var isCheckYue: Boolean = false
        set(value) {
            field = value
            initPriInfo()
        }

    var asset_paid_info: AssetPaidInfo? = null

    @Transient
    var priceInfo: PriceInfo? = null
    var pay_way_list: List<PayWayItem> = ArrayList()

    companion object {
        // Builds a filled-in instance for previews; pay_way_list stays empty, and asset_paid_info
        // and priceInfo stay null.
        fun createSample(): OrderCreatedData {
            return OrderCreatedData()
                .apply {
                    equity_goods_id = 0
                    title = "福建移动"
                    pic = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF"
                    original_price = "100.1"
                    unit_price = "9.9"
                    market_price = "80.1"
                    pay_price = "90.3"
                    cut_price = "4.4"
                    rebate_amount = "2"
                    equity_order_id = "8888888"
                    item_num = "1"
                    recharge_account = "1888888888"
                    tip_txt = "直充商品提示文案"
                    red_envelop_price = "99.5"
                    price_explain = "已优惠xx元，支付后返x元"
                    price_pre = "¥"
                }
        }

    }

    // Fills priceInfo from the asset prices when isCheckYue is set, otherwise from the order's own prices.
    fun initPriInfo(){
        // An existing PriceInfo is reused and overwritten in place, so anyone holding that
        // reference sees the switch.
        if (priceInfo == null) {
            priceInfo = PriceInfo()
        }
        if(isCheckYue){
            priceInfo?.run {
                // When asset_paid_info is null, each of these six assignments becomes null.
                pay_price_str = asset_paid_info?.asset_pay_price_str
                final_price = asset_paid_info?.asset_final_price
                rebate_amount = asset_paid_info?.asset_rebate_amount
                price_explain = asset_paid_info?.asset_price_explain
                pay_price = asset_paid_info?.asset_pay_price
                red_envelop_price = asset_paid_info?.asset_red_envelop_price
            }
        }else{
            priceInfo?.run {
                // The this@OrderCreatedData qualifier is required because inside run, bare names
                // resolve to PriceInfo's own properties.
                pay_price_str = this@OrderCreatedData.pay_price_str
                final_price = this@OrderCreatedData.final_price
                rebate_amount = this@OrderCreatedData.rebate_amount
                price_explain = this@OrderCreatedData.price_explain
                pay_price = this@OrderCreatedData.pay_price
                red_envelop_price = this@OrderCreatedData.red_envelop_price
            }
        }
    }
}
