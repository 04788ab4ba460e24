/*
 * Supplies tab titles and a line indicator to a MagicIndicator CommonNavigator, with one tab for
 * each page of the ViewPager's adapter. Each title takes its text from the pager adapter's page
 * title at the same index. A click switches the pager to that tab only when tabClickIntercept
 * returns true. The indicator is a fixed-width rounded line whose colour comes from the current
 * skin.
 */
package com.melnerix.kt

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import com.oblatia.framework.ui.R
import com.melnerix.ifunctions.ISupplier
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.oblatia.framework.skin.SkinManager

open class InterceptingNavigatorAdapter(
    val viewPager: ViewPager?,
    val tabClickIntercept: ISupplier<Boolean>
) : CommonNavigatorAdapter() {

    /**
     * With no pager, or a pager without an adapter, the navigator shows zero tabs.
     */
    override fun getCount(): Int = viewPager?.adapter?.count ?: 0

    override fun getIndicator(context: Context?): IPagerIndicator {
        // 这里覆写了 LinePagerIndicator,请参考LinePagerIndicator
        val indicator = SimpleNavigatorDefaultLinePagerIndicator(context)
        // Exact mode fixes the line at lineWidth, here 20dp converted to pixels, instead of sizing
        // it from the title.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
        indicator.roundRadius = 4.5f
        indicator.setColors(SkinManager.getInstance().getColor(R.color.red_b))
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        // 这里覆写了 ScaleTransitionPagerTitleView,请参考ScaleTransitionPagerTitleView
        val titleView = SimpleNavigatorDefaultScaleTransitionPagerTitleView(context)
        titleView.text = viewPager?.adapter?.getPageTitle(index)
        titleView.textSize = 17f
        titleView.minScale = 0.9f
        titleView.normalColor = Color.parseColor("#666666")
        titleView.selectedColor = Color.parseColor("#FF4D88")
        titleView.setOnClickListener {
            // The supplier is asked on every click, so it can decide at that moment; when it
            // returns false the current page stays as it is.
            if (tabClickIntercept.get()) {
                viewPager?.currentItem = index
            }
        }
        return titleView
    }
}
