/*
 * Delegate for spacer rows of item type 3; the layout alone makes the gap, so binding sets
 * nothing.
 */
package com.quasalia.task.newcommon.adapater.delegate.beantask

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.talvotix.recyclerutil.BaseAdapterDelegate

class TblMarginDelegate(
    adapter: RecyclerView.Adapter<*>?
) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_bean_task_margin
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {

    }
}
