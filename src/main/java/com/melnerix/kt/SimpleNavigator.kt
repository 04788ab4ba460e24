/*
 * A CommonNavigator that installs an InterceptingNavigatorAdapter over the given ViewPager when it
 * is built, so subclasses decide tab-click switching by overriding onTabClick.
 */
package com.melnerix.kt

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import com.melnerix.ifunctions.ISupplier
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@SuppressLint("ViewConstructor")
open class SimpleNavigator(context: Context?, viewPager: ViewPager?) :
    CommonNavigator(context) {

    val viewPager: ViewPager? = viewPager

    init {
        adapter = InterceptingNavigatorAdapter(viewPager, ISupplier { onTabClick() })
    }

    /**
     * Called only when a tab is clicked; the default lets every click switch pages.
     */
    open fun onTabClick(): Boolean = true

}
