/*
 * Keeps the operation items whose period, phase or week span matches one range value, with the
 * rule chosen by page key. It never returns an expose helper. Items with no value to test are
 * kept, and so are week spans that do not split into exactly two parts. Spans, or a range, that do
 * not parse as integers drop the item.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep
import com.oblatia.sdk.core.LogUtils

/**
 * Description: 该过滤器的功能为 筛选出范围符合的数据
 *
 */
@Keep
class RangeFilter(private val range: String, private val pageKey: String) : Filter {


    /**
     * 用于：经期今日建议 根据 周期数 筛选
     * 亲孕今日报告 孕周 筛选
     * 辅食今日建议 阶段 筛选
     * 其余页面 根据 week_range / pregnancy_week_range 区间 筛选
     *
     */
    override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
        LogUtils.i("RangeFilter","范围过滤前数据 范围=${range} 过滤前数据=${data}")
        val pair = Pair<OperationExposeHelper?, List<OperationItemData>?>(
            null,
            data?.filter {
                // Period rule: with range "12", an item passes if its period is 12 or null. A
                // non-numeric range lets only null periods pass.
                if (pageKey == OperationConstants.todayReportKey || pageKey == OperationConstants.jingqiTodaySuggestKey) {
                    // 经期 or 亲孕今日报告 根据 周期数/孕周 筛选
                    return@filter it.period == null || it.period == range.toIntOrNull()
                } else if (pageKey == OperationConstants.lamaTodaySuggestKey) {
                    // 米粉 今日建议 根据 阶段 筛选
                    return@filter it.phase == null || it.phase == range
                }
                // The baby week page reads week_range and every other page reads
                // pregnancy_week_range, and both are split on a dash.
                val weekRangeArray = if (pageKey == OperationConstants.babyWeekChangeKey) {
                    it.week_range?.split("-")
                } else {
                    // 亲孕各页面活动 孕周 筛选
                    it.pregnancy_week_range?.split("-")
                }

                // Example: range "12" with span "10-20" gives 12 in 10..20, so the item is kept.
                // Span "10-x" is dropped, while "10" or "10-20-30" is not two parts and is kept.
                return@filter if (weekRangeArray!=null && weekRangeArray.size == 2) {
                    val start = weekRangeArray[0].toIntOrNull()
                    val end = weekRangeArray[1].toIntOrNull()
                    val rangeInt = range.toIntOrNull()
                    if (start == null || end == null || rangeInt == null) {
                        false
                    } else rangeInt in start..end
                } else {
                    true
                }
            }
        )
        return pair
    }
}
