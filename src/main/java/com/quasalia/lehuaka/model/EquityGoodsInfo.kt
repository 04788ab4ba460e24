/*
 * Describes one equity goods item: its id, purchase limit, status, display texts, prices kept as
 * strings, tags, and a button's text and redirect. Every field has a non-null default, and
 * createSample fills in the display fields.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class EquityGoodsInfo {
    companion object {
        // 构造一份示例数据
        fun createSample(): EquityGoodsInfo {
            // Only display fields are set here; purchase_limit_num, status, tag_list and both
            // button fields keep their defaults.
            val info = EquityGoodsInfo()
            info.equity_goods_id = 0
            info.title = "商品名称"
            info.navigation_title = "导航栏title"
            info.pic = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF"
            info.original_price = "99"
            info.price_pre = "¥"
            info.price = "88"
            info.describe_title = "购买须知标题"
            info.describe_text = "购买须知正文"
            return info
        }
    }

    var equity_goods_id: Int = 0
    var purchase_limit_num: Int = 0
    var status:Int = 0
    var title: String = ""
    var navigation_title: String = ""
    var pic: String = ""
    var original_price: String = "" // 原价
    var price_pre: String = ""      // 现价前缀
    var price: String = ""          // 现价
    var describe_title: String = ""
    var describe_text: String = ""
    var tag_list:List<String> = ArrayList()
    var button_text:String = ""
    var button_redirect: String = ""
}
