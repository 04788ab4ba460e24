package com.oblatia.yunqi.base.operation

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.oblatia.model.OperationPositionModel
import com.oblatia.period.base.R
import com.oblatia.yunqi.base.operation.view.BaseOperationView

/**
 * 描述：运营View Delegate
 **/
class OperationViewDelegate<T : MultiItemEntity>(adapter: RecyclerView.Adapter<*>, private val itemType: Int, private val view: BaseOperationView) :
    AMultiAdapterDelegate<T>(adapter) {

    override fun convert(holer: BaseViewHolder?, item: T) {
        if (holer == null) return
        (holer.itemView as? FrameLayout)?.let {
            val data = (item as? OperationPositionModel)?.operationViewModel
            // If the item carries no view model, the container keeps whatever it showed before.
            if(data != null) {
                // The holder is recycled, so old children are cleared before rebinding.
                it.removeAllViews()
                view.setAttributes(data)
                // One view instance is shared by every binding. It is detached from its current
                // parent first, because addView rejects a view that already has one.
                (view.parent as? ViewGroup)?.removeView(view)
                it.addView(view)

            }
        }
    }

    override fun getItemType(): Int {
        return itemType
    }

    override fun getLayoutId(): Int {
        return R.layout.operation_view_delegate
    }

}
