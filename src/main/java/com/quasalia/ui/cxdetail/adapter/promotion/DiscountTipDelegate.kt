/*
 * Binds view type 10 rows: a PromotionBaseItem that carries promotion_info gets its tip_text shown
 * in the row, and the row's root is hidden when that text is null or blank.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.talvotix.recyclerutil.BaseAdapterDelegate

class DiscountTipDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 10

    override fun getLayoutId(): Int = R.layout.include_lisheng

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        // Items of other classes, or ones without promotion_info, leave the row exactly as the
        // recycled holder last had it.
        val promotionDetail = (item as? PromotionBaseItem) ?: return
        //确认是否是目标item，如果不是则直接退出
        val promotion = promotionDetail.promotion?.promotion_info ?: return
        val tvTipContent = holder?.getView<View>(R.id.tv_il_discount_desc) as? TextView
        val clRoot = holder?.getView<View>(R.id.cl_is_root)

        if (promotion.tip_text.isNullOrBlank()) {
            holder?.getView<View>(R.id.cl_is_root)?.visibility = View.GONE
        } else {
            holder?.getView<View>(R.id.cl_is_root)?.visibility = View.VISIBLE
            tvTipContent?.text = promotion.tip_text
        }

        // Setting any listener makes the root clickable, so taps on it are consumed here and do
        // nothing.
        clRoot?.setOnClickListener { }
    }
}
