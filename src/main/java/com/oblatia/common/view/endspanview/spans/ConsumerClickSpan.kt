/*
 * Forwards a click on the spanned text to the given consumer, and does nothing when that consumer
 * is null.
 */
package com.oblatia.common.view.endspanview.spans

import android.text.style.ClickableSpan
import android.view.View

import com.melnerix.ifunctions.IConsumer

/**
 * 特定位置的点击事件 attach
 */
class ConsumerClickSpan(private val clickCallback: IConsumer<View>?) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickCallback?.accept(widget)
    }

}
