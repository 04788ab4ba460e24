/*
 * Binds each RechargeGoodItem into a price card row with a title, a styled current price, a
 * struck-through original price and a maintenance label. The item's select flag picks the card
 * background, and maintain_status picks the label's visibility and the card's opacity. The adapter
 * only reads these flags, so the caller must update the item and refresh the list to change a
 * card.
 */
package com.quasalia.lehuaka.recharge.adapters

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quasalia.lehuaka.model.RechargeGoodItem
import com.quasalia.lehuaka.recharge.pricing.SpanTextHelper
import com.talvotix.kts.setStrikethrough
import com.syrora.R

open class PriceCardInfoAdapter(lists: List<RechargeGoodItem>) :
    BaseQuickAdapter<RechargeGoodItem, BaseViewHolder>(R.layout.fh_lhk_charge_pricecard_item, lists) {
    /**
     * The same list passed to the constructor, kept so callers can reach the items directly.
     */
    val priceList: List<RechargeGoodItem>

    init {
        priceList = lists
    }

    override fun convert(helper: BaseViewHolder, item: RechargeGoodItem) {
        item.let {
            val viTitle = helper.getView<TextView>(R.id.viTvTitle)
            val viPrice = helper.getView<TextView>(R.id.viTvPrice)
            val viOriginalPrice = helper.getView<TextView>(R.id.viTvOriginalPrice)
            val viWeiHuStatus = helper.getView<View>(R.id.viTvWeiHuStatus)
            viTitle?.text = it.title
            // Example: price_pre "¥" and price "9.90" give "¥9.90", with "¥" at 14sp, ".90" at
            // 18sp and "9" at the TextView's own size; an empty price leaves the view blank.
            viPrice?.text = SpanTextHelper.buildPriceText(it.price_pre, it.price, 14f, 18f)
            viOriginalPrice?.text = "${it.price_pre}${it.original_price}"
            // The strikethrough is set again on every bind, so a recycled view always keeps it.
            viOriginalPrice?.setStrikethrough()
            val viPriceLayout = helper.getView<View>(R.id.viPriceLayout)
            // Both branches set a background, so a recycled row never keeps the previous item's
            // selection look.
            if (it.select) {
                viPriceLayout?.setBackgroundResource(R.drawable.lhk_recharge_price_bg_select)
            } else {
                viPriceLayout?.setBackgroundResource(R.drawable.lhk_recharge_price_bg_unselect)
            }
            // Only maintain_status 1 hides the maintenance label and shows the card at full
            // opacity; any other value, including 0, shows the label and dims the card to half.
            if (it.maintain_status == 1) {
                viWeiHuStatus?.visibility = View.GONE
                viPriceLayout?.alpha = 1f
            } else {
                viWeiHuStatus?.visibility = View.VISIBLE
                viPriceLayout?.alpha = 0.5f
            }
        }
    }

}
