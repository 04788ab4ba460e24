/*
 * Binds one recycler row that lists promotions. The first entry of the item's promotion3 list
 * fills the main row, and every later entry is inflated as a sub-row inside an expandable
 * container. Clicking the arrow opens that container, hides the arrow and swaps the main
 * background to the entry's unfold image. A click on the main row or a sub-row reports a coupon
 * click and opens that entry's redirect_url through TurnChain, and each bind reports a coupon
 * exposure. The pixel sizes and the fallback text color are worked out once per delegate from the
 * application context and shared by every row.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionV2Item
import com.quasalia.ui.cxdetail.controller.PDv2Controller
import com.quasalia.ui.cxdetail.entity.PromotionEntity.PromotionInfo.Promotion
import com.quasalia.ui.cxdetail.view.FhExpandableAndCollapseView
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.TurnChain
import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.GoodsDetailGaController
import com.talvotix.utils.ga.viewconfig.GoodsDetailViewConfig
import com.talvotix.utils.img.FhImgLoader
import com.library.util.glide.BaseGlideUtil
import com.oblatia.app.common.util.StringUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.photo.GifUrlUtil
import com.oblatia.framework.ui.utils.DensityUtil
import com.oblatia.sdk.common.image.ImageLoader2Entry
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

/**
 * 可展开的优惠列表项
 */
class PromotionExpandDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {

