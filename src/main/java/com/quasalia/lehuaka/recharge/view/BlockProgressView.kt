/*
 * Shows an order's status either as a three-step progress bar of dots, connecting lines and
 * labels, or as one status text when the step list is empty. The constructors inflate the layout
 * into this view and cache its parts. bindOrderStatusData then chooses between the two modes and
 * labels the dots from the first three progress entries. It also highlights every step up to the
 * current one in the skin's main color. The highlight colors are read from SkinManager on each
 * bind.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.model.OrderStatusStatusProgress
import com.syrora.R
import com.oblatia.framework.skin.SkinManager

class BlockProgressView : BaseBlockView {
    var viQuasaLiaTitle: TextView?= null
    var viQuasaLiaLineLayout: View?= null
    var viQuasaLiaTextLayout: View?= null
    /**
     * Dot N and label N describe step N. Of the four lines, the current step decides how many take
     * the highlight color.
     */
    var viDot1: TextView?= null
    var viDot2: TextView?= null
    var viDot3: TextView?= null
    var viLine1: TextView?= null
    var viLine2: TextView?= null
    var viLine3: TextView?= null
    var viLine4: TextView?= null
    var viDotText1: TextView?= null
    var viDotText2: TextView?= null
    var viDotText3: TextView?= null
    /**
     * This is visible only in the empty-list mode, where it takes the place of the title and both
     * bar layouts.
     */
    var viQuasaLiaNoFanXian: TextView? = null


    /**
     * All three constructors do the same inflation and lookups, so a new part or changed id must
     * be added to each.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_progress, this, true)

        viQuasaLiaTitle = findViewById(R.id.viQuasaLiaTitle)
        viQuasaLiaLineLayout = findViewById(R.id.viQuasaLiaLineLayout)
        viQuasaLiaTextLayout = findViewById(R.id.viQuasaLiaTextLayout)
        viDot1 = findViewById(R.id.viDot1)
        viDot2 = findViewById(R.id.viDot2)
        viDot3 = findViewById(R.id.viDot3)
        viLine1 = findViewById(R.id.viLine1)
        viLine2 = findViewById(R.id.viLine2)
        viLine3 = findViewById(R.id.viLine3)
        viLine4 = findViewById(R.id.viLine4)
        viDotText1 = findViewById(R.id.viDotText1)
        viDotText2 = findViewById(R.id.viDotText2)
        viDotText3 = findViewById(R.id.viDotText3)
        viQuasaLiaNoFanXian = findViewById(R.id.viQuasaLiaNoFanXian)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_progress, this, true)

        viQuasaLiaTitle = findViewById(R.id.viQuasaLiaTitle)
        viQuasaLiaLineLayout = findViewById(R.id.viQuasaLiaLineLayout)
        viQuasaLiaTextLayout = findViewById(R.id.viQuasaLiaTextLayout)
        viDot1 = findViewById(R.id.viDot1)
        viDot2 = findViewById(R.id.viDot2)
        viDot3 = findViewById(R.id.viDot3)
        viLine1 = findViewById(R.id.viLine1)
        viLine2 = findViewById(R.id.viLine2)
        viLine3 = findViewById(R.id.viLine3)
        viLine4 = findViewById(R.id.viLine4)
        viDotText1 = findViewById(R.id.viDotText1)
        viDotText2 = findViewById(R.id.viDotText2)
        viDotText3 = findViewById(R.id.viDotText3)
        viQuasaLiaNoFanXian = findViewById(R.id.viQuasaLiaNoFanXian)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_progress, this, true)

        viQuasaLiaTitle = findViewById(R.id.viQuasaLiaTitle)
        viQuasaLiaLineLayout = findViewById(R.id.viQuasaLiaLineLayout)
        viQuasaLiaTextLayout = findViewById(R.id.viQuasaLiaTextLayout)
        viDot1 = findViewById(R.id.viDot1)
        viDot2 = findViewById(R.id.viDot2)
        viDot3 = findViewById(R.id.viDot3)
        viLine1 = findViewById(R.id.viLine1)
        viLine2 = findViewById(R.id.viLine2)
        viLine3 = findViewById(R.id.viLine3)
        viLine4 = findViewById(R.id.viLine4)
        viDotText1 = findViewById(R.id.viDotText1)
        viDotText2 = findViewById(R.id.viDotText2)
        viDotText3 = findViewById(R.id.viDotText3)
        viQuasaLiaNoFanXian = findViewById(R.id.viQuasaLiaNoFanXian)
    }

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        super.bindOrderStatusData(orderData)

        // A null list does not count as empty here, because the isEmpty check yields null. In that
        // case the bar stays visible, all three labels become empty strings and statusIndex is
        // null, which falls to the else branch and highlights nothing.
        val progressList :List<OrderStatusStatusProgress> ?= orderData?.status_progress_list
        // 进度条空，显示状态文案， 其他隐藏
        if(progressList?.isEmpty() == true) {
            viQuasaLiaTitle?.visibility = View.GONE
            viQuasaLiaLineLayout?.visibility = View.GONE
            viQuasaLiaTextLayout?.visibility = View.GONE

            viQuasaLiaNoFanXian?.visibility = View.VISIBLE
            // The fallback text shows the same status_main_text that the title uses in bar mode.
            viQuasaLiaNoFanXian?.setText(orderData?.status_main_text)
            // Returning here skips labelling and highlighting, so the hidden bar keeps whatever
            // state it had before.
            return
        } else {
            viQuasaLiaTitle?.visibility = View.VISIBLE
            viQuasaLiaLineLayout?.visibility = View.VISIBLE
            viQuasaLiaTextLayout?.visibility = View.VISIBLE
            viQuasaLiaNoFanXian?.visibility = View.GONE
        }

        viQuasaLiaTitle?.setText(orderData?.status_main_text)
        // Entries are read by position 0, 1 and 2, and a null text becomes an empty label.
        viDotText1?.setText(progressList?.get(0)?.text?:"")
        viDotText2?.setText(progressList?.get(1)?.text?:"")
        viDotText3?.setText(progressList?.get(2)?.text?:"")

        // 进度条处理
        val statusIndex = progressList?.indexOfFirst { it.type == orderData?.current_status_progress_type }
        when(statusIndex) {
            // On the third step every dot, every label and all four lines are highlighted.
            2 -> {
                viDot1?.setBackgroundResource(R.drawable.lhk_recharge_seekprogress_circle_1)
                // Each color goes through SkinManager, so the highlight follows the active skin.
                viDotText1?.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine1?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))

                viDot2?.setBackgroundResource(R.drawable.lhk_recharge_seekprogress_circle_1)
                viDotText2?.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine2?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))

                viDot3?.setBackgroundResource(R.drawable.lhk_recharge_seekprogress_circle_1)
                viDotText3?.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine3?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine4?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
            }
            1 -> {
                viDot1?.setBackgroundResource(R.drawable.lhk_recharge_seekprogress_circle_1)
                viDotText1?.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine1?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))

                viDot2?.setBackgroundResource(R.drawable.lhk_recharge_seekprogress_circle_1)
                viDotText2?.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine2?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine3?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
            }
            0 -> {
                viDot1?.setBackgroundResource(R.drawable.lhk_recharge_seekprogress_circle_1)
                viDotText1?.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
                viLine1?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
            }
            -1 -> {
            }
            else -> {
            }
        }
    }
}
