/*
 * Pairs red-envelope info with equity goods info; both start as fresh default objects, never null.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class GoodsDetailDetailData {
    var red_envelop_info: RedEnvelopInfo = RedEnvelopInfo()
    var equity_goods_info: EquityGoodsInfo = EquityGoodsInfo()
}