    private var bgWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 85F)
    /**
     * Target width for background images is the screen width less 30dp in pixels, so the image
     * spans the row minus its side margins. The same value is passed for the main row and for
     * every sub-row.
     */
    private var imageWidth = (DensityUtil.getScreenWidth() - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 30F)).toInt()
    private var imageHeight = (DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 38F))
    /**
     * Fallback text color, used when a promotion's color is empty, has no leading '#', or cannot
     * be parsed.
     */
    private var mainColor: Int = ContextCompat.getColor(AppContextHolder.getContext(), R.color.sheep_main_FF384F)

    /**
     * The item type this delegate answers for. It must match the type reported by the
     * PromotionV2Item rows it is meant to bind.
     */
    override fun getItemType(): Int {
        return 19
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_promotion_item_v2_expand
    }

    /**
     * Nothing is rebound unless the item is a PromotionV2Item with a non-null promotion and a
     * first entry in promotion3's list. On an early return the recycled views keep whatever they
     * showed before. The GA models are built from promotion, while all displayed content comes
     * from promotion3.
     */
    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (item !is PromotionV2Item || item.promotion == null) return
        val promotionDetail = item as? PromotionV2Item
        val promotion = promotionDetail?.promotion3?.promotion_desc_list?.getOrNull(0) ?: return
        
        // The main row is bound first, then the sub-rows, from the same promotion3 list.
        bindMainPromotion(helper, item, promotion, promotionDetail)
        bindExpandedItems(helper, item, promotionDetail)
    }
    
    /**
     * 绑定主优惠项
     */
    private fun bindMainPromotion(
        helper: BaseViewHolder?,
        item: PromotionV2Item,
        promotion: Promotion,
        promotionDetail: PromotionV2Item?
    ) {
        // Views are looked up by id and cast with as?, so a missing or mismatched view becomes
        // null, and every bind helper below tolerates null.
        val clPromotionContainer = helper?.getView<View>(R.id.clPromotionContainer) as? ConstraintLayout
        val ivPromotionBg = helper?.getView<View>(R.id.ivPromotionBg) as? LoaderImageView
        val tvPricePreText = helper?.getView<View>(R.id.tvPricePreText) as? TextView
        val tvPrice = helper?.getView<View>(R.id.tvPrice) as? TextView
        val tvPriceSuffixText = helper?.getView<View>(R.id.tvPriceSuffixText) as? TextView
        val tvPromoionDesc = helper?.getView<View>(R.id.tvPromoionDesc) as? TextView
        val tvTypeText = helper?.getView<View>(R.id.tvTypeText) as? TextView
        val ivPromotionDivide = helper?.getView<View>(R.id.ivPromotionDivide) as? ImageView
        val tvPricePreTextShadow = helper?.getView<View>(R.id.tvPrice_shadow) as? TextView

        // The arrow, the row click and the first background load are set up before the text fields
        // are filled.
        bindExpandToggle(helper, item, ivPromotionBg)

        bindPromotion(ivPromotionBg, promotion, tvPricePreText, tvPrice, tvPriceSuffixText, 
            tvPromoionDesc, tvTypeText, ivPromotionDivide, promotionDetail, tvPricePreTextShadow)
        
        // Exposure is reported against the whole row container, not against single entries.
        trackCouponExposure(item, clPromotionContainer)
    }
    
    /**
     * 绑定可展开的优惠项列表
     */
    private fun bindExpandedItems(
        helper: BaseViewHolder?,
        item: MultiItemEntity?,
        promotionDetail: PromotionV2Item?
    ) {
        val lpiveEacvQuan = helper?.getView<View>(R.id.lpive_eacv_quan) as? FhExpandableAndCollapseView
        // Row views are recycled, so sub-rows from the previous bind are cleared first. Without
        // this, each rebind would stack another copy of the sub-rows.
        lpiveEacvQuan?.removeAllViews()
        
        val promotionBean = item as? PromotionV2Item
        val list = promotionBean?.promotion3?.promotion_desc_list
        if (list == null) return
        
        // index is 1-based and incremented before the skip. Entry 1 is the main row, and after the
        // increment index equals the entry's position plus one. With 3 entries, sub-rows are made
        // for entries 2 and 3, and entry 3 (size == index) is the last.
        var index = 0
        for (promotion in list) {
            index += 1
            if (index == 1) continue
            
            // The view is inflated with a null parent, so the root's layout_* attributes are
            // dropped and the container supplies its own layout params in addView.
            val subView = LayoutInflater.from(AppContextHolder.getContext())
                .inflate(R.layout.layout_promotion_item_v2_expand_sub_item, null)
            
            val clPromotionContainer = subView?.findViewById<ConstraintLayout>(R.id.clPromotionContainer)
            val ivPromotionBg = subView?.findViewById<LoaderImageView>(R.id.ivPromotionBg)
            val tvPricePreText = subView?.findViewById<TextView>(R.id.tvPricePreText)
            val tvPrice = subView?.findViewById<TextView>(R.id.tvPrice)
            val tvPriceSuffixText = subView?.findViewById<TextView>(R.id.tvPriceSuffixText)
            val tvPromoionDesc = subView?.findViewById<TextView>(R.id.tvPromoionDesc)
            val tvTypeText = subView?.findViewById<TextView>(R.id.tvTypeText)
            val ivPromotionDivide = subView?.findViewById<ImageView>(R.id.ivPromotionDivide)
            val tvPricePreTextShadow = subView?.findViewById<TextView>(R.id.tvPrice_shadow)
            val lpiveviVLine = subView?.findViewById<View>(R.id.lpivesi_v_line)
            
            // Every sub-row gets the same promotionDetail, so its shadow text shows the row's
            // label, not a per-entry value.
            bindPromotion(ivPromotionBg, promotion, tvPricePreText, tvPrice, tvPriceSuffixText, 
                tvPromoionDesc, tvTypeText, ivPromotionDivide, promotionDetail, tvPricePreTextShadow)
            
            // 最后一项使用底部圆角背景并隐藏分割线；其他项显示粉色背景和分割线
            if (promotionBean?.promotion3?.promotion_desc_list?.size == index) {
                clPromotionContainer?.setBackgroundResource(R.drawable.fh_main_border_quan_pink_radius_8_bottom)
                lpiveviVLine?.visibility = View.GONE
            } else {
                clPromotionContainer?.setBackgroundResource(R.color.fh_main_quan_pink)
                lpiveviVLine?.visibility = View.VISIBLE
            }
            
            lpiveEacvQuan?.addView(subView)
            // Each listener captures its own entry, so a sub-row opens its own redirect_url. The
            // whole row item is passed for tracking.
            subView?.setOnClickListener { v ->
                onSubItemClick(promotion, item, v)
            }
        }
    }
    
    /**
     * 子优惠项点击事件
     */
    private fun onSubItemClick(promotion: Promotion?, item: MultiItemEntity?, v: View) {
        // Navigation needs the adapter to implement GetContextInterface and return an activity. A
        // null or blank URL does nothing and reports no click. Any exception is printed and
        // swallowed.
        try {
            val interfaceObj = this.mAdapter as? GetContextInterface
            interfaceObj?.getActivity()?.let { act ->
                promotion?.redirect_url?.let { url ->
                    if (url.isNotBlank()) {
                        // Tracked as a jump click before leaving the page.
                        trackCouponClick(item, true)
                        TurnChain.goToPage(act, url, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 绑定展开/收起按钮
     */
    private fun bindExpandToggle(
        helper: BaseViewHolder?,
        item: PromotionV2Item,
        ivPromotionBg: LoaderImageView?
    ) {
        // The arrow listener is reattached on every bind, so it always refers to the current item
        // and the current background view.
        val lpiveEacvQuan = helper?.getView<View>(R.id.lpive_eacv_quan) as? FhExpandableAndCollapseView
        val lpiveIvArrowUp = helper?.getView<View>(R.id.lpive_iv_arrow_up)
        lpiveIvArrowUp?.setOnClickListener { v -> onExpandArrowClick(lpiveEacvQuan, lpiveIvArrowUp, item, ivPromotionBg, v) }

        // get(0) relies on convertTryCatch having already returned when the list had no first
        // entry.
        val promotion = item.promotion3?.promotion_desc_list?.get(0)
        if (promotion != null) {
            // The background follows the container's current isShow state. With no container, the
            // folded background_img is used.
            loadPromotionBg(promotion, ivPromotionBg, lpiveEacvQuan?.isShow() ?: false)
        }
        helper?.itemView?.setOnClickListener { v -> onItemClick(item, v) }
    }

    /**
     * Loads with showPlaceholder false, so on the Fresco path no transparent placeholder replaces
     * the current image while the new one loads.
     */
    private fun loadPromotionBg(promotion: Promotion, ivPromotionBg: LoaderImageView?, isOpen: Boolean) {
        if (isOpen) {
            displayImage(AppContextHolder.getContext(), ivPromotionBg, promotion.unfold_background_img, imageWidth, imageHeight, false)
        } else {
            displayImage(AppContextHolder.getContext(), ivPromotionBg, promotion.background_img, imageWidth, imageHeight, false)
        }
    }
    
    /**
     * 展开箭头点击事件
     */
    private fun onExpandArrowClick(
        lpiveEacvQuan: FhExpandableAndCollapseView?,
        lpiveIvArrowUp: View,
        item: PromotionV2Item,
        ivPromotionBg: LoaderImageView?,
        v: View
    ) {
        // Expanding is one-way in this delegate. Nothing here collapses the list again or shows
        // the arrow again after it is hidden.
        lpiveEacvQuan?.show()
        lpiveIvArrowUp.visibility = View.GONE
        // Reported as a no-jump click, because expanding does not navigate.
        trackCouponClick(item, false)

        // After expanding, the main background is reloaded with the entry's unfold_background_img.
        val promotion = item.promotion3?.promotion_desc_list?.get(0)
        if (promotion != null) {
            loadPromotionBg(promotion, ivPromotionBg, true)
        }
    }
    
    /**
     * 主优惠项点击事件
     */
    private fun onItemClick(item: PromotionV2Item, v: View?) {
        // The return inside let is a non-local return from onItemClick, because let is inline.
        // With a blank or null URL, no click is reported.
        try {
            val interfaceObj = this.mAdapter as? GetContextInterface
            interfaceObj?.getActivity()?.let { act ->
                val promotion2 = item.promotion3?.promotion_desc_list?.get(0)
                val url = promotion2?.redirect_url
                if (url == null || url.isBlank()) return
                trackCouponClick(item, true)
                TurnChain.goToPage(act, url, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every text field takes the same entry color and is hidden when its value is empty. The
     * background load here always asks for transparent placeholders.
     */
    private fun bindPromotion(
        ivPromotionBg: LoaderImageView?,
        promotion: Promotion,
        tvPricePreText: TextView?,
        tvPrice: TextView?,
        tvPriceSuffixText: TextView?,
        tvPromoionDesc: TextView?,
        tvTypeText: TextView?,
        ivPromotionDivide: ImageView?,
        promotionDetail: PromotionV2Item?,
        tvPricePreTextShadow: TextView?
    ) {
        loadImageWithPlaceholder(AppContextHolder.getContext(), ivPromotionBg, promotion.background_img, imageWidth, imageHeight)
        setTextWithColor(tvPricePreText, promotion.price_pre_text, promotion.color)
        setTextWithColor(tvPrice, promotion.content, promotion.color)
        setTextWithColor(tvPriceSuffixText, promotion.price_suffix_text, promotion.color)
        setTextWithColor(tvPromoionDesc, promotion.desc, promotion.color)
        setTextWithColor(tvTypeText, promotion.type_text, promotion.color)
        setDivideImage(ivPromotionDivide, promotion.color)

        setShadowText(promotionDetail, tvPricePreTextShadow)
    }

    /**
     * When the label or the view is null, the text is left untouched, so a recycled view may keep
     * an earlier label.
     */
    private fun setShadowText(promotionDetail: PromotionV2Item?, text: TextView?) {
        if (promotionDetail != null) {
            val label = promotionDetail.label
            if (label != null && text != null) {
                text.text = label
            }
        }
    }

    private fun loadImageWithPlaceholder(context: Context, imageView: LoaderImageView?, url: String?, width: Int, height: Int) {
        displayImage(context, imageView, url, width, height, true)
    }

    /**
     * Picks the back end from FhImgLoader.isUseFresco. The Fresco path stretches the image with
     * FIT_XY to the target size. The Glide path ignores showPlaceholder and always passes
     * R.color.transparent. Exceptions from either path are printed and swallowed.
     */
    private fun displayImage(context: Context, imageView: LoaderImageView?, url: String?, width: Int, height: Int, showPlaceholder: Boolean) {
        try {
            if (FhImgLoader.instance.isUseFresco()) {
                val option = DisplayOptions()
                option.scaleType = ImageView.ScaleType.FIT_XY
                option.targetWidth = width
                option.targetHeight = height
                if (showPlaceholder) {
                    option.showPlaceholder = true
                    option.errorResId = R.color.bg_transparent
                    option.placeholderResId = R.color.bg_transparent
                    option.loadingResId = R.color.bg_transparent
                } else {
                    option.showPlaceholder = false
                }
                var finalUrl = url
                // For a GIF, the resized URL is stored as a view tag. A rebind with the same final
                // URL returns early, so a running animation is not restarted.
                if (GifUrlUtil.isGifUrl(url)) {
                    option.animated = true
                    finalUrl = buildResizedUrl(option, url)
                    val tag = imageView?.getTag(R.id.image_gif_tag)
                    if (tag is String && tag == finalUrl) {
                        return
                    }
                    imageView?.setTag(R.id.image_gif_tag, finalUrl)
                } else {
                    // Clearing the tag on non-GIF loads means a later GIF load of an earlier URL
                    // is not wrongly skipped.
                    imageView?.setTag(R.id.image_gif_tag, null)
                }

                ImageLoader2Entry.getInstance().displayUrl(context, imageView, finalUrl, option, null)
            } else {
                BaseGlideUtil.loadImageFixedSizeWithCallback(AppContextHolder.getContext(), url, imageView, width, height, R.color.transparent, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 目标尺寸超过半屏时取消目标尺寸，并给地址加上 ifixed 参数
     */
    private fun buildResizedUrl(option: DisplayOptions?, url: String?): String? {
        if (option == null) {
            return url
        }
        // Example: on a 1080x1920 display the limits are 540 and 960. A 990px target width exceeds
        // 540, so both targets are reset to 0 and the URL gets the ifixed parameter. A target
        // within both limits keeps its size and the URL is unchanged.
        val maxHalfWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / 2
        val maxHalfHeight = DeviceUtils.getDisplayHeight(AppContextHolder.getContext()) / 2
        if (option.targetWidth <= maxHalfWidth && option.targetHeight <= maxHalfHeight) {
            return url
        }

        option.targetWidth = 0
        option.targetHeight = 0
        return "$url?ifixed=true"
    }


    /**
     * Matching is exact and case-sensitive: "#FF5000" and "#FFFF5000" choose the yellow line,
     * while "#ff5000", null or any other value chooses red.
     */
    private fun setDivideImage(ivPromotionDivide: ImageView?, color: String?) {
        val resId = if ("#FF5000" == color || "#FFFF5000" == color) {
            R.drawable.image_line_yellow
        } else {
            R.drawable.image_line_red
        }
        ivPromotionDivide?.setImageResource(resId)
    }

    /**
     * Same visibility rule as setTextWithColor, but leaves the text color unchanged.
     */
    private fun setTextOrHide(text: TextView?, value: String?) {
        if (!StringUtils.isEmpty(value)) {
            setVisible(text, true)
            text?.text = value
        } else {
            setVisible(text, false)
        }
    }

    /**
     * A null view is ignored. Hiding uses GONE, so the view also stops taking space in the layout.
     * Visibility is written only when it differs from the current value.
     */
    private fun setVisible(view: TextView?, whetherVisible: Boolean) {
        if (view == null) return
        if (whetherVisible) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        } else {
            if (view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Visibility and color are set only on the non-empty branch, and emptiness is judged by
     * StringUtils.isEmpty.
     */
    private fun setTextWithColor(text: TextView?, value: String?, color: String?) {
        if (!StringUtils.isEmpty(value)) {
            setVisible(text, true)
            text?.text = value
            setTextColorSafely(text, color)
        } else {
            setVisible(text, false)
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string such as "#GG0000".
     * That is caught, and mainColor stays. A value without '#', such as "FF0000", also falls back
     * to mainColor. The finally block sets a color in every case, so a recycled view never keeps
     * an earlier color.
     */
    private fun setTextColorSafely(text: TextView?, color: String?) {
        var finalColor: Int = mainColor
        try {
            if (!StringUtils.isEmpty(color)) {
                if (color != null && color.startsWith("#")) {
                    finalColor = Color.parseColor(color)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            text?.setTextColor(finalColor)
        }
    }

    /**
     * hasBenefit picks ACTION_CLICK_JUMP for clicks that navigate and ACTION_CLICK_NO_JUMP for the
     * expand arrow. The model is built from the row's promotion, not from the clicked entry.
     */
    private fun trackCouponClick(item: MultiItemEntity?, hasBenefit: Boolean) {
        val promotionModel = PDv2Controller.instance.buildPromotionGa((item as? PromotionV2Item)?.promotion)
        promotionModel.action = if (hasBenefit) {
            GaConstants.ACTION_CLICK_JUMP
        } else {
            GaConstants.ACTION_CLICK_NO_JUMP
        }
        GoodsDetailGaController.instance.clickCoupon(promotionModel)
    }

    private fun trackCouponExposure(item: MultiItemEntity?, clPromotionContainer: View?) {
        // Uses the same GA model source as trackCouponClick, so clicks and exposures are reported
        // against the same row promotion.
        val promotionModel = PDv2Controller.instance.buildPromotionGa((item as? PromotionV2Item)?.promotion)
        GoodsDetailViewConfig.instance.exposureCoupon(clPromotionContainer, activity, promotionModel)
    }
}
