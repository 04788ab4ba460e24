/*
 * Drives the home screen's collapsible search header, which has an unfolded layer (brand logo,
 * quick-return image, wide search bar) and a folded layer shown once the AppBarLayout has scrolled
 * far enough. initHeader must run first: it reads the shared companion topConfig to set
 * hasBrandPic, looks up views in both layers, sizes them from the status bar and dimension
 * resources, and wires the click listeners. After that, the activity calls onOffsetChanged on
 * every scroll step, applyTabColor on a tab change, and the search-text, hint, new-user-tip and
 * quick-return methods when their data arrives. topConfig and hasBrandPic live in the companion
 * object, so every instance shares them. Every public method catches and prints its own exceptions
 * instead of throwing.
 */
package com.quasalia.ui.main.view

import android.graphics.drawable.GradientDrawable
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.andview.refreshview.utils.DisplayUtil
import com.quasalia.R
import com.quasalia.ui.main.HomeCategoryActivity
import com.quasalia.ui.search.guide.SearchHelpManager
import com.quasalia.utils.DensityUtil
import com.quasalia.utils.NumberFormatUtils
import com.quasalia.utils.glide.GlideUtil
import com.quasalia.utils.model.ConfigIndexTop
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.Session
import com.talvotix.utils.ViewUtil
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.entity.TabEntity
import com.syrora.searchresult.FSHMImgLoadHelper
import com.syrora.utils.ImageSizeUtils
import com.syrora.zmjsf.ZmJsfController
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.LogUtils

class HomeHeaderAnimUtils(val activity: HomeCategoryActivity) {
    private var containerMinHeight = 0
    /**
     * Starts from search_container_min_height on each initHeader run and gains the status bar
     * height when not folded; it sizes the fold layer and sets the threshold for return value 2.
     */
    private var containerHeight = 0
    private var searchBarMinHeight = 0
    private var searchBarMinMarginBottom = 0
    private var statusBarHeight = 0
    /**
     * Read only by initHeader, so it has to be set before that call to decide whether the status
     * bar height is added to containerHeight.
     */
    var folded = false

    /**
     * While the brand-pic animation runs, the unfold search bar's right margin moves from
     * rightMarginMin at offset 0 to rightMarginMax at offset unfoldHeightPx.
     */
    private val rightMarginMax = 48.dip2px()
    private val rightMarginMin = 12.dip2px()
    /**
     * Holds the raw verticalOffset of the previous scroll callback, so a relayout is only
     * requested when the offset has actually changed.
     */
    private var lastOffset = 0
    private var unfoldView: View? = null
    private var foldView: View? = null

    //收起 展开，head 容器的颜色在这里
    private var foldContainer: View? = null
    private var unfoldContainer: View? = null
    private var foldSearchText: TextView? = null
    private var unfoldSearchText: TextView? = null
    private var foldSearchBar: View? = null
    private var unfoldSearchBar: View? = null

    private var imageContainerView: View? = null
    private var newUserTipImage: ImageView? = null
    private var frameContainer: FrameLayout? = null
    private var statusBarView: View? = null
    private var logoImage: ImageView? = null
    private var jisufanImage: ImageView? = null
    private var categoryImage: ImageView? = null
    private var categoryFoldImage: ImageView? = null
    private var unfoldSearchContent: TextView? = null
    private var foldSearchContent: TextView? = null

    companion object {
        /**
         * Scroll distance over which the header changes; once the offset reaches it, the folded
         * style replaces the unfolded one.
         */
        val unfoldHeightPx = 46.dip2px()
        /**
         * The logo and quick-return image fade from fully opaque at offset 0 to transparent at
         * this distance.
         */
        private val logoFadeDistance = 18.dip2px()
        /**
         * Must be set before initHeader, which derives hasBrandPic from it and loads the order
         * entry and brand images from it.
         */
        var topConfig: ConfigIndexTop? = null
        var hasBrandPic = false

        private fun onOrderEntryClick(view: View?) {
            ProtocolUriManager.getInstance().parserUri(topConfig?.OrderEntryUrl)
        }

        private fun onSearchBarClick(utils: HomeHeaderAnimUtils, view: View?) = utils.activity.clickTopSearch()

        private fun onBrandLogoClick(view: View?) {
            ProtocolUriManager.getInstance().parserUri(topConfig?.BrandUrl)
        }

        /**
         * The quick-return URL opens only for a logged-in session, but the click event is reported
         * whether or not the user is logged in.
         */
        private fun onJisufanClick(utils: HomeHeaderAnimUtils, view: View?) {
            utils.runIfLoggedIn(Runnable { openJsfUrl() })
            HomeGaController.getInstance().clickInterQuickReturnPage(utils.createHomeGaModel())
        }

        private fun openJsfUrl() = ProtocolUriManager.getInstance().parserUri(ZmJsfController.instance.activateUrl)
    }

