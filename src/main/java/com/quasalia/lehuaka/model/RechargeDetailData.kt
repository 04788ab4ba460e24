/*
 * Holds the data for one recharge detail screen: display texts, red envelope info, grouped goods,
 * recharge type and carrier status, which callers compare with the companion constants.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

/**
 *
 * @desc 充值
 */
@Keep
class RechargeDetailData {
    var mall_detail_background_image: String? = ""
    var button_text: String? = ""
    var tip_txt: String? = ""
    /**
     * Starts as null, unlike the string fields here, so readers must null-check it before use.
     */
    var red_envelop_info: RedEnvelopInfo? = null
    //规格组合（充值多个产品，类型不一样）
    var equity_goods_list: List<RechargeGoods>? = ArrayList()
    /**
     * 1:手机充值 2:直冲 3:卡密
     */
    var recharge_type: String? = ""
    var isp: String? = ""
    //1:成功 其它为异常
    var isp_type: String? = ""
    //运营商异常提示语
    var isp_error_msg: String? = ""

    /**
     * The constants are strings, so checks are string equality, for example recharge_type "2"
     * matches RECHARGE_TYPE_DIRECT.
     */
    companion object {
        //手机充值
        const val RECHARGE_TYPE_PHONE = "1"
        //直冲
        const val RECHARGE_TYPE_DIRECT = "2"
        //拿到卡密
        const val RECHARGE_TYPE_COUPON = "3"
        const val ISP_TYPE_OK = "1"
        const val ISP_TYPE_TRANSFER = "-1"
    }
}
