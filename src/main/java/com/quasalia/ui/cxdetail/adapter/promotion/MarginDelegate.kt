package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.MultiPositionItem
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

/**
 * Type 15 spacer row: startPosition is its height in dp, rowIndex and columnIndex its left and
 * right margins in dp, and endPosition a background drawable (0 for none).
 */
class MarginDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 15

    override fun getLayoutId(): Int = R.layout.fh_task_item_margin

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val margin = item as? MultiPositionItem ?: return
        val view = holder?.itemView ?: return
        val context = AppContextHolder.getContext()
        view.layoutParams?.let {
            it.height = DeviceUtils.dpToPxScaled(context, margin.startPosition.toFloat())
            (it as? ViewGroup.MarginLayoutParams)?.setMargins(DeviceUtils.dpToPxScaled(context, margin.rowIndex.toFloat()), 0,
                DeviceUtils.dpToPxScaled(context, margin.columnIndex.toFloat()), 0)
            view.layoutParams = it
        }
        if (margin.endPosition != 0) view.setBackgroundResource(margin.endPosition) else view.background = null
    }
}
