/*
 * Extension functions that restyle a TextView in place: bold spans, bold or normal typeface,
 * strikethrough paint and parent visibility.
 */
package com.talvotix.kts

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView

//加粗可扩展
fun TextView.setSpannableBold(){
    // Building from toString() drops any spans already on the text.
    val spannableString = SpannableString(this.text.toString())
    val boldSpan = StyleSpan(Typeface.BOLD)
    // The span runs from 0 to length, so the whole text turns bold.
    spannableString.setSpan(boldSpan,0,spannableString.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text =  spannableString
}

//字体加粗可扩展
fun TextView.setTypefaceBold(){
    this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}

//正常字体可扩展
fun TextView.setTypefaceNormal(){
    this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
}

//删除线可扩展
fun TextView.setStrikethrough(){
    // This assignment replaces all existing paint flags, keeping only strikethrough and
    // anti-aliasing.
    this.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
}

//父布局显隐可扩展：标签和内容同在一行时，整行随内容显示或隐藏
fun TextView.parentVisible(visibility: Int){
    (this.parent as? android.view.View)?.visibility = visibility
}
