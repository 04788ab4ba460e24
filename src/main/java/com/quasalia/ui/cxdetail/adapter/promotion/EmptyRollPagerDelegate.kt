/*
 * Registers item type 1 with the roll-pager layout but binds nothing. convertTryCatch only checks
 * that the item is a PromotionBaseItem with a promotion, then returns.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.talvotix.recyclerutil.BaseAdapterDelegate

class EmptyRollPagerDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getLayoutId(): Int {
        return R.layout.recycler_item_cx_detail_rollpager
    }

    override fun getItemType(): Int {
        return 1
    }

    /**
     * A null item, an item of another type and a null promotion all return at the same point, so
     * the inflated layout is left as it is.
     */
    override fun convertTryCatch(viewHolder: BaseViewHolder?, item: MultiItemEntity?) {
        (item as? PromotionBaseItem)?.promotion ?: return
    }


}
