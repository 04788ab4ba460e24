/*
 * Shows one order's detail block on an Android screen: a mall header, the product image and title,
 * the prices, rows of order details, two groups of amounts with divider lines, a final price and
 * an asset amount. The init block inflates the layout into this view and keeps each child view in
 * a field. bindOrderStatusData then fills those fields from one OrderStatusData and hides or shows
 * rows based on whether their source text is empty. Each write uses a safe call, so a child id
 * missing from the layout is skipped without error. Binding can be repeated for another order, and
 * most visibilities are set both ways on each call.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.recharge.enums.OrderItemTypeEnum
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.quasalia.lehuaka.recharge.pricing.SpanTextHelper
import com.talvotix.controller.FhGetModuleTypeController
import com.talvotix.kts.parentVisible
import com.talvotix.kts.setStrikethrough
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.ImageLoader2Entry
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils

/**
 * All three constructors at the bottom delegate to BaseBlockView, and the init block runs after
 * each of them, so every field is filled before any bind.
 */
class BlockDetailTicketStarbucksView : BaseBlockView {
    /**
     * These public fields are assigned once in init. Each one stays null when its id is not found
     * in the inflated layout.
     */
    var viPdSmallLayout: View?
    var viPdSmallIcon: LoaderImageView?
    var viPdSmallTitle: TextView?

    var viPdPic: LoaderImageView?
    var viPdTitle: TextView?
    var viPdPrice: TextView?
    var viPdOriginPrice: TextView?
    var viPdCzzh: TextView?
    var viPdXdsj: TextView?
    var viPdCjsj: TextView?
    var viPdDdbh: TextView?
    var viPdDdbhCopy: TextView?
    var viPdZffs: TextView?


    var viBucksLine1: View?
    var viPdGmjs: TextView?
    var viPdSpscj: TextView?
    var viPdLhklj: TextView?
    var viPdLhklj_pre: TextView?

    var viBucksLine2: View?
    var viPdSfje: TextView?
    var viPdFxje: TextView?
    var viPdFxhb: TextView?

    private var dividerFinalPrice: View?
    private var finalPrice: TextView?
    private var assetAmount: TextView?

    init {
        // With attachToRoot set to true, inflate returns the root it was given, so view is this
        // block itself and the lookups below search its own children.
        val view = LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_detailticketstarbucks, this, true)
        viPdSmallLayout = view.findViewById(R.id.viPdSmallLayout)
        // The cast is nullable, so a missing id gives null, but a view of another class under this
        // id throws ClassCastException.
        viPdSmallIcon = view.findViewById(R.id.viPdSmallIcon) as LoaderImageView?
        viPdSmallTitle = view.findViewById(R.id.viPdSmallTitle) as TextView?

        viPdPic = view.findViewById(R.id.viPdPic) as LoaderImageView?
        viPdTitle = view.findViewById(R.id.viPdTitle) as TextView?
        viPdPrice = view.findViewById(R.id.viPdPrice) as TextView?
        viPdOriginPrice = view.findViewById(R.id.viPdOriginPrice) as TextView?
        viPdCzzh = view.findViewById(R.id.viPdCzzh) as TextView?
        viPdXdsj = view.findViewById(R.id.viPdXdsj) as TextView?
        viPdCjsj = view.findViewById(R.id.viPdCjsj) as TextView?
        viPdDdbh = view.findViewById(R.id.viPdDdbh) as TextView?
        viPdDdbhCopy = view.findViewById(R.id.viPdDdbhCopy) as TextView?
        viPdZffs = view.findViewById(R.id.viPdZffs) as TextView?

        viBucksLine1 = view.findViewById(R.id.viBucksLine1)
        // The first group of amount rows below viBucksLine1 comes from auction, item price and
        // reduction text.
        viPdGmjs = view.findViewById(R.id.viPdGmjs) as TextView?
        viPdSpscj = view.findViewById(R.id.viPdSpscj) as TextView?
        viPdLhklj = view.findViewById(R.id.viPdLhklj) as TextView?
        viPdLhklj_pre = view.findViewById(R.id.viPdLhklj_pre) as TextView?


