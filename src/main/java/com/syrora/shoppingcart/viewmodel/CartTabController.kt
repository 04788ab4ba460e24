/*
 * Builds a row of text tabs, one per CartMallInfo in host.cartMallInfoList, and keeps a sliding
 * background, a bottom indicator and the tab text styles matched to the selected index. setTabs
 * stores the list and sets tabWidth to the display width divided by the tab count. It then runs
 * initLayout, which finds the views, inflates the tabs and selects the tab whose platform matches
 * the activity's platformType. Tab clicks and onPlatformClick do not restyle anything themselves;
 * they only ask the SCGViewModel to change page, and the visuals move only when selectTab is
 * called. The first non-null view model attached is told to show selectedIndex.
 */
package com.syrora.shoppingcart.viewmodel

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talvotix.utils.kotlinext.dip2px
import com.syrora.R
import com.syrora.shoppingcart.ShoppingCartActivity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.params.SCTabViewModelParams
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class CartTabController(val host: SCTabViewModelParams?) {

    companion object {
        private const val CART_TAB_SELECTED_COLOR = "#FF3444"
        private const val CART_TAB_UNSELECTED_COLOR = "#ffffff"
        private const val CART_TAB_SELECTED_TEXT_SIZE = 17f
        private const val CART_TAB_UNSELECTED_TEXT_SIZE = 16f
    }

    /**
     * Null until setViewModel is called, so clicks before then do nothing.
     */
    private var viewModel: SCGViewModel? = null

    private var slideTopView: View? = null
    /**
     * Width of one tab in pixels; it stays 1 until setTabs computes it, so selection before
     * setTabs barely moves anything.
     */
    private var tabWidth = 1
    private var tabContainer: LinearLayout? = null
    private var slideLayout: View? = null
    private var bottomIndicator: View? = null
    private var selectedIndex = 0
    private var tabViews = mutableListOf<TextView?>()

    /**
     * Reassigning layoutParams, rather than only mutating them, makes the view lay itself out
     * again with the new width.
     */
    fun setViewWidth(view: View?, width: Int) {
        val params = view?.layoutParams
        params?.width = width
        view?.layoutParams = params
    }

    private fun initLayout() {
        // Computed before the views are built, so the selectTab call below uses the activity's
        // platform.
        selectedIndex = findSelectedIndex()
        slideLayout = host?.view?.findViewById(R.id.fmst_rl_slide)
        tabContainer = host?.view?.findViewById(R.id.fmstt_ll_text_contain) as? LinearLayout
        initViews()
        buildTabs()
        refreshIndicator()
        selectTab(selectedIndex)
    }

    private fun buildTabs() {
        // Both are cleared together so tabViews indices keep matching cartMallInfoList indices
        // across rebuilds.
        tabContainer?.removeAllViews()
        tabViews.clear()
        val tabLayout = R.layout.fh_main_shoppingcart_top_tab_text
        val inflater = LayoutInflater.from(AppContextHolder.getContext())
        host?.cartMallInfoList?.forEachIndexed { index, mallInfo ->
            val inflate = inflater.inflate(tabLayout, tabContainer, false)
            // A non-TextView root adds null to tabViews, which keeps the indices aligned.
            val tab = inflate as? TextView
            tab?.text = mallInfo.getPlatformTypeDesc()
            tabContainer?.addView(tab)
            tabViews.add(tab)
            tab?.setOnClickListener {
                onTabClick(index, it)
            }
        }
    }

    private fun refreshIndicator() {
        setViewWidth(bottomIndicator, tabWidth)
    }

    private fun initViews() {
        try {
            slideTopView = host?.view?.findViewById(R.id.fmst_tv_slide_top)
            // These device models get a taller top slide bar
            if ("HBN-AL00".equals(DeviceUtils.getDeviceModel(), true) || "ADY-AL00".equals(DeviceUtils.getDeviceModel(), true)) {
                val params = slideTopView?.getLayoutParams()
                params?.height = 45f.dip2px()
            }
            bottomIndicator = host?.view?.findViewById(R.id.fmstb_fl_bottom_indicator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTabClick(index: Int, view: View) {
        viewModel?.setCurrentPage(index)
    }

    /**
     * A null list counts as 1 tab; an empty list gives 0, which setTabs guards with coerceAtLeast.
     */
    private fun getTabCount() = host?.cartMallInfoList?.size ?: 1

    /**
     * The last matching entry wins; if no entry matches or the list is null, the result is 0.
     */
    private fun indexOfPlatform(platformType: Int): Int {
        var index = 0
        host?.cartMallInfoList?.forEachIndexed { i, item ->
            if (item.platformType == platformType) {
                index = i
            }
        }
        return index
    }

    private fun findSelectedIndex(): Int {
        // Falls back to platformType 1 when the activity is not a ShoppingCartActivity.
        return indexOfPlatform((host?.activity as? ShoppingCartActivity)?.platformType ?: 1)
    }

    private fun moveIndicator(tabIndex: Int) {
        // For example, tabWidth 360 and index 2 shift the indicator 720 px.
        bottomIndicator?.translationX = (tabWidth * tabIndex).toFloat()
    }

    /**
     * With padding p and paddingSmall s, the edge tabs get width tabWidth+3p+s and middle tabs get
     * tabWidth+2p+2s. For example, with tabWidth 360, p 24 and s 18, tab 1 of 3 is 444 wide at
     * translation 318. Index 0 is checked first, so a single tab uses the first-tab branch.
     */
    private fun moveSlide(tabIndex: Int) {
        val padding = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 8f)
        val paddingSmall = 6.dip2px()
        val width = when (tabIndex) {
            0 -> tabWidth + padding * 3 + paddingSmall
            getTabCount() - 1 -> tabWidth + padding * 3 + paddingSmall
            else -> tabWidth + (padding + paddingSmall) * 2
        }
        setViewWidth(slideLayout, width)
        val translationX = when (tabIndex) {
            0 -> -padding - paddingSmall - 3.dip2px()
            else -> tabWidth * tabIndex - padding - paddingSmall
        }
        slideLayout?.translationX = translationX.toFloat()
    }

    private fun highlightTab(tabIndex: Int) {
        // An out-of-range index yields null, so every non-null tab is styled as unselected.
        val checkedView = tabViews.getOrNull(tabIndex)
        tabViews.forEach {
            if (checkedView == it) {
                it?.setTextColor(Color.parseColor(CART_TAB_SELECTED_COLOR))
                it?.setTextSize(TypedValue.COMPLEX_UNIT_SP, CART_TAB_SELECTED_TEXT_SIZE)
                it?.setTypeface(null, Typeface.BOLD)
            } else {
                it?.setTextColor(Color.parseColor(CART_TAB_UNSELECTED_COLOR))
                it?.setTextSize(TypedValue.COMPLEX_UNIT_SP, CART_TAB_UNSELECTED_TEXT_SIZE)
                it?.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    fun setTabs(cartMallInfoList: List<FhCartBaseInfoModel.CartMallInfo>?) {
        this.host?.cartMallInfoList = cartMallInfoList
        // For example, a 1080 px display with 3 tabs gives 360; an empty list gives 0 tabs,
        // coerced to 1, so the width is 1080.
        tabWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) / getTabCount().coerceAtLeast(1)
        initLayout()
    }

    fun selectTab(tabIndex: Int) {
        selectedIndex = tabIndex
        val mallInfo = host?.cartMallInfoList?.getOrNull(tabIndex)
        moveSlide(tabIndex)
        highlightTab(tabIndex)
        moveIndicator(tabIndex)
    }

    fun onPlatformClick(platformType: Int) {
        try {
            // Exceptions from the view model are swallowed.
            viewModel?.setCurrentPage(indexOfPlatform(platformType))
        } catch (ee: Exception) {
        }
    }

    fun setViewModel(viewModel: SCGViewModel?) {
        // Only the first change from no view model to a non-null one pushes the selected page;
        // later replacements do not.
        val shouldLayout = this.viewModel == null && viewModel != null
        this.viewModel = viewModel
        if (shouldLayout) {
            viewModel?.setCurrentPage(selectedIndex)
        }
    }
}
