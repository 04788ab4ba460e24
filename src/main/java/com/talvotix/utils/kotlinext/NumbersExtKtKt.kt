/*
 * Converts dp to px through DeviceUtils, reads dimen resources (0f on failure), and formats
 * numbers with shared DecimalFormat patterns.
 */
@file:JvmName("NumbersExtKtKt")

package com.talvotix.utils.kotlinext

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * dp 转 px
 */
fun Int.dip2px() = DeviceUtils.dip2px(AppContextHolder.getContext(),this.toFloat())

fun Float.dip2px() = DeviceUtils.dip2px(AppContextHolder.getContext(),this)
fun Double.dip2px() = DeviceUtils.dip2px(AppContextHolder.getContext(),this.toFloat())

/**
 * 获取 dimen 资源对应的像素值，失败时返回 0
 */
fun Int.dimensPx(): Float{
    return try {
        mfContext().resources.getDimension(this)
    }catch (e: Exception){
        0f
    }
}

/**
 * 小数点处理
 */
 val df1 = DecimalFormat("##.00")
 /**
  * df1 always shows two decimals and drops a zero integer part (0.5 gives .50); df2 and df3 drop
  * trailing zeros (3.0 gives 3).
  */
 val df2 = DecimalFormat("##.##")
 val df3 = DecimalFormat("##.#")
fun Double.format(decimalFormat: DecimalFormat, roundingMode: RoundingMode = RoundingMode.HALF_UP): String{
     val df = decimalFormat
     // The mode stays set on the shared instance after the call; HALF_UP makes 2.125 with df2 give
     // 2.13.
     df.roundingMode=roundingMode
     return df.format(this)
}

fun Int.intString(default: String = "0") : String{
    // Negatives give default, so -1 gives "0"; zero and up print as they are.
    return if(this >= 0) this.toString() else default
}
