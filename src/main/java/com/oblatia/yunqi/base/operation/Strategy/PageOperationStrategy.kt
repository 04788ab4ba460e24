/*
 * Picks the one operation item a page should show. It builds filters from whichever PageInfo
 * fields are set, runs the data through a FilterChain, and turns the first remaining item into an
 * OperationViewModel. The chain returns a pair: the expose helper, which is carried into the
 * model, and the filtered list, of which only the head is used.
 */
package com.oblatia.yunqi.base.operation.Strategy

import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.operation.BabyDayFilter
import com.oblatia.yunqi.base.operation.Filter
import com.oblatia.yunqi.base.operation.FilterChain
import com.oblatia.yunqi.base.operation.ModuleFilter
import com.oblatia.yunqi.base.operation.OperationData
import com.oblatia.yunqi.base.operation.OperationExposeHelper
import com.oblatia.yunqi.base.operation.OperationItemData
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.operation.PageInfo
import com.oblatia.yunqi.base.operation.RangeFilter
import com.oblatia.yunqi.base.operation.SortAndExposeFilter

class PageOperationStrategy : OperationViewShowStrategy {
    private val TAG = PageOperationStrategy::class.java.simpleName


    override fun buildViewModel(originDara: OperationData, pageInfo: PageInfo): OperationViewModel? {

        LogUtils.i(TAG, "page info: $pageInfo")

        // Type, range and module filters are added only when their PageInfo field is non-null;
        // BabyDayFilter and SortAndExposeFilter are always added, with SortAndExposeFilter last.
        val filter = arrayListOf<Filter>()
        pageInfo.type?.let {
            filter.add(TypeFilter(it))
        }

        pageInfo.range?.let {
            filter.add(RangeFilter(it, pageInfo.page))
        }

        pageInfo.module?.let {
            filter.add(ModuleFilter(it))
        }

        filter.add(BabyDayFilter(pageInfo))

        filter.add(SortAndExposeFilter(pageInfo))

        val data = FilterChain(filter).applyFilters(originDara)

        // A null or empty filtered list means there is nothing to show, so no model is built and
        // null is returned.
        val result = data.second?.firstOrNull() ?: return null

        LogUtils.i(TAG, "最终数据： $result")

        // Text, image and uri come from the chosen item, and data.first is the expose helper
        // produced by the chain.
        return OperationViewModel(result.content,
            result.sub_content,
            result.btn_content,
            result.image,
            result.uri,
            null,
            data.first, pageInfo,
            module_key = result.module_key,
            id = result.id)
    }

    private inner class TypeFilter(private val type: Int) : Filter {
        /**
         * Always returns a null helper; a null input gives a null list. Otherwise it returns a new
         * list of the items whose type equals the requested type, leaving out items with the fixed
         * top-bar module_key.
         */
        override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
            var result: MutableList<OperationItemData>? = null
            if (data != null) {
                // 类型过滤，假如给了固定类型，除掉非当前类型数据
                result = arrayListOf()
                for (i in data) {
                    if (i.type != null
                        && i.type == type
                        && i.module_key != "顶部引导条"
                    ) {
                        result.add(i)
                    }
                }
            }
            return Pair(null, result)
        }
    }
}
