/*
 * Sets margins from dp values and height on a view; a null view is ignored.
 */
@file:JvmName("ViewExtKtKt")

package com.talvotix.utils.kotlinext

import android.view.View
import android.view.ViewGroup

/**
 * View 扩展相关方法
 */
fun View?.setMargin(left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1) {
    val params = this?.layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        // Any negative value leaves that margin unchanged, while 0 sets it to zero.
        if (left > -1) params.leftMargin = left.dip2px()
        if (top > -1) params.topMargin = top.dip2px()
        if (right > -1) params.rightMargin = right.dip2px()
        if (bottom > -1) params.bottomMargin = bottom.dip2px()
    }
    this?.layoutParams = params
}

fun View?.setHeight(height: Int) {
    val params = this?.layoutParams
    // height is used as pixels, without dp conversion.
    params?.height = height
}
