/*
 * Extension helpers that change the visibility or a single margin or padding side of a View and
 * keep the others. Each setter compares with the current value and writes only on a change.
 */
package com.oblatia.yunqi.base.utils

import android.view.View
import android.view.ViewGroup

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Works only when layoutParams is MarginLayoutParams; otherwise nothing happens.
 */
fun View.setBottomMargin(bottomMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        if (params.bottomMargin != bottomMargin) {
            params.bottomMargin = bottomMargin
            // Reassigning layoutParams makes the view apply the new margin and request layout;
            // changing the field alone does not.
            layoutParams = params
        }
    }
}

fun View.setPaddingBottom(bottomPadding: Int) {
    if (paddingBottom != bottomPadding) {
        // setPadding takes all four sides, so the other three are passed back unchanged.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
    }
}

/**
 * Follows the same rules as setBottomMargin: only MarginLayoutParams, and only on a change.
 */
fun View.setLeftMargin(leftMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        if (params.leftMargin != leftMargin) {
            params.leftMargin = leftMargin
            layoutParams = params
        }
    }
}

fun View.setPaddingLeft(leftPadding: Int) {
    if (paddingLeft != leftPadding) {
        setPadding(leftPadding, paddingTop, paddingRight, paddingBottom)
    }
}

fun View.setRightMargin(rightMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        if (params.rightMargin != rightMargin) {
            params.rightMargin = rightMargin
            layoutParams = params
        }
    }
}

fun View.setPaddingRight(rightPadding: Int) {
    if (paddingRight != rightPadding) {
        setPadding(paddingLeft, paddingTop, rightPadding, paddingBottom)
    }
}

fun View.setTopMargin(topMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
            layoutParams = params
        }
    }
}

fun View.setPaddingTop(topPadding: Int) {
    if (paddingTop != topPadding) {
        setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
    }
}

/**
 * Uses GONE rather than INVISIBLE, so a hidden view takes no layout space; unlike the
 * LoadingViewUtils version, it returns nothing.
 */
fun View.setVisible(visible: Boolean) {
    val visibility = if (visible) View.VISIBLE else View.GONE
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}
