/*
 * Renders the order status header: a title, an action button, a tip and a countdown. Each
 * constructor casts the context to LHKOrderDetailActivityContext and builds an OrderTimerHelper
 * from its host activity, so the view can only be created with such a context. bindOrderStatusData
 * sets the text and visibility of each part, styles the button and adjusts one bottom margin. It
 * then restarts the countdown, whose listener updates the time text on each tick and notifies the
 * host fragment when it finishes. A button tap either cancels through the host fragment or opens a
 * redirect path.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.recharge.LHKOrderDetailActivityContext
import com.quasalia.lehuaka.recharge.LHKOrderDetailFragmentContext
import com.quasalia.lehuaka.recharge.enums.OrderItemTypeEnum
import com.quasalia.lehuaka.recharge.enums.OrderStatusEnum
import com.quasalia.lehuaka.recharge.helper.OrderTimerHelper
import com.quasalia.lehuaka.recharge.pricing.TimeFormatter
import com.talvotix.utils.ViewUtil
import com.talvotix.utils.kotlinext.dip2px
import com.syrora.R
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.skin.SkinManager
import com.oblatia.sdk.core.StringUtils

class BlockOrderStatusView : BaseBlockView {

    var viStatusLayout: View? = null
    var viStatusTitle: TextView? = null
    var viStatusTime: TextView? = null
    var viStatusOption: TextView? = null
    var viStatusTip: TextView? = null

    /**
     * This is assigned from an unchecked cast in every constructor, so construction throws for any
     * other context type and the field is non-null afterwards.
     */
    private var activityContext: LHKOrderDetailActivityContext? = null
    private var timerHelper: OrderTimerHelper? = null

    /**
     * A single listener instance is kept so resetTimer removes exactly the callback that the
     * previous bind registered.
     */
    private val timerListener = object : OrderTimerHelper.TimerCallback {
        override fun onTick(remainingSeconds: Long) {
            viStatusTime?.text = TimeFormatter.formatDuration(remainingSeconds)
        }

        override fun onComplete() {
            // The host fragment is notified only if it implements LHKOrderDetailFragmentContext;
            // otherwise completion has no effect.
            val host = activityContext?.hostFragment
            (host as? LHKOrderDetailFragmentContext)?.onOrderTimerDone()
        }

        override fun onCancel() {}
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_orderstatus, this, true)
        viStatusLayout = findViewById(R.id.viStatusLayout)
        viStatusTitle = findViewById(R.id.viStatusTitle)
        viStatusTime = findViewById(R.id.viStatusTime)
        viStatusOption = findViewById(R.id.viStatusOption)
        viStatusTip = findViewById(R.id.viStatusTip)

        activityContext = context as LHKOrderDetailActivityContext
        timerHelper = OrderTimerHelper(activityContext!!.hostActivity)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_orderstatus, this, true)
        viStatusLayout = findViewById(R.id.viStatusLayout)
        viStatusTitle = findViewById(R.id.viStatusTitle)
        viStatusTime = findViewById(R.id.viStatusTime)
        viStatusOption = findViewById(R.id.viStatusOption)
        viStatusTip = findViewById(R.id.viStatusTip)

        activityContext = context as LHKOrderDetailActivityContext
        timerHelper = OrderTimerHelper(activityContext!!.hostActivity)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_orderstatus, this, true)
        viStatusLayout = findViewById(R.id.viStatusLayout)
        viStatusTitle = findViewById(R.id.viStatusTitle)
        viStatusTime = findViewById(R.id.viStatusTime)
        viStatusOption = findViewById(R.id.viStatusOption)
        viStatusTip = findViewById(R.id.viStatusTip)

        activityContext = context as LHKOrderDetailActivityContext
        timerHelper = OrderTimerHelper(activityContext!!.hostActivity)
    }

    private fun onOptionClick(data: OrderStatusData?, blockView: BlockOrderStatusView, view: View) {
        // Taps are dropped whenever ViewUtil.updateInterval reports true for this view id with a
        // 500 ms argument.
        if (ViewUtil.updateInterval(view, view.id, 500)) {
            return
        }
        // redirect_type 2 cancels the order through the host fragment and 1 opens redirect_url.
        // Any other value, or null data, does nothing.
        if (data?.order_status_button_info?.redirect_type == 2) {
            val host = blockView.activityContext?.hostFragment
            (host as? LHKOrderDetailFragmentContext)?.doCancelOrder()
        } else if (data?.order_status_button_info?.redirect_type == 1) {
            QuavolixDilutions.getInstance().openPath(data.order_status_button_info?.redirect_url)
        }
    }

    /**
     * This runs at the start of every bind, so a countdown from earlier data never keeps writing
     * into viStatusTime or fires onComplete for stale data.
     */
    private fun resetTimer() {
        timerHelper?.removeCallback(timerListener)
        timerHelper?.stopTimer()
    }

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        viStatusTitle?.let {
            it.text = orderData?.order_status_desc ?: ""
            it.visibility = if (StringUtils.isEmpty(orderData?.order_status_desc)) {
                GONE
            } else {
                VISIBLE
            }
        }

        viStatusOption?.let {
            it.text = orderData?.order_status_button_info?.button_desc ?: ""
            it.visibility = if (StringUtils.isEmpty(orderData?.order_status_button_info?.button_desc)) {
                GONE
            } else {
                VISIBLE
            }

            // The highlight style, white text on a red background, applies only to a Product item
            // in WaitingPay; every other case gets grey text on the outlined background.
            val isProduct = orderData?.order_item_type == OrderItemTypeEnum.Product.order_item_type
            val isWaitingPay = orderData?.order_status == OrderStatusEnum.WaitingPay.order_status
            val highlight = isProduct && isWaitingPay
            if (highlight) {
                it.setTextColor(SkinManager.getInstance().getColor(R.color.white))
                it.setBackgroundResource(R.drawable.shape_r20_solid_ff3444)
            } else {
                it.setTextColor(SkinManager.getInstance().getColor(R.color.talvotix_666666))
                it.setBackgroundResource(R.drawable.shape_r20_solid_tans_stroke_0f5)
            }

            // 仅非商品类的待支付订单展示按钮
            it.takeIf { it.getVisibility() == View.VISIBLE }?.let {
                it.visibility = if (!isProduct && isWaitingPay) {
                    VISIBLE
                } else {
                    GONE
                }
            }

            // The listener is replaced on each bind and captures this bind's orderData, so taps
            // act on the latest data.
            it.setOnClickListener { view ->
                onOptionClick(orderData, this, view)
            }
        }

        viStatusTip?.let {
            it.text = orderData?.order_status_sub_desc ?: ""
            it.visibility = if (StringUtils.isEmpty(orderData?.order_status_sub_desc)) {
                GONE
            } else {
                VISIBLE
            }
        }

        // The 8 dp bottom margin goes on the tip when it is not GONE, otherwise on viStatusLayout.
        // The other view's margin is left as a previous bind set it.
        if (viStatusTip?.visibility != GONE) {
            viStatusTip?.let {
                val layoutParams = it.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.bottomMargin = 8.dip2px()
                it.layoutParams = layoutParams
            }
        } else {
            viStatusLayout?.let {
                val layoutParams = it.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.bottomMargin = 8.dip2px()
                it.layoutParams = layoutParams
            }
        }

        resetTimer()
        // The time text is hidden by default, so any status other than WaitingPay never shows a
        // leftover countdown.
        viStatusTime?.visibility = View.GONE
        if (orderData?.order_status == OrderStatusEnum.WaitingPay.order_status) {
            // order_status_end_time is compared in milliseconds with currentTimeMillis. For
            // example, an end 90,500 ms away gives 90 seconds because integer division drops the
            // remainder. Anything under 1,000 ms gives 0, which leaves the timer hidden and
            // unstarted.
            val delta = orderData.order_status_end_time - System.currentTimeMillis()
            var deltaSeconds = if (delta > 0) {
                delta / 1000
            } else {
                0L
            }
            if (deltaSeconds > 0) {
                viStatusTime?.visibility = View.VISIBLE
                // The callback is added before startTimer so that the first tick already reaches
                // the listener.
                timerHelper?.addCallback(timerListener)
                timerHelper?.startTimer(deltaSeconds)
            } else {
                viStatusTime?.visibility = View.GONE
            }
        }
    }
}
