/*
 * Binds each feedback label's val text into a list row and sets the row's selected state from
 * isSelect on every bind, so a recycled row never keeps another item's state.
 */
package com.oblatia.period.base.dislike

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblatia.period.base.R
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel

/**
 * 文本适配器，用于显示不喜欢反馈原因
 */
class TextAdapter(list: List<NewsCloseFeedBackModel>) : BaseQuickAdapter<NewsCloseFeedBackModel, BaseViewHolder>(R.layout.layout_periodbase_dislike_item, list) {

    override fun convert(helper: BaseViewHolder, item: NewsCloseFeedBackModel) {
        helper.setText(R.id.content, item.`val`)
        helper.getView<TextView>(R.id.content).isSelected = item.isSelect
    }
}
