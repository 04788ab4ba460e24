package com.melnerix.kt

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

/** The tab title of [InterceptingNavigatorAdapter]: it scales and changes colour as its page is entered and left. */
open class SimpleNavigatorDefaultScaleTransitionPagerTitleView(context: Context?) : ScaleTransitionPagerTitleView(context)
