/*
 * Shows the price breakdown of a phone recharge order inside a block view. It can be filled from a
 * newly created order through bindData or from an existing order's status through
 * bindOrderStatusData. Both paths write the same price rows and hide each row with parentVisible
 * when its source string is empty. bindData also wires a balance-deduction switch and a tappable
 * deductible-amount label; the status path hides the switch row and shows the paid asset amount
 * instead. Toggling the switch stores isCheckYue on the order data and posts a RechargeEventHolder
 * on the default EventBus, and tapping the label opens a rule dialog on the tracker's current
 * activity.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.recharge.event.RechargeEventHolder
import com.quasalia.lehuaka.recharge.pricing.SpanTextHelper
import com.talvotix.controller.FhGetModuleTypeController
import com.talvotix.kts.parentVisible
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus

class BlockDetailRedirectPhoneView : BaseBlockView {
    var viDRP_title:TextView?=null
    var viDRP_buyCount:TextView?=null
    var viDRP_marketPrice: TextView?=null
    var viDRP_discountPrice_pre: TextView?=null
    var viDRP_discountPrice: TextView?=null
    var viDRP_sfPrice: TextView?=null
    var viDRP_fxPrice: TextView?=null
    var viDRP_jlfxPrice: TextView?=null
    private var finalPriceDivider: View? = null
    private var finalPriceView: TextView? = null
    var flobd_tv_kedi: TextView?=null
    var flobd_sw_yue: SwitchNewButton?=null

    /**
     * bindData hides this row and bindOrderStatusData hides the switch row, so each binding mode
     * leaves only one of the two deduction rows able to show.
     */
    private var yueDeductionShowLayout: View?=null
    private var yueDeductionSwitchLayout: View?=null
    /**
     * Only bindOrderStatusData fills this view.
     */
    private var payAssetAmountView: TextView?=null

    // 首次绑定数据时将余额开关置为关闭
    private var pendingToggleOff: Boolean = true
    /**
     * All three constructors inflate the same layout attached to this view and look up the same
     * ids, so a view added to the layout must be looked up in each of them.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_detailredirectphone,this,true)
        viDRP_title = findViewById(R.id.viDRP_title)
        viDRP_buyCount = findViewById(R.id.viDRP_buyCount)
        viDRP_marketPrice=findViewById(R.id.viDRP_marketPrice)
        viDRP_discountPrice_pre=findViewById(R.id.viDRP_discountPrice_pre)
        viDRP_discountPrice=findViewById(R.id.viDRP_discountPrice)
        viDRP_sfPrice=findViewById(R.id.viDRP_sfPrice)
        viDRP_fxPrice=findViewById(R.id.viDRP_fxPrice)
        viDRP_jlfxPrice=findViewById(R.id.viDRP_jlfxPrice)
        finalPriceDivider=findViewById(R.id.viDRP_divider_final_Price)
        finalPriceView=findViewById(R.id.viDRP_tv_final_Price)
        flobd_tv_kedi=findViewById(R.id.flobd_tv_kedi)
        flobd_sw_yue=findViewById(R.id.flobd_sw_yue)
        yueDeductionShowLayout=findViewById(R.id.flobd_rl_yuedikou_show)
        yueDeductionSwitchLayout=findViewById(R.id.flobd_rl_yuedikou_switch)
        payAssetAmountView=findViewById(R.id.hlobd_tv_viPdLhklj)
        pendingToggleOff = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_detailredirectphone,this,true)
        viDRP_title = findViewById(R.id.viDRP_title)
        viDRP_buyCount = findViewById(R.id.viDRP_buyCount)
        viDRP_marketPrice=findViewById(R.id.viDRP_marketPrice)
        viDRP_discountPrice_pre=findViewById(R.id.viDRP_discountPrice_pre)
        viDRP_discountPrice=findViewById(R.id.viDRP_discountPrice)
        viDRP_sfPrice=findViewById(R.id.viDRP_sfPrice)
        viDRP_fxPrice=findViewById(R.id.viDRP_fxPrice)
        viDRP_jlfxPrice=findViewById(R.id.viDRP_jlfxPrice)
        finalPriceDivider=findViewById(R.id.viDRP_divider_final_Price)
        finalPriceView=findViewById(R.id.viDRP_tv_final_Price)
        flobd_tv_kedi=findViewById(R.id.flobd_tv_kedi)
        flobd_sw_yue=findViewById(R.id.flobd_sw_yue)
        yueDeductionShowLayout=findViewById(R.id.flobd_rl_yuedikou_show)
        yueDeductionSwitchLayout=findViewById(R.id.flobd_rl_yuedikou_switch)
        payAssetAmountView=findViewById(R.id.hlobd_tv_viPdLhklj)
        pendingToggleOff = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_detailredirectphone,this,true)
        viDRP_title = findViewById(R.id.viDRP_title)
        viDRP_buyCount = findViewById(R.id.viDRP_buyCount)
        viDRP_marketPrice=findViewById(R.id.viDRP_marketPrice)
        viDRP_discountPrice_pre=findViewById(R.id.viDRP_discountPrice_pre)
        viDRP_discountPrice=findViewById(R.id.viDRP_discountPrice)
        viDRP_sfPrice=findViewById(R.id.viDRP_sfPrice)
        viDRP_fxPrice=findViewById(R.id.viDRP_fxPrice)
        viDRP_jlfxPrice=findViewById(R.id.viDRP_jlfxPrice)
        finalPriceDivider=findViewById(R.id.viDRP_divider_final_Price)
        finalPriceView=findViewById(R.id.viDRP_tv_final_Price)
        flobd_tv_kedi=findViewById(R.id.flobd_tv_kedi)
        flobd_sw_yue=findViewById(R.id.flobd_sw_yue)
        yueDeductionShowLayout=findViewById(R.id.flobd_rl_yuedikou_show)
        yueDeductionSwitchLayout=findViewById(R.id.flobd_rl_yuedikou_switch)
        payAssetAmountView=findViewById(R.id.hlobd_tv_viPdLhklj)
        pendingToggleOff = true
    }


    /**
     * initPriInfo runs before any priceInfo field is read below. With null data every row's source
     * is null, and each row is then hidden by its emptiness check.
     */
    fun bindData(data: OrderCreatedData?){
        data?.initPriInfo()
        viDRP_buyCount?.apply {
            text = data?.item_num
            parentVisible(if(StringUtils.isEmpty(data?.item_num)) GONE else VISIBLE)
        }

        viDRP_marketPrice?.apply {
            // The prefix is joined directly to the amount, so a price_pre of P and a market_price
            // of 30 show as P30; the row is hidden whenever market_price is empty.
            text = data?.price_pre + data?.market_price
            parentVisible(if(StringUtils.isEmpty(data?.market_price)) GONE else VISIBLE)
        }

        viDRP_discountPrice?.apply {
            text = data?.price_pre+data?.cut_price
            parentVisible(if(StringUtils.isEmpty(data?.cut_price)) GONE else VISIBLE)
        }

        viDRP_discountPrice_pre?.apply {
            // The label text is chosen by module type rather than read from the order data.
            text = FhGetModuleTypeController.stringByModuleType(R.string.lhk_lijian)
        }
        viDRP_sfPrice?.apply {
            // Prefix and amount are passed separately to buildPriceText, with 14f for both size
            // arguments, as in every other price row here.
            text = SpanTextHelper.buildPriceText(data?.price_pre, data?.priceInfo?.pay_price, 14f, 14f)
            parentVisible(if(StringUtils.isEmpty(data?.priceInfo?.pay_price)) GONE else VISIBLE)
        }

        viDRP_fxPrice?.apply {
            text = SpanTextHelper.buildPriceText(data?.price_pre, data?.priceInfo?.rebate_amount, 14f, 14f)
            parentVisible(if(StringUtils.isEmpty(data?.priceInfo?.rebate_amount)) GONE else VISIBLE)
        }

        viDRP_jlfxPrice?.apply {
            text = SpanTextHelper.buildPriceText(data?.price_pre, data?.priceInfo?.red_envelop_price, 14f, 14f)
            parentVisible(if(StringUtils.isEmpty(data?.priceInfo?.red_envelop_price)) GONE else VISIBLE)
        }
        // The final price row and its divider use one emptiness check, so they are always shown or
        // hidden together.
        finalPriceView?.apply {
            text = SpanTextHelper.buildPriceText(data?.price_pre, data?.priceInfo?.final_price, 14f, 14f)
            val isEmpty =StringUtils.isEmpty(data?.priceInfo?.final_price)
            parentVisible(if (isEmpty) GONE else VISIBLE)
            finalPriceDivider?.visibility = if (isEmpty) GONE else VISIBLE
        }
        flobd_tv_kedi?.apply {
            // Visibility is decided by pay_user_asset_amount, but the displayed text comes from
            // pay_user_asset_amount_str.
            parentVisible(if(data?.asset_paid_info?.pay_user_asset_amount.isNullOrEmpty()) GONE else VISIBLE)
            text = data?.asset_paid_info?.pay_user_asset_amount_str
            // The click listener captures the data passed to this call; a later bindData replaces
            // it with one holding the new data.
            setOnClickListener {
                showYueRuleDialog(data, it)
            }
        }

        flobd_sw_yue?.apply {
            // Only the first bindData after construction forces the switch off; pendingToggleOff
            // is then cleared, so later bindData calls keep whatever checked state the switch
            // already has.
            if (pendingToggleOff) {
                this.setCheckWithoutNotify(false)
                pendingToggleOff = false
            }
            // The listener is set again on each bind so that toggles write to the most recently
            // bound order data.
            setOnSwitchCheckListener { view, isChecked ->
                onYueSwitchChanged(data, view, isChecked)
            }

        }

        yueDeductionShowLayout?.visibility = GONE
    }

    /**
     * The parent's binding runs first, and then the same views are filled from the status text
     * fields instead of the created-order fields.
     */
    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        super.bindOrderStatusData(orderData)

        viDRP_buyCount?.apply {
            text = orderData?.auction_amount_text
            parentVisible(if(StringUtils.isEmpty(orderData?.auction_amount_text)) GONE else VISIBLE)
        }

        viDRP_marketPrice?.apply {
            text = orderData?.price_pre + orderData?.item_price_text
            parentVisible(if(StringUtils.isEmpty(orderData?.item_price_text)) GONE else VISIBLE)
        }

        viDRP_discountPrice?.apply {
            text = orderData?.price_pre+orderData?.reduction_text
            parentVisible(if(StringUtils.isEmpty(orderData?.reduction_text)) GONE else VISIBLE)
            // The discount label is set only when the discount view exists, inside its block,
            // unlike bindData, which sets it separately.
            viDRP_discountPrice_pre?.text = FhGetModuleTypeController.stringByModuleType(R.string.lhk_lijian)
        }

        viDRP_sfPrice?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.paid_text, 14f, 14f)
            parentVisible(if(StringUtils.isEmpty(orderData?.paid_text)) GONE else VISIBLE)
        }

        viDRP_fxPrice?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.rebate_text, 14f, 14f)
            parentVisible(if(StringUtils.isEmpty(orderData?.rebate_text)) GONE else VISIBLE)
        }

        viDRP_jlfxPrice?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.red_envelop_text, 14f, 14f)
            parentVisible(if(StringUtils.isEmpty(orderData?.red_envelop_text)) GONE else VISIBLE)
        }
        finalPriceView?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.final_price_text, 14f, 14f)
            val isEmpty =StringUtils.isEmpty(orderData?.final_price_text)
            parentVisible(if (isEmpty) GONE else VISIBLE)
            finalPriceDivider?.visibility = if (isEmpty) GONE else VISIBLE
        }

        // In status mode the deduction is read-only: the switch row is hidden and the amount
        // already paid with assets is shown instead.
        yueDeductionSwitchLayout?.visibility = GONE
        payAssetAmountView?.apply {
            // As in bindData, visibility is checked on the raw amount field while the text comes
            // from the matching text field.
            parentVisible(if(orderData?.pay_user_asset_amount.isNullOrEmpty()) GONE else VISIBLE)
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.pay_user_asset_amount_text, 14f, 14f)
        }
    }
}

