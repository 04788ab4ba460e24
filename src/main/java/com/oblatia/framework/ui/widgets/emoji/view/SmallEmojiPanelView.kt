/*
 * Shows a seven-column grid of small emojis above delete controls. The constructor does all the
 * setup: it inflates the layout, builds the emoji list once from ExpressionManager, attaches a
 * SmallEmojiAdapter, finds the delete button and its frame, and adds a footer. Because the adapter
 * exists from construction onward, both listener setters work any time after the view is created.
 * Taps on emojis reach callers through setOnItemClickListener, and taps on the delete controls
 * through setOnDeleteButtonClickListener.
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
import com.oblatia.framework.ui.widgets.expression.ExpressionManager
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel
import com.melnerix.ifunctions.IAction
import com.melnerix.ifunctions.IConsumer

class SmallEmojiPanelView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            R.layout.custom_emoji_panel_small, this, true
        )

        smallRecyclerView = findViewById(R.id.smallRecyclerView)
        smallRecyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // The list is read only here, so this view never reloads it. also sets the adapter on the
        // grid before it is stored in smallAdapter.
        smallAdapter = SmallEmojiAdapter(loadSmallEmojis()).also {
            smallRecyclerView.adapter = it
        }
        smallDeleteBtn = findViewById(R.id.smallDeleteBtn)
        smallDeleteFl = findViewById(R.id.smallDeleteFl)
        smallAdapter?.addFooterView(
            LayoutInflater.from(context).inflate(
                R.layout.custom_emoji_panel_footer,
                smallRecyclerView,
                false
            )
        )
    }

    companion object {
        const val SPAN_COUNT = 7
    }


    /**
     * Non-null with no initializer, so the constructor must assign it.
     */
    var smallRecyclerView: RecyclerView
    var smallAdapter: SmallEmojiAdapter? = null
    var smallDeleteBtn: View? = null
    var smallDeleteFl: View? = null

    /**
     * Flattens the grouped emoji lists into one list in group order, then keeps only the type 1
     * entries. For example, groups [[a, b], [c]] where only b and c have type 1 give [b, c]. If
     * the grouping returns null, the result is an empty list.
     */
    private fun loadSmallEmojis(): List<ExpressionModel> {
        val fl =
            ExpressionManager.getInstance().getEmojiList(false)
        val models = ExpressionManager.getInstance().groupEmojis(fl) ?: ArrayList()
        val allEmojis = ArrayList<ExpressionModel>()
        models.forEach {
            allEmojis.addAll(it)
        }

        val smallEmojis = ArrayList<ExpressionModel>()
        allEmojis.forEach {
            if (it.type == 1) {//1小表情
                smallEmojis.add(it)
            }
        }
        return smallEmojis
    }


    /**
     * Both runners ignore the view argument and just run the action, so the button and the frame
     * act the same.
     */
    private fun runBtnAction(runnable: IAction, it: View) {
        runnable.run()
    }

    private fun runFlAction(runnable: IAction, it: View) {
        runnable.run()
    }

    /**
     * The button and its frame share one action, and calling this again replaces both earlier
     * click listeners.
     */
    fun setOnDeleteButtonClickListener(action: IAction) {
        smallDeleteBtn?.setOnClickListener {
            runBtnAction(action, it)
        }
        smallDeleteFl?.setOnClickListener {
            runFlAction(action, it)
        }
    }

    fun setOnItemClickListener(callback: IConsumer<ExpressionModel?>) {
        smallAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // The callback gets the clicked model, or null if the adapter or its data is null
                // or the element is not an ExpressionModel.
                callback.accept(adapter?.data?.get(i) as? ExpressionModel);
            }
        })
    }
}
