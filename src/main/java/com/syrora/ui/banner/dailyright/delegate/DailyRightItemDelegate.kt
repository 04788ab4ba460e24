/*
 * Binds one daily-right card row. convertTryCatch casts the item, looks up the row's five views
 * into fields, then sets the texts, applies the configured colors and background images, and wires
 * a click handler. The click passes the jump URL to ProtocolUriManager and reports an analytics
 * event. onCreateViewHolder looks up the same views and sizes the two background images from the
 * screen width. The view fields are shared state overwritten on every create and bind, so each
 * helper acts on whichever holder was handled last and must run after the lookups.
 */
package com.syrora.ui.banner.dailyright.delegate

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.kotlinext.dip2px
import com.syrora.R
import com.syrora.ui.banner.dailyright.model.DailyRightBannerItem
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class DailyRightItemDelegate: BaseAdapterDelegate {
    /**
     * Views of the holder most recently created or bound; every helper reads these fields, never
     * the holder itself.
     */
    private var topBackgroundView: LoaderImageView? = null
    private var bottomBackgroundView: LoaderImageView? = null
    private var priceView: TextView? = null
    private var platformView: TextView? = null
    private var buttonView: TextView? = null

    constructor(adapter: RecyclerView.Adapter<*>?) : super(adapter)

    private fun trackClick(item: DailyRightBannerItem, holder: BaseViewHolder?) {
        // A null holder counts as position 0. RecyclerView.NO_POSITION (-1) ends up reported as
        // "0".
        val model = buildGaModel(item.config?.jump_url, holder?.adapterPosition ?: 0)
        HomeGaController.getInstance().clickDailyRight(model)
    }

    private fun buildGaModel(url: String?, index: Int): HomeGaModel {
        val model = HomeGaModel()
        model.url = url
        // The index is one-based text, e.g. adapter position 2 is reported as "3".
        model.index = (index + 1).toString()
        return model
    }

    private fun buildTitleText(item: DailyRightBannerItem): SpannableStringBuilder {
        // Span offsets come from the same fields that build the text; a missing unit or
        // description adds no characters and contributes 0 to the offsets.
        val originalLength = item.freshRights?.name?.length ?: 0
        val unitLength = item.freshRights?.unit?.length ?: 0
        val descriptionLength = item.freshRights?.description?.length ?: 0
        val concatenatedText = SpannableStringBuilder(
            StringBuilder()
                .append(item.freshRights?.name)
                .append(item.freshRights?.unit ?: "")
                .append(item.freshRights?.description ?: "")
                .toString()
        )

        // takeIf skips a null or blank color string, so that part keeps the TextView's current
        // color.
        item.config?.also { config ->
            config.fresh_name_color
                ?.takeIf { it.isNotBlank() }
                ?.let { hexColor ->
                    try {
                        // Color.parseColor throws IllegalArgumentException on an unparsable
                        // string; the catch only prints it, leaving that span uncolored while the
                        // rest of the bind continues.
                        val colorInt = Color.parseColor(hexColor)
                        // The name color covers name plus unit, e.g. name "20", unit "%" and
                        // description " off" give a span of 0..3 here and a description span of
                        // 3..7 below.
                        concatenatedText.setSpan(
                            ForegroundColorSpan(colorInt),
                            0,
                            originalLength + unitLength,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }

        item.config?.also { config ->
            config.fresh_description_color
                ?.takeIf { it.isNotBlank() }
                ?.let { hexColor ->
                    try {
                        val colorInt = Color.parseColor(hexColor)
                        // The description span starts where name plus unit ends, so the two spans
                        // never overlap.
                        concatenatedText.setSpan(
                            ForegroundColorSpan(colorInt),
                            originalLength + unitLength,
                            originalLength + unitLength + descriptionLength,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }

        return concatenatedText
    }

    private fun applyTextColors(item: DailyRightBannerItem) {
        // Everything here runs only when config exists. An item without config loads no
        // backgrounds and sets no colors, so the views keep what they last showed.
        item.config?.also { config ->
            loadBackgrounds(item)

            // A blank or invalid color is not reset, so the TextView keeps the color it already
            // had.
            config.fresh_platform_color
                ?.takeIf { it.isNotBlank() }
                ?.let { hexColor ->
                    try {
                        val colorInt = Color.parseColor(hexColor)
                        platformView?.setTextColor(colorInt)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            config.fresh_button_text_color
                ?.takeIf { it.isNotBlank() }
                ?.let { hexColor ->
                    try {
                        val colorInt = Color.parseColor(hexColor)
                        buttonView?.setTextColor(colorInt)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

        }

    }

    private fun bindClickListener(item:DailyRightBannerItem,holder:BaseViewHolder?){
        // This replaces any earlier listener on the row. The item is captured at bind time, so a
        // click always acts on the item last bound to this row.
        holder?.itemView?.setOnClickListener {
            handleItemClick(item,this,holder,it)
        }
    }
    private fun handleItemClick(item:DailyRightBannerItem,delegate: DailyRightItemDelegate,holder:BaseViewHolder?,view: View) {
        // Navigation runs first, then the click is reported with the captured holder's current
        // position.
        ProtocolUriManager.getInstance().parserUri(item.config?.jump_url)
        delegate.trackClick(item, holder)
    }

    private fun loadBackground(item:DailyRightBannerItem,isTop:Boolean,view: LoaderImageView?) {
        // isTop picks the top or bottom image URL. A null config yields a null URL, which is still
        // handed to ImageLoader2 with default DisplayOptions.
        val outUrl = if(isTop)
            item.config?.fresh_card_background_image_top
        else
            item.config?.fresh_card_background_image_bottom
        val disPlayOption = DisplayOptions()
        ImageLoader2.getInstance().displayUrl(
            AppContextHolder.getContext(),
            view, outUrl, disPlayOption, null
        )
    }
    /**
     * 配置卡片高度
     */
    private  fun adjustImageHeights() {
        // The card width is the screen width minus two 12 dp margins, two 10 dp paddings and three
        // 5 dp gaps, split four ways. For example, 1080 px at density 3 gives (1080-72-60-45)/4 ≈
        // 225 px, so the top image is about 193 px high and the bottom image about 74 px.
        val rightMargin = 12.dip2px()
        val leftPadding = 10.dip2px()
        val betweenMargin = 5.dip2px()

        val cardWidth = ((DeviceUtils.getDisplayWidth(AppContextHolder.getContext())
                - rightMargin * 2
                - leftPadding * 2
                - betweenMargin * 3) / 4).toDouble()

        // Each height is the width divided by a fixed constant, so both heights scale with screen
        // width; toInt below truncates.
        val topCardHeight = cardWidth / 1.1617647f
        val bottomCardHeight = cardWidth / 3.0384614f

        // A view with null layoutParams skips the resize.
        topBackgroundView?.layoutParams?.apply {
            height = topCardHeight.toInt()
        }
        bottomBackgroundView?.layoutParams?.apply {
            height = bottomCardHeight.toInt()
        }

        // requestLayout makes the changed heights take effect in the next layout pass.
        topBackgroundView?.requestLayout()
        bottomBackgroundView?.requestLayout()
    }

    private fun loadBackgrounds(item:DailyRightBannerItem) {
        loadBackground(item,true, topBackgroundView)
        loadBackground(item,false, bottomBackgroundView)
    }

    private fun bindTexts(item:DailyRightBannerItem) {
        // A null platform or button name sets null text, which leaves the TextView empty.
        priceView?.text = buildTitleText(item)
        platformView?.text = item.freshRights?.platform_name
        buttonView?.text = item.freshRights?.button_name
    }
    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        // Null items or items of another type are ignored and no view is touched.
        val adapterItem = item as? DailyRightBannerItem?:return

        // The lookups repeat on every bind because the fields are shared across holders. A missing
        // view or a different view class leaves its field null, and the helpers then skip that
        // view.
        topBackgroundView = holder?.getView<View>(R.id.liv_fmadi_quan_bg) as? LoaderImageView
        bottomBackgroundView = holder?.getView<View>(R.id.liv_fmadi_quan_down_bg) as? LoaderImageView
        priceView = holder?.getView<View>(R.id.tv_fmadi_price) as? TextView
        platformView = holder?.getView<View>(R.id.tv_fmadi_price_desc) as? TextView
        buttonView = holder?.getView<View>(R.id.tv_fmadi_btn) as? TextView
        // Texts are set before colors so the spans and text colors apply to the current item's
        // text.
        bindTexts(adapterItem)
        applyTextColors(adapterItem)
        bindClickListener(adapterItem,holder)
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_main_adapter_dr_item
    }

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        try {
            // Views are sized once per created holder, not on every bind. Any
            // failure is only printed, so the row still gets created.
            super.onCreateViewHolder(holder, viewType)
            topBackgroundView = holder?.getView<View>(R.id.liv_fmadi_quan_bg) as? LoaderImageView
            bottomBackgroundView = holder?.getView<View>(R.id.liv_fmadi_quan_down_bg) as? LoaderImageView
            priceView = holder?.getView<View>(R.id.tv_fmadi_price) as? TextView
            platformView = holder?.getView<View>(R.id.tv_fmadi_price_desc) as? TextView
            buttonView = holder?.getView<View>(R.id.tv_fmadi_btn) as? TextView
            // Sizing reads the fields set just above, so it must come after the lookups.
            adjustImageHeights()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 1, the same value Type1BannerModel reports.
     */
    override fun getItemType(): Int = 1

}
