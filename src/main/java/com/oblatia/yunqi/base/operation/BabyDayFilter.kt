/*
 * Narrows operation items on the mother-side today-suggestion page to those whose day range covers
 * the page's current day. Any other page, a missing baby or birthday, or a dayRange of -1 returns
 * the list untouched. It never supplies an expose helper.
 */
package com.oblatia.yunqi.base.operation

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.protocol.PeriodBase2SeeyouProtocol
import com.oblatia.sdk.core.LogUtils

import java.text.SimpleDateFormat
import java.util.Date

@Keep
class BabyDayFilter(private val pageInfo: PageInfo) : Filter {

    @SuppressLint("SimpleDateFormat")
    private fun daysBetween(dateString: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = sdf.parse(dateString) ?: return -1L
        return (Date().time - date.time) / (24 * 60 * 60 * 1000)
    }

    override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
        // Only the lamaTodaySuggestKey page is filtered, and the input list passes through as-is
        // for every other page.
        if (pageInfo.page != OperationConstants.lamaTodaySuggestKey) {
            return Pair(null, data)
        }

        // With no checked or minimum baby model, or no birthday on it, there is nothing to match
        // against, so the data stays unfiltered.
        val babyModel =
            ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java)
                .checkOrMinBabyModel ?: return Pair(null, data)
        babyModel.birthdayStr ?: return Pair(null, data)
        val day = pageInfo.dayRange
        LogUtils.i("BabyDayFilter", "day=$day 过滤前数据=$data")
        // A dayRange of -1 disables filtering entirely.
        if (day == -1) {
            return Pair(null, data)
        }

        // 过滤data，只保留符合当前天数的数据
        val filteredData = data?.filter { item ->
            if (item.day_range != null) {
                // day_range is read as "start-end". For example, "10-20" keeps day 15, "10-"
                // (parts "10" and "") keeps any day of 10 or more, and "-20" keeps days up to 20.
                // "abc" or "1-2-3" do not split into two parts and are dropped.
                val ranges = item.day_range?.split("-")
                return@filter ranges?.size == 2 && run {
                    val start = ranges[0].toIntOrNull()
                    val end = ranges[1].toIntOrNull()
                    val condition = when {
                        start != null && end != null -> day in start..end
                        start != null -> day >= start
                        end != null -> day <= end
                        else -> true
                    }
                    condition
                }
            }
            // Items without a day_range are always kept.
            return@filter true
        }

        // A null data list yields a null filtered list.
        return Pair(null, filteredData)
    }
}
