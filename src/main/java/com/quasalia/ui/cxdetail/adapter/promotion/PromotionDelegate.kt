/*
 * Binds one promotion row of a multi-type RecyclerView list: it fills a background image, price
 * texts, a description, a type label, a divider and a shadow label, then wires up a click.
 * convertTryCatch is the entry point. It first caches the holder's views into fields through
 * bindViews, and every later helper reads those fields, so bindViews must run first in each bind.
 * Image loading goes through ImageLoader2 or Glide, depending on FhImgLoader's setting. All text
 * views share promotion2.color. A click sends a GA event and then opens promotion2.redirect_url.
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
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionInfoItem
import com.quasalia.ui.cxdetail.controller.PDv2Controller
import com.quasalia.ui.cxdetail.entity.PromotionEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.TurnChain
import com.talvotix.utils.ga.controller.GoodsDetailGaController
import com.talvotix.utils.img.FhImgLoader
import com.syrora.common.CommonClickHandler
import com.library.util.glide.BaseGlideUtil
import com.oblatia.app.common.util.StringUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.photo.GifUrlUtil
import com.oblatia.framework.ui.utils.DensityUtil
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

/**
 * 价格优惠信息
 */
class PromotionDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var promotionHelper: CommonClickHandler? = null
    private var unusedOffset = 0
    private var defaultBgHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 85f)
    /**
     * Target image width is the screen width minus 30dp, computed once when the delegate is built.
     * For example, a 1080px screen where 30dp scales to 90px gives 990px.
     */
    private var imageWidth = (DensityUtil.getScreenWidth() - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 30f)).toInt()
    /**
     * Target image height passed to both image loaders together with imageWidth.
     */
    private var imageHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 38f)

    // 控件
    private var containerLayout: ConstraintLayout? = null
    private var promotionBgImage: LoaderImageView? = null
    private var pricePreTextView: TextView? = null
    private var priceTextView: TextView? = null
    private var priceSuffixTextView: TextView? = null
    private var descTextView: TextView? = null
    private var typeTextView: TextView? = null
    private var promotionDivider: ImageView? = null
    private var priceShadowView: TextView? = null
    /**
     * Fallback color that applyTextColor uses when promotion2.color is empty, lacks a leading '#',
     * or fails to parse.
     */
    private var defaultTextColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.sheep_main_FF384F)

    override fun getLayoutId(): Int {
        return R.layout.layout_promotion_item
    }

    override fun getItemType(): Int {
        // Fixed type key returned to BaseAdapterDelegate; convertTryCatch expects the items it
        // receives to be PromotionInfoItem.
        return 11
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // If either promotion or promotion2 is null, the method returns before touching any view,
        // so the holder keeps whatever it showed from its previous bind.
        val promotionDetail = (item as? PromotionInfoItem)?.promotion ?: return
        val promotionTemp = (item as? PromotionInfoItem)?.promotion2 ?: return
        // This cannot be null here, because both casts above already succeeded.
        val promotionInfoItem = item as? PromotionInfoItem
        // 上面是过滤数据的，没有数据直接过滤，不执行以下赋值逻辑

        // 绑定控件
        bindViews(helper)

        // 加载活动背景图片
        loadPromotionImage(AppContextHolder.getContext(), promotionBgImage, promotionTemp.background_img, imageWidth, imageHeight)
        // 设置活动前文字
        bindTextWithColor(pricePreTextView, promotionTemp.price_pre_text, promotionTemp.color)
        // 设置活动金额文字
        bindTextWithColor(priceTextView, promotionTemp.content, promotionTemp.color)
        // 设置活动后文本
        bindTextWithColor(priceSuffixTextView, promotionTemp.price_suffix_text, promotionTemp.color)
        // 设置活动内容描述
        bindTextWithColor(descTextView, promotionTemp.desc, promotionTemp.color)
        // 设置活动标签名
        bindTextWithColor(typeTextView, promotionTemp.type_text, promotionTemp.color)
        // 设置活动分割线颜色
        setDividerColor(promotionDivider, promotionTemp.color)

        // 设置阴影文字
        setShadowText(promotionInfoItem)

        // This cast cannot fail, because the early returns above already proved the item is a
        // PromotionInfoItem.
        bindItemClick(helper, item as PromotionInfoItem)
    }

    /**
     * Exceptions are caught and printed, so a failed load leaves the image view as it was.
     * Transparent placeholder and error resources keep the background invisible until the image
     * arrives.
     */
    private fun loadPromotionImage(context: Context, imageView: LoaderImageView?, url: String?, width: Int, height: Int) {
        try {
            if (FhImgLoader.instance.isUseFresco()) {
                val options = DisplayOptions()
                // FIT_XY stretches the image to exactly the target width and height.
                val scaleType = ImageView.ScaleType.FIT_XY
                options.errorResId = R.color.bg_transparent
                options.placeholderResId = R.color.bg_transparent
                options.loadingResId = R.color.bg_transparent
                options.scaleType = scaleType
                options.targetWidth = width
                options.targetHeight = height
                var tempUrl = url
                if (GifUrlUtil.isGifUrl(tempUrl)) {
                    options.animated = true
                    // GIF添加固定尺寸参数
                    tempUrl = appendFixedSizeParam(options, tempUrl)
                    val tag = imageView?.getTag(R.id.image_gif_tag)
                    // If the view already holds this same GIF URL, the method returns so the
                    // running animation is not reloaded.
                    if (tag is String && tag == tempUrl) {
                        return
                    }
                    imageView?.setTag(R.id.image_gif_tag, tempUrl)
                } else {
                    // Clearing the tag for non-GIF URLs keeps a later bind of a GIF from being
                    // wrongly skipped as a duplicate.
                    imageView?.setTag(R.id.image_gif_tag, null)
                }
                ImageLoader2.getInstance().displayUrl(context, imageView, tempUrl, options, null)
            } else {
                // Glide path: it takes the original URL with no GIF tagging or size parameter.
                BaseGlideUtil.loadImageFixedSizeWithCallback(AppContextHolder.getContext(), url, imageView,
                    width, height, R.color.transparent, null)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * When the target size exceeds half the display in either dimension, it zeroes both targets
     * and marks the URL with "?ifixed=true". For example, a 1080x2340 display gives limits of 540
     * and 1170, so a width of 990 triggers the change.
     */
    private fun appendFixedSizeParam(options: DisplayOptions?, url: String?): String? {
        if (options == null) return url
        // 目标宽高超过半屏时清空目标宽高，并追加固定尺寸参数
        val screenWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 2
        val screenHeight = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 2
        if (options.targetWidth > screenWidth || options.targetHeight > screenHeight) {
            options.targetHeight = 0
            options.targetWidth = 0
            return "$url?ifixed=true"
        }
        return url
    }

    /**
     * Each lookup uses as?, so a missing or differently typed view leaves its field null, and the
     * later helpers then do nothing for that view.
     */
    private fun bindViews(helper: BaseViewHolder?) {

        // 绑定控件
        containerLayout = helper?.getView<View>(R.id.clPromotionContainer) as? ConstraintLayout
        promotionBgImage = helper?.getView<View>(R.id.ivPromotionBg) as? LoaderImageView
        pricePreTextView = helper?.getView<View>(R.id.tvPricePreText) as? TextView
        priceTextView = helper?.getView<View>(R.id.tvPrice) as? TextView
        priceSuffixTextView = helper?.getView<View>(R.id.tvPriceSuffixText) as? TextView
        descTextView = helper?.getView<View>(R.id.tvPromoionDesc) as? TextView
        typeTextView = helper?.getView<View>(R.id.tvTypeText) as? TextView
        promotionDivider = helper?.getView<View>(R.id.ivPromotionDivide) as? ImageView
        priceShadowView = helper?.getView<View>(R.id.tvPrice_shadow) as? TextView
    }

    /**
     * The text is only written when label is non-null, so a null label leaves the previous text in
     * a reused view.
     */
    private fun setShadowText(item: PromotionInfoItem?) {
        if (item != null) {
            if (item.label != null) {
                priceShadowView?.text = item.label
            }
        }
    }

    /**
     * Exact, case-sensitive string match: "#FF5000" and "#FFFF5000" get the yellow line, and every
     * other value, including null, gets the red line.
     */
    private fun setDividerColor(view: ImageView?, color: String?) {
        val drawableRes = if (color == "#FF5000" ||
            color == "#FFFF5000") R.drawable.image_line_yellow else R.drawable.image_line_red
        view?.setImageResource(drawableRes)
    }

    private fun bindItemClick(helper: BaseViewHolder?, item: PromotionInfoItem?) {
        // The listener is replaced on every bind, so it always captures the item currently shown.
        helper?.itemView?.setOnClickListener {
            onPromotionClick(this, item, it)
        }
    }

    /**
     * Navigation needs the adapter to implement GetContextInterface and return an activity, plus a
     * non-blank redirect_url. Any exception from the GA call or the page jump is caught and
     * printed.
     */
    private fun onPromotionClick(delegate: PromotionDelegate?, item: PromotionInfoItem?, view: View?) {
        try{
            val activity = (delegate?.mAdapter as? GetContextInterface)?.getActivity()
            if (activity != null && item?.promotion2 != null) {
                var promotion2 = item.promotion2
                if(!promotion2?.redirect_url.isNullOrBlank()){
                    // GA
                    val promotionGaModel = PDv2Controller.instanceLazy.buildPromotionGa(item.promotion)
                    GoodsDetailGaController.instance
                        .clickCoupon(promotionGaModel)
                    TurnChain.goToPage(activity, item.promotion2?.redirect_url, null)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun bindText(textView: TextView?, text: String?) {
        if (!StringUtils.isEmpty(text)) {
            setViewVisible(textView, true)
            textView?.text = text
        } else {
            setViewVisible(textView, false)
        }
    }

    /**
     * Empty text hides the view with GONE and skips coloring. Otherwise the view is shown, filled
     * and recolored.
     */
    private fun bindTextWithColor(
        textView: TextView?,
        text: String?,
        color: String?
    ) {
        if (!StringUtils.isEmpty(text)) {
            setViewVisible(textView, true)
            textView?.text = text
            applyTextColor(textView, color)
        } else {
            setViewVisible(textView, false)
        }
    }

    private fun applyTextColor(textView: TextView?, color: String?) {
        // resultColor starts at the default, so every path below ends with a defined color.
        var resultColor = defaultTextColor
        try {
            if (!StringUtils.isEmpty(color) && color?.startsWith("#") == true) {
                // Color.parseColor throws for strings such as "#12". The catch then returns, but
                // the finally block still runs and applies the untouched default color.
                resultColor = Color.parseColor(color)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            // This runs on every path, so the text color is set even when parsing fails or the
            // color is skipped.
            textView?.setTextColor(resultColor)
        }
    }

    /**
     * Visibility is only written when it differs from the current state. Hiding uses GONE, so the
     * hidden view takes no layout space.
     */
    private fun setViewVisible(view: TextView?, isVisible: Boolean) {
        if (view == null) return
        if (isVisible) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        } else {
            if (view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        }
    }
}
