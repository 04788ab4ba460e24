/*
 * Builds a bottom sales-info strip and an expandable panel above it, and attaches both to the
 * page's webContainer view group. attachBottomViewToWebC runs once. It adds the panel and then the
 * strip, repositions the existing bottom bar, styles the title and status bar, binds the strip,
 * and fills the panel. The entity model supplies the texts, logo, amount, redirect link and the
 * module list that becomes the panel's RecyclerView items. Clicking the strip toggles the panel
 * through isShowDialog, swapping the strip's texts for its close button and playing slide
 * animations. Click and exposure events are reported with models from createGaModel.
 */
package com.talvotix.common.webview.bottom_sale_info_banner

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.R
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.BottomSaleInfoDialogAdapter
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDAImageModel
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDARootModel
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDATextModel
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDATitleModel
import com.talvotix.common.webview.bottom_sale_info_banner.model.BottomSaleInfoEntityInfo
import com.talvotix.common.webview.utils.FhCWebStatusbarUtils
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ViewUtil
import com.talvotix.utils.ga.controller.WebViewGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.WebViewViewConfig
import com.talvotix.utils.kotlinext.containsBoolean
import com.talvotix.utils.kotlinext.default
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.getColorFromRes
import com.talvotix.utils.kotlinext.getStringFromRes
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.utils.statusbar.StatusBarUtil
import com.syrora.searchresult.FSHMImgLoadHelper
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.app.AppContextHolder

/**
 * 底部销售信息弹框view model
 */
