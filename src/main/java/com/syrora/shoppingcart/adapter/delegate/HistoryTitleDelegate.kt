/*
 * Binds the history-record title row, looking up its title and image views on each bind and
 * setting a fixed title text.
 */
package com.syrora.shoppingcart.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.syrora.R

class HistoryTitleDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var titleView: TextView? = null
    private var imageView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.rv_item_fhsc_goods_flow_title
    }

    override fun getItemType(): Int {
        return 100004
    }

    /**
     * Adds nothing beyond the base class's holder creation.
     */
    override fun onCreateViewHolder(helper: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(helper, viewType)
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // Views are fetched on every bind rather than at holder creation, and the fields keep only
        // the last bound row's views.
        titleView = helper?.getView<View>(R.id.fmrhgs_tv_title) as? TextView
        imageView = helper?.getView<View>(R.id.fmrhgs_iv) as? ImageView
        titleView?.text = "历史补贴记录"
    }
}
