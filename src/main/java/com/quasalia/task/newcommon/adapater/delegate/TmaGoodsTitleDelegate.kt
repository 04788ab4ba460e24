/*
 * Binds the header row above the goods list. Its only work is making the see-all text open the URI
 * stored in the TmaGoodsTitleModel through the shared ListenerFactory listener.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaGoodsTitleModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.talvotix.recyclerutil.BaseAdapterDelegate

class TmaGoodsTitleDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        // For any other entity type this returns early, so a recycled view keeps whatever click
        // listener it had before.
        val tmaGoodsTitleModel = entity as? TmaGoodsTitleModel ?: return
        val tvFtirpSeeAll = holder?.getView<View>(R.id.tv_ftirp_see_all) as? TextView?
        tvFtirpSeeAll?.let {
            it.setOnClickListener {
                ListenerFactory.instance.listener?.onClickUri(tmaGoodsTitleModel.seeAllUrl)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_goods_title
    }

    override fun getItemType(): Int {
        return 8
    }
}