        viBucksLine2 = view.findViewById(R.id.viBucksLine2)
        // The second group of amount rows comes from paid, rebate and red-envelope text.
        viPdSfje = view.findViewById(R.id.viPdSfje) as TextView?
        viPdFxje = view.findViewById(R.id.viPdFxje) as TextView?
        viPdFxhb = view.findViewById(R.id.viPdFxhb) as TextView?

        dividerFinalPrice = view.findViewById(R.id.viPd_divider_final_Price)
        // The final price row and its divider share one visibility, which is decided in
        // bindOrderStatusData.
        finalPrice = view.findViewById(R.id.viPd_tv_final_Price) as TextView?


        assetAmount = view.findViewById(R.id.hlobd_tv_viPdLhklj) as TextView?
    }


    /**
     * A null orderData is accepted. Every field then reads as null, and each row guarded by
     * StringUtils.isEmpty is hidden.
     */
    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        // The base class binds first, and this override then fills the views specific to this
        // layout.
        super.bindOrderStatusData(orderData)

        // The header is hidden only when both the logo and the name are empty. If only one is
        // present, the header shows, and the other value passes through as possibly null.
        if (StringUtils.isEmpty(orderData?.mall_logo) && StringUtils.isEmpty(orderData?.mall_name)) {
            viPdSmallLayout?.visibility = View.GONE
        } else {
            viPdSmallLayout?.visibility = View.VISIBLE
            // The small mall logo is loaded at 14dp square, with R.color.black_h used both as the
            // placeholder and on error.
            ImageLoader2Entry.getInstance().displayImage(AppContextHolder.getContext(), viPdSmallIcon, orderData?.mall_logo, DisplayOptions().apply {
                targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 14f)
                targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 14f)
                errorResId = R.color.black_h
                placeholderResId = R.color.black_h
                maxWidth = 7
            }, null)

            viPdSmallTitle?.text = orderData?.mall_name
        }

        // The product image is loaded at 92dp square and may be served from the image cache.
        ImageLoader2Entry.getInstance().displayImage(AppContextHolder.getContext(), viPdPic, orderData?.item_image, DisplayOptions().apply {
            targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 92f)
            targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 92f)
            errorResId = R.color.black_h
            placeholderResId = R.color.black_h
            maxWidth = 8
            fromCache = true
        }, null)
        viPdTitle?.text = orderData?.item_name
        // The title gets two lines for the Product item type and one line for any other type,
        // including when orderData is null.
        viPdTitle?.apply { maxLines = if (orderData?.order_item_type == OrderItemTypeEnum.Product.order_item_type) 2 else 1 }
        viPdPrice?.text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.price_text, 14f, 14f)
        viPdOriginPrice?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.origin_price_text, 12f, 12f)
            // Strikethrough is applied again on every bind, whether or not an original price
            // exists.
            setStrikethrough()
        }
        // PriceVisibilityHelper decides how the two price views are shown from origin_price_text
        // alone.
        PriceVisibilityHelper.updateVisibility(viPdPrice, viPdOriginPrice, orderData?.origin_price_text)
        viPdCzzh?.apply {
            text = orderData?.recharge_no
            // The row is hidden through parentVisible when the raw value is empty, and shown
            // otherwise.
            parentVisible(if (StringUtils.isEmpty(orderData?.recharge_no)) View.GONE else View.VISIBLE)
        }
        viPdXdsj?.apply {
            text = orderData?.order_time_text
            parentVisible(if (StringUtils.isEmpty(orderData?.order_time_text)) View.GONE else View.VISIBLE)
        }
        viPdCjsj?.apply {
            text = orderData?.finish_time_text
            parentVisible(if (StringUtils.isEmpty(orderData?.finish_time_text)) View.GONE else View.VISIBLE)
        }
        viPdDdbh?.apply {
            text = orderData?.order_no
            parentVisible(if (StringUtils.isEmpty(orderData?.order_no)) View.GONE else View.VISIBLE)
        }
        // The copy button appears only when order_no_copy_type equals exactly 1. Any other value
        // or null hides it.
        viPdDdbhCopy?.visibility = if (orderData?.order_no_copy_type == 1) View.VISIBLE else View.GONE
        // The listener is replaced on each bind. It reads viPdDdbh's text at click time, so it
        // copies whatever order number is currently shown.
        viPdDdbhCopy?.setOnClickListener {
            RechargeNavigator.copyAndToast(viPdDdbh?.text?.toString())
        }
        viPdZffs?.apply {
            text = orderData?.pay_way_text
            parentVisible(if (StringUtils.isEmpty(orderData?.pay_way_text)) View.GONE else View.VISIBLE)
        }

        viPdGmjs?.apply {
            text = orderData?.auction_amount_text
            parentVisible(if (StringUtils.isEmpty(orderData?.auction_amount_text)) View.GONE else View.VISIBLE)
        }
        viPdSpscj?.apply {
            // Visibility is tested on the raw item_price_text, not on the span built with the
            // price_pre prefix.
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.item_price_text, 14f, 14f)
            parentVisible(if (StringUtils.isEmpty(orderData?.item_price_text)) View.GONE else View.VISIBLE)
        }
        viPdLhklj?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.reduction_text, 14f, 14f)
            parentVisible(if (StringUtils.isEmpty(orderData?.reduction_text)) View.GONE else View.VISIBLE)
        }
        viPdLhklj_pre?.apply {
            // Only the label text is set here. The visibility of this row follows viPdLhklj's
            // parent.
            text = FhGetModuleTypeController.stringByModuleType(R.string.lhk_lijian)
        }

        viPdSfje?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.paid_text, 14f, 14f)
            parentVisible(if (StringUtils.isEmpty(orderData?.paid_text)) View.GONE else View.VISIBLE)
        }
        viPdFxje?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.rebate_text, 14f, 14f)
            parentVisible(if (StringUtils.isEmpty(orderData?.rebate_text)) View.GONE else View.VISIBLE)
        }
        viPdFxhb?.apply {
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.red_envelop_text, 14f, 14f)
            parentVisible(if (StringUtils.isEmpty(orderData?.red_envelop_text)) View.GONE else View.VISIBLE)
        }

        // Divider lines are shown only when the sections around them have content
        if (StringUtils.isEmpty(orderData?.auction_amount_text) && StringUtils.isEmpty(orderData?.item_price_text) && StringUtils.isEmpty(orderData?.reduction_text)) {
            // Let A mean that auction, item price and reduction text are all empty, and B mean
            // that paid, rebate and red-envelope text are all empty. If A and B both hold, both
            // lines are hidden. If only A holds, line2 is hidden and line1 is shown. If A does not
            // hold, line2 follows not-B and line1 keeps its previous state.
            viBucksLine2?.visibility = View.GONE
            if (StringUtils.isEmpty(orderData?.paid_text) && StringUtils.isEmpty(orderData?.rebate_text) && StringUtils.isEmpty(orderData?.red_envelop_text)) {
                viBucksLine1?.visibility = View.GONE
            } else {
                viBucksLine1?.visibility = View.VISIBLE
            }
        } else {
            if (StringUtils.isEmpty(orderData?.paid_text) && StringUtils.isEmpty(orderData?.rebate_text) && StringUtils.isEmpty(orderData?.red_envelop_text)) {
                viBucksLine2?.visibility = View.GONE
            } else {
                viBucksLine2?.visibility = View.VISIBLE
            }
        }

        finalPrice?.apply {
            // The try covers both price building and the visibility updates. Any exception is
            // printed, and the row then keeps whatever state it had before.
            try {
                text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.final_price_text, 14f, 14f)
                val empty = StringUtils.isEmpty(orderData?.final_price_text)
                parentVisible(if (empty) View.GONE else View.VISIBLE)
                // The divider uses the same empty flag as the final price row, so the two always
                // show or hide together.
                dividerFinalPrice?.visibility = if (empty) View.GONE else View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        assetAmount?.apply {
            // Visibility depends on pay_user_asset_amount, while the text shown comes from
            // pay_user_asset_amount_text. isNullOrEmpty returns true for a null orderData, so the
            // row is hidden in that case.
            val isEmpty = orderData?.pay_user_asset_amount.isNullOrEmpty()
            parentVisible(if (isEmpty) View.GONE else View.VISIBLE)
            text = SpanTextHelper.buildPriceText(orderData?.price_pre, orderData?.pay_user_asset_amount_text, 14f, 14f)
        }
    }



    /**
     * The three constructors match the usual View signatures, covering creation from code, from
     * XML, and from XML with a default style attribute.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
