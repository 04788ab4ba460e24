/*
 * Describes one selectable recharge spec with its id, names, string prices, description texts and
 * maintenance state; its account and goods types default to the enums' UnKnow values.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

import com.quasalia.lehuaka.recharge.enums.AccountTypeEnum
import com.quasalia.lehuaka.recharge.enums.GoodsTypeEnum

/**
 *
 * @desc 充值规格子项
 */
@Keep
class RechargeGoodItem {
    //权益产品id
    var equity_goods_id = 0
    //代金券、话费等名称
    var title = ""
    //充值账号的类型
    var recharge_account_type:Int = AccountTypeEnum.UnKnow.accountType
    //权益产品类型
    var equity_goods_type = GoodsTypeEnum.UnKnow.goodsType
    //实时价
    var price = ""
    //原价
    var original_price = ""
    //文案提示
    var describe_text = ""
    //文案标题
    var describe_title = ""
    //维护状态
    var maintain_status = 1
    //维护提示
    var maintain_text = ""
    var price_pre = ""
    /**
     * Selection state is a plain mutable flag kept on the item itself, false by default.
     */
    var select = false
}
