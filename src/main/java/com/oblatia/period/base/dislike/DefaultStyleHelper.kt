/*
 * Sets up the default style of the dislike screen, which shows two flexbox lists: the config's
 * dislike labels and its content labels. Both lists get their click handling from
 * createItemClickListener, so a tap in either list submits only the tapped label and posts a
 * DislikeEvent. What happens next depends on pageFrom. Detail pages swap the lists for a result
 * view that fades in, while every other page closes the screen.
 */
package com.oblatia.period.base.dislike

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AnimationUtils
import app.ui.util.finishActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.oblatia.period.base.R
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel
import com.oblatia.yunqi.base.utils.EventBusUtils

/**
 * 默认状态的 DislikeHelper
 */
class DefaultStyleHelper(activity: DislikeActivity) : DislikeStyleHelper(activity) {

    private fun showFeedbackResult() {
        // Only the two detail pages keep the screen open. For any other pageFrom value the
        // activity is finished straight after the tap.
        if (mConfig.pageFrom == "NewsDetail" ||
                mConfig.pageFrom == "TopicDetail") {
            // The title is made INVISIBLE rather than GONE, so it keeps its space while the
            // sections below it collapse.
            mLayout.findViewById<View>(R.id.title).visibility = View.INVISIBLE
            mLayout.findViewById<View>(R.id.s1_title).visibility = View.GONE
            mLayout.findViewById<View>(R.id.s1_dis_recycleview).visibility = View.GONE
            mLayout.findViewById<View>(R.id.s1_fbk_title).visibility = View.GONE
            mLayout.findViewById<View>(R.id.s1_fbk_recycelview).visibility = View.GONE
            mLayout.findViewById<View>(R.id.s1_span).visibility = View.GONE

            mLayout.findViewById<View>(R.id.s1_dis_result).visibility = View.VISIBLE
            mLayout.findViewById<View>(R.id.s1_dis_result).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dislike_alpha_in))
            // 详情页面的情况下，显示反馈结果
        } else {
            activity.finishActivity()
        }
    }

    /**
     * Returns a new listener on each call, one per list. The adapter argument is the list that was
     * tapped, so position indexes that list's own data.
     */
    private fun createItemClickListener() = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
        val submitItems = mutableListOf(adapter.data[position] as NewsCloseFeedBackModel)
        submitSelection(submitItems)
        EventBusUtils.post(DislikeEvent(mConfig, submitItems))
        showFeedbackResult()
    }

    override fun setup(config: DislikeConfig, layout: View) {
        super.setup(config, layout)
        layout.findViewById<View>(R.id.ic_behavior_default).visibility = View.VISIBLE

        val dislikeAdapter = TextAdapter(mConfig.fb_labels.dislike)
        dislikeAdapter.setOnItemClickListener(createItemClickListener())
        val dislikeRecycleView = layout.findViewById<RecyclerView>(R.id.s1_dis_recycleview)
        dislikeRecycleView.layoutManager = FlexboxLayoutManager(activity)
        dislikeRecycleView.adapter = dislikeAdapter

        val feedbackAdapter = TextAdapter(mConfig.fb_labels.content)
        feedbackAdapter.setOnItemClickListener(createItemClickListener())
        val feedbackRecycleView = layout.findViewById<RecyclerView>(R.id.s1_fbk_recycelview)
        feedbackRecycleView.layoutManager = FlexboxLayoutManager(activity)
        feedbackRecycleView.adapter = feedbackAdapter
    }
}
