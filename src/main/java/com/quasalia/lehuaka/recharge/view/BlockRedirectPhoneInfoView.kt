/*
 * Shows a product summary (image, title, price and struck-through original price) from either a
 * newly created order or an order status. Both bind paths fill the same four views and then hand
 * the two price views to PriceVisibilityHelper, which compares their current texts. That
 * comparison is why the helper call must come after both texts are set.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.recharge.pricing.SpanTextHelper
import com.talvotix.kts.setStrikethrough
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class BlockRedirectPhoneInfoView : BaseBlockView {

    var viPdPic: LoaderImageView? = null
    var viPdTitle: TextView? = null
    var viPdPrice: TextView? = null
    var viPdOriginPrice: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.fh_lhk_order_block_redirectphoneinfo, this, true)
        viPdPic = findViewById(R.id.viPdPic)
        viPdTitle = findViewById(R.id.viPdTitle)
        viPdPrice = findViewById(R.id.viPdPrice)
        viPdOriginPrice = findViewById(R.id.viPdOriginPrice)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.fh_lhk_order_block_redirectphoneinfo, this, true)
        viPdPic = findViewById(R.id.viPdPic)
        viPdTitle = findViewById(R.id.viPdTitle)
        viPdPrice = findViewById(R.id.viPdPrice)
        viPdOriginPrice = findViewById(R.id.viPdOriginPrice)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.fh_lhk_order_block_redirectphoneinfo, this, true)
        viPdPic = findViewById(R.id.viPdPic)
        viPdTitle = findViewById(R.id.viPdTitle)
        viPdPrice = findViewById(R.id.viPdPrice)
        viPdOriginPrice = findViewById(R.id.viPdOriginPrice)
    }

    /**
     * Requests the image as a 52 scaled-dp square through the shared loader, with R.color.black_h
     * as the error resource; the empty-string default applies only when no argument is given,
     * while a null from callers passes straight through.
     */
    private fun showPic(picUrl: String? = "") {
        ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(),
            viPdPic,
            picUrl,
            DisplayOptions().apply {
                targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 52F)
                targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 52F)
                errorResId = R.color.black_h
                fadeDurationMs = R.color.black_h
                maxWidth = 8
            },
            null)
    }


    /**
     * Binds from OrderCreatedData using unit_price at text sizes 12f and 14f, where the status
     * path uses price_text at 14f for both.
     */
    fun bindData(data: OrderCreatedData?) {
        showPic(data?.pic)
        viPdTitle?.setText(data?.title)
        viPdPrice?.text =
            SpanTextHelper.buildPriceText(data?.price_pre, data?.unit_price, 12f, 14f)
        viPdOriginPrice?.run {
            // Price_pre "¥" and original_price "19.9" give "¥19.9"; a null original_price puts
            // "null" into this string, but the helper below then hides the view because it checks
            // the raw original_price.
            text = "${data?.price_pre}${data?.original_price}"
            setStrikethrough()
        }
        // The original price stays visible only when its text differs from the price view's text
        // and original_price is non-empty, so an original equal to the current price is shown
        // once.
        PriceVisibilityHelper.updateVisibility(viPdPrice, viPdOriginPrice, data?.original_price)
    }

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        // The base class's binding runs first; this view then fills its own fields from
        // item_image, item_name, price_text and origin_price_text.
        super.bindOrderStatusData(orderData)
        showPic(orderData?.item_image)
        viPdTitle?.setText(orderData?.item_name)
        viPdPrice?.text = SpanTextHelper.buildPriceText(orderData?.price_pre,
            orderData?.price_text,
            14f,
            14f)
        viPdOriginPrice?.run {
            text = "${orderData?.price_pre}${orderData?.origin_price_text}"
            setStrikethrough()
        }
        PriceVisibilityHelper.updateVisibility(viPdPrice, viPdOriginPrice, orderData?.origin_price_text)
    }
}
