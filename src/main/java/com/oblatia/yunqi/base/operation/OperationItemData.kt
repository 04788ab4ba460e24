/*
 * Holds the raw fields of one operation item. Every field has a default, so an instance can be
 * built from any subset of them. Only sort and id are non-null, and both default to 0.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep

@Keep
data class OperationItemData(
    val uri: String? = null,
    val exposure_days: Int? = null,
    val sort: Int = 0,
    val image: String? = null,
    val btn_content: String? = null,
    val sub_content: String? = null,
    val content: String? = null,
    val type: Int? = null,
    val module_key: String? = null,
    val id: Int = 0,
    val week_range: String? = null,
    val pregnancy_week_range: String? = null,
    val day_range: String? = null,
    val phase: String? = null,
    val period: Int? = null,
    val encyclopedia_entry: String? = null,
    val encyclopedia_category: String? = null,
    val title: String? = null
) {

    /**
     * The log string leaves out uri, image, id, exposure_days and encyclopedia_category.
     */
    override fun toString(): String {
        return "title=$title, sort=$sort, content-sub_content-btn_content=$content-$sub_content-$btn_content, pregnancy_week_range=$pregnancy_week_range" +
                "type-module_key=$type-$module_key, week_range-day_range=$week_range-$day_range, phase-period=$phase-$period, encyclopedia_entry=$encyclopedia_entry"
    }
}
