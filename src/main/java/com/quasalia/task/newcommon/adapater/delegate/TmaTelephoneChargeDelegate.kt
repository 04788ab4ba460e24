/*
 * Binds the phone top-up entry (item type 4). When the model's URL is null or empty, the whole
 * container is hidden. Otherwise the container is shown, the bean count text is set, and a click
 * passes the URL to the shared click listener from ListenerFactory.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaTelephoneChargeModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.talvotix.recyclerutil.BaseAdapterDelegate

class TmaTelephoneChargeDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_telephone_charge
    }

    override fun getItemType(): Int {
        return 4
    }

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        // Entities of any other type leave the views unchanged.
        val model = entity as? TmaTelephoneChargeModel ?: return
        val ftitcContair = holder?.getView<View>(R.id.cl_ftitc_contair)
        // Visibility is set in both branches so a recycled holder never keeps the state of an
        // earlier item.
        if (model.url.isNullOrEmpty()) {
            ftitcContair?.visibility = View.GONE
        } else {
            ftitcContair?.visibility = View.VISIBLE
            // Plain let, so the block also runs when the view is missing; the safe cast then skips
            // the text.
            holder?.getView<View>(R.id.tv_ftitc_bean_count).let {
                (it as? TextView)?.text = model.beanCountTxt
            }
            // The listener is set again on each bind, so a click always uses this model's URL.
            ftitcContair?.setOnClickListener {
                ListenerFactory.instance.listener.onClickUri(model.url)

            }
        }
    }
}
