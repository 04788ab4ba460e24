package com.melnerix.kt

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** The tab line of [InterceptingNavigatorAdapter]: a LinePagerIndicator that the adapter sets up. */
open class SimpleNavigatorDefaultLinePagerIndicator(context: Context?) : LinePagerIndicator(context)
