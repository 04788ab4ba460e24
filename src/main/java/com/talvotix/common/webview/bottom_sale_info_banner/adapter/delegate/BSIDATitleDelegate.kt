/*
 * Binds title rows of item type 1. It shows a BSIDATitleModel's content in the title TextView, or
 * hides the whole row view when there is no title to show.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.R
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDATitleModel
import com.talvotix.recyclerutil.BaseAdapterDelegate

class BSIDATitleDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        (entity as? BSIDATitleModel)?.let {
            it.model?.let { module ->
                val v = holder?.getView<View>(R.id.tvMallDetailTitle) as? TextView
                // A null content makes the safe call return null, and null != false is true. As a
                // result, null, empty and blank titles all take the hidden branch.
                if (module.content?.isNullOrBlank() != false) {
                    holder?.itemView?.visibility = View.GONE
                } else {
                    v?.text = module.content
                    holder?.itemView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.talvotix_bsida_item_title
    }

    override fun getItemType(): Int {
        return 1
    }
}
