/*
 * Builds ARGB color ints by writing the components as a "#AARRGGBB" string and parsing it back
 * with Color.parseColor.
 */
package com.oblatia.yunqi.base.utils

import android.graphics.Color

object ColorUtils {

    fun withAlpha(color: Int, alpha: Float): Int {
        val red = android.graphics.Color.red(color)
        val green = android.graphics.Color.green(color)
        val blue = android.graphics.Color.blue(color)
        // Only the alpha channel is scaled: a factor of 0.5 on 255 gives 127 ("7f"), since toInt
        // truncates.
        val a = (android.graphics.Color.alpha(color) * alpha).toInt()
        return toColorInt(red, green, blue, a)
    }

    fun toColorInt(red: Int, green: Int, blue: Int, alpha: Int = 255): Int {
        return Color.parseColor(toArgbString(red, green, blue, alpha))
    }

    fun toArgbString(red: Int, green: Int, blue: Int, alpha: Int = 255): String {
        return "#" + toHexByte(alpha) + toHexByte(red) + toHexByte(green) + toHexByte(blue)
    }

    private fun toHexByte(value: Int): String {
        val hexString = Integer.toHexString(value)
        // Pads single digits, so 10 becomes "0a" and each component in 0..255 takes two hex
        // digits.
        return if (hexString.length == 1) "0$hexString" else hexString
    }
}