/**
 * 开关监听
 */
private fun onYueSwitchChanged(data: OrderCreatedData?, view: View?, isChecked: Boolean) {
    // The choice is stored on the order data before the event is posted. The event is constructed
    // with no arguments, so a subscriber has to read the switch state from the order data it
    // holds.
    data?.isCheckYue = isChecked
    EventBus.getDefault().post(RechargeEventHolder())
}

/**
 * 余额使用规则弹窗
 */
private fun showYueRuleDialog(data: OrderCreatedData?, view: View?) {
    // If there is no watcher, no tracker or no current activity, the function returns without
    // showing anything.
    val pageWatcher = PageWatcher.getInstance()
    val tracker = pageWatcher?.pageTracker
    val currentActivity = tracker?.currentActivity ?: return

    val title = "余额使用规则"
    // The content is null when the order has no asset_paid_info, and the dialog is still built
    // with that null content.
    val content = data?.asset_paid_info?.asset_pay_explanation

    val dialog = XiuAlertDialog(currentActivity, title, content)
    // All setup and show run inside one try block; an exception is printed, and if it happens
    // before show the dialog does not appear.
    try {
        dialog.setButtonOkText("我知道了")
        // The title and OK button are styled by id lookups after showOneButton, and each style is
        // applied only when the found view is a TextView.
        dialog.showOneButton()
        dialog.setContentGravity(Gravity.START)
        dialog.findViewById<View>(R.id.tvTitle)?.let { tv ->
            if (tv is TextView) {
                tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
        dialog.findViewById<View>(R.id.btnOK)?.let { tv ->
            if (tv is TextView) {
                // The OK button color is read from mfContext resources rather than from the
                // activity.
                tv.setTextColor(mfContext().getResources().getColor(R.color.talvotix_common_main_color))
            }
        }
        dialog.contentTextView?.let { tv -> tv.setTextColor(Color.parseColor("#666666")) }
        // The line spacing adds 4 dp converted to pixels, with a multiplier of 1.
        dialog.contentTextView.setLineSpacing(4f.dip2px().toFloat(), 1f)

        // The transparent window background leaves only the dialog's own layout visible over the
        // activity.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)


        // A dim of 0.5 darkens the activity behind the dialog to half.
        dialog.window?.setDimAmount(0.5f) // 0~1

        dialog.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
