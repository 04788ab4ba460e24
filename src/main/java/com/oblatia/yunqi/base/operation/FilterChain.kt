/*
 * Runs the filters in list order and feeds each one only the list the previous one returned, so
 * only the last filter's expose helper survives. An empty chain returns the input list with no
 * helper.
 */
package com.oblatia.yunqi.base.operation

import com.oblatia.sdk.core.LogUtils

/**
 * Description: 筛选链路
 * 依次执行各过滤器，每个过滤器的输入为上一个过滤器的结果，返回最后一个过滤器的结果
 *
 */
class FilterChain(private val filters: List<Filter>) {

    fun applyFilters(data: OperationData): Pair<OperationExposeHelper?, List<OperationItemData>?> {
        var result: Pair<OperationExposeHelper?, List<OperationItemData>?> = Pair(null, data.list)
        LogUtils.i("FilterChain","初始数据： ${data.list}")
        for (filter in filters) {
            result = filter.apply(result.second)
            LogUtils.i("FilterChain","${filter.javaClass.simpleName}过滤后： ${result}")

        }
        return result
    }
}
