package com.oblatia.util

import android.view.View

/** Told which link of a text made clickable by HtmlLinkUtil was tapped, and in which view. */
interface URLNoUnderlineSpanClickCallback {
    fun onUrlClick(url: String, widget: View)
}
