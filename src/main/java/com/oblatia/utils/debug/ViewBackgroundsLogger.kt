/*
 * Builds multi-line debug dumps of view backgrounds, either from a view up through its ViewGroup
 * ancestors or down through all its descendants with indentation. Each entry point starts the text
 * with a newline, then passes one shared StringBuilder to a recursive helper that adds one line
 * per view.
 */
package com.oblatia.utils.debug

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import java.util.Locale

fun getBackgroundsLog2(view: View): String {
    return StringBuilder().apply {
        append("\n")
        appendBackgroundsLog(view, this)
    }.toString()
}

private fun appendBackgroundsLog(view: View, sb: StringBuilder) {
    sb.append("$view: ${describeBackground(view.background)}")
    sb.append("\n")
    // Recursion stops when the parent is null or not a ViewGroup, so lines run from the given view
    // outward.
    val parent = view.parent as? ViewGroup ?: return
    appendBackgroundsLog(parent, sb)
}

fun getChildrenBackgroundsLog2(view: View): String {
    return StringBuilder().apply {
        append("\n")
        appendChildrenBackgroundsLog(view, this, "")
    }.toString()
}

private fun appendChildrenBackgroundsLog(view: View, sb: StringBuilder, prefix: String) {
    sb.append(prefix)
    sb.append("$view: ${describeBackground(view.background)}")
    sb.append("\n")
    val viewGroup = view as? ViewGroup ?: return
    // Each level adds two spaces, so grandchildren get four. Children are visited depth first in
    // index order.
    val childPrefix = "$prefix  "
    repeat(viewGroup.childCount) { index ->
        appendChildrenBackgroundsLog(viewGroup.getChildAt(index), sb, childPrefix)
    }
}

private fun describeBackground(background: Drawable?): String {
    return when (background) {
        null -> "null"
        is BitmapDrawable -> "bitmap"
        is ColorDrawable -> {
            // Builds #AARRGGBB, so opaque red gives #FFFF0000.
            val color = background.color
            "#${Color.alpha(color).toHexComponent()}${Color.red(color).toHexComponent()}${Color.green(color).toHexComponent()}${Color.blue(color).toHexComponent()}"
        }

        else -> background.toString()
    }
}

/**
 * Channels are 0 to 255. For example, 10 becomes "a", then "A", then "0A". Values 16 and up
 * already have two digits.
 */
private fun Int.toHexComponent(): String {
    return this.toString(16)
        .uppercase(Locale.ROOT)
        .let { if (it.length < 2) "0$it" else it }
}
