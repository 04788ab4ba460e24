/*
 * Shows exactly one LhkRechargeGoodsDetailResult with the given layout; convert binds nothing, so
 * the layout appears exactly as inflated.
 */
package com.quasalia.lehuaka.recharge.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quasalia.lehuaka.model.LhkRechargeGoodsDetailResult

class SingleItemAdapter(
    val layout: Int,
    val item: LhkRechargeGoodsDetailResult
) : BaseQuickAdapter<LhkRechargeGoodsDetailResult, BaseViewHolder>(layout, mutableListOf(item)) {

    override fun convert(helper: BaseViewHolder, item: LhkRechargeGoodsDetailResult?) {
    }

}
