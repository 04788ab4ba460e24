/*
 * Fills a price info tag row from a ViewDataHolder: bindTags finds the TagFlowLayout stored under
 * R.id.flow_price_info_layout and gives it an adapter over a single placeholder tag. When the flow
 * layout asks for that tag's view, the adapter inflates the tag layout and bindCoupon sets its
 * coupon, tlj, rebate and discount labels from the holder's stringMap, using the four key fields
 * as keys. If the holder is null or has no TagFlowLayout under that id, bindTags does nothing.
 */
package com.syrora.utils.common

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrora.R
import com.syrora.view.flowlayout.FlowLayout
import com.syrora.view.flowlayout.TagAdapter
import com.syrora.view.flowlayout.TagFlowLayout
import com.oblatia.app.common.util.StringUtils
import com.oblatia.framework.app.AppContextHolder

/**
 * Single shared instance; layoutInflater is built once from AppContextHolder.getContext() on first access.
 */
class GoodsViewUtils private constructor() {
    companion object {
        val instance: GoodsViewUtils by lazy { GoodsViewUtils() }
    }

    private val layoutInflater = LayoutInflater.from(AppContextHolder.getContext())

    val couponKey = "coupon"
    val fanKey = "fan"
    val tljKey = "tlj"
    val discountKey = "discount"

    fun bindTags(viewDataHolder: ViewDataHolder?) {
        val flow = viewDataHolder?.viewMap?.get(R.id.flow_price_info_layout) as? TagFlowLayout
        // The single entry only makes the adapter produce one view; its text is never read.
        val tags = mutableListOf("tag")
        flow?.setDefaultPadding(0)
        flow?.setAdapter(object :
            TagAdapter<String>(tags) {

            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {

                // Inflated against flow with attachToRoot false, so the flow's layout params apply
                // while the flow layout itself adds the view.
                val view = layoutInflater.inflate(R.layout.item_sheep_single_tags_daoshou, flow, false)
                bindCoupon(view,viewDataHolder)
                return view
            }
        })
    }

    /**
     * Each label takes its text from stringMap and is GONE when StringUtils.D0 returns true for that string.
     */
    private fun bindCoupon(view: View, viewDataHolder:ViewDataHolder?) {
        val couponTv = view.findViewById<View>(R.id.tv_coupon) as? TextView
        val ll_tlj = view.findViewById<View>(R.id.ll_tlj) as? LinearLayout

        val tljTv = view.findViewById<View>(R.id.tv_tlj) as? TextView

        val fanTv = view.findViewById<View>(R.id.tv_rebate) as? TextView
        val discountTv = view.findViewById<View>(R.id.tv_discount) as? TextView

        val couponStr = viewDataHolder?.stringMap?.get(couponKey)
        couponTv?.text = couponStr
        couponTv?.visibility = if (!StringUtils.D0(couponStr)) View.VISIBLE else View.GONE

        val tljStr = viewDataHolder?.stringMap?.get(tljKey)
        tljTv?.text = tljStr
        // Visibility is set on the ll_tlj container rather than on tljTv, so the label's whole row
        // is hidden.
        ll_tlj?.visibility = if (!StringUtils.D0(tljStr)) View.VISIBLE else View.GONE


        val fanStr = viewDataHolder?.stringMap?.get(fanKey)
        fanTv?.text = fanStr
        fanTv?.visibility = if (!StringUtils.D0(fanStr)) View.VISIBLE else View.GONE

        val discountStr = viewDataHolder?.stringMap?.get(discountKey)
        discountTv?.text = discountStr
        discountTv?.visibility = if (!StringUtils.D0(discountStr)) View.VISIBLE else View.GONE
    }
}
