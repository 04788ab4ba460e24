package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.talvotix.recyclerutil.BaseAdapterDelegate

/**
 * Type 3 row with the promotion's title.
 */
class TitleDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 3

    override fun getLayoutId(): Int = R.layout.rv_item_pdv2_title

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val promotion = (item as? PromotionBaseItem)?.promotion ?: return
        (holder?.getView<View>(R.id.tv_pdv2_title) as? TextView)?.text = promotion.title
    }
}
