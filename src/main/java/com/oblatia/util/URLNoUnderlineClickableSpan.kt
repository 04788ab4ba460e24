/*
 * Abstract no-underline clickable span that carries a mutable link string, which subclasses read
 * through getClickUrl when they handle taps.
 */
package com.oblatia.util

import com.oblatia.framework.ui.views.NoUnderlineClickableSpan

/**
 * TODO string的数据更换为URLSpan存储
 *      URLSpan#getURL就可以得到链接地址
 *
 */
abstract class URLNoUnderlineClickableSpan(
    clickUrl: String
) : NoUnderlineClickableSpan() {
    private var clickUrl: String = clickUrl

    fun getClickUrl(): String { return clickUrl }
    fun setClickUrl(c: String) { clickUrl = c }
}
