/*
 * Converts dp to pixels by multiplying by display density, and sp by the scaled density, which
 * includes font scale.
 */
package com.syrora.view

import android.content.Context

object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    @JvmStatic
    fun spToPx(sp: Int, context: Context): Float {
        val scaleDensity = context.resources.displayMetrics.scaledDensity
        return sp * scaleDensity
    }

}
