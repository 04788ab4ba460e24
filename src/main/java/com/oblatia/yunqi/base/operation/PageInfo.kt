/*
 * Carries page context for an operation view model.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep

@Keep
data class PageInfo(
    val page: String,
    val type: Int?,
    val range: String?,
    val module: String?
){
    /**
     * dayRange lies outside the primary constructor, so equals, hashCode, copy and toString ignore
     * it. It starts at -1.
     */
    var dayRange = -1;

    override fun toString(): String {
        return "page=$page, type=$type, range=$range, module=$module"
    }
}
