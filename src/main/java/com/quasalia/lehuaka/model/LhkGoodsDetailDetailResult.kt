/*
 * Goods-detail response wrapper holding status, data, message and business code, with a sample
 * builder.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class LhkGoodsDetailDetailResult {
    companion object {
        // 构造一份示例数据
        fun createSample(): LhkGoodsDetailDetailResult {
            val result = LhkGoodsDetailDetailResult()
            // Replaces data with a new object holding RedEnvelopInfo's default and
            // EquityGoodsInfo's sample.
            result.data = GoodsDetailDetailData()
            result.data.red_envelop_info = RedEnvelopInfo.createDefault()
            result.data.equity_goods_info = EquityGoodsInfo.createSample()
            return result
        }
    }

    var status: Int = 0
    var data: GoodsDetailDetailData = GoodsDetailDetailData()
    var msg: String = ""
    var business_code: String = ""
}
