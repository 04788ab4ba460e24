/*
 * Binds view type 18 rows that render a promotion card: a background image sized from the screen
 * width, up to five colored text parts, a divider image, a label and a click that opens the card's
 * redirect URL. convertTryCatch first copies the holder's views into fields through loadViews, and
 * every setter after it writes through those fields. Text color, divider choice and background all
 * come from the item's cardPromotion. Each bind also reports a coupon exposure and replaces the
 * row's click listener.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionCardItem
import com.quasalia.ui.cxdetail.controller.PDv2Controller
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.TurnChain
import com.talvotix.utils.ga.controller.GoodsDetailGaController
import com.talvotix.utils.ga.viewconfig.GoodsDetailViewConfig
import com.talvotix.utils.img.FhImgLoader
import com.syrora.common.CommonClickHandler
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.photo.GifUrlUtil
import com.oblatia.framework.ui.utils.DensityUtil
import com.oblatia.app.common.util.StringUtils
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class PromotionCardDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {
    /**
     * View fields are reassigned by loadViews on each bind and point at the last bound holder's
     * views.
     */
    private var promotionContainer: ConstraintLayout? = null
    private var backgroundImage: LoaderImageView? = null
    private var pricePreText: TextView? = null

    private var typeText: TextView? = null
    private var priceShadowView: TextView? = null
    private var priceSuffixView: TextView? = null
    private var desView: TextView? = null
    private var divideImage: ImageView? = null
    private var pendingSize = 0
    private var imageSize: Int = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 85f)
    /**
     * Background width is the screen width less 30dp; on a 1080px screen at density 3 that is 1080
     * - 90 = 990px.
     */
    private var imageWidth: Int = (DensityUtil.getScreenWidth() - (DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 30f))).toInt()
    /**
     * Background height of 38dp, for example 114px at density 3.
     */
    private var tagHeight: Int = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 38f)
    private var hostHelper: CommonClickHandler? = null
    /**
     * Fallback text color, used when the card's color is missing or cannot be parsed.
     */
    private var highlightColor: Int = ContextCompat.getColor(AppContextHolder.getContext(), R.color.sheep_main_FF384F)

    private var priceText: TextView? = null


    /**
     * Loads url into net_image at the target size through ImageLoader2 when FhImgLoader reports
     * Fresco, else through BaseGlideUtil; any exception is printed and the image is left as is.
     */
    private fun loadImage(
        context: Context,
        net_image: LoaderImageView?,
        url: String?,
        targetWidth: Int,
        targetHeight: Int
    ) {
        var url = url
        try {
            if (FhImgLoader.instance.isUseFresco()) {
                val displayOptions = DisplayOptions()
                val localImageScaleType = ImageView.ScaleType.FIT_XY
                displayOptions.errorResId = R.color.bg_transparent
                displayOptions.placeholderResId = R.color.bg_transparent
                displayOptions.loadingResId = R.color.bg_transparent
                displayOptions.scaleType = localImageScaleType
                val netImageWidth = targetWidth
                displayOptions.targetWidth = netImageWidth
                val netImageHeight = targetHeight
                displayOptions.targetHeight = netImageHeight
                // GIFs play animated and may get the fixed-size parameter; the resulting URL is
                // kept as a view tag so that rebinding the same GIF returns early instead of
                // reloading it.
                if (GifUrlUtil.isGifUrl(url)) {
                    displayOptions.animated = true
                    url = appendFixedParam(displayOptions, url)
                    val oldUrl = if (net_image == null) null else net_image.getTag(R.id.image_gif_tag)
                    if (oldUrl != null
                        && oldUrl is String
                        && oldUrl == url
                    ) {
                        return
                    }
                    if (net_image != null) net_image.setTag(
                        R.id.image_gif_tag,
                        url
                    )
                } else {
                    // Clearing the tag means a later GIF bound into this recycled view is not
                    // mistaken for a repeat.
                    net_image?.setTag(R.id.image_gif_tag, null)
                }
                val finalUrl = url
                ImageLoader2.getInstance().displayUrl(
                    context,
                    net_image,
                    finalUrl,
                    displayOptions,
                    null
                )
            } else {
                BaseGlideUtil.loadImageFixedSizeWithCallback(
                    AppContextHolder.getContext(),
                    url,
                    net_image,
                    targetWidth,
                    targetHeight,
                    R.color.transparent,
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the tracking model from the card's promotion and reports an exposure of the container
     * view with the base delegate's activity; this runs on every bind.
     */
    private fun exposeCoupon(item: MultiItemEntity?, rootView: View?) {
        val gaModel = PDv2Controller.instance
            .buildPromotionGa((item as? PromotionCardItem)?.promotion)
        GoodsDetailViewConfig.instance.exposureCoupon(rootView, activity, gaModel)
    }

    /**
     * Returns url unchanged when displayOptions is null or both targets fit within half the
     * display. Otherwise it zeroes both targets and appends ?ifixed=true. Example: a 1080x1920
     * display gives limits of 540x960, and a 990x114 target exceeds the width limit.
     */
    private fun appendFixedParam(displayOptions: DisplayOptions?, url: String?): String? {
        var tempUrl = url
        if (displayOptions == null) {
            return tempUrl
        }
        val maxWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 2
        val maxHeight = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 2
        if (displayOptions.targetWidth <= maxWidth && displayOptions.targetHeight <= maxHeight) {
            return tempUrl
        }
        displayOptions.targetHeight = 0
        displayOptions.targetWidth = 0
        tempUrl = "$tempUrl?ifixed=true"
        return tempUrl
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_promotion_item_v2_normal
    }

    override fun getItemType(): Int {
        return 18
    }

    /**
     * Returns early, leaving the recycled row untouched, unless the item is a PromotionCardItem
     * with both promotion and cardPromotion set.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val promotionDetail = (item as? PromotionCardItem) ?: return
        val promotion = promotionDetail.promotion
        if (promotion == null) {
            return
        }
        val cardPromotion = promotionDetail.cardPromotion ?: return
        // Must precede every setter below, since they write through the fields it fills.
        loadViews(holder)

        loadImage(AppContextHolder.getContext(),backgroundImage,cardPromotion.background_img,imageWidth,tagHeight)

        // All five text parts share cardPromotion.color; a part with empty text is hidden instead.
        setPriceText(pricePreText, cardPromotion.price_pre_text, cardPromotion.color)
        setPriceText(priceText, cardPromotion.content, cardPromotion.color)
        setPriceText(priceSuffixView, cardPromotion.price_suffix_text, cardPromotion.color)
        setPriceText(desView, cardPromotion.desc, cardPromotion.color)
        setPriceText(typeText, cardPromotion.type_text, cardPromotion.color)
        setDivideImage(divideImage, cardPromotion.color)
        setTitle(promotionDetail)
        setCLickEvent(holder, promotionDetail)
        val viewHolder = holder?.getView<View>(R.id.clPromotionContainer) as? ConstraintLayout


        exposeCoupon(item, viewHolder)
    }


    private fun loadViews(holder: BaseViewHolder?) {
        promotionContainer = holder?.getView<View>(R.id.clPromotionContainer) as? ConstraintLayout
        backgroundImage = holder?.getView<View>(R.id.ivPromotionBg) as? LoaderImageView
        pricePreText = holder?.getView<View>(R.id.tvPricePreText) as? TextView
        priceText = holder?.getView<View>(R.id.tvPrice) as? TextView
        priceSuffixView = holder?.getView<View>(R.id.tvPriceSuffixText) as? TextView
        desView = holder?.getView<View>(R.id.tvPromoionDesc) as? TextView
        typeText = holder?.getView<View>(R.id.tvTypeText) as? TextView
        divideImage = holder?.getView<View>(R.id.ivPromotionDivide) as? ImageView
        priceShadowView = holder?.getView<View>(R.id.tvPrice_shadow) as? TextView
    }


    /**
     * Writes the label into the tvPrice_shadow view; a null label leaves that view's previous
     * text.
     */
    private fun setTitle(promotionDetail: PromotionCardItem?) {
        promotionDetail?.label?.let {
            priceShadowView?.setText(it)
        }
    }

    private fun setDivideImage(divideImage: ImageView?, color: String?) {

        // A color of "#FF5000" or "#FFFF5000" selects image_line_yellow; any other value, null
        // included, selects image_line_red.
        divideImage?.setImageResource(if (color == "#FF5000" || color == "#FFFF5000") R.drawable.image_line_yellow else R.drawable.image_line_red)
    }


    private fun setCLickEvent(holder: BaseViewHolder?, promotionDetail: PromotionCardItem) {
        holder?.itemView?.setOnClickListener {
            this.onPromotionClick(promotionDetail, it)
        }
    }

    /**
     * Does nothing unless the adapter implements GetContextInterface with a non-null activity and
     * the card has a non-blank redirect_url. In that case it records a coupon click before
     * navigating with TurnChain. Any exception is printed.
     */
    private fun onPromotionClick(promotion: PromotionCardItem, view: View) {
        try {
            val activity = (mAdapter as? GetContextInterface)?.getActivity() ?: return

            if (promotion.cardPromotion == null || promotion.cardPromotion?.redirect_url.isNullOrBlank()) {
                return
            }
            val gaModel =
                PDv2Controller.instance.buildPromotionGa(promotion.promotion)
            GoodsDetailGaController.instance.clickCoupon(gaModel)
            TurnChain.goToPage(activity, promotion.cardPromotion?.redirect_url, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPlainText(textView: TextView?, text: String?) {
        if (StringUtils.isEmpty(text)) {
            setVisible(textView, false)
        } else {
            setVisible(textView, true)
            textView?.setText(text)
        }
    }

    /**
     * Empty text hides the view and keeps its old text and color; otherwise the view is shown,
     * filled and colored.
     */
    private fun setPriceText(textView: TextView?, text: String?, textColor: String?) {
        if (StringUtils.isEmpty(text)) {
            setVisible(textView, false)
        } else {
            setVisible(textView, true)
            textView?.setText(text)
            setTextColor(textView, textColor)
        }
    }

    /**
     * Starts from highlightColor and replaces it only by parsing a "#"-prefixed value: "#336699"
     * parses and "red" is skipped. A malformed "#12" throws and is printed, and the finally block
     * still applies the fallback.
     */
    private fun setTextColor(textView: TextView?, textColor: String?) {
        var colorBase = highlightColor
        try {
            if (!StringUtils.isEmpty(textColor) && textColor?.startsWith("#") == true) {
                colorBase = Color.parseColor(textColor)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            textView?.setTextColor(colorBase)
        }

    }


    /**
     * Writes visibility only when it differs from the current state; a null view is ignored.
     */
    private fun setVisible(textView: TextView?, visible: Boolean) {

        textView?.let {
            if (visible) {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            } else {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
    }
}
