/*
 * Sets up the behavior-card style of the dislike screen. It shows the card section and lists the
 * config's content labels in a wrapping flexbox list. A tap on a label submits that one label,
 * posts a DislikeEvent and closes the screen at once, with no result view.
 */
package com.oblatia.period.base.dislike

import android.support.v7.widget.RecyclerView
import android.view.View
import app.ui.util.finishActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.oblatia.period.base.R
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel
import com.oblatia.yunqi.base.utils.EventBusUtils

/**
 * 行为卡片的 DislikeHelper
 */
class BehaviorCardStyleHelper(activity: DislikeActivity) : DislikeStyleHelper(activity) {

    private var adapter: BaseQuickAdapter<NewsCloseFeedBackModel, BaseViewHolder>? = null

    override fun setup(config: DislikeConfig, layout: View) {
        super.setup(config, layout)
        layout.findViewById<View>(R.id.ic_behavior_card).visibility = View.VISIBLE

        adapter = TextAdapter(mConfig.fb_labels.content)

        // The lambda's adapter parameter shadows the field. Only the tapped item is sent, wrapped
        // in a one-element mutable list.
        adapter?.setOnItemClickListener { adapter, _, position ->
            val items = mutableListOf(adapter.data[position] as NewsCloseFeedBackModel)
            submitSelection(items)
            EventBusUtils.post(DislikeEvent(mConfig, items))
            activity.finishActivity()
        }

        val recycleView = layout.findViewById<RecyclerView>(R.id.s2_recycleview)
        recycleView.layoutManager = FlexboxLayoutManager(activity)
        recycleView.adapter = adapter
    }
}
