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
 * Type 17 row heading the promotion cards: the opening text, then how much is saved.
 */
class PreferentialSchemeDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 17

    override fun getLayoutId(): Int = R.layout.rv_item_pdv2_scheme

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val info = (item as? PromotionBaseItem)?.promotion?.promotion_info_v2 ?: return
        (holder?.getView<View>(R.id.tv_scheme_title) as? TextView)?.text = info.promotion_text
        (holder?.getView<View>(R.id.tv_scheme_economize) as? TextView)?.text =
            listOfNotNull(info.economize_text, info.economize_price_text).joinToString("")
    }
}