class BottomSaleInfoViewModel(
    val params: BottomSaleInfoParams,
    val mActivity: Activity,
    val model: BottomSaleInfoEntityInfo,
    val rootView: View
) {

    /**
     * Set on the first attachBottomViewToWebC call, so later calls return at once and never add
     * the views twice.
     */
    var isAttached = false

    /**
     * Whether the panel is currently open; turnDialog flips it after switching visibilities, and
     * the strip's click handler reads it before that to pick the analytics key.
     */
    private var isShowDialog = false

    /**
     * Working copy of the strip's constraints: cloned from the inflated layout, edited for the
     * amount case, then applied back.
     */
    private val constraintSetBottomBanner = ConstraintSet()

    /**
     * Shared, reused buffer; fillBottomDialogData clears it on every call.
     */
    private val bottomDialogData = arrayListOf<MultiItemEntity>()

    /** 底部信息条 视图*/
    private var bottomBanner: View? =
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.talvotix_webc_bottom_sale_button, null, false)

    /** 弹框内容 布局*/
    private var bottomDialog: View? =
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.talvotix_webc_bottom_sale_dialog, null, false)

    /** 底部信息条图标 */
    private var fhbsb_iv_icon: ImageView? = bottomBanner?.findViewById(R.id.fhbsb_iv_icon)
    /** 信息条关闭按钮 */
    private var fhbsb_tv_close: View? = bottomBanner?.findViewById(R.id.fhbsb_tv_close)
    /** 底部信息条子官方 */
    private var fhbsb_tv_zgf: TextView? = bottomBanner?.findViewById(R.id.fhbsb_tv_zgf)
    /** 底部信息条子红包 */
    private var fhbsb_tv_hb: TextView? = bottomBanner?.findViewById(R.id.fhbsb_tv_hb)

    /** Dialog图标 */
    private var fbwbsd_iv_icon: ImageView? = bottomDialog?.findViewById(R.id.fbwbsd_iv_icon)

    /** Dialog title */
    private var fbwbsd_tv_title: TextView? = bottomDialog?.findViewById(R.id.fbwbsd_tv_title)

    /** Dialog 红包文字 */
    private var fbwbsd_tv_red_package_cash_back: TextView? =
        bottomDialog?.findViewById(R.id.fbwbsd_tv_red_package_cash_back)

    /** Dialog 现金红包容器 */
    private var fbwbsd_cl_cash: View? = bottomDialog?.findViewById(R.id.fbwbsd_cl_cash)

    /** Dialog RecyclerView */
    private var fhbsb_rv_content: RecyclerView? = bottomDialog?.findViewById(R.id.fhbsb_rv_content)

    /** Dialog 分割线 */
    private var fhbsb_divider: View? = bottomDialog?.findViewById(R.id.fhbsb_divider)

    /** 弹框最大值 */
    private val bottomDialogHighMax = 448f.dip2px()
    /**
     * Panel height used when the module list yields no items; bottomDialogHighMax is used
     * otherwise.
     */
    private val bottomDialogHighMin = 148f.dip2px()

    /**
     * 关闭动画效果
     */
    private fun closeAnim() {
        // Only starts the exit animation; turnDialog sets the panel to GONE right after this call.
        val transY =
            AnimationUtils.loadAnimation(mfContext(), R.anim.talvotix_webc_bottom_sale_trans_out)
        bottomDialog?.startAnimation(transY)
    }

    /**
     * 统一的GA
     */
    private fun createGaModel(exposureKey: String?): HomeGaModel {
        // Uses the same key for public_type_str and exposureKey, and tags every event with the
        // page url from params.
        val gaModel = HomeGaModel()
        gaModel.public_type_str = exposureKey
        gaModel.exposureKey = exposureKey
        gaModel.url = params.url
        return gaModel
    }

    /**
     * 填充弹框数据
     */
    private fun fillBottomDialogData(): List<MultiItemEntity> {
        // Clearing first keeps a repeated call from appending duplicates.
        bottomDialogData.clear()
        model.mall_window_module_list?.forEach { items ->
            items?.forEach inner@{ item ->
                if (null == item) {
                    // Null items are skipped without stopping the remaining items of the same
                    // inner list.
                    return@inner
                }
                // Maps content_type 1, 2 and 3 to title, image and text rows; any other type
                // yields null and is dropped. Example: types [1, null, 7, 3] give two rows, a
                // title and then a text.
                val dataModel: BSIDARootModel? = when (item.content_type) {
                    1 -> BSIDATitleModel()
                    2 -> BSIDAImageModel()
                    3 -> BSIDATextModel()
                    else -> null
                }
                if (null == dataModel) {
                    return@inner
                }
                dataModel.model = item
                bottomDialogData.add(dataModel)
            }
        }
        // Returns the shared buffer itself, so callers that keep it should copy it, as
        // handleDialog does with toMutableList.
        return bottomDialogData
    }

    /**
     * 处理底部信息条
     */
    private fun handleBottomBanner() {

        // Set before the constraints are cloned and applied; applyTo changes layout attributes and
        // visibility, and leaves the text in place.
        this.fhbsb_tv_zgf?.text = model.fh_desc

        (bottomBanner as? ConstraintLayout)?.let {
            // Cloning only works when the inflated root is a ConstraintLayout; otherwise the set
            // stays empty and applyTo is skipped too.
            constraintSetBottomBanner.clone(it)
        }

        // 判断是否展示红包
        if (model.amount_desc.isNullOrBlank()) {
            // With no amount the red-package text is hidden, and the main text is pinned to the
            // parent's end with no start margin.
            constraintSetBottomBanner.setVisibility(R.id.fhbsb_tv_hb, View.GONE)
            constraintSetBottomBanner.connect(R.id.fhbsb_tv_zgf, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSetBottomBanner.setMargin(R.id.fhbsb_tv_zgf, ConstraintSet.START, 0)
        } else {
            this.fhbsb_tv_hb?.text = model.amount_desc
            constraintSetBottomBanner.setVisibility(R.id.fhbsb_tv_hb, View.VISIBLE)
            // With an amount the main text's end constraint is removed so the two texts sit side
            // by side, with a start margin of 36 converted through dip2px.
            constraintSetBottomBanner.clear(R.id.fhbsb_tv_zgf, ConstraintSet.END)
            constraintSetBottomBanner.setMargin(R.id.fhbsb_tv_zgf, ConstraintSet.START, 36.0.dip2px())
        }

        (bottomBanner as? ConstraintLayout)?.let {
            constraintSetBottomBanner.applyTo(it)
        }

        this.bottomBanner?.setOnClickListener {
            // Panel open means the tap is closing it, so the close label is reported; otherwise
            // the strip text fh_desc is reported.
            val exposureKey =  if (isShowDialog) {
                R.string.talvotix_bottom_saleinfo_button_close.getStringFromRes()
            } else {
                model.fh_desc
            }
            WebViewGaController.instance.clickFdsbar(createGaModel(exposureKey))
            turnDialog()
        }

        val gaModelBottomBaner = createGaModel(model.fh_desc)
        // Exposure is registered separately for the strip and its close button, each with its own
        // key.
        WebViewViewConfig.instance.exposureFdsbar(bottomBanner, mActivity, gaModelBottomBaner)

        val gaModelClose = createGaModel(R.string.talvotix_bottom_saleinfo_button_close.getStringFromRes())
        WebViewViewConfig.instance.exposureFdsbar(fhbsb_tv_close, mActivity, gaModelClose)
    }

    /**
     * 处理弹框
     */
    private fun handleDialog() {
        this.setDialogTitle()

        // Loads the logo at 22 converted through dip2px, for both width and height.
        FSHMImgLoadHelper.getInstanceLazy().showImage(
            fbwbsd_iv_icon, model.logo_url,
            uiWidthFun = { 22.0.dip2px().toDouble() },
            uiHeightFun = { 22.0.dip2px().toDouble() }
        )

        // 判断是否展示红包
        if (model.amount_desc.isNullOrBlank()) {
            // Hides the whole cash container, click target included, when amount_desc is null or
            // blank.
            fbwbsd_cl_cash?.visibility = View.GONE
        } else {
            this.fbwbsd_tv_red_package_cash_back?.text = model.amount_desc
            this.fbwbsd_cl_cash?.visibility = View.VISIBLE
            // Tapping the cash area passes redirect_url to the protocol URI handler; the panel
            // state does not change.
            this.fbwbsd_cl_cash?.setOnClickListener {
                ProtocolUriManager.getInstance().parserUri(model.redirect_url)
            }
        }

        this.fhbsb_rv_content?.let { rv ->
            val dataList = fillBottomDialogData()
            // The adapter gets a copy, so a later refill of bottomDialogData does not alter its
            // rows.
            rv.adapter = BottomSaleInfoDialogAdapter(dataList.toMutableList(), params)

            val lp = (bottomDialog?.layoutParams as? RelativeLayout.LayoutParams)
            // Overrides the height set in handleLayout. For example, an empty module list shrinks
            // the panel from bottomDialogHighMax to bottomDialogHighMin. The layoutParams exist
            // only because the panel has already been added to the container.
            lp?.height = if (dataList.isNotEmpty()) {
                bottomDialogHighMax
            } else {
                bottomDialogHighMin
            }

            rv.layoutManager = LinearLayoutManager(rv.context)

            // Touch slop is read once, when the listener is created, from the application context.
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // 滑动多少距离后展示标题底下的分割线
                private val scrollDistanceShowTitleLine = ViewConfiguration.get(AppContextHolder.getContext()).scaledTouchSlop
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Divider visibility tracks the absolute scroll offset, not dy. If the slop
                    // were 16 px, an offset of 10 would hide it and 20 would show it, and
                    // scrolling back to the top hides it again.
                    if ((recyclerView?.computeVerticalScrollOffset() ?: 0) >= scrollDistanceShowTitleLine) {
                        fhbsb_divider?.visibility = View.VISIBLE
                    } else {
                        fhbsb_divider?.visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * 处理内容区域展示布局
     */
    private fun handleLayout() {
        // Both views were inflated without a parent and get default layout params from addView;
        // the RelativeLayout.LayoutParams casts below succeed only if the container produces that
        // type, and nothing is adjusted otherwise.
        val container = rootView.findViewById<View>(R.id.webContainer) as? ViewGroup

        // 底部框在销售信息的上面
        val bottomBar = container?.findViewById<View>(R.id.ll_all_bottom_bar)
        (bottomBar?.layoutParams as? RelativeLayout.LayoutParams)?.let {
            // Moves the existing bottom bar to sit above fbwbsb_cl_root instead of at the
            // container's bottom; the alignment rule is removed so the two rules do not conflict.
            it.addRule(RelativeLayout.ABOVE, R.id.fbwbsb_cl_root)
            it.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        // 底部Banner 位置
        (bottomBanner?.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.width = RelativeLayout.LayoutParams.MATCH_PARENT
            // Fixed strip height of 56 converted through dip2px, aligned to the container's
            // bottom.
            it.height = 56f.dip2px()
            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        // 弹框内容区域
        (bottomDialog?.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.width = RelativeLayout.LayoutParams.MATCH_PARENT
            it.height = bottomDialogHighMax
            // Starts at the maximum height; handleDialog may lower it afterwards.
            it.addRule(RelativeLayout.ABOVE, R.id.fbwbsb_cl_root)
        }
    }

    /**
     * 处理标题和状态栏颜色
     */
    private fun handleTitleAndStatus() {
        // Title and status bar styling only applies in the quasalia app and when view variants are
        // supplied.
        if (params.fhCWebViewVariants == null || AppPackages.isQuasalia().not()) {
            // Returning here leaves the title bar and status bar untouched.
            return
        }

        // 链接中带 is_show_title_bar=false 时隐藏标题栏
        val isShowTitleBar = !params.url.containsBoolean("is_show_title_bar", false)

        val fhCWebViewVariants = params.fhCWebViewVariants
        val statusBarLayout = fhCWebViewVariants?.getStatusBarLayout(rootView)
        // The status bar is made transparent before the status bar layout is shown or hidden.
        StatusBarUtil.transStatusBar(mActivity)
        ViewUtil.showHideView(statusBarLayout, isShowTitleBar)
        if (isShowTitleBar) {
            // The status bar and the custom title bar get the same gradient background.
            FhCWebStatusbarUtils.setStatusBarFix(statusBarLayout, R.drawable.talvotix_bottom_sale_info_banner_gradient)

            var customTitleBar = rootView.findViewById<View>(R.id.rl_custom_title_bar)
            customTitleBar?.let {
                customTitleBar?.setBackgroundResource(R.drawable.talvotix_bottom_sale_info_banner_gradient)

                (customTitleBar?.findViewById<View>(R.id.web_tv_title) as? TextView)?.let {
                    // The title and close texts turn white_a so they contrast with the gradient;
                    // the back icon is swapped for the same reason.
                    it.setTextColor(R.color.white_a.getColorFromRes())
                }

                (customTitleBar?.findViewById<View>(R.id.web_tv_close) as? TextView)?.let {
                    it.setTextColor(R.color.white_a.getColorFromRes())
                }

                (customTitleBar?.findViewById<View>(R.id.web_iv_left) as? ImageView)?.let {
                    it.setImageResource(R.drawable.icon_fh_qxy_fh)
                }
            }
        }

    }

    /**
     * 隐藏底部信息条文字
     */
    private fun hideGroup() {
        // Used while the panel is open, when the strip shows only its close button.
        fhbsb_iv_icon?.visibility = View.GONE
        fhbsb_tv_zgf?.visibility = View.GONE
        fhbsb_tv_hb?.visibility = View.GONE
    }

    /**
     * 弹框标题设置变色处理
     */
    private fun setDialogTitle() {
        // Example: fh_desc "ABC store" with highlight "store" finds index 4, so the main colour
        // spans 4 to 9; a highlight that is missing or empty leaves the title uncoloured.
        val ss = SpannableStringBuilder(model.fh_desc)

        val detailFhDescHighlight = model.detail_fh_desc_highlight.default("")
        val index = if (detailFhDescHighlight.isNotEmpty()) {
            // indexOf gives the first match only, so a repeated phrase is coloured once.
            ss.indexOf(detailFhDescHighlight)
        } else {
            -1
        }

        // index is -1 whenever the highlight is empty or not found, so setSpan never gets an
        // out-of-range position.
        if (index >= 0 && detailFhDescHighlight.isNotEmpty()) {
            ss.setSpan(
                ForegroundColorSpan(R.color.talvotix_common_main_color.getColorFromRes()),
                index, index + detailFhDescHighlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Assigned whether or not a span was added.
        this.fbwbsd_tv_title?.text = ss
    }

    /**
     * 动画展示效果
     */
    private fun showAnim() {
        // Started before the panel becomes VISIBLE in turnDialog.
        val transY =
            AnimationUtils.loadAnimation(mfContext(), R.anim.talvotix_webc_bottom_sale_trans_in)
        bottomDialog?.startAnimation(transY)
    }

    /**
     * 重新展示底部信息条内容
     */
    private fun showGroup() {
        fhbsb_iv_icon?.visibility = View.VISIBLE
        fhbsb_tv_zgf?.visibility = View.VISIBLE
        // The red-package text is shown again only if it was ever filled, which happens only when
        // amount_desc was non-blank.
        if (fhbsb_tv_hb?.text?.isNotEmpty() == true) {
            fhbsb_tv_hb?.visibility = View.VISIBLE
        }
    }

    /**
     * 切换弹框显示隐藏
     */
    private fun turnDialog() {
        // Closing plays the exit animation, hides the panel and close button, and restores the
        // strip texts; opening does the reverse.
        if (isShowDialog) {
            closeAnim()
            bottomDialog?.visibility = View.GONE
            this.fhbsb_tv_close?.visibility = View.GONE
            showGroup()
        } else {
            showAnim()
            bottomDialog?.visibility = View.VISIBLE
            this.fhbsb_tv_close?.visibility = View.VISIBLE
            hideGroup()
        }
        // Flipped last, so the branch above acts on the state from before the tap.
        isShowDialog = !isShowDialog
    }

    /**
     * 初始化并加入视图
     */
    fun attachBottomViewToWebC() {
        // The one-time guard is set before any view work, so a failure part-way through is not
        // retried.
        if (isAttached) {
            return
        }
        // 挂载一次就可以了
        isAttached = true

        // If the container is missing or not a ViewGroup, no views are added, yet the handlers
        // below still bind the detached views.
        val container = rootView.findViewById<View>(R.id.webContainer) as? ViewGroup

        // 先加弹框，再加底部信息条
        container?.addView(bottomDialog)
        // The strip is added after the panel, so it is drawn above the panel where they overlap;
        // the layout and binding steps below need the layout params that addView assigns.
        container?.addView(bottomBanner)

        // 调整各控件位置
        handleLayout()

        // 处理状态栏颜色
        handleTitleAndStatus()

        // 底部信息条
        handleBottomBanner()

        // 弹框业务
        handleDialog()
    }

}
