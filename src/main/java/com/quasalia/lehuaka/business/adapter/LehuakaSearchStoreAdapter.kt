/*
 * Binds each Mall in a store search result to a row by loading its appIcon with BaseGlideUtil,
 * with a default product drawable and a 12dp pixel value, and by filling in its name and fh_desc
 * text. Rows are separated by a divider that the last row leaves out.
 */
package com.quasalia.lehuaka.business.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.talvotix.entity.Mall
import com.syrora.R
import com.syrora.ui.searchstore.adapter.SearchStoreBaseAdapter
import com.library.util.DensityUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder

class LehuakaSearchStoreAdapter(data: MutableList<Mall>? = arrayListOf()) :
    SearchStoreBaseAdapter(R.layout.lehuaka_item_search_store, data) {
    override fun convert(helper: BaseViewHolder?, item: Mall?) {
        // A null item leaves the recycled row exactly as it was last bound.
        item ?: return
        val iconUrl =
            helper?.getView<ImageView>(R.id.iv_store_logo)
        BaseGlideUtil.loadNonGifImage(
            mContext,
            item.appIcon,
            iconUrl,
            com.syrora.R.drawable.fh_main_default_product_bg,
            DensityUtil.dip2px(AppContextHolder.getContext(), 12F)
        )
        helper?.apply {
            // In convert, data is the adapter's own list and not the constructor argument, so with
            // 5 rows only position 4 hides view_line through setGone(false).
            setText(R.id.tv_store_name, item.businessName)
                .setText(R.id.tv_quasalia_benefit, item.fh_desc)
                .setGone(
                    R.id.view_line,
                    adapterPosition != data.size - 1
                )
        }
    }
}
