/*
 * Renders the left-hand category column, where each MallGroupEntity row shows ksClassName and uses
 * its choose flag to select the title and to show or hide the choose_view marker, so the marker
 * appears only on chosen rows.
 */
package com.quasalia.lehuaka.business.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syrora.R
import com.syrora.entity.MallGroupEntity

class LhkBusinessListLeftAdapter(context: Context) :
    BaseQuickAdapter<MallGroupEntity?, BaseViewHolder>(R.layout.item_lhk_business_list_left) {
    init {
        // The adapter reads mContext; setting it here makes it available before the first bind.
        mContext = context
    }

    override fun convert(helper: BaseViewHolder?, item: MallGroupEntity?) {
        item ?: return
        val titleTV = helper?.getView<TextView>(R.id.title_tv)
        titleTV?.apply {
            isSelected = item.choose
            text = item.ksClassName
        }
        val chooseView = helper?.getView<View>(R.id.choose_view)
        chooseView?.visibility = if (item.choose) View.VISIBLE else View.GONE
    }
}
