/*
 * Renders an order's list of exchange items as either scannable codes or copyable text rows inside
 * one vertical container. bindOrderStatusData walks the list, picks a row builder for each item by
 * card_type, and appends each built row to viExchangeLayout with spacing. Both builders inflate
 * their row against the container without attaching it. Each builder also restyles the container
 * itself, so whichever kind of row was built last decides the container's background and padding.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.model.OrderStatusExchangeInfo
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.talvotix.utils.QrCodeUtils
import com.talvotix.utils.kotlinext.default
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class BlockQrCodeView : BaseBlockView {
    var viExchangeLayout: LinearLayout? = null
    var tv_flobg_order_block_qrcode_title: TextView? = null

    /**
     * Every constructor inflates the same layout attached to this view and then caches the
     * container and title; rows can only be added when that layout supplies viExchangeLayout.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_qrcode, this, true)
        viExchangeLayout = findViewById(R.id.viExchangeLayout)
        tv_flobg_order_block_qrcode_title = findViewById(R.id.tv_flobg_order_block_qrcode_title)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_qrcode, this, true)
        viExchangeLayout = findViewById(R.id.viExchangeLayout)
        tv_flobg_order_block_qrcode_title = findViewById(R.id.tv_flobg_order_block_qrcode_title)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_qrcode, this, true)
        viExchangeLayout = findViewById(R.id.viExchangeLayout)
        tv_flobg_order_block_qrcode_title = findViewById(R.id.tv_flobg_order_block_qrcode_title)
    }

    private fun createExchangeView(info: OrderStatusExchangeInfo): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.fh_lhk_order_block_qrcode_exchange,
            viExchangeLayout,
            false
        )
        val text = view?.findViewById<TextView>(R.id.viExchangeText)
        text?.run {
            // The row reads "title: content" when the title has non-blank text, e.g. title "A1"
            // and content "123" give "A1: 123"; a null or blank title leaves only "123".
            val titleText = info.title ?: ""
            val contentText = info.content
            val prefix = if (titleText.isNotBlank()) "$titleText: " else ""
            setText(prefix + contentText)
        }
        val copyView = view?.findViewById<TextView>(R.id.viExchangeCopy)
        // The title is stored as the button's tag and read back at click time to build the toast
        // text, while the copied value is always the content; the button shows only for copy_type
        // 1 and is GONE for any other value.
        copyView?.run {
            tag = info.title
            setOnClickListener {
                RechargeNavigator.copyAndToast(
                    info.content,
                    "已复制" + "${it.tag},快去使用吧~"
                )
            }
            if (info.copy_type == 1) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // This restyles the shared container, not the row: a text row gives it the tinted
        // background and 12f.dip2px() padding on every side.
        viExchangeLayout?.setBackgroundResource(R.drawable.lhk_recharge_fbedf3_bg_radius_8)
        val padding = 12.0.dip2px()
        viExchangeLayout?.setPadding(padding, padding, padding, padding)
        return view
    }

    private fun createQrAndBarCodeView(info: OrderStatusExchangeInfo): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.fh_lhk_order_block_qrcode_and_bar_code,
            viExchangeLayout,
            false
        )
        // as? yields null when a view is missing or is not an ImageView; the show methods accept
        // null and then only skip touching that view.
        val qrCodeIv = view.findViewById<View>(R.id.flobqabc_iv_qrcode) as? ImageView
        val barCodeIv = view.findViewById<View>(R.id.flobqabc_iv_barcode) as? ImageView
        // card_type "0": QR code only, "1": bar code only, otherwise both
        when (info.card_type) {
            "0" -> {
                showQrCode(qrCodeIv, info)
            }

            "1" -> {
                showBarCode(barCodeIv, info)
            }

            else -> {
                showQrCode(qrCodeIv, info)
                showBarCode(barCodeIv, info)
            }
        }
        // A code row resets the container to the bordered white style with no padding, undoing any
        // padding an earlier text row set.
        viExchangeLayout?.setBackgroundResource(R.drawable.fh_main_border_white_radius_8)
        viExchangeLayout?.setPadding(0, 0, 0, 0)
        return view
    }

    private fun showBarCode(view: ImageView?, info: OrderStatusExchangeInfo) {
        // The bar code spans the display width less 24f.dip2px(); with a 1080-wide display and 72
        // for that margin, it is 1008 wide and 72f.dip2px() tall.
        val barCodeWidth = mfContext().run { DeviceUtils.getDisplayWidth(this) } - 24f.dip2px()
        view?.visibility = View.VISIBLE
        val barCode = QrCodeUtils.instance.createBarCode(
            info.content,
            barCodeWidth,
            72f.dip2px()
        )
        // Visibility was set before generation, so a null bitmap leaves the image view visible
        // with whatever image it already had.
        if (barCode != null) {
            view?.setImageBitmap(barCode)
        }
    }

    private fun showQrCode(view: ImageView?, info: OrderStatusExchangeInfo) {
        // The QR code is a fixed square of 180f.dip2px() whatever the display width, unlike the
        // bar code, which follows the display.
        val qrCodeSize = 180f.dip2px()
        view?.visibility = View.VISIBLE
        val qrCode = QrCodeUtils.instance.createQrCode(
            info.content,
            qrCodeSize
        )
        if (qrCode != null) {
            view?.setImageBitmap(qrCode)
        }
    }

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        try {
            // Only a list that is present but empty hides the block; a null list or null orderData
            // fails this check, so the block is shown with no rows added.
            if (orderData?.exchange_info_list?.isEmpty() == true) {
                visibility = View.GONE
                return
            } else {
                visibility = View.VISIBLE
            }
            tv_flobg_order_block_qrcode_title?.text = orderData?.exchange_info_title.default("我的兑换码")
            orderData?.exchange_info_list?.forEachIndexed { index, info ->
                // card types "0", "1" and "2" are shown as codes, the rest as text
                val view =
                    if (info.card_type == "0" || info.card_type == "1" || info.card_type == "2") {
                        // For example card_type "2" comes here and falls to the else branch there,
                        // showing both the QR code and the bar code.
                        createQrAndBarCodeView(info)
                    } else {
                        createExchangeView(info)
                    }
                viExchangeLayout?.run {
                    val lps = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Every row after the first gets a 12 scaled-dp top margin, so rows are spaced
                    // apart while the first sits at the container's top.
                    if (index != 0) {
                        lps.topMargin = AppContextHolder
                            .getContext()
                            .run { DeviceUtils.dpToPxScaled(this, 12F) }
                    }
                    addView(view, lps)
                }
            }
        } catch (e: Exception) {
            // Any exception while binding is printed and swallowed, leaving the rows added before
            // the failure in place.
            e.printStackTrace()
        }

    }
}
