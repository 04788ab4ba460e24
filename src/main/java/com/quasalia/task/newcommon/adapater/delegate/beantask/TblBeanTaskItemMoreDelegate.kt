/*
 * Binds the load-more row of the task list. It shows the model's moreListText; a tap notifies the
 * adapter through BeanTaskOnClickGetMoreListener and posts a click event. Every bind also posts an
 * exposure keyed by the row's text.
 */
package com.quasalia.task.newcommon.adapater.delegate.beantask

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.ga.FhTaskGaController
import com.quasalia.task.ga.FhTaskGaViewConfig
import com.quasalia.task.ga.TaskGaModel
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskItemMoreModel
import com.talvotix.recyclerutil.BaseAdapterDelegate

class TblBeanTaskItemMoreDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_bean_task_item_more
    }

    override fun getItemType(): Int {
        // Must differ from the 1 and 3 returned by the other delegates in this package.
        return 2
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val model = item as? TmaBeanTaskItemMoreModel?:return
        val tvMore = helper?.getView<View>(R.id.tv_ftibtim_more) as? TextView
        tvMore?.let {
            tvMore.text = model.moreListText
        }
        tvMore?.setOnClickListener {
            // When the adapter does not implement BeanTaskOnClickGetMoreListener, the tap only
            // posts the click event.
            val listener = mAdapter as? BeanTaskOnClickGetMoreListener
            listener?.onClickGetMoreListener()
            FhTaskGaController.instance.postMoreTaskClick(createGaModel(tvMore))
        }
        FhTaskGaViewConfig.instance.biExposureMoreTask(helper?.itemView, activity ,createGaModel(tvMore))
    }

    private fun createGaModel(tvMore: TextView?): TaskGaModel {
        val bi = TaskGaModel()
        // type is the row's current text, or null when the TextView is missing.
        bi.type = tvMore?.text as String?
        return bi
    }
}