    /**
     * When the session is not logged in, the login route is parsed instead of running the
     * runnable; exceptions from either path are printed and dropped.
     */
    private fun runIfLoggedIn(runnable: Runnable?) {
        try {
            if (Session.getInstance().isLogin) {
                runnable?.run()
            } else {
                ProtocolUriManager.getInstance().parserUri("quasalia:///check/login")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 改变元素背景色
     */
    private fun tintSearchBackground(entity: TabEntity, view: View?) {
        // mutate() gives this view its own drawable state, so the colour and stroke changes don't
        // reach other views that share the same drawable resource. Tabs with a header colour get
        // no stroke; the others get a 1.5dp talvotix_FF384F border.
        try {
            val hasHeaderColor = EmptyCheckUtil.isNotEmpty(entity.headerColor)
            // A missing or unparsable searchInputColor falls back to white.
            val inputColor = NumberFormatUtils.parseColorOrDefault(entity.searchInputColor, ContextCompat.getColor(mfContext(), R.color.white))
            val background = view?.background as? GradientDrawable
            background?.run {
                mutate()
                setColor(inputColor)
                setStroke(if (hasHeaderColor) 0 else DensityUtil.dip2px(AppContextHolder.getContext(), 1.5f), ContextCompat.getColor(mfContext(), R.color.talvotix_FF384F))
            }
            // When the background is not a GradientDrawable, the safe cast yields null and this
            // assignment leaves the view with no background.
            view?.background = background
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by the quick-return exposure and click events; status is "1" while the quick-return
     * feature is open and "0" otherwise.
     */
    private fun createHomeGaModel(): HomeGaModel = HomeGaModel().apply {
        yzj_homepage_module = 111
        status = if (ZmJsfController.instance.isOpen) "1" else "0"
    }

    /**
     * 切换 Head 展开收起样式
     */
    private fun setFoldVisibility(fold: Boolean) {
        // Only the containers, the fold root and the category image are swapped; unfoldView itself
        // stays visible. INVISIBLE keeps each view's layout space, so swapping does not trigger a
        // re-measure.
        if (fold) {
            unfoldContainer?.visibility = View.INVISIBLE
            categoryImage?.visibility = View.INVISIBLE
            foldContainer?.visibility = View.VISIBLE
            foldView?.visibility = View.VISIBLE
        } else {
            unfoldContainer?.visibility = View.VISIBLE
            categoryImage?.visibility = View.VISIBLE
            foldContainer?.visibility = View.INVISIBLE
            foldView?.visibility = View.INVISIBLE
        }
    }

    private fun exposeSearchBar(view: View?) {
        val model = HomeGaModel()
        HomeGaViewConfig.instance.exposureSearch(view, activity, model)
    }

    /**
     * Must run before initHeader sets the category image's top margin, since it is what finds
     * categoryImage. Both images share one listener and are loaded at 24dp square.
     */
    private fun initOrderEntry() {
        categoryImage = activity.findViewById(R.id.home_header_iv_category)
        categoryFoldImage = activity.findViewById(R.id.home_header_iv_category_fold)
        View.OnClickListener { view -> onOrderEntryClick(view) }.run {
            categoryImage?.setOnClickListener(this)
            categoryFoldImage?.setOnClickListener(this)
        }
        val width = 24.dip2px().toDouble()
        FSHMImgLoadHelper.instance.showImage(categoryImage, topConfig?.OrderEntryPic, uiHeightFun = { width }, uiWidthFun = { width })
        FSHMImgLoadHelper.instance.showImage(categoryFoldImage, topConfig?.OrderEntryPic, uiHeightFun = { width }, uiWidthFun = { width })
    }

    /**
     * The tip is hidden only while it is visible and the novice help flag is off.
     */
    fun hideNewUserTip() {
        try {
            if (imageContainerView?.visibility == View.VISIBLE && !SearchHelpManager.getInstance().isShowNoviceHelp) {
                imageContainerView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshSearchText(pictureUrl: String?) {
        try {
            unfoldSearchText?.text = Session.getInstance().searchButtonText
            foldSearchText?.text = Session.getInstance().searchButtonText
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The entry appears only when the feature is permitted and a brand pic exists. Its image shows
     * the opened state only for an open feature and a logged-in user. Each time it is shown, an
     * exposure event is sent.
     */
    fun updateJsfEntry() {
        try {
            val controller = ZmJsfController.instance
            if (controller.isPermitted && hasBrandPic) {
                ViewUtil.showHideView(jisufanImage, true)
                jisufanImage?.setImageResource(
                        if (controller.isOpen && Session.getInstance().isLogin) R.drawable.img_jsf_opened_my
                        else R.drawable.img_jsf_notopen_my
                )
                HomeGaViewConfig.instance.exposureInterQuickReturnPage(jisufanImage, activity, createHomeGaModel())
            } else {
                ViewUtil.showHideView(jisufanImage, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * imageContainerView is the same view as newUserTipImage after initHeader, so before that call
     * nothing is shown. The image is sized to the device width, with the height computed from the
     * URL by ratio.
     */
    fun loadNewUserTip(url: String) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url)&& SearchHelpManager.getInstance().isShowNoviceHelp) {
                val programWidth = Session.getInstance().devWidth
                val height = ImageSizeUtils.computeHeightByRatio(url, programWidth)
                newUserTipImage?.layoutParams?.let { it.width = programWidth;it.height = height }
                GlideUtil.loadTagImage(url, newUserTipImage)
                imageContainerView?.visibility = View.VISIBLE
            } else imageContainerView?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks the views up again itself, so the hint can be bound even before initHeader has run.
     */
    fun bindSearchHint(hint: String) {
        try {
            unfoldView = activity.findViewById(R.id.home_header_unfold)
            foldView = activity.findViewById(R.id.home_header_fold)
            unfoldSearchContent = unfoldView?.findViewById(R.id.tvSearchContent)
            foldSearchContent = foldView?.findViewById(R.id.tvSearchContent)
            unfoldSearchContent?.text = hint
            foldSearchContent?.text = hint
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun applyTabColor(tabEntity: TabEntity) {
        try {
            // Falls back to talvotix_F3F4F5 when the tab has no usable header colour.
            val color = NumberFormatUtils.parseColorOrDefault(tabEntity.headerColor, ContextCompat.getColor(AppContextHolder.getContext(), R.color.talvotix_F3F4F5))
            unfoldContainer?.setBackgroundColor(color)
            foldContainer?.setBackgroundColor(color)
            unfoldView?.setBackgroundColor(color)
            // The tip image is tinted only while visible, so a tip shown later keeps its previous
            // background.
            if (imageContainerView?.visibility == View.VISIBLE) imageContainerView?.setBackgroundColor(color)
            tintSearchBackground(tabEntity, unfoldSearchBar)
            tintSearchBackground(tabEntity, foldSearchBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 返回值：1 未滚动，0 滚动中，2 已滚过容器高度
     */
    fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int): Int {
        try {
            LogUtils.i("HomeHeaderAnimUtils", "onOffsetChanged : verticalOffset=$verticalOffset")
            val offset = Math.abs(verticalOffset)
            // Without a brand pic, initHeader has already fixed the folded style and this scroll
            // animation is skipped.
            if (hasBrandPic) {
                //品牌 Logo 及极速返透明度
                val logoAlpha = (logoFadeDistance - offset) / logoFadeDistance.toFloat()
                jisufanImage?.alpha = logoAlpha
                logoImage?.alpha = logoAlpha
                //搜索条右侧间距
                val alpha = (unfoldHeightPx - offset).toFloat() / unfoldHeightPx.toFloat()
                (unfoldSearchBar?.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    rightMargin = ((1 - alpha) * (rightMarginMax - rightMarginMin)).toInt() + rightMarginMin
                }
                // The margin change only takes effect after a layout pass, which is skipped when
                // the offset repeats.
                if (lastOffset != verticalOffset) unfoldSearchBar?.requestLayout()
                lastOffset = verticalOffset
                setFoldVisibility(alpha <= 0)
            }
            // A positive or zero verticalOffset counts as not scrolled.
            if (verticalOffset < 0) return if (offset >= containerHeight) 2 else 0
            return 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    fun initHeader() {
        try {
            // Computed here, so a topConfig change shows only after initHeader runs again.
            hasBrandPic = !topConfig?.BrandPic.isNullOrEmpty()
            with(AppContextHolder.getApplication().resources) {
                // Both heights read the same dimension; containerHeight is reset here, so repeated
                // initHeader calls don't add the status bar height twice.
                containerHeight = getDimension(R.dimen.search_container_min_height).toInt()
                containerMinHeight = getDimension(R.dimen.search_container_min_height).toInt()
                searchBarMinHeight = getDimension(R.dimen.search_bar_min_height).toInt()
                searchBarMinMarginBottom = getDimension(R.dimen.search_bar_min_margin_bottom).toInt()
            }
            initOrderEntry()
            unfoldView = activity.findViewById(R.id.home_header_unfold)
            foldView = activity.findViewById(R.id.home_header_fold)
            statusBarView = unfoldView?.findViewById(R.id.hhu_v_status_bar)
            logoImage = unfoldView?.findViewById(R.id.hhu_iv_logo)
            jisufanImage = unfoldView?.findViewById(R.id.hhu_iv_jisufan)
            unfoldSearchText = unfoldView?.findViewById(R.id.tvSearch)
            foldSearchText = foldView?.findViewById(R.id.tvSearch)
            unfoldSearchContent = unfoldView?.findViewById(R.id.tvSearchContent)
            foldSearchContent = foldView?.findViewById(R.id.tvSearchContent)
            unfoldSearchBar = unfoldView?.findViewById(R.id.rlSearchBar)
            foldSearchBar = foldView?.findViewById(R.id.rlSearchBar)
            View.OnClickListener { view -> onSearchBarClick(this, view) }.run {
                unfoldSearchBar?.setOnClickListener(this)
                foldSearchBar?.setOnClickListener(this)
            }
            foldContainer = foldView?.findViewById(R.id.rlHeadContainer)
            unfoldContainer = unfoldView?.findViewById(R.id.rlHeadContainer)
            newUserTipImage = unfoldView?.findViewById(R.id.ivNewUserTip)
            // The tip container is the tip image itself, so visibility and tinting checks on
            // imageContainerView act on that image.
            imageContainerView = newUserTipImage
            statusBarHeight = DisplayUtil.getStatusBarHeight(activity)
            if (!folded) containerHeight += statusBarHeight
            (categoryImage?.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                // Places the category icon 14dp below the status bar.
                topMargin = statusBarHeight + 14.dip2px()
            }
            statusBarView?.layoutParams?.height = statusBarHeight
            foldView?.layoutParams?.height = containerHeight
            foldContainer?.layoutParams?.height = containerHeight
            foldSearchText?.text = Session.getInstance().searchButtonText
            unfoldSearchText?.text = Session.getInstance().searchButtonText
            logoImage?.setOnClickListener { view -> onBrandLogoClick(view) }
            jisufanImage?.setOnClickListener { view -> onJisufanClick(this, view) }
            exposeSearchBar(unfoldSearchBar)
            exposeSearchBar(foldSearchBar)
            // No brand pic means the header stays folded from the start, because onOffsetChanged
            // never animates it.
            setFoldVisibility(!hasBrandPic)
            if (!hasBrandPic) {
                logoImage?.visibility = View.GONE
                jisufanImage?.visibility = View.GONE
            } else {
                logoImage?.visibility = View.VISIBLE
                FSHMImgLoadHelper.instance.showImage(logoImage, topConfig?.BrandPic, uiHeightFun = { 28.dip2px().toDouble() })
                // Runs after hasBrandPic is set, since it is gated on hasBrandPic.
                updateJsfEntry()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
