/*
 * Holds the trailing text shown after a wrapped text, its click handler and optional spans
 * replacing its default style.
 */
package com.oblatia.common.view.endspanview

import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.view.View
import com.melnerix.ifunctions.IConsumer

class EndSpanConfig(val text:String) {


    var clickCallback: IConsumer<View>?=null

    var replacementSpan: ReplacementSpan?=null
    var imageSpan: ImageSpan?=null
}
