/*
 * Binds a fixed layout under item type 1 and leaves convertTryCatch empty, so rows of that type
 * show the layout exactly as inflated.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.talvotix.recyclerutil.BaseAdapterDelegate

class TmaDelegateTemp(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_mine
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
    }
}
