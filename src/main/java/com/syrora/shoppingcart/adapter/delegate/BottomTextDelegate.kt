/*
 * Shows or hides a single bottom-text row whose visibility can be switched from outside.
 * onCreateViewHolder caches the row's item view, setVisible stores the flag and applies it to that
 * view if one exists, and every bind reapplies the stored flag. A call made before any view exists
 * therefore takes effect on the next bind.
 */
package com.syrora.shoppingcart.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.syrora.R

class BottomTextDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * Holds only the most recently created holder's item view, so setVisible reaches just that
     * view.
     */
    private var bottomView: View? = null
    private var visible = false

    override fun getLayoutId(): Int {
        return R.layout.rv_item_fhsc_bottom_txt
    }

    override fun getItemType(): Int {
        return 100005
    }

    fun setVisible(b: Boolean) {
        visible = b
        bottomView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(helper: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(helper, viewType)
        bottomView = helper?.itemView
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        bottomView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
