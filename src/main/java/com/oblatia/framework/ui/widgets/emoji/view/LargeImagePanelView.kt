/*
 * Shows one expression tab's images in a four-column grid. The constructor inflates the layout and
 * sets up the grid. setData then stores the tab, builds a fresh LargeEmojiAdapter from the tab's
 * list, attaches it and adds a footer. setOnItemClickListener attaches to whatever adapter exists
 * when it is called, so it must come after setData. Before that it does nothing, and after a later
 * setData the new adapter has no listener until it is called again.
 */
package com.oblatia.framework.ui.widgets.emoji.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.widgets.expression.model.ExpressionImage
import com.oblatia.framework.ui.widgets.expression.model.ExpressionTab
import com.melnerix.ifunctions.IConsumer

class LargeImagePanelView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            R.layout.custom_emoji_panel_large, this, true
        )

        // largeRecyclerView is non-null with no initializer, so it has to be assigned here in the
        // constructor.
        largeRecyclerView = findViewById(R.id.largeRecyclerView)
        largeRecyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
    }

    var tabModel: ExpressionTab? = null
    var largeRecyclerView: RecyclerView
    var largeAdapter: LargeEmojiAdapter? = null

    fun setData(_tabModel: ExpressionTab) {
        this.tabModel = _tabModel;
        largeAdapter = LargeEmojiAdapter(_tabModel.list)
        // bindToRecyclerView sets this adapter on the grid, replacing any adapter from an earlier
        // setData call.
        largeAdapter?.bindToRecyclerView(largeRecyclerView)
        largeAdapter?.removeAllFooterView()
        // The footer is inflated with the grid as parent only for its layout params, and is not
        // attached, because the adapter inserts it as its own last row.
        largeAdapter?.addFooterView(
            LayoutInflater.from(context).inflate(
                R.layout.custom_emoji_panel_footer,
                largeRecyclerView,
                false
            )
        )
    }

    fun setOnItemClickListener(callback: IConsumer<Pair<ExpressionTab?, ExpressionImage?>>) {
        largeAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // The callback gets the tab stored by setData paired with the clicked item. The
                // item is null if the adapter or its data is null, or if the element at position i
                // is not an ExpressionImage.
                callback.accept(tabModel to (adapter?.data?.get(i) as? ExpressionImage));
            }
        })
    }


    companion object {
        const val SPAN_COUNT = 4
    }
}
